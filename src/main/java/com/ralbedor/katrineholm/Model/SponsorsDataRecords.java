/*
 * Holds a sponsorimage and a sponsorlink string, both null until set. The explicit no-argument
 * constructor does nothing beyond the default.
 */
package com.ralbedor.katrineholm.Model;

public class SponsorsDataRecords {

    String sponsorimage;
    String sponsorlink;

    public SponsorsDataRecords() {
    }

    public String getSponsorimage() {
        return sponsorimage;
    }

    public void setSponsorimage(String sponsorimage) {
        this.sponsorimage = sponsorimage;
    }

    public String getSponsorlink() {
        return sponsorlink;
    }

    public void setSponsorlink(String sponsorlink) {
        this.sponsorlink = sponsorlink;
    }
}
