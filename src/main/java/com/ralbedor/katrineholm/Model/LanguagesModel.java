package com.ralbedor.katrineholm.Model;

import java.util.ArrayList;

/**
 * Server reply read by Gson: status 0 means success, data holds the LanguageDataRecords list.
 */
public class LanguagesModel {
    int status;
    ArrayList<LanguageDataRecords> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<LanguageDataRecords> getData() {
        return data;
    }
}
