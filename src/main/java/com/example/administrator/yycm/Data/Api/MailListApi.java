/*
 * Parses the address-book reply: each object in data becomes a MailList carrying id, t_name,
 * phone, position and type, in array order. A JSONException is printed and the list built up to
 * that point is returned, so an empty list can mean either no contacts or unreadable input.
 */
package com.example.administrator.yycm.Data.Api;

import com.example.administrator.yycm.domin.MailList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MailListApi {
    public List<MailList> getList(String json)
    {
        List<MailList> productionList = new ArrayList<MailList>();
        JSONTokener jt=new JSONTokener(json);
        try {
            JSONObject object = new JSONObject(jt);
            //得到JSON中的data数组
            JSONArray ja = object.getJSONArray("data");
            //遍历数组
            for (int i = 0; i < ja.length(); i++) {
                MailList productionModel = new MailList();
                JSONObject production = ja.getJSONObject(i);
                // All five keys are required per entry; one missing key stops the loop at that
                // entry.
                productionModel.setId(production.getString("id").toString());
                productionModel.setT_name(production.getString("t_name").toString());
                productionModel.setPhone(production.getString("phone").toString());
                productionModel.setPosition(production.getString("position").toString());
                productionModel.setType(production.getString("type").toString());


                //将拿到的json数据放进集合
                productionList.add(productionModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return productionList;
    }

}
