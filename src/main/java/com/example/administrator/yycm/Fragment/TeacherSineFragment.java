/*
 * Lets a teacher sign in for the day by tapping an image. On view creation, initData asks the
 * server whether the stored user has already signed in and shows either the signed image, made
 * unclickable, or the sign image, made clickable. Tapping the image calls sine, which sends the
 * sign-in request and switches to the signed state when the code is 200; any other code shows a
 * toast. The class label opens the class picker, and both requests take the user id from settings.
 */
package com.example.administrator.yycm.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yycm.Activity.SelectClassActivity;
import com.example.administrator.yycm.Data.Api.SineApi;
import com.example.administrator.yycm.R;
import com.example.administrator.yycm.common.AsyHttp;
import com.example.administrator.yycm.common.MyHandler;
import com.example.administrator.yycm.util.SettingUtil;

public class TeacherSineFragment extends BaseFragment implements View.OnClickListener{

    private ImageView iv_sine;
    private TextView select_class;
    private String sine_time;
    private AsyHttp ah = new AsyHttp();
    public ViewGroup list;
    public TeacherSineFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment TeacherSineFragment.
     */
    public static TeacherSineFragment newInstance() {
        TeacherSineFragment fragment = new TeacherSineFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cast requires the layout's root to be a LinearLayout.
        list = (LinearLayout) inflater.inflate(R.layout.fragment_sine_teacher, container, false);
        // initView must come first because initData's callback writes to iv_sine.
        initView();
        initData();
        return list;
    }

    private void initView(){
        iv_sine = (ImageView)list.findViewById(R.id.iv_sine);
        select_class = (TextView)list.findViewById(R.id.select_class);
        select_class.setOnClickListener(this);
        iv_sine.setOnClickListener(this);
    }

    private void initData(){
        //判断是否签到
        String user_id = SettingUtil.readSettingString(getActivity(), SettingUtil.ID, null);
        ah.getJsonData("http://school.example/api/teacher/sign-in-check/user_id/" + user_id, new MyHandler() {
            @Override
            public void Success() {
                // Stops here once detached, since getResources on a fragment not attached to an
                // activity throws.
                if (!isAdded()) return;
                SineApi sineApi = new SineApi();
                // SineApi.Sine turns the response body into an int code; here 1 means already
                // signed in, whereas the sign-in request below treats 200 as success.
                int codeReturn = sineApi.Sine(postJsonData());
                if (codeReturn == 1)
                {
                    // Disabling clicks prevents further sign-in requests once the user is signed
                    // in.
                    iv_sine.setClickable(false);
                    iv_sine.setImageDrawable(getResources().getDrawable(R.drawable.sine2));
                }else {
                    iv_sine.setClickable(true);
                    iv_sine.setImageDrawable(getResources().getDrawable(R.drawable.sine));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.select_class:
                Intent intent = new Intent();
                intent.setClass(getActivity(), SelectClassActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_sine:
                sine();
                break;
        }
    }

    private void sine(){
        String s = SettingUtil.readSettingString(getActivity(), SettingUtil.ID, null);
        // The result arrives asynchronously, so the image stays clickable until a 200 code comes
        // back.
        ah.getJsonData("http://school.example/api/parent/sign-in/user_id/" + s, new MyHandler() {
            @Override
            public void Success() {
                if (!isAdded()) return;
                SineApi sineApi = new SineApi();
                int codeReturn = sineApi.Sine(postJsonData());
                if (codeReturn == 200) {
                    iv_sine.setClickable(false);
                    iv_sine.setImageDrawable(getResources().getDrawable(R.drawable.sine2));
                }
                else
                {
                    // The image is left clickable in this branch, so the user can tap again to
                    // retry.
                    showToast("签到失败，请检查网络");
                }
            }
        });
    }
}
