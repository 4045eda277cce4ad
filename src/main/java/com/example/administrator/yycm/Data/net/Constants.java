/*
 * Holds the server base address and the endpoint paths. Callers build a URL by joining HttpUri
 * with a path, and several paths end with a parameter name such as class_id/ so that the value is
 * appended directly, as in BabySineList plus a class id.
 */
package com.example.administrator.yycm.Data.net;

public class Constants {
    public static final String HttpUri = "http://kindergarten.example/";
    //上传对话或者备忘录
    public static final String ChatSaveHttp = "api/chat/savedata/";

    //获取对话或者备忘录
    public static final String ChatSeeHttp = "api/chat/seedata";

    //查询签到状况
    public static final String SineCheckHttp = "api/teacher/sign-in-check/user_id/";

    //获取通讯录
    public static final String MailListHttp = "api/addressbook/list/type/1/class_id/";

    //获取宝宝签到列表
    public static final String BabySineList = "api/teacher/sign-in-student-list/class_id/";
    //获取老师签到
    public static final String TeacherSine= "api/parent/sign-in/user_id/";
    //老师签到宝宝
    public static final String TeacherSineIn= "api/teacher/sign-in/";

    //登陆
    public static final String LoginHttp = "api/login/login/";

    //班级列表
    public static final String SelectClass = "api/teacher/class-list/teacher_id/";

}
