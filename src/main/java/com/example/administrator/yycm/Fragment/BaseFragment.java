package com.example.administrator.yycm.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.widget.Toast;

/**
 * Base of the app's fragments: the host activity receives their events through mListener.
 */
public class BaseFragment extends Fragment {
    protected OnFragmentEventListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the host activity does not implement
        // OnFragmentEventListener, so every host must implement it.
        mListener = (OnFragmentEventListener) activity;
    }

    public void showToast(String content) {
        Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
    }
}
