/*
 * Shows the integral mall layout and has no behaviour of its own beyond BaseActivity.
 */
package com.example.administrator.yycm.Activity;

import android.os.Bundle;

import com.example.administrator.yycm.R;

public class IntegralActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_mall);
    }
}
