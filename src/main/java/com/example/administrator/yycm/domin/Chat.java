/*
 * One chat message: the ids and names of both parties, the text and its publish time. Only t_id,
 * body and publish_time have getters; r_id, t_username and r_username can be set but not read back
 * through this class.
 */
package com.example.administrator.yycm.domin;

public class Chat {
    private String t_id;
    private String r_id;
    private String t_username;
    private String r_username;
    private String body;
    private String publish_time;

    public String getT_id() {
        return t_id;
    }

    public void setT_id(String t_id) {
        this.t_id = t_id;
    }

    public void setR_id(String r_id) {
        this.r_id = r_id;
    }

    public void setT_username(String t_username) {
        this.t_username = t_username;
    }

    public void setR_username(String r_username) {
        this.r_username = r_username;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }
}
