/*
 * Persists string settings in one private SharedPreferences file named by SP_NAME; the constants
 * below are the keys that callers pass to writeSetting and readSettingString.
 */
package com.example.administrator.yycm.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 设置工具类
 */
public class SettingUtil {

    /**
     * Changing this name points every read and write at a different file, so values saved earlier
     * would no longer be found.
     */
    public final static String SP_NAME = "jn_kindergarten";
    public final static String TEACHER_NAME = "TEACHER_NAME";
    public final static String SAVE_USERID = "SAVE_USERID";
    public final static String USER_TOKEN_KEY = "USER_TOKEN_KEY";
    public final static String USERNAME = "USERNAME";
    public final static String SAVE_PWD = "SAVE_PWD";
    public final static String PHONE = "PHONE";
    public final static String SCHOOL_NAME = "SCHOOL_NAME";
    public final static String SCHOOL_ID = "SCHOOL_ID";
    public final static String ID = "ID";
    public final static String CLASS_ID = "CLASS_ID";
    public final static String CLASS_NAME = "CLASS_NAME";
    public final static String SINE_TIME = "SINE_TIME";
    public final static String SUPERVISOR_STRING = "SUPERVISOR_STRING";

    public static void writeSetting(Context c, String key, String value) {
        SharedPreferences sp = c.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // commit writes synchronously, so the caller waits until the value is saved; its success
        // flag is ignored.
        sp.edit().putString(key, value).commit();
    }

    public static String readSettingString(Context c, String key, String defaultStr) {
        SharedPreferences sp = c.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Returns defaultStr when the key has never been written.
        return sp.getString(key, defaultStr);
    }

}
