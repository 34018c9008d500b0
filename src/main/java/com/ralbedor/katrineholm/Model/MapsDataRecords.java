/*
 * Wraps one iframe URL string with a plain getter and setter; it is null until set.
 */
package com.ralbedor.katrineholm.Model;

public class MapsDataRecords {
    String iframe_url;

    public String getIframe_url() {
        return iframe_url;
    }

    public void setIframe_url(String iframe_url) {
        this.iframe_url = iframe_url;
    }
}
