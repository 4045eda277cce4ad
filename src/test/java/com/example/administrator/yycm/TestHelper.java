package com.example.administrator.yycm;

import android.os.Looper;

import com.example.administrator.yycm.util.SettingUtil;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Waits for the stub server's answers and saves the signed-in teacher as the login does. */
class TestHelper {
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static void signedIn(String id, String classId) {
        SettingUtil.writeSetting(RuntimeEnvironment.getApplication(), "ID", id);
        SettingUtil.writeSetting(RuntimeEnvironment.getApplication(), "CLASS_ID", classId);
    }
}
