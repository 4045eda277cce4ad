/*
 * Reads the integer code from a sign-in reply; 0 comes back when the text cannot be parsed or has
 * no code, because the exception is only printed.
 */
package com.example.administrator.yycm.Data.Api;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SineApi {
    public int Sine(String json)
    {
        int code = 0;
        JSONTokener jt=new JSONTokener(json);
        try {
            JSONObject  object  = new JSONObject(jt);
            code = object.getInt("code");
            object.getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return code;
    }
}
