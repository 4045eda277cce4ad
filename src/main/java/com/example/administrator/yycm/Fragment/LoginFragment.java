/*
 * Runs the login screen: it restores a remembered username and password, validates input, checks
 * connectivity and posts the credentials with type 3. A reply code of 100 leads to onLoginSuccess,
 * which posts the same credentials again and parses the user details from that reply with
 * UserApi.getDetail. It stores ids and names in SettingUtil for other screens and then fires
 * SYNC_TABLE_OK to the listener. The login button is disabled during each attempt and re-enabled
 * on each failure branch. Touching the layout hides the soft keyboard.
 */
package com.example.administrator.yycm.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yycm.Data.Api.UserApi;
import com.example.administrator.yycm.Data.net.Constants;
import com.example.administrator.yycm.R;
import com.example.administrator.yycm.common.AsyHttp;
import com.example.administrator.yycm.common.MyHandler;
import com.example.administrator.yycm.domin.User;
import com.example.administrator.yycm.util.SettingUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginFragment extends BaseFragment implements View.OnClickListener , View.OnTouchListener{

    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    public EditText tvPassword;
    public AutoCompleteTextView tvUsername;
    private CheckBox rememberPassword;
    private TextView btLogin;
    private AsyHttp ah = new AsyHttp();
    private TextView retrievePassword;
    private User person = new User();
    /**
     * Parser reused for the detail reply; the login code check builds its own UserApi.
     */
    private UserApi detail = new UserApi();

    public LoginFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the window first shows.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    private ViewGroup rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = (LinearLayout) inflater.inflate(R.layout.fragment_login, container,
                                                      false);
        initView();
        return rootView;
    }

    private void initView() {
        tvUsername =  (AutoCompleteTextView)  rootView.findViewById(R.id.login_username);
        tvPassword =  (EditText)   rootView.findViewById(R.id.login_password);
        rememberPassword =  (CheckBox)   rootView.findViewById(R.id.login_remember_password);
        btLogin =  (TextView)  rootView.findViewById(R.id.login_sign_in_button);
        btLogin.setOnClickListener(this);
        login_layout =  (LinearLayout)  rootView.findViewById(R.id.login_layout);
        login_layout.setOnTouchListener(this);

        // Empty defaults mean nothing is remembered; a non-empty saved username is taken as the
        // remember choice and fills both fields.
        String username = SettingUtil.readSettingString(getActivity(),
                SettingUtil.SAVE_USERID, "");
        String password = SettingUtil.readSettingString(getActivity(), SettingUtil.SAVE_PWD,
                "");
        if (username.equals("")) {
            rememberPassword.setChecked(false);
        } else {
            rememberPassword.setChecked(true);
            tvPassword.setText(password);
            tvUsername.setText(username);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_sign_in_button:
                attemptLogin();
                break;
            default:
                break;
        }
    }
    private LinearLayout login_layout;
    private String username;
    private String password;
    private void attemptLogin() {
        // Disabled first so repeated taps cannot start a second request; each failure branch below
        // turns it back on.
        btLogin.setClickable(false);
        username = tvUsername.getText().toString();
        password = tvPassword.getText().toString();
        // Blank fields stop here, before anything is saved or sent.
        if (username.equals("") || password.equals("")) {
            showToast("用户名密码不能为空");
            btLogin.setClickable(true);
        } else {
            // The remember choice is written before the request, so credentials are kept or
            // cleared even if the login then fails.
            if (rememberPassword.isChecked()) {
                SettingUtil.writeSetting(getActivity(), SettingUtil.SAVE_USERID,
                        username);
                SettingUtil.writeSetting(getActivity(), SettingUtil.SAVE_PWD,
                        password);
            } else {
                SettingUtil.writeSetting(getActivity(), SettingUtil.SAVE_USERID,
                        "");
                SettingUtil.writeSetting(getActivity(), SettingUtil.SAVE_PWD, "");
            }

            Map<String, String> params = new HashMap<String, String>();
            params.put("username", username);
            params.put("password", password);
            // type 3 is sent with every login post, including the one in onLoginSuccess.
            params.put("type", "3");
            // Without any connected network no request is sent, and the same network message is
            // shown as for a failed request.
            if(isNetworkAvailable(getActivity()))
            {
                ah.postJsonData( Constants.HttpUri +Constants.LoginHttp, params, new MyHandler() {
                    @Override
                    public void Success() {
                        // Returns early when the fragment is detached; the button then stays
                        // disabled.
                        if (!isAdded()) return;
                        UserApi  userApi = new UserApi();

                        int codeReturn = userApi.login(postJsonData());
                        // 100 means accepted and -4 a user mismatch; every other value, including
                        // 0 from an unreadable reply, is shown as a wrong account or password.
                        if (codeReturn == 100) {

                            onLoginSuccess();
                        } else if (codeReturn == -4) {
                            showToast("用户不匹配");
                            btLogin.setClickable(true);
                        } else {
                            showToast("账号密码错误");
                            btLogin.setClickable(true);
                        }

                    }

                    @Override
                    public void Failure() {
                        if (!isAdded()) return;
                        showToast("登陆失败，请检查网络");
                        btLogin.setClickable(true);
                    }
                });
            } else {
                showToast("登陆失败，请检查网络");
                btLogin.setClickable(true);
            }


        }
    }

    private void onLoginSuccess() {
        username = tvUsername.getText().toString();
        password = tvPassword.getText().toString();
        showToast("登陆成功");
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password", password);
        params.put("type", "3");
        // The login is posted again and its reply is parsed as user details, so the settings below
        // come from this second response.
        ah.postJsonData( Constants.HttpUri +Constants.LoginHttp, params, new MyHandler() {
            @Override
            public void Success() {
                if (!isAdded()) return;
                // getDetail never returns null, so the writes below always run, with whatever
                // fields were parsed.
                person = detail.getDetail(getJsonData());

                SettingUtil.writeSetting(getActivity(), SettingUtil.ID,
                        person.getId());

                // The CLASS_ID saved here is what BabySineFragment reads to build its list URL.
                SettingUtil.writeSetting(getActivity(), SettingUtil.CLASS_ID,
                        person.getClass_id());

                SettingUtil.writeSetting(getActivity(), SettingUtil.SCHOOL_ID,
                        person.getSchool_id());

                SettingUtil.writeSetting(getActivity(), SettingUtil.PHONE,
                        person.getPhone());

                SettingUtil.writeSetting(getActivity(), SettingUtil.CLASS_NAME,
                        person.getClass_name());

                SettingUtil.writeSetting(getActivity(), SettingUtil.TEACHER_NAME,
                        person.getTeacher_name());

                SettingUtil.writeSetting(getActivity(), SettingUtil.SCHOOL_NAME,
                        person.getSchool_name());

                // Signals the host only after all settings are written, so a listener reading them
                // sees this login's values.
                mListener.onIntentEvent(new Intent(OnFragmentEventListener.SYNC_TABLE_OK));
            }
        });
        // These writes sit outside the callback, so they do not wait for or depend on the detail
        // reply.
        SettingUtil.writeSetting(getActivity(), SettingUtil.SUPERVISOR_STRING,
                username);
        SettingUtil.writeSetting(getActivity(), SettingUtil.USER_TOKEN_KEY, "");

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token, so the touch is left unhandled and false
        // is returned.
        if (getActivity().getCurrentFocus() == null) return false;
        // Returns whether the keyboard was actually hidden, which also tells the framework whether
        // the touch was consumed.
        return imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
    }

    public boolean isNetworkAvailable(Activity activity)
    {
        Context context = activity.getApplicationContext();
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        if (connectivityManager == null) {
            return false;
        } else {
            // 获取NetworkInfo对象
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();

            // Any single network in the CONNECTED state is enough; a null or empty array falls
            // through to false.
            if (networkInfo != null && networkInfo.length > 0) {
                for (int i = 0; i < networkInfo.length; i++) {
                    // 判断当前网络状态是否为连接状态
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
