package com.ralbedor.katrineholm.Model;

import java.util.ArrayList;

/**
 * Server reply read by Gson: status 0 means success, data holds the SocialDataRecords list.
 */
public class SocialModel {
    int status;
    ArrayList<SocialDataRecords> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<SocialDataRecords> getData() {
        return data;
    }
}
