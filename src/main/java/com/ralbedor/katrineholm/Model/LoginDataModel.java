package com.ralbedor.katrineholm.Model;

import java.util.ArrayList;

/**
 * Server reply read by Gson: status 0 means success, data holds the PostLoginRecords list.
 */
public class LoginDataModel {
    int status;
    ArrayList<PostLoginRecords> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<PostLoginRecords> getData() {
        return data;
    }
}
