package com.ralbedor.katrineholm.Model;

/**
 * One caption: the id the code asks for and its text in the chosen language.
 */
public class CaptionModel {
    String id;
    String caption;

    public String getId() {
        return id;
    }

    public String getCaption() {
        return caption;
    }
}
