/*
 * Turns server JSON replies for the baby sign-in screen into values. getList builds one BabyList
 * per entry of the data array, and sine pulls out the numeric code field. Neither method throws: a
 * parse failure is printed and whatever was built so far is returned.
 */
package com.example.administrator.yycm.Data.Api;

import com.example.administrator.yycm.domin.BabyList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class BabyListApi {
    public List<BabyList> getList(String json)
    {
        List<BabyList> lists = new ArrayList<BabyList>();
        JSONTokener jt=new JSONTokener(json);
        try {
            JSONObject  object  = new JSONObject(jt);
            //得到JSON中的data数组
            JSONArray ja = object.getJSONArray("data");
            //遍历数组
            for (int i = 0; i < ja.length(); i++) {
                BabyList Model = new BabyList();
                JSONObject production = ja.getJSONObject(i);
                // getString throws when a key is absent, which ends the loop; entries added before
                // that stay in the returned list.
                Model.setStudent_id(production.getString("student_id").toString());
                Model.setStudent_name(production.getString("student_name").toString());
                Model.setStatus(production.getInt("status"));
                lists.add(Model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lists;
    }

    public int sine(String json)
    {
        // 0 is returned when the reply cannot be parsed or has no code.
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
