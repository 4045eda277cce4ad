/*
 * Checks LoginActivity as the manifest's launcher: the form's labels, a successful login that
 * saves account settings and refills the form on the next launch, each refusal path, and how the
 * back key leaves the app. launch resolves the real launch intent, so every test fails if another
 * activity becomes the launcher; logIn fills both fields and clicks the button. Outcomes that
 * depend on a server reply are polled with waitFor, while local checks such as empty fields or no
 * network are asserted at once.
 */
package com.example.administrator.yycm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.yycm.Activity.LoginActivity;
import com.example.administrator.yycm.Activity.MainActivity;
import com.example.administrator.yycm.Fragment.LoginFragment;
import com.example.administrator.yycm.util.SettingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.example.administrator.yycm.TestHelper.openMain;
import static com.example.administrator.yycm.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private LoginActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void logIn(Activity activity, String username, String password) {
        ((EditText) activity.findViewById(R.id.login_username)).setText(username);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.login_sign_in_button).performClick();
    }

    @Test
    public void launcherShowsLoginForm() {
        LoginActivity activity = launch();
        assertEquals("用户名", ((EditText) activity.findViewById(R.id.login_username)).getHint().toString());
        assertEquals("密码", ((EditText) activity.findViewById(R.id.login_password)).getHint().toString());
        assertEquals("记住密码", ((CheckBox) activity.findViewById(R.id.login_remember_password)).getText().toString());
        assertEquals("登录", ((TextView) activity.findViewById(R.id.login_sign_in_button)).getText().toString());

        // A MAIN_LOGIN intent event puts LoginFragment into container1; executePendingTransactions
        // applies the commit before the lookup.
        activity.onIntentEvent(new Intent("MAIN_LOGIN"));
        activity.getFragmentManager().executePendingTransactions();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container1) instanceof LoginFragment);
    }

    @Test
    public void teacherLogsInAndIsRemembered() {
        final LoginActivity activity = launch();
        ((CheckBox) activity.findViewById(R.id.login_remember_password)).setChecked(true);
        logIn(activity, "zhangls", "123456");
        // Finishing shows that the asynchronous reply was handled; only then are the toast, the
        // next activity and the saved settings checked.
        waitFor(activity::isFinishing);
        assertTrue(ShadowToast.showedToast("登陆成功"));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Pairs of setting key and the value expected after a successful login.
        String[][] saved = {{"ID", "11"}, {"CLASS_ID", "101"}, {"SCHOOL_ID", "1"}, {"PHONE", "13800000011"},
                {"CLASS_NAME", "大一班"}, {"TEACHER_NAME", "张老师"}, {"SCHOOL_NAME", "阳光幼儿园"}};
        for (String[] setting : saved) {
            assertEquals(setting[1], SettingUtil.readSettingString(activity, setting[0], null));
        }

        // A second launch reads the remembered user name and password back into the form.
        LoginActivity next = launch();
        assertEquals("zhangls", ((EditText) next.findViewById(R.id.login_username)).getText().toString());
        assertEquals("123456", ((EditText) next.findViewById(R.id.login_password)).getText().toString());
    }

    @Test
    public void refusals() {
        // Preset saved credentials make the remember box start ticked; unticking it means the
        // failed attempt below leaves SAVE_USERID empty.
        SettingUtil.writeSetting(RuntimeEnvironment.getApplication(), "SAVE_USERID", "zhangls");
        SettingUtil.writeSetting(RuntimeEnvironment.getApplication(), "SAVE_PWD", "123456");
        LoginActivity activity = launch();
        CheckBox remember = (CheckBox) activity.findViewById(R.id.login_remember_password);
        assertTrue(remember.isChecked());
        remember.setChecked(false);
        TextView button = (TextView) activity.findViewById(R.id.login_sign_in_button);

        // Empty fields are refused locally, so the toast is there without waiting, and the button
        // stays clickable for another try.
        logIn(activity, "zhangls", "");
        assertTrue(ShadowToast.showedToast("用户名密码不能为空"));
        assertTrue(button.isClickable());

        // This refusal comes with the reply, hence the wait.
        logIn(activity, "zhangls", "wrong");
        waitFor(() -> ShadowToast.showedToast("账号密码错误"));
        assertTrue(button.isClickable());
        assertEquals("", SettingUtil.readSettingString(activity, "SAVE_USERID", null));

        // Another account is refused with a different toast, and the activity stays open.
        logIn(activity, "xmmm", "123456");
        waitFor(() -> ShadowToast.showedToast("用户不匹配"));
        assertTrue(button.isClickable());
        assertFalse(activity.isFinishing());

        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the default network inactive, the failure toast is shown at once with no wait, and
        // the button stays usable.
        shadowOf(network).setDefaultNetworkActive(false);
        logIn(activity, "zhangls", "123456");
        assertTrue(ShadowToast.showedToast("登陆失败，请检查网络"));
        assertTrue(button.isClickable());

        // Nothing holds focus, and a touch on the layout must still be handled without error.
        assertNull(activity.getCurrentFocus());
        activity.findViewById(R.id.login_layout).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void leavingTheApp() {
        MainActivity main = openMain("11", "101");
        // The same key event is sent twice: the first press only warns by toast, and the second
        // finishes MainActivity.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());

        // Back on the login screen finishes it together with a MainActivity opened earlier, so
        // leaving there closes the other open screens too.
        MainActivity other = openMain("11", "101");
        LoginActivity login = launch();
        login.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(login.isFinishing());
        assertTrue(other.isFinishing());
    }
}
