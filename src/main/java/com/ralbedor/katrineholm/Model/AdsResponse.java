package com.ralbedor.katrineholm.Model;

import java.util.ArrayList;

/**
 * Server reply read by Gson: status 0 means success, data holds the AdsModel list.
 */
public class AdsResponse {
    int status;
    ArrayList<AdsModel> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<AdsModel> getData() {
        return data;
    }
}
