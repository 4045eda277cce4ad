/*
 * Robolectric tests of the children's and teacher's sign-in tabs against the stub server. They
 * check the image, its clickability, the children's check marks and the toasts before and after
 * submitting, plus refusals and a cancelled confirmation. openTab signs in through openMain, taps
 * a tab and waits for the server's answer. shown reads which drawable resource the image now
 * holds. confirm taps the complete image and checks the confirmation message. Reopening a tab with
 * the same ids shows the state left by an earlier submission, so the order of steps inside each
 * test matters.
 */
package com.example.administrator.yycm;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yycm.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.example.administrator.yycm.TestHelper.openMain;
import static com.example.administrator.yycm.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /** Opens a tab for the signed-in teacher and waits until its image is set from the server's answer. */
    private static ImageView openTab(String id, String classId, int tab, int imageId) {
        MainActivity activity = openMain(id, classId);
        activity.findViewById(tab).performClick();
        // Runs the tab's fragment transaction now so the image and list views can be found.
        activity.getFragmentManager().executePendingTransactions();
        final ImageView image = (ImageView) activity.findViewById(imageId);
        // The layout drawable is kept as a reference: waitFor polls up to 500 times, 20 ms apart,
        // idling the main looper each time, until any new drawable object replaces it.
        final Drawable fromLayout = image.getDrawable();
        waitFor(() -> image.getDrawable() != fromLayout);
        return image;
    }

    private static int shown(ImageView image) {
        // Works only for drawables created from a resource, which lets the tests compare against
        // R.drawable ids.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private static AlertDialog confirm(ImageView complete) {
        complete.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要提交么？", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void childrenSignIn() {
        ImageView complete = openTab("11", "102", R.id.baby_sign, R.id.sine_complete);
        assertEquals(R.drawable.complete, shown(complete));
        assertTrue(complete.isClickable());
        ListView list = (ListView) complete.getRootView().findViewById(R.id.sine_list);
        // For ids 11 and 102 the stub answers with two children, and both start unchecked.
        assertEquals(2, list.getAdapter().getCount());
        CheckBox first = (CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.baby_check);
        assertFalse(first.isChecked());
        // Only the first child is checked, which the reopened list must show as the only checked
        // one.
        first.setChecked(true);

        confirm(complete).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.showedToast("签到成功"));
        // After a successful submission the image stops taking clicks, so the children cannot be
        // submitted twice.
        assertFalse(complete.isClickable());

        // A fresh activity is built here, so complete2 and the check marks below can only come
        // from the server's stored answer.
        complete = openTab("11", "102", R.id.baby_sign, R.id.sine_complete);
        assertEquals(R.drawable.complete2, shown(complete));
        assertFalse(complete.isClickable());
        list = (ListView) complete.getRootView().findViewById(R.id.sine_list);
        assertEquals("小刚", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.baby_name)).getText().toString());
        assertTrue(((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.baby_check)).isChecked());
        assertFalse(((CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.baby_check)).isChecked());
    }

    @Test
    public void teacherSignIn() {
        ImageView sine = openTab("12", "101", R.id.teacher_sign, R.id.iv_sine);
        assertEquals(R.drawable.sine, shown(sine));
        assertTrue(sine.isClickable());
        // The teacher's sign-in has no confirmation dialog: the click submits directly and the
        // image turns to sine2.
        sine.performClick();
        waitFor(() -> shown(sine) == R.drawable.sine2);
        assertFalse(sine.isClickable());

        ImageView again = openTab("12", "101", R.id.teacher_sign, R.id.iv_sine);
        assertEquals(R.drawable.sine2, shown(again));
        assertFalse(again.isClickable());
    }

    @Test
    public void refusalsAndCancel() {
        MainActivity main = openMain("11", "101");
        main.findViewById(R.id.baby_sign).performClick();
        main.getFragmentManager().executePendingTransactions();
        main.findViewById(R.id.sine_complete).performClick(); // before the children's list has come
        // A null latest dialog shows the tap was ignored rather than asking for confirmation.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The stub refuses ids 999, so the teacher's sign-in shows the network failure toast and
        // the image stays clickable.
        ImageView sine = openTab("999", "999", R.id.teacher_sign, R.id.iv_sine);
        sine.performClick();
        waitFor(() -> ShadowToast.showedToast("签到失败，请检查网络"));
        assertTrue(sine.isClickable());

        // The children's sign-in with the same refused ids shows a shorter failure toast and also
        // stays clickable.
        ImageView complete = openTab("999", "999", R.id.baby_sign, R.id.sine_complete);
        confirm(complete).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.showedToast("签到失败"));
        assertTrue(complete.isClickable());

        // Class 103 is not submitted anywhere in this test, so after the cancel the reopened tab
        // must still show the unsubmitted image.
        complete = openTab("11", "103", R.id.baby_sign, R.id.sine_complete);
        AlertDialog dialog = confirm(complete);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling lets the dismissal run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The unchanged complete drawable shows the negative button sent nothing to the server.
        complete = openTab("11", "103", R.id.baby_sign, R.id.sine_complete);
        assertEquals(R.drawable.complete, shown(complete));
    }
}
