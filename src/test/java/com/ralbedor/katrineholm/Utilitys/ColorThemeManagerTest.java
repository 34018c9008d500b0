/*
 * Runs under Robolectric so that R style and drawable ids resolve, and checks how
 * ColorThemeManager turns an event colour code into a hex colour, a theme style and a background
 * pattern.
 */
package com.ralbedor.katrineholm.Utilitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.ralbedor.katrineholm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorThemeManagerTest {

    @Test
    public void eventColourCodePicksColourStyleAndPattern() {
        ColorThemeManager manager = ColorThemeManager.Instance();
        // The second argument stays empty, so only the code string decides the theme.
        manager.setColorWithEventDetailRecordData("3", "");
        assertEquals("#FF0716", manager.getStrHexThemeColor());
        assertEquals(R.style.AppTheme_Lightred, manager.getStyleFromThemeColorCode());
        assertEquals(R.drawable.pattern_lightred, manager.getPatternFromThemeColorCode());

        // Code 13 must yield black and a style other than light red, which shows the previous
        // setting does not stick.
        manager.setColorWithEventDetailRecordData("13", "");
        assertEquals("#000000", manager.getStrHexThemeColor());
        assertNotEquals(R.style.AppTheme_Lightred, manager.getStyleFromThemeColorCode());
    }

    @Test
    public void emptyOrUnknownCodeGivesTheDefaultTheme() {
        ColorThemeManager manager = ColorThemeManager.Instance();
        // Empty, zero, out-of-range 14, non-numeric and null codes must each fall back to marine
        // blue, checked in turn on the same manager.
        for (String code : new String[]{"", "0", "14", "blue", null}) {
            manager.setColorWithEventDetailRecordData(code, "");
            assertEquals("#0088CC", manager.getStrHexThemeColor());
            assertEquals(R.style.AppTheme_Marineblue, manager.getStyleFromThemeColorCode());
        }
    }
}
