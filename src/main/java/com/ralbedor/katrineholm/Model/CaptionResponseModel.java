package com.ralbedor.katrineholm.Model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Server reply to the captions call: data maps a language code to its captions.
 */
public class CaptionResponseModel {
    HashMap<String, ArrayList<CaptionModel>> data;

    /**
     * The captions of that language, or an empty list when the reply has none for it.
     */
    public ArrayList<CaptionModel> getData(String language) {
        if (data == null || data.get(language) == null) {
            return new ArrayList<>();
        }
        return data.get(language);
    }
}
