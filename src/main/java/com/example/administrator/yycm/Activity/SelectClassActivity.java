/*
 * Class picker: it requests the signed-in user's classes and lists them. A tap on a row saves that
 * class id in settings under CLASS_ID and opens MainActivity. The row click listener is attached
 * inside the response handler, so taps are only handled once the list exists.
 */
package com.example.administrator.yycm.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.administrator.yycm.Data.Api.SelectClassApi;
import com.example.administrator.yycm.Data.net.Constants;
import com.example.administrator.yycm.R;
import com.example.administrator.yycm.View.SelectClassMyAdapter;
import com.example.administrator.yycm.common.AsyHttp;
import com.example.administrator.yycm.common.MyHandler;
import com.example.administrator.yycm.domin.SelectClass;
import com.example.administrator.yycm.util.SettingUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectClassActivity extends Activity implements View.OnClickListener {
    private SelectClassMyAdapter myAdapter;
    private ListView list;
    private ImageView title_return;
    private AsyHttp ah = new AsyHttp();
    private List<SelectClass> classLists = new ArrayList<>();
    private SelectClassApi selectClassInfo = new SelectClassApi();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_class);

        list = (ListView) findViewById(R.id.select_class_list);
        title_return = (ImageView) findViewById(R.id.title_return);
        title_return.setOnClickListener(this);
        // A missing stored id gives null, which the string concatenation below turns into the text
        // "null" at the end of the URL.
        String s = SettingUtil.readSettingString(this, SettingUtil.ID, null);
        String url = Constants.HttpUri + Constants.SelectClass + s;
        updateList(url);

    }

    private void updateList(String path) {
        // Runs asynchronously; Success replaces classLists and builds a new adapter from it each
        // time a response arrives.
        ah.getJsonData(path, new MyHandler() {
            @Override
            public void Success() {
                classLists = selectClassInfo.getList(getJsonData());
                myAdapter = new SelectClassMyAdapter(classLists, getApplicationContext());
                list.setAdapter(myAdapter);
                // The listener is set only after the data arrives, so classLists matches the list
                // rows by position.
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position indexes classLists directly, since the adapter was built from
                        // this same list.
                        String s1 = classLists.get(position).getClass_id();
                        // The chosen class is saved before MainActivity starts, so it can be read
                        // from settings there.
                        SettingUtil.writeSetting(getApplicationContext(), SettingUtil.CLASS_ID, s1);
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), MainActivity.class);
                        // This activity is not finished, so back from MainActivity returns to the
                        // picker.
                        startActivity(intent);

                    }
                });

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_return:
                finish();
                break;
        }
    }
}
