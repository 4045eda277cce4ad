/*
 * Reads replies from the chat endpoints. chat returns the reply's code field, and getList maps
 * every object in the data array to a Chat holding sender, receiver, body, time and both ids.
 * Parse errors are printed, not thrown, so callers get 0 or a possibly shortened list.
 */
package com.example.administrator.yycm.Data.Api;

import com.example.administrator.yycm.domin.Chat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ChatApi {
    public int chat(String json)
    {
        // Stays 0 if the text is not a JSON object or has no code.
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

    public List<Chat> getList(String json)
    {
        List<Chat> productionList = new ArrayList<Chat>();
        JSONTokener jt=new JSONTokener(json);
        try {
            JSONObject object = new JSONObject(jt);
            //得到JSON中的data数组
            JSONArray ja = object.getJSONArray("data");
            //遍历数组
            for (int i = 0; i < ja.length(); i++) {
                Chat productionModel = new Chat();
                JSONObject production = ja.getJSONObject(i);
                // Each of these six keys must exist; the first missing one throws, and the items
                // read before it are all that come back.
                productionModel.setT_username(production.getString("t_username").toString());
                productionModel.setR_username(production.getString("r_username").toString());
                productionModel.setBody(production.getString("body").toString());
                productionModel.setPublish_time(production.getString("publish_time").toString());

                productionModel.setT_id(production.getString("t_id"));
                productionModel.setR_id(production.getString("r_id"));
                //将拿到的json数据放进集合
                productionList.add(productionModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return productionList;
    }

}
