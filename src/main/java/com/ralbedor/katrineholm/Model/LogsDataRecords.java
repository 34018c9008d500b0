/*
 * Holds one log entry: an admin marker, a message id, a comment, an image, a timestamp and a user
 * name, all as strings with plain accessors.
 */
package com.ralbedor.katrineholm.Model;

public class LogsDataRecords {
    /**
     * Every field starts as an empty string, so a getter returns "" rather than null when nothing
     * was set, though a setter can still store null.
     */
    String is_admin          ="";
    String message_id        ="";
    String user_comment      ="";
    String user_image        ="";
    String user_ts           ="";
    String user_name         ="";

    public String getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(String is_admin) {
        this.is_admin = is_admin;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getUser_comment() {
        return user_comment;
    }

    public void setUser_comment(String user_comment) {
        this.user_comment = user_comment;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_ts() {
        return user_ts;
    }

    public void setUser_ts(String user_ts) {
        this.user_ts = user_ts;
    }

}
