/*
 * Parses the teacher's class-list reply into SelectClass items, one per object in data, each with
 * class_id and class_name. Errors are printed and the items parsed before the failure are
 * returned.
 */
package com.example.administrator.yycm.Data.Api;

import com.example.administrator.yycm.domin.SelectClass;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SelectClassApi {
    public List<SelectClass> getList(String json)
    {
        // Created before parsing, so the method returns an empty list rather than null when the
        // JSON is unreadable.
        List<SelectClass> productionList = new ArrayList<SelectClass>();
        JSONTokener jt=new JSONTokener(json);
        try {
            JSONObject object = new JSONObject(jt);
            //得到JSON中的data数组
            JSONArray ja = object.getJSONArray("data");
            //遍历数组
            for (int i = 0; i < ja.length(); i++) {
                SelectClass productionModel = new SelectClass();
                JSONObject production = ja.getJSONObject(i);
                productionModel.setClass_id(production.getString("class_id").toString());
                productionModel.setClass_name(production.getString("class_name").toString());

                //将拿到的json数据放进集合
                productionList.add(productionModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return productionList;
    }
}
