/*
 * Holds one submenu entry: header, text, image, author, menuid, and a document URL and a link URL,
 * each paired with an int flag, all behind plain accessors.
 */
package com.ralbedor.katrineholm.Model;

public class SubMenuDataRecords {

    String infoheader;
    /**
     * Both flags start at 0, so an entry never given a value reports 0. No code ties is_doc to
     * url_doc or is_link to url_link, so a caller must read each flag and its URL separately.
     */
    int is_doc=0;
    int is_link=0;
    String infotext;
    String url_doc;
    String url_link;
    String infoimage;
    String infoauthor;
    /**
     * Same name as the menuid form field that RequestApi.subMenu sends.
     */
    String menuid;

    public String getInfoheader() {
        return infoheader;
    }

    public void setInfoheader(String infoheader) {
        this.infoheader = infoheader;
    }

    public int getIs_doc() {
        return is_doc;
    }

    public void setIs_doc(int is_doc) {
        this.is_doc = is_doc;
    }

    public int getIs_link() {
        return is_link;
    }

    public void setIs_link(int is_link) {
        this.is_link = is_link;
    }

    public String getInfotext() {
        return infotext;
    }

    public void setInfotext(String infotext) {
        this.infotext = infotext;
    }

    public String getUrl_doc() {
        return url_doc;
    }

    public void setUrl_doc(String url_doc) {
        this.url_doc = url_doc;
    }

    public String getUrl_link() {
        return url_link;
    }

    public void setUrl_link(String url_link) {
        this.url_link = url_link;
    }

    public String getInfoimage() {
        return infoimage;
    }

    public void setInfoimage(String infoimage) {
        this.infoimage = infoimage;
    }

    public String getInfoauthor() {
        return infoauthor;
    }

    public void setInfoauthor(String infoauthor) {
        this.infoauthor = infoauthor;
    }

    public String getMenuid() {
        return menuid;
    }

    public void setMenuid(String menuid) {
        this.menuid = menuid;
    }

}
