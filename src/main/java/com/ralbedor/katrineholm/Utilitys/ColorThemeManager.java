package com.ralbedor.katrineholm.Utilitys;

import android.graphics.Color;

import com.ralbedor.katrineholm.R;

/**
 * The event's theme: its colour code (one of the 13 that MainActivity seeds into the color table)
 * gives the colour, the style and the toolbar pattern of every screen.
 */
public class ColorThemeManager {
    private static final ColorThemeManager instance = new ColorThemeManager();

    /**
     * Indexed by colour code less one, in the order of the color table.
     */
    private static final String[] HEX_COLORS = {"#ffa51c", "#eb5100", "#ff0716", "#E10707", "#bd2867",
            "#32d817", "#1c7c0d", "#0088cc", "#141993", "#4d0000", "#6f7385", "#333333", "#000000"};
    private static final int[] STYLES = {R.style.AppTheme_Salmon, R.style.AppTheme_Orange,
            R.style.AppTheme_Lightred, R.style.AppTheme_Red, R.style.AppTheme_Darkred,
            R.style.AppTheme_Green, R.style.AppTheme_Darkgreen, R.style.AppTheme_Marineblue,
            R.style.AppTheme_Darkblue, R.style.AppTheme_Brown, R.style.AppTheme_Gray,
            R.style.AppTheme_Darkgray, R.style.AppTheme_Black};
    private static final int[] PATTERNS = {R.drawable.pattern_salmon, R.drawable.pattern_orange,
            R.drawable.pattern_lightred, R.drawable.pattern_red, R.drawable.pattern_darkred,
            R.drawable.pattern_green, R.drawable.pattern_darkgreen, R.drawable.pattern_marineblue,
            R.drawable.pattern_darkblue, R.drawable.pattern_brown, R.drawable.pattern_gray,
            R.drawable.pattern_darkgray, R.drawable.pattern_black};
    /**
     * Marine blue, for an event without a colour code or with one outside the table.
     */
    private static final int DEFAULT_INDEX = 7;

    private int index = DEFAULT_INDEX;

    public static ColorThemeManager Instance() {
        return instance;
    }

    private ColorThemeManager() {
    }

    /**
     * Takes the event's colour code ("1" to "13"); any other value gives the default theme.
     */
    public void setColorWithEventDetailRecordData(String colorCode, String fillColor) {
        index = DEFAULT_INDEX;
        try {
            int code = Integer.parseInt(colorCode.trim());
            if (code >= 1 && code <= HEX_COLORS.length) {
                index = code - 1;
            }
        } catch (NumberFormatException | NullPointerException e) {
            // keeps the default
        }
    }

    public int getThemeColorValue() {
        return Color.parseColor(HEX_COLORS[index]);
    }

    /**
     * The theme colour as "#RRGGBB".
     */
    public String getStrHexThemeColor() {
        return String.format("#%06X", 0xFFFFFF & getThemeColorValue());
    }

    public int getStyleFromThemeColorCode() {
        return STYLES[index];
    }

    public int getPatternFromThemeColorCode() {
        return PATTERNS[index];
    }
}
