/*
 * Holds one advertisement's id, logo and URL as strings; each accessor stores or returns the value
 * unchanged, and every field is null until set.
 */
package com.ralbedor.katrineholm.Model;

public class AdsModel {

    String adv_id;
    String adv_logo;
    String adv_url;

    public String getAdv_id() {
        return adv_id;
    }

    public void setAdv_id(String adv_id) {
        this.adv_id = adv_id;
    }

    public String getAdv_logo() {
        return adv_logo;
    }

    public void setAdv_logo(String adv_logo) {
        this.adv_logo = adv_logo;
    }

    public String getAdv_url() {
        return adv_url;
    }

    public void setAdv_url(String adv_url) {
        this.adv_url = adv_url;
    }
}
