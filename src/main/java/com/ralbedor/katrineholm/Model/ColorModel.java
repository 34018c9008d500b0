package com.ralbedor.katrineholm.Model;

/**
 * One row of the color table: a theme colour code, its hex value and its name.
 */
public class ColorModel {
    String colorCode;
    String hexCode;
    String meaning;

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getHexCode() {
        return hexCode;
    }

    public void setHexCode(String hexCode) {
        this.hexCode = hexCode;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }
}
