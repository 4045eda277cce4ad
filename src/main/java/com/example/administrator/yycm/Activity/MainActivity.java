/*
 * Main screen with three bottom tabs, each swapping a fragment into one container. Three parallel
 * arrays give each tab its view id, label id and action string, and onCreate packs them into the
 * tabs map keyed by view id. A tab click turns its action into an Intent for onIntentEvent, which
 * builds a new fragment through replaceFragment, and then selectTab highlights that tab. Back must
 * be pressed twice within 2000 ms to exit the app.
 */
package com.example.administrator.yycm.Activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.yycm.Fragment.BabySineFragment;
import com.example.administrator.yycm.Fragment.MailListFragment;
import com.example.administrator.yycm.Fragment.OnFragmentEventListener;
import com.example.administrator.yycm.Fragment.TeacherSineFragment;
import com.example.administrator.yycm.R;
import com.example.administrator.yycm.common.ExitApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MainActivity extends Activity implements OnFragmentEventListener, View.OnClickListener {

    FragmentManager fragmentManager = null;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime;
    private Fragment currentRunFragment;
    /**
     * Maps each tab action string to a map holding an image resource and text under the two
     * gridText keys.
     */
    HashMap<String, HashMap<String, Object>> lstImageItem;
    private String[] gridText = new String[]{"ItemImage", "ItemText"};
    /**
     * Tab view id mapped to a map holding "view" (the tab layout), "str" (its action) and "text"
     * (its label).
     */
    private HashMap<Integer, HashMap<String, Object>> tabs = new HashMap<Integer, HashMap<String, Object>>();
    /**
     * tabIds, tabLabelIds and tabStrs are parallel by index: entry i of each belongs to the same
     * tab.
     */
    private Integer[] tabIds = new Integer[]{
            R.id.main_list,
            R.id.baby_sign,
            R.id.teacher_sign
    };
    private Integer[] tabLabelIds = new Integer[]{
            R.id.main_text,
            R.id.baby_sign_text,
            R.id.teacher_sign_text
    };

    private String[] tabStrs = new String[]{
            MAIN_MANAGE_MAIL_LIST,
            MAIN_MANAGE_BABY_SIGN,
            MAIN_MANAGE_TEACHER_SIGN
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initGriDate();
        setContentView(R.layout.activity_main_page);
        fragmentManager = getFragmentManager();
        // On a fresh start the mail list is added. On recreation the FragmentManager restores the
        // old fragment, so adding here would duplicate it.
        if (savedInstanceState == null) {
            currentRunFragment = MailListFragment.newInstance();
            fragmentManager.beginTransaction().add(R.id.container, currentRunFragment).commit();
        }
        int tempCount = 0;
        for (final Integer tabId : tabIds) {
            // The anonymous HashMap's initializer looks up the tab view and registers the click
            // listener, so setContentView must already have run.
            tabs.put(tabId, new HashMap<String, Object>() {{
                LinearLayout v = (LinearLayout) findViewById(tabId);
                put("view",v);
                v.setOnClickListener(MainActivity.this); // 设置点击事件
            }});
            // tempCount walks the parallel arrays in step with tabIds, e.g. index 1 pairs
            // R.id.baby_sign with its label and MAIN_MANAGE_BABY_SIGN.
            tabs.get(tabId).put("str", tabStrs[tempCount]);
            tabs.get(tabId).put("text", (TextView) findViewById(tabLabelIds[tempCount]));
            tempCount++;
        }
        // Highlights the tab matching the fragment actually in the container, so a restored screen
        // shows the right tab; anything else falls back to the mail list.
        Fragment shown = fragmentManager.findFragmentById(R.id.container);
        selectTab(shown instanceof BabySineFragment ? R.id.baby_sign
                : shown instanceof TeacherSineFragment ? R.id.teacher_sign : R.id.main_list);

        ExitApplication.getInstance().addActivity(this);
    }


    public Uri onUriEvent(Uri uri) {
        return null;
    }

    @Override
    public Intent onIntentEvent(Intent intent) {
        // Any fragment or tab event hides the keyboard first.
        hideSoftInput(this);
        // A null action throws NullPointerException in the string switch; unmatched actions do
        // nothing, and null is always returned.
        switch (intent.getAction()) {

            case MAIN_MANAGE_MAIL_LIST:
            case MAIN_MANAGE_BABY_SIGN:
            case MAIN_MANAGE_TEACHER_SIGN:
                replaceFragment(intent);
                break;
        }
        return null;
    }


    public static void hideSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getApplicationWindowToken()
                , InputMethodManager.HIDE_NOT_ALWAYS);
    }



    /**
     * Only called from onIntentEvent for its three matched actions, so fragment is never null
     * here. A new instance is built even when that tab is already shown.
     */
    private void replaceFragment(Intent intent) {
        Fragment fragment = null;
        switch (intent.getAction()) {
            case MAIN_MANAGE_MAIL_LIST:
                fragment = MailListFragment.newInstance();
                break;
            case MAIN_MANAGE_BABY_SIGN:
                fragment = BabySineFragment.newInstance();
                break;
            case MAIN_MANAGE_TEACHER_SIGN:
                fragment = TeacherSineFragment.newInstance();
                break;
        }
        currentRunFragment = fragment;
        // Replace removes whatever is in the container; the class name serves as the fragment tag.
        fragmentManager.beginTransaction().replace(R.id.container, fragment, fragment.getClass().getName()).commit();
    }

    /*初始化gridView选中图片与名称*/
    private void initGriDate() {
        // Each action string gets its own map holding an image resource and an empty text.
        lstImageItem = new HashMap<String, HashMap<String, Object>>();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put(gridText[0], R.drawable.app_mail_list_button_selector);  //设置背景图片
        map.put(gridText[1], "");
        lstImageItem.put(MAIN_MANAGE_MAIL_LIST, map);

        map = new HashMap<String, Object>();
        map.put(gridText[0], R.drawable.app_teacher_sign_button_selector);  //设置背景图片
        map.put(gridText[1], "");
        lstImageItem.put(MAIN_MANAGE_BABY_SIGN, map);

        map = new HashMap<String, Object>();
        map.put(gridText[0], R.drawable.app_more_button_selector);  //设置背景图片
        map.put(gridText[1], "");
        lstImageItem.put(MAIN_MANAGE_TEACHER_SIGN, map);

    }

    /**
     * Clears every tab to unselected with black text, then marks the given tab selected with blue
     * text. viewId must be a key of tabs, or the lookup yields null and the cast access fails.
     */
    private void selectTab(Integer viewId) {
        Iterator<?> iter = tabs.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iter.next();
            Object key = entry.getKey();
            LinearLayout view = (LinearLayout) tabs.get(key).get("view");
            view.setSelected(false);
            TextView text = (TextView) tabs.get(key).get("text");
            text.setTextColor(getResources().getColor(R.color.black));
        }

        LinearLayout view = (LinearLayout) tabs.get(viewId).get("view");
        view.setSelected(true);
        TextView text = (TextView) tabs.get(viewId).get("text");
        text.setTextColor(getResources().getColor(R.color.blue));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_list:
            case R.id.baby_sign:
            case R.id.teacher_sign:

                // The clicked tab's action drives the swap, e.g. tapping R.id.teacher_sign sends
                // MAIN_MANAGE_TEACHER_SIGN and shows a TeacherSineFragment.
                String str = (String) tabs.get(v.getId()).get("str");
                onIntentEvent(new Intent(str));
                selectTab(v.getId());
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Only back-key presses reach the exit logic; every other key goes to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // First press at time t shows the toast and stores t. A second press before t + 2000
            // ms exits, and a later one shows the toast again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                ExitApplication.getInstance().exit();
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;

    }
}
