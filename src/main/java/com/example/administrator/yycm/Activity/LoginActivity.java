/*
 * Login screen that hosts LoginFragment in one container and reacts to intents the fragment passes
 * back through OnFragmentEventListener. A sync-complete action closes this screen and opens
 * MainActivity, and a login action swaps in a fresh LoginFragment. The back key exits the whole
 * app through ExitApplication instead of just closing this screen.
 */
package com.example.administrator.yycm.Activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import com.example.administrator.yycm.Fragment.LoginFragment;
import com.example.administrator.yycm.Fragment.OnFragmentEventListener;
import com.example.administrator.yycm.R;
import com.example.administrator.yycm.common.ExitApplication;

public class LoginActivity extends Activity implements OnFragmentEventListener {

    FragmentManager fragmentManager = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        fragmentManager = getFragmentManager();
        // On recreation the FragmentManager restores the previous fragment, so adding one again
        // would stack a second copy.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().replace(R.id.container1, LoginFragment.newInstance()).commit();
        }
        // Registers with ExitApplication, whose exit() the back-key handler calls.
        ExitApplication.getInstance().addActivity(this);
    }


    @Override
    public Intent onIntentEvent(Intent intent) {
        // Every fragment event first hides the keyboard.
        hideSoftInput(this);
        // The intent must carry an action: switching on a null string throws NullPointerException.
        // Unknown actions are ignored, and the method always returns null.
        switch (intent.getAction()) {
            case SYNC_TABLE_OK:
                // Finishes first so that the login screen is not left under MainActivity in the
                // back stack.
                finish();
                startActivity(new Intent(this, MainActivity.class));
                break;
            case MAIN_LOGIN:
                fragmentManager.beginTransaction().replace(R.id.container1, LoginFragment.newInstance()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                break;
        }
        return null;
    }


    public static void hideSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with a forced request.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getApplicationWindowToken()
                , InputMethodManager.HIDE_NOT_ALWAYS);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back ends the app here, not just this screen, and the key is reported as handled.
            ExitApplication.getInstance().exit();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;

    }
}
