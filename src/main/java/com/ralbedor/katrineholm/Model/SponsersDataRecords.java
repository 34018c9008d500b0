/*
 * Holds a sponsorimage and a sponsorlink string with plain accessors. It has the same shape as
 * SponsorsDataRecords but is a distinct type, so neither can stand in for the other.
 */
package com.ralbedor.katrineholm.Model;

public class SponsersDataRecords {

    String sponsorimage;
    String sponsorlink;

    public SponsersDataRecords() {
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
