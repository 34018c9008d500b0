package com.ralbedor.katrineholm.Database;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.ralbedor.katrineholm.Model.ColorModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DBUtilityTest {

    @Test
    public void colourTableKeepsWhatIsSeeded() {
        DBUtility dbUtility = DBUtility.Instance(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = dbUtility.chatDBHelper.getWritableDatabase();
        ColorModel colour = new ColorModel();
        colour.setColorCode("8");
        colour.setHexCode("#0088cc");
        colour.setMeaning("Marine blue");
        dbUtility.AddToColorListDB(db, colour);

        ArrayList<ColorModel> stored = dbUtility.GetColorLisList();
        assertEquals(1, stored.size());
        assertEquals("8", stored.get(0).getColorCode());
        assertEquals("#0088cc", stored.get(0).getHexCode());
        assertEquals("Marine blue", stored.get(0).getMeaning());
    }
}
