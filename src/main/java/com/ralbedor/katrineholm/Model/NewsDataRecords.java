/*
 * Holds one news item as strings: its id, timestamp, header, text, image and author. Each getter
 * returns the stored value unchanged, and each field is null until set.
 */
package com.ralbedor.katrineholm.Model;

public class NewsDataRecords {
    String newsid;
    String news_ts;
    String newsheader;
    String newstext;
    String newsimage;
    /**
     * The author field is spelled newaauthor, and its getter and setter use the same spelling, so
     * renaming it means renaming all three and every caller.
     */
    String newaauthor;

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public String getNews_ts() {
        return news_ts;
    }

    public void setNews_ts(String news_ts) {
        this.news_ts = news_ts;
    }

    public String getNewsheader() {
        return newsheader;
    }

    public void setNewsheader(String newsheader) {
        this.newsheader = newsheader;
    }

    public String getNewstext() {
        return newstext;
    }

    public void setNewstext(String newstext) {
        this.newstext = newstext;
    }

    public String getNewsimage() {
        return newsimage;
    }

    public void setNewsimage(String newsimage) {
        this.newsimage = newsimage;
    }

    public String getNewaauthor() {
        return newaauthor;
    }

    public void setNewaauthor(String newaauthor) {
        this.newaauthor = newaauthor;
    }
}
