/*
 * Holds one entry of a game's feed as the server sends it, with no setters, so every value comes
 * from parsing the reply. The entry kinds share one class, and a field that does not apply to an
 * entry is left null.
 */
package com.ralbedor.katrineholm.Model;

/**
 * One entry of a match's feed: a live event (type "live"), a period line, or a user's post.
 */
public class LiveDataModel {
    String type;
    String info;
    String live_info;
    String live_time;
    String live_type;
    String message_id;
    String period_info;
    String time;
    String user_comment;
    /**
     * InfoMatchFramgent.SetPostExists counts an entry as a user's post only when this field is
     * non-null and non-empty.
     */
    String user_id;
    String user_image;
    String user_name;
    String user_thumbnail;
    String user_ts;

    public String getType() {
        return type;
    }

    public String getInfo() {
        return info;
    }

    public String getLive_info() {
        return live_info;
    }

    public String getLive_time() {
        return live_time;
    }

    public String getLive_type() {
        return live_type;
    }

    public String getMessage_id() {
        return message_id;
    }

    public String getPeriod_info() {
        return period_info;
    }

    public String getTime() {
        return time;
    }

    public String getUser_comment() {
        return user_comment;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_image() {
        return user_image;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_thumbnail() {
        return user_thumbnail;
    }

    public String getUser_ts() {
        return user_ts;
    }
}
