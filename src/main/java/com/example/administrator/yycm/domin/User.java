/*
 * Holds a user's account, teacher, school and class details as plain strings with no validation.
 * username, register_time, last_login_time, city, region and street have only setters, so they can
 * be filled in but never read back through this class. All the other fields have both a getter and
 * a setter.
 */
package com.example.administrator.yycm.domin;

public class User {
    /**
     * Ids here are strings, as are class_id and school_id, so comparing them needs equals rather
     * than ==.
     */
    private String id;
    private String username;
    private String phone;
    private String register_time;
    private String last_login_time;
    private String teacher_name;
    private String city;
    private String region;
    private String street;
    private String school_name;
    private String class_name;
    private String class_id;
    private String school_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRegister_time(String register_time) {
        this.register_time = register_time;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }
}
