/*
 * One contact as plain string fields: id, name, phone, position and type. Each has a getter and
 * setter with no checks, so any field stays null until it is set.
 */
package com.example.administrator.yycm.domin;

public class MailList {
    private String id;
    private String t_name;
    private String phone;
    private String position;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getT_name() {
        return t_name;
    }

    public void setT_name(String t_name) {
        this.t_name = t_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
