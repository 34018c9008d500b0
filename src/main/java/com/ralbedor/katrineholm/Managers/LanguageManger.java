/*
 * Looks up text captions by key, first in a list downloaded from the server and then in a bundled
 * English JSON asset. The single shared instance holds both sources: fetchLanguageInfos replaces
 * or clears the downloaded list, and loadJSONFromAsset fills the asset array. getCaption returns
 * "xxx" when neither source has the key. The date, end-of-match and user-name helpers all build
 * their output through getCaption, so they depend on whichever source is loaded.
 */
package com.ralbedor.katrineholm.Managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.widget.Toast;

import com.ralbedor.katrineholm.Activity.HomePageActivity;
import com.ralbedor.katrineholm.Model.CaptionModel;
import com.ralbedor.katrineholm.Model.CaptionResponseModel;
import com.ralbedor.katrineholm.Model.RequestApi;
import com.ralbedor.katrineholm.Model.ServiceGenerator;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LanguageManger {


    /**
     * Created when the class loads; the private constructor below keeps this the only instance.
     */
    private static final LanguageManger ourInstance = new LanguageManger();
    /**
     * Set only by a successful loadJSONFromAsset; while it is null the asset fallback in
     * getCaption returns "xxx".
     */
    private JSONArray appLangJsonArr;
    /**
     * Substituted for every "%1" in the tournament_list and favorites_header_1 captions, in both
     * lookup paths.
     */
    private String cons_find_tournament_count = "25";
    private String cons_add_favourites_count  = "25";

    /**
     * Replaced by a successful fetch and cleared by a failed one; getCaption scans it before the
     * asset array.
     */
    ArrayList<CaptionModel> captions = new ArrayList<>();
    public interface APICallback{
        void onResponse(boolean isSuccess);
    }

    public static LanguageManger getInstance() {
        return ourInstance;
    }

    private LanguageManger() {
    }


    /**
     * Reads the asset into a buffer sized by available(), decodes it as UTF-8 and parses it into
     * appLangJsonArr. It returns the raw text, or null after any exception; if the parse fails,
     * appLangJsonArr keeps its earlier value.
     */
    public String loadJSONFromAsset(Context context) {
        String json = null;
        try {
            InputStream is = null;

                is = context.getAssets().open("resource_lang_en.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");
            appLangJsonArr = new JSONArray(json);

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Builds the caption request from the stored event and language, the device id and
     * HomePageActivity.auth, then enqueues it. The result arrives later through apiCallback, so a
     * caller must not expect captions to have changed when this returns.
     */
    public void fetchLanguageInfos(final Context context, final APICallback apiCallback) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        String event = sharedPreferences.getString(CommonConstants.EVENT_ID, "");
        // Captured as final so that the callback asks getData for the same language that was
        // requested.
        final String language = sharedPreferences.getString(CommonConstants.LANGUAGE, CommonConstants.DEFAULT_LANGUAGE_NAME);
        String aut ="";
        String data_version = "1";
        String deviceID="";
        deviceID= Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        aut = HomePageActivity.auth;
        if (event ==null || event.equals("")){
            event = "1";//default event when none is selected yet
        }
        RequestApi service = ServiceGenerator.createService(RequestApi.class);
        service.getCaptions(aut, "captions", deviceID, language, event, data_version, "android").enqueue(new Callback<CaptionResponseModel>() {
            @Override
            public void onResponse(Call<CaptionResponseModel> call, Response<CaptionResponseModel> response) {
                // An error reply has no body: it counts as a failure.
                if (response.body() == null) {
                    // Reusing onFailure clears the list, reports false and shows the same toast.
                    onFailure(call, null);
                    return;
                }
                captions = response.body().getData(language);
                apiCallback.onResponse(true);
            }

            @Override
            public void onFailure(Call<CaptionResponseModel> call, Throwable t) {
                // With the list cleared, the "admin_07" toast text comes from the asset array, or
                // is "xxx" if the asset was never loaded.
                captions.clear();
                apiCallback.onResponse(false);
                Toast.makeText(context, LanguageManger.getInstance().getCaption("admin_07"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Scans the downloaded list in order, and the first entry whose id matches wins. Some keys get
     * extra processing; other keys return the caption as it is. With no match it searches the
     * asset array's "en" values, and returns "xxx" for a missing key, an unloaded asset or any
     * JSON error.
     */
    public String getCaption(String key) {
        for (int i = 0; i < captions.size(); i++){
            CaptionModel captionModel = captions.get(i);
            if(captionModel.getId().equals(key)){
                if(key.equals("tournament_list")){
                    // Example: "Showing %1 tournaments" becomes "Showing 25 tournaments".
                    return captionModel.getCaption().replace("%1", cons_find_tournament_count);
                }else if(key.equals("favorites_header_1")){
                    return captionModel.getCaption().replace("%1", cons_add_favourites_count);
                }else if(key.equals("login_content")) {
                    // Escaped and literal line breaks both become "\n", so "A&lt;br&gt;B" gives
                    // "A\nB". Other escaped angle brackets and "&nbsp;" are decoded to plain
                    // characters.
                    String entity = captionModel.getCaption().replace("&lt;br&gt;", "\n");
                    entity = entity.replace("&lt;br;gt;", "\n");
                    entity = entity.replace("&lt;", "<");
                    entity = entity.replace("&gt;", ">");
                    entity = entity.replace("<br>", "\n");
                    entity = entity.replace("&nbsp;", " ");
                    return entity;
                }else{
                    return captionModel.getCaption();
                }
            }
        }

        // fall back to the bundled asset captions
        if(appLangJsonArr == null) return "xxx";
        try {
            for(int i =0; i<appLangJsonArr.length(); i++){
                // A non-object element throws ClassCastException, and an element without "id" or
                // "en" makes getString throw; either one ends the search with "xxx".
                JSONObject jsonObject = (JSONObject)appLangJsonArr.get(i);
                String id = jsonObject.getString("id");
                if(id.equals(key)){
                    // Only the English column is read, and the login_content entity decoding is
                    // not applied on this path.
                    String searchedTerm = jsonObject.getString("en");
                    if(key.equals("tournament_list")){
                        searchedTerm = searchedTerm.replace("%1", cons_find_tournament_count);
                    }else if(key.equals("favorites_header_1")){
                        searchedTerm = searchedTerm.replace("%1", cons_add_favourites_count);
                    }
                    return searchedTerm;
                }
            }
        } catch (Exception e) {
            return "xxx";
        }
        return "xxx";
    }

    /**
     * Replaces English month and day abbreviations with their captions, one replace after another
     * on the growing string. Example: "Tue 05 Mar" becomes the day_02 caption, then " 05 ", then
     * the month_03 caption. A month caption that contains a day abbreviation would be rewritten
     * again, and a null input becomes the text "null".
     */
    public String convertedDateByLang(String inputdate){
        String strDate = String.format("%s", inputdate);
        String caption = LanguageManger.getInstance().getCaption("month_10");
        strDate = strDate.replace("Jan",LanguageManger.getInstance().getCaption("month_01"));
        strDate = strDate.replace("Feb",LanguageManger.getInstance().getCaption("month_02"));
        strDate = strDate.replace("Mar",LanguageManger.getInstance().getCaption("month_03"));
        strDate = strDate.replace("Apr",LanguageManger.getInstance().getCaption("month_04"));
        strDate = strDate.replace("Jun",LanguageManger.getInstance().getCaption("month_06"));
        strDate = strDate.replace("Jul",LanguageManger.getInstance().getCaption("month_07"));
        strDate = strDate.replace("Aug",LanguageManger.getInstance().getCaption("month_08"));
        strDate = strDate.replace("Sep",LanguageManger.getInstance().getCaption("month_09"));
        strDate = strDate.replace("Oct",LanguageManger.getInstance().getCaption("month_10"));
        strDate = strDate.replace("Nov",LanguageManger.getInstance().getCaption("month_11"));
        strDate = strDate.replace("Dec",LanguageManger.getInstance().getCaption("month_12"));

        strDate = strDate.replace("Mon",LanguageManger.getInstance().getCaption("day_01"));
        strDate = strDate.replace("Tue",LanguageManger.getInstance().getCaption("day_02"));
        strDate = strDate.replace("Wed",LanguageManger.getInstance().getCaption("day_03"));
        strDate = strDate.replace("Thu",LanguageManger.getInstance().getCaption("day_04"));
        strDate = strDate.replace("Fri",LanguageManger.getInstance().getCaption("day_05"));
        strDate = strDate.replace("Sat",LanguageManger.getInstance().getCaption("day_06"));
        strDate = strDate.replace("Sun",LanguageManger.getInstance().getCaption("day_07"));
        return strDate;
    }

    /**
     * Maps the codes AP, WO, ET and OT to their captions and returns "" for null or empty input.
     * Any other code comes back unchanged; for example, "SO" returns "SO".
     */
    public String correctedEndofMatch(String getEOP){

        if( getEOP == null || getEOP.equals("")){
            return  "";
        }

        if( getEOP.equals("AP")){
            return LanguageManger.getInstance().getCaption("id_ap");
        }
        else
        if( getEOP.equals("WO")){
            return LanguageManger.getInstance().getCaption("id_wo");
        }
        else
        if( getEOP.equals("ET")){
            return LanguageManger.getInstance().getCaption("id_et");
        }else
            if( getEOP.equals("OT")){
                return LanguageManger.getInstance().getCaption("id_ot");
            }
        else return getEOP;
    }

    public String correctUserName(String username){
        // The match is case-sensitive, so "guest" is returned unchanged, and a null username
        // throws NullPointerException.
        if(username.equals("Guest")) {
            // only the Guest name is replaced by its localized caption
            return getCaption(("sett_12"));
        }
        return username;
    }

}
