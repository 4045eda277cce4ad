/*
 * Sign-in screen with return, gold and complete images. Return closes the screen, and gold opens
 * IntegralActivity.
 */
package com.example.administrator.yycm.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.administrator.yycm.R;

public class SineActivity extends BaseActivity implements View.OnClickListener {
    private ImageView titleReturn, gold, complete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sine);
        initView();
    }

    private void initView() {
        titleReturn = (ImageView) findViewById(R.id.title_return);
        gold = (ImageView) findViewById(R.id.iv_gold);
        complete = (ImageView) findViewById(R.id.sine_complete);
        titleReturn.setOnClickListener(this);
        gold.setOnClickListener(this);
        // All three images share this listener, but onClick has cases only for return and gold.
        complete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_return:
                finish();
                break;
            case R.id.iv_gold:
                // An explicit intent by class, so IntegralActivity is opened directly within this
                // app.
                Intent intent=new Intent();
                intent.setClass(getApplicationContext(),IntegralActivity.class);
                startActivity(intent);
                break;

        }
    }
}
