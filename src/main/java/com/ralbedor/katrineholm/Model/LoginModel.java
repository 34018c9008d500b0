package com.ralbedor.katrineholm.Model;

import java.util.ArrayList;

/**
 * Server reply read by Gson: status 0 means success, data holds the LoginDataRecords list.
 */
public class LoginModel {
    int status;
    ArrayList<LoginDataRecords> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<LoginDataRecords> getData() {
        return data;
    }
}
