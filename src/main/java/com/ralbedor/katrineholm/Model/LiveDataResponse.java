package com.ralbedor.katrineholm.Model;

import java.util.ArrayList;

/**
 * Server reply read by Gson: status 0 means success, data holds the LiveDataModel list.
 */
public class LiveDataResponse {
    int status;
    ArrayList<LiveDataModel> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<LiveDataModel> getData() {
        return data;
    }
}
