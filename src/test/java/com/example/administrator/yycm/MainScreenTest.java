/*
 * Exercises MainActivity after openMain signs in and opens it for a class. It covers the contact
 * list grouped under header rows, tapping a contact to open ChatActivity, the loading dialog,
 * switching among the three tabs, dialling from a row, and choosing another class. rows flattens
 * the list into text so a whole grouping can be compared in one assertion. Server answers arrive
 * asynchronously, so the tests poll with waitFor until an adapter or image appears before
 * asserting.
 */
package com.example.administrator.yycm;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yycm.Activity.ChatActivity;
import com.example.administrator.yycm.Activity.MainActivity;
import com.example.administrator.yycm.Activity.SelectClassActivity;
import com.example.administrator.yycm.Fragment.BabySineFragment;
import com.example.administrator.yycm.Fragment.MailListFragment;
import com.example.administrator.yycm.Fragment.TeacherSineFragment;
import com.example.administrator.yycm.util.SettingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.example.administrator.yycm.TestHelper.openMain;
import static com.example.administrator.yycm.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** Each row as shown: the header's label, or a contact's name and position. */
    private static List<String> rows(ListView list) {
        // Header rows are told apart by having a mailList_tag view; a contact with an empty
        // position shows as its name followed by a bare slash.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView tag = (TextView) row.findViewById(R.id.mailList_tag);
            rows.add(tag != null ? tag.getText().toString()
                    : ((TextView) row.findViewById(R.id.list_name)).getText() + "/"
                    + ((TextView) row.findViewById(R.id.list_position)).getText());
        }
        return rows;
    }

    @Test
    public void contactsGroupedAndTapOpensChat() {
        MainActivity activity = openMain("11", "101");
        ListView list = (ListView) activity.findViewById(R.id.listView_mailList);
        List<String> rows = rows(list);
        // The expected string fixes both the group order and the order within each group; the last
        // group's contacts have no position, hence their trailing slashes.
        assertEquals("[园领导, 王园长/园长, 李副园长/副园长, 教师, 张老师/班主任, 刘老师/配班老师, 家长, 小明妈妈/, 小红爸爸/]",
                rows.toString());

        // Row 0 is a header, so clicking it starts nothing; clicking a contact passes its id, name
        // and position as extras.
        list.performItemClick(null, 0, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        list.performItemClick(null, rows.indexOf("小明妈妈/"), 0);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("21", chat.getStringExtra("id"));
        assertEquals("小明妈妈", chat.getStringExtra("name"));
        assertEquals("家长", chat.getStringExtra("position"));

        // showLoading and hideLoading are called directly on the fragment in the container; the
        // same Dialog instance must be shown and then dismissed.
        MailListFragment fragment = (MailListFragment) activity.getFragmentManager().findFragmentById(R.id.container);
        fragment.showLoading();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        fragment.hideLoading();
        assertFalse(loading.isShowing());
    }

    @Test
    public void tabsSwitch() {
        MainActivity activity = openMain("11", "101");
        // Each entry holds a tab's clickable view, its label, and a view found only in that tab's
        // fragment; fragments lists the expected fragment class for each entry, in the same order.
        int[][] tabs = {{R.id.baby_sign, R.id.baby_sign_text, R.id.sine_list},
                {R.id.teacher_sign, R.id.teacher_sign_text, R.id.iv_sine}, {R.id.main_list, R.id.main_text, R.id.listView_mailList}};
        Class<?>[] fragments = {BabySineFragment.class, TeacherSineFragment.class, MailListFragment.class};
        for (int[] tab : tabs) {
            // each tab is left before its answer comes, which then finds its fragment gone
            activity.findViewById(tab[0]).performClick();
            // executePendingTransactions applies each switch at once, so the three fragments are
            // created and left in quick succession.
            activity.getFragmentManager().executePendingTransactions();
        }
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i][0]).performClick();
            activity.getFragmentManager().executePendingTransactions();
            // the tab's answer from the server is awaited before the next tap
            final View content = activity.findViewById(tabs[i][2]);
            // For the image tab, the drawable from the layout is kept so the wait ends only when
            // the answer replaces it; for list tabs, the wait ends once an adapter is set.
            final Drawable fromLayout = content instanceof ImageView ? ((ImageView) content).getDrawable() : null;
            waitFor(() -> content instanceof ListView ? ((ListView) content).getAdapter() != null
                    : ((ImageView) content).getDrawable() != fromLayout);
            assertEquals(fragments[i], activity.getFragmentManager().findFragmentById(R.id.container).getClass());
            for (int[] tab : tabs) {
                // Only the current tab has the blue label and the selected state, and the other
                // two are black and unselected; tab == tabs[i] compares array identity, which
                // works because each tab is its own array.
                int colour = activity.getResources().getColor(tab == tabs[i] ? R.color.blue : R.color.black);
                assertEquals(colour, ((TextView) activity.findViewById(tab[1])).getCurrentTextColor());
                assertEquals(tab == tabs[i], activity.findViewById(tab[0]).isSelected());
            }
        }
    }

    @Test
    public void phoneIconDials() {
        MainActivity activity = openMain("11", "101");
        ListView list = (ListView) activity.findViewById(R.id.listView_mailList);
        // Row 1 is the first contact after the leading header; its call icon starts ACTION_DIAL
        // with a tel: URI of that contact's phone, which opens the dialler without placing the
        // call.
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.list_call).performClick();
        Intent dial = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
    }

    @Test
    public void chooseClass() {
        MainActivity main = openMain("11", "101");
        main.findViewById(R.id.select_class).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectClassActivity.class.getName(), intent.getComponent().getClassName());

        // The intent captured from MainActivity is used to build a new SelectClassActivity, which
        // fills its list asynchronously.
        SelectClassActivity select = Robolectric.buildActivity(SelectClassActivity.class, intent).setup().get();
        final ListView classes = (ListView) select.findViewById(R.id.select_class_list);
        waitFor(() -> classes.getAdapter() != null);
        assertEquals(2, classes.getAdapter().getCount());
        // The row returned by getView is the TextView itself, hence the direct cast.
        TextView second = (TextView) classes.getAdapter().getView(1, null, classes);
        assertEquals("中二班", second.getText().toString());
        // Choosing the second class saves its id as CLASS_ID and starts MainActivity again.
        classes.performItemClick(second, 1, 1);
        assertEquals("102", SettingUtil.readSettingString(select, "CLASS_ID", null));
        Intent next = shadowOf(select.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The new MainActivity lists contacts of the chosen class only: a contact from that class
        // is present and one from the first class is gone.
        MainActivity chosen = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ListView list = (ListView) chosen.findViewById(R.id.listView_mailList);
        waitFor(() -> list.getAdapter() != null);
        assertTrue(rows(list).contains("小刚妈妈/"));
        assertFalse(rows(list).contains("小明妈妈/"));

        // The title's return control finishes the selection screen.
        select.findViewById(R.id.title_return).performClick();
        assertTrue(select.isFinishing());
    }
}
