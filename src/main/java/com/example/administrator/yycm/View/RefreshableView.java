/*
 * A LinearLayout that adds no behaviour; the two-argument constructor lets layout XML inflate it.
 */
package com.example.administrator.yycm.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Holds the chat list in activity_chat.
 */
public class RefreshableView extends LinearLayout {
    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
