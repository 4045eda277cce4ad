/*
 * Base activity giving its subclasses a showToast helper that shows text as a short Toast.
 */
package com.example.administrator.yycm.Activity;

import android.app.Activity;
import android.widget.Toast;

public class BaseActivity extends Activity {
    public void showToast(String content)
    {
        Toast.makeText(this,content,Toast.LENGTH_SHORT).show();
    }

}
