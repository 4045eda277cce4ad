/*
 * Holds one child's id, name and status; BabyListAdapter treats status 1 as checked and writes 0
 * or 1 back when the box changes.
 */
package com.example.administrator.yycm.domin;

public class BabyList {
    private String student_id;
    private String student_name;
    private int status;

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
