/*
 * Reads login replies. login returns the code field, and getDetail copies the fields of the data
 * object into a new User. Both catch JSONException and print it, so login falls back to 0 and
 * getDetail to a User filled only up to the first missing key.
 */
package com.example.administrator.yycm.Data.Api;

import com.example.administrator.yycm.domin.User;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UserApi {
    public int login(String json)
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

    public User getDetail(String json)
    {
        // A User is always returned, never null; with unreadable JSON none of its setters have
        // run.
        User person = new User();
        JSONTokener jt=new JSONTokener(json);
        try {
            JSONObject  object  = new JSONObject(jt);
            JSONObject detail = object.getJSONObject("data");


            // These keys are read in order, and the first absent one aborts the rest, leaving
            // later fields such as school_id unset.
            person.setPhone(detail.getString("phone"));
            person.setId(detail.getString("id").toString());
            person.setUsername(detail.getString("username").toString());


            person.setPhone(detail.getString("phone").toString());
            person.setRegister_time(detail.getString("register_time").toString());
            person.setLast_login_time(detail.getString("last_login_time").toString());
            person.setTeacher_name(detail.getString("teacher_name").toString());

            person.setCity(detail.getString("city").toString());


            person.setRegion(detail.getString("region").toString());

            person.setStreet(detail.getString("street").toString());
            person.setSchool_name(detail.getString("school_name").toString());

            person.setClass_name(detail.getString("class_name").toString());

            person.setClass_id(detail.getString("class_id").toString());
            person.setSchool_id(detail.getString("school_id").toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return person;
    }

}
