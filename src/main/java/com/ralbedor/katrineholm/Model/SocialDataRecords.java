package com.ralbedor.katrineholm.Model;

/**
 * One social link of the event: its type (facebook, instagram, ...) and URL.
 */
public class SocialDataRecords {
    String type;
    String url;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
