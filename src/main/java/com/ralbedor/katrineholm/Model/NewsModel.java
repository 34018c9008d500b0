package com.ralbedor.katrineholm.Model;

import java.util.ArrayList;

/**
 * Server reply read by Gson: status 0 means success, data holds the NewsDataRecords list.
 */
public class NewsModel {
    int status;
    ArrayList<NewsDataRecords> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<NewsDataRecords> getData() {
        return data;
    }
}
