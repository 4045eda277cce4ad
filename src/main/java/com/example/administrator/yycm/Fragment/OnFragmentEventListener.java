/*
 * Declares string keys naming main-screen events and one method through which a fragment hands an
 * Intent to its activity and receives an Intent back.
 */
package com.example.administrator.yycm.Fragment;

import android.content.Intent;

public interface OnFragmentEventListener {

    String MAIN_LOGIN= "MAIN_LOGIN";
    //管理端通讯录
    String MAIN_MANAGE_MAIL_LIST= "MAIN_MANAGE_MAIL_LIST";
    //老师签到页面
    String MAIN_MANAGE_TEACHER_SIGN= "MAIN_MANAGE_TEACHER_SIGN";
    //宝宝签到页面
    String MAIN_MANAGE_BABY_SIGN= "MAIN_MANAGE_BABY_SIGN";

    String SYNC_TABLE_OK= "SYNC_TABLE_OK";

    /**
     * fragment的Activity事件接口
     *
     * @param inIntent 输入对象
     * @return 输出参数
     */
     Intent onIntentEvent(Intent inIntent);
}
