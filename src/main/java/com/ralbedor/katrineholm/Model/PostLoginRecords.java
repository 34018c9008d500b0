/*
 * Holds a user id and a thumbnail as strings; each is null until set through its setter.
 */
package com.ralbedor.katrineholm.Model;

public class PostLoginRecords {
    String userid;
    String user_thumbnail;

    public String getUser_thumbnail() {
        return user_thumbnail;
    }

    public void setUser_thumbnail(String user_thumbnail) {
        this.user_thumbnail = user_thumbnail;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
