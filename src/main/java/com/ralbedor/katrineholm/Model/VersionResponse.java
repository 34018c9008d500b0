package com.ralbedor.katrineholm.Model;

/**
 * Server reply read by Gson: status 0 means success, data holds the version check.
 */
public class VersionResponse {
    int status;
    VersionModel data;

    public int getStatus() {
        return status;
    }

    public VersionModel getData() {
        return data;
    }
}
