package com.ralbedor.katrineholm.Model;

/**
 * One language the server offers: its code, name and flag image URL.
 */
public class LanguageDataRecords {
    String lang_code;
    String lang_name;
    String lang_image;

    public String getLang_code() {
        return lang_code;
    }

    public String getLang_name() {
        return lang_name;
    }

    public String getLang_image() {
        return lang_image;
    }
}
