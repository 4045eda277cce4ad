/*
 * Report form screen: it loads its layout, looks up the report list and closes when the return
 * image is tapped.
 */
package com.example.administrator.yycm.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.administrator.yycm.R;

public class ReportFormActivity extends BaseActivity implements View.OnClickListener{
    private ListView reportList;
    private ImageView titleReturn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_form);
        initView();
    }

    private void initView() {
        titleReturn= (ImageView) findViewById(R.id.title_return);
        reportList= (ListView) findViewById(R.id.report_list);
        // Only the return image gets this listener, so onClick sees only that id.
        titleReturn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.title_return:
                finish();
                break;
        }
    }
}
