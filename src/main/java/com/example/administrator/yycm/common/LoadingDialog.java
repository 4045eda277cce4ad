/*
 * A dialog in the given theme whose only content is a ProgressBar, with no text or buttons.
 */
package com.example.administrator.yycm.common;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setContentView(new ProgressBar(context));
    }
}
