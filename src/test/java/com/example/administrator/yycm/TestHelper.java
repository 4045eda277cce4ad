package com.example.administrator.yycm;

import android.os.Looper;
import android.widget.ListView;

import com.example.administrator.yycm.Activity.MainActivity;

import com.example.administrator.yycm.util.SettingUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Waits for the stub server's answers and saves the signed-in teacher as the login does. */
class TestHelper {
    /**
     * Polls up to 500 times with a 20 ms sleep, about 10 seconds in all. The last assert fails the
     * test if the condition never held, instead of letting it pass silently.
     */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Answers are posted to the main looper, which Robolectric does not run on its own.
            // Without idle() the condition would never change.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static void signedIn(String id, String classId) {
        // Both settings are written before the activity is built, so the screen starts as this
        // teacher and class.
        SettingUtil.writeSetting(RuntimeEnvironment.getApplication(), "ID", id);
        SettingUtil.writeSetting(RuntimeEnvironment.getApplication(), "CLASS_ID", classId);
    }

    /** The main screen once its contacts have arrived, before any other tab is tapped. */
    static MainActivity openMain(String id, String classId) {
        signedIn(id, classId);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.listView_mailList);
        // The list has no adapter until the contacts arrive. Waiting here means every test starts
        // from a loaded main screen.
        waitFor(() -> list.getAdapter() != null);
        return activity;
    }
}
