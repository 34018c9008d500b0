/*
 * Shows tournaments near the device's GPS position on one tab, and tournaments opened before, read
 * from the local database, on a second tab, with a text search over events. onCreateView binds the
 * views, registers the listeners, reads the location and builds the two tabs; onResume then checks
 * connectivity and requests the nearby list for "latitude|longitude". Picking a record with
 * use_native "0" opens its URL in a browser. Picking one with use_native "1" stores its event id
 * in preferences, records it in the previous-tournaments table and calls getEvents. getEvents
 * saves the event's theme and JSON, clears the tournament tables and starts TournamentActivity.
 * The record lists and the single progress field are shared between the listeners and the Retrofit
 * callbacks.
 */
package com.ralbedor.katrineholm.Fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.google.gson.Gson;
import com.ralbedor.katrineholm.Activity.HomePageActivity;
import com.ralbedor.katrineholm.Activity.TournamentActivity;
import com.ralbedor.katrineholm.Adapter.Find_TournamentsAdapter;
import com.ralbedor.katrineholm.Adapter.SampleFragmentPagerAdapter;
import com.ralbedor.katrineholm.Adapter.SearchAdapter;
import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.Category;
import com.ralbedor.katrineholm.Model.EventsDetailsDataRecords;
import com.ralbedor.katrineholm.Model.EventsDetailsModel;
import com.ralbedor.katrineholm.Model.RequestApi;
import com.ralbedor.katrineholm.Model.SearchModel;
import com.ralbedor.katrineholm.Model.ServiceGenerator;
import com.ralbedor.katrineholm.Model.Tournaments_NearbyModel;
import com.ralbedor.katrineholm.Model.Tournaments_NearbyRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Services.GPSTracker;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;
import com.ralbedor.katrineholm.Utilitys.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TournamentNearBy extends Fragment {
    View vi;
    PopupWindow popupWindowDogs;
    TextView tnt_content, name_tnt, search_content,previous_tnt_content1;
    PagerSlidingTabStrip tabsStrip;
    ViewPager viewPager;
    Button ok_btn, search_btn, search_btn_hide;
    EditText search_edit, search_edit_hide;
    RelativeLayout search_tnt_layout, previous_tnt_content;
    LinearLayout recent_tnt_layout, mTabsLinearLayout;
    ListView tournament_list, previouspage, search_display;
    ArrayList<Category> categoryArrayList = new ArrayList<Category>();
    /**
     * Index of the tab last selected, written by onPageSelected.
     */
    int pos = 0;
    View view;
    /**
     * Records from the last event-details reply; getEvents only ever reads its first element.
     */
    ArrayList<EventsDetailsDataRecords> eventsDetailsDataRecords = new ArrayList<EventsDetailsDataRecords>();
    /**
     * Results of the latest search, replaced wholesale by each successful reply. The
     * search_display click handler indexes into it, so it must match the adapter currently shown.
     */
    ArrayList<Tournaments_NearbyRecords> searchdata = new ArrayList<Tournaments_NearbyRecords>();
    SearchAdapter searchAdapter;
    Find_TournamentsAdapter find_tournamentsAdapter;
    /**
     * One dialog field shared by getEvents, getSearchData and getFindtournaments. Each call
     * replaces it, so a callback dismisses whichever dialog was created most recently.
     */
    ProgressDialog progress;
    String name = "Demo trophy (test)";
    /**
     * Nearby tournaments from the last find_tournaments reply. The OK button acts on element 0,
     * which is also the name shown in name_tnt, and tournament_list clicks index it by position.
     */
    ArrayList<Tournaments_NearbyRecords> tournaments_nearbyRecords = new ArrayList<Tournaments_NearbyRecords>();
    /**
     * Previously opened tournaments, reloaded from the database each time the second tab is
     * selected.
     */
    ArrayList<Tournaments_NearbyRecords> tournaments_nearbyRecords_previous = new ArrayList<Tournaments_NearbyRecords>();
    LinearLayout layout_search_hidden;

    /**
     * Event id saved by an earlier selection; an empty string means none has been chosen yet.
     */
    String events = "";
    String language = CommonConstants.DEFAULT_LANGUAGE_NAME;

    /*Get current location variable*/
    private GPSTracker gpsTracker;
    /**
     * Coordinates stay 0.0 unless the tracker can supply a fix.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    /**
     * These strings are what the request actually sends. With no fix they keep "0", so the query
     * parameter becomes "0|0".
     */
    private String str_latitude = "0";
    private String str_longitude = "0";
    DBHelper dbHelper;
    DBUtility dbUtility;

    /**
     * Device Settings.Secure.ANDROID_ID value, sent with every event-details request.
     */
    String android_id = "";

    /**
     * Builds the screen in a fixed order. Initializer must run first because InitializeListener,
     * SetFontStyle, setScreenSize and SetTabData all dereference the bound view fields.
     * getLocation runs here so the coordinate strings are set before onResume, which the fragment
     * lifecycle calls after onCreateView, issues the nearby request.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("NearBy", "create");

        vi = inflater.inflate(R.layout.find_tournament, container, false);

        // The DBUtility instance supplies both the table helpers and the SQLiteOpenHelper whose
        // writable database getEvents opens for its clearing transaction.
        dbUtility = DBUtility.Instance(getContext());
        dbHelper = dbUtility.chatDBHelper;

        Initializer(vi);
        InitializeListener();
        SetFontStyle();

        // Read once here and reused for every getEvents call.
        GetAndroidId();

        setScreenSize();

        getLocation();
        SetTabData();

        popupWindowDogs = new PopupWindow();

        return vi;
    }

    private void GetAndroidId(){
        // Requires the fragment to be attached, because getActivity() supplies the content
        // resolver.
        android_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private void SetFontStyle() {
        // Every label comes from LanguageManger by caption key, so the text follows the language
        // loaded there rather than layout resources.
        tnt_content.setText(LanguageManger.getInstance().getCaption("tournament_area"));
        tnt_content.setTypeface(Utility.Roboto_boldItalic(getContext()));

        name_tnt.setTypeface(Utility.Roboto_boldItalic(getContext()));

        search_content.setText(LanguageManger.getInstance().getCaption("search_tournament"));
        search_content.setTypeface(Utility.Roboto_boldItalic(getContext()));

        ok_btn.setTypeface(Utility.Roboto_boldItalic(getContext()));
        ok_btn.setText(LanguageManger.getInstance().getCaption("btn_ok_title"));

        search_btn.setTypeface(Utility.Roboto_boldItalic(getContext()));
        search_btn.setText(LanguageManger.getInstance().getCaption("search_btn_title"));

        previous_tnt_content1.setText(LanguageManger.getInstance().getCaption("tournament_list"));
        previous_tnt_content1.setTypeface(Utility.Roboto_boldItalic(getContext()));
    }

    /**
     * Loads the saved event id and language; language feeds the event-details request and defaults
     * to the app's default language name.
     */
    private void GetSharedPrefences() {
        SharedPreferences sharedpreferences = getContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        events = sharedpreferences.getString(CommonConstants.EVENT_ID, "");
        language = sharedpreferences.getString(CommonConstants.LANGUAGE, CommonConstants.DEFAULT_LANGUAGE_NAME);
    }

    /**
     * Registers every click and page listener. It first reads preferences so that events and
     * language are current before any request is built.
     */
    private void InitializeListener(){
        GetSharedPrefences();

        // A saved event id means a tournament was already chosen, so the activity switches to view
        // 1 at once. LOADXMLDATA is set to "1" and ADVERTISMENT_FLAG to "0". The listeners below
        // are still registered in that case.
        if(events != null && !events.isEmpty()){
            ((HomePageActivity) getContext()).displayView(1);

            SharedPreferences.Editor editor = getActivity().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE).edit();
            editor.putString(CommonConstants.LOADXMLDATA, "1");
            editor.putString(CommonConstants.ADVERTISMENT_FLAG, "0");
            editor.commit();
        }

            tabsStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    // The red set here is overwritten, because SetTabTextColor calls
                    // getColorForTabLayout for each tab, and that sets the indicator to the theme
                    // color.
                    tabsStrip.setIndicatorColor(ContextCompat.getColor(getActivity(), R.color.pc_red));

                    pos = position;
                    SetTabTextColor(position);

                    // Tab 0 shows the nearby list, its header and the search box. Any other tab
                    // shows only the previous-tournaments list. Both branches hide the search
                    // result views, so a search in progress is left when the tab changes.
                    if (position == 0) {
                        previouspage.setVisibility(View.GONE);
                        tournament_list.setVisibility(View.VISIBLE);
                        recent_tnt_layout.setVisibility(View.VISIBLE);
                        search_tnt_layout.setVisibility(View.VISIBLE);
                        previous_tnt_content.setVisibility(View.GONE);
                        search_display.setVisibility(View.GONE);
                        layout_search_hidden.setVisibility(View.GONE);
                    } else {
                        tournament_list.setVisibility(View.GONE);
                        previouspage.setVisibility(View.VISIBLE);

                        recent_tnt_layout.setVisibility(View.GONE);
                        previous_tnt_content.setVisibility(View.VISIBLE);
                        search_tnt_layout.setVisibility(View.GONE);
                        search_display.setVisibility(View.GONE);
                        layout_search_hidden.setVisibility(View.GONE);

                        // Re-queried on every selection, so entries added by clicks since the last
                        // visit appear.
                        tournaments_nearbyRecords_previous = dbUtility.GetFindTournamentsList();

                        // On an empty result the adapter is not replaced, and the list keeps
                        // whatever adapter it had before.
                        if (tournaments_nearbyRecords_previous.size() != 0) {
                            Find_TournamentsAdapter find_tournamentsAdapter = new Find_TournamentsAdapter(getContext(), tournaments_nearbyRecords_previous);
                            previouspage.setAdapter(find_tournamentsAdapter);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        // Acts on the first nearby record, the same one whose name the header shows.
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is empty before the first successful reply or after an empty one, so
                // the click does nothing then.
                if(tournaments_nearbyRecords.size() == 0){
                    return;
                }

                // "0" means the tournament is shown on the web, and "1" means it opens in the app.
                // Any other value makes the click do nothing.
                if(tournaments_nearbyRecords.get(0).getUse_native().equals("0")){
                    Uri webpage = null;

                    String url = tournaments_nearbyRecords.get(0).getUrl();

                    if(url.startsWith("http://") || url.startsWith("https://")){
                        webpage = Uri.parse(url);
                    } else{
                        webpage = Uri.parse("http://" + url);
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                    // Starts the intent only when some installed app can handle it, so
                    // startActivity cannot throw ActivityNotFoundException.
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(intent);
                    }
                } else if(tournaments_nearbyRecords.get(0).getUse_native().equals("1")){
                    // EVENT_ID is written synchronously with commit before getEvents is called, so
                    // TournamentActivity, started from the reply, reads the new id.
                    SharedPreferences.Editor editor = getContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE).edit();
                    editor.putString(CommonConstants.EVENT_ID, String.valueOf(tournaments_nearbyRecords.get(0).getEventid()));
                    editor.putString(CommonConstants.ADMIN_LOGIN_STATE, "0");
                    editor.putString(CommonConstants.ADVERTISMENT_FLAG, "0");
                    editor.commit();//commit

                    Tournaments_NearbyRecords model = tournaments_nearbyRecords.get(0);

                    // getEvents is asynchronous, so the database insert below happens before the
                    // reply arrives, and it happens even if the request later fails.
                    getEvents(model);

                    //Check this item is already present or not
                    if (dbUtility.getPreviousIspresent(model.getEventid()) != true) {
                        // The presence check keeps one previous-list row per event id.
                        dbUtility.AddToFindTournamentsDB(model); //add a record to DB
                    }
                }
            }
        });

        // Positions map straight into tournaments_nearbyRecords, the list the current adapter was
        // built from. Unlike the OK button, this path also resets XML_EVENT_ID_LOAD to "0".
        tournament_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The same two-way choice as the OK button: "0" opens the URL, "1" opens the
                // tournament in the app.
                if(tournaments_nearbyRecords.get(position).getUse_native().equals("0")){
                    Uri webpage = null;

                    String url = tournaments_nearbyRecords.get(position).getUrl();

                    if(url.startsWith("http://") || url.startsWith("https://")){
                        webpage = Uri.parse(url);
                    } else{
                        webpage = Uri.parse("http://" + url);
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(intent);
                    }
                } else if(tournaments_nearbyRecords.get(position).getUse_native().equals("1")){
                    SharedPreferences.Editor editor = getContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE).edit();
                    editor.putString(CommonConstants.EVENT_ID, String.valueOf(tournaments_nearbyRecords.get(position).getEventid()));
                    editor.putString(CommonConstants.ADMIN_LOGIN_STATE, "0");
                    editor.putString(CommonConstants.ADVERTISMENT_FLAG, "0");
                    editor.putString(CommonConstants.XML_EVENT_ID_LOAD, "0");
                    editor.commit();//commit

                    Tournaments_NearbyRecords model = tournaments_nearbyRecords.get(position);

                    getEvents(tournaments_nearbyRecords.get(position));

                    if(dbUtility.getPreviousIspresent(model.getEventid()) != true) {
                        dbUtility.AddToFindTournamentsDB(model); //add a record to DB
                    }
                }
            }
        });


        // Re-reads the table at click time and relies on its order matching the list the adapter
        // showed. No insert is needed, because the row already exists in the table.
        previouspage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                ArrayList<Tournaments_NearbyRecords> previousTournaments = dbUtility.GetFindTournamentsList();

                SharedPreferences.Editor editor = getContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE).edit();
                editor.putString(CommonConstants.EVENT_ID, String.valueOf(previousTournaments.get(position).getEventid()));
                editor.putString(CommonConstants.ADVERTISMENT_FLAG, "0");
                editor.putString(CommonConstants.XML_EVENT_ID_LOAD, "0");
                editor.commit();//commit
                getEvents(previousTournaments.get(position));
            }
        });

        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shared counter on HomePageActivity, raised on each search.
                HomePageActivity.back_search+=1;
                // This search is issued even for empty text, unlike the hidden search button,
                // which ignores empty input.
                String s = search_edit.getText().toString();
                // Swaps the nearby list and search box for the result list and the second search
                // bar.
                tournament_list.setVisibility(view.GONE);
                search_tnt_layout.setVisibility(view.GONE);
                layout_search_hidden.setVisibility(View.VISIBLE);
                search_display.setVisibility(view.VISIBLE);

                getSearchData(s);

                // Copies the query into the second search box, so the user can refine it from the
                // result view.
                if(s != null && !s.isEmpty()){
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(search_edit_hide.getWindowToken(), 0);

                    search_edit_hide.setText(s);
                }
            }
        });

        search_btn_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomePageActivity.back_search+=1;
                String s = search_edit_hide.getText().toString();

                // An empty query sends no request and leaves the current results in place.
                if(s != null && !s.isEmpty()){
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(search_edit_hide.getWindowToken(), 0);

                    getSearchData(s);
                }
            }
        });

        search_display.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bounds check matters because searchdata is replaced on each search reply and
                // may be shorter than the list the user tapped.
                if(position >= 0 && position < searchdata.size()) {
                    SharedPreferences.Editor editor = getContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE).edit();
                    editor.putString(CommonConstants.EVENT_ID, String.valueOf(searchdata.get(position).getEventid()));
                    editor.putString(CommonConstants.ADVERTISMENT_FLAG, "0");
                    editor.putString(CommonConstants.XML_EVENT_ID_LOAD, "0");
                    editor.commit();//commit

                    Tournaments_NearbyRecords model = searchdata.get(position);

                    // Recorded before the request, so the search hit appears in the
                    // previous-tournaments tab whatever the reply.
                    if (dbUtility.getPreviousIspresent(model.getEventid()) != true) {
                        dbUtility.AddToFindTournamentsDB(model); //add a record to DB
                    }

                    getEvents(searchdata.get(position));
                }
            }
        });
    }

    /**
     * Shows a themed progress dialog and requests full details for the event. On status 0 it
     * stores the first record's colors, flags and JSON in preferences, applies the colors to
     * ColorThemeManager, clears the tournament tables in one transaction and starts
     * TournamentActivity. Any other status only dismisses the dialog. An exception while handling
     * the reply is routed to onFailure, which shows a retry toast.
     */
    private void getEvents(Tournaments_NearbyRecords model) {
        progress = new ProgressDialog(getActivity(), R.style.AppCompatAlertDialogStyle);
        progress.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.progress_dialog));
        progress.setIndeterminate(true);
        getColorForProgressBar();
        progress.setMessage(LanguageManger.getInstance().getCaption("Loading"));
        progress.show();

        RequestApi service = ServiceGenerator.createService(RequestApi.class);

        // Retrofit's enqueue runs the call in the background, and on Android it delivers both
        // callbacks on the main thread, so views and dialogs may be touched inside them.
        service.eventDetails(HomePageActivity.auth, "thisevent", model.getEventid(), language, android_id).enqueue(new Callback<EventsDetailsModel>() {
            @Override
            public void onResponse(Call<EventsDetailsModel> call, final Response<EventsDetailsModel> response) {
                try {
                    // A null body throws here, and the catch block below handles it.
                    if (response.body().getStatus() == 0) {

                        eventsDetailsDataRecords = response.body().getData();

                        // An empty data list makes get(0) throw, which also ends in onFailure.
                        EventsDetailsDataRecords eventsDetailsModel = eventsDetailsDataRecords.get(0);

                        SharedPreferences.Editor editor = getActivity().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE).edit();
                        // Null colors are stored as "", so later readers of the preference never
                        // see a missing value.
                        String color = eventsDetailsModel.getColorcode() == null ? "" : eventsDetailsModel.getColorcode();
                        editor.putString(CommonConstants.COLOR_CODE, color);
                        editor.putString(CommonConstants.LOADXMLDATA, "1");

                        // Only the exact string "1" enables a flag; null or any other value stores
                        // false.
                        final boolean clubLogoFlag = eventsDetailsModel.getUse_clublogo() != null && eventsDetailsModel.getUse_clublogo().equals("1");
                        editor.putBoolean(CommonConstants.USE_CLUB_LOGO_FLAG, clubLogoFlag);

                        String fillColor = eventsDetailsModel.getFillcolor() == null ? "" : eventsDetailsModel.getFillcolor();
                        editor.putString(CommonConstants.FILL_COLOR, fillColor);

                        boolean isCheckedSetFigures = eventsDetailsModel.getUse_setfigures() != null && eventsDetailsModel.getUse_setfigures().equals("1") ? true : false;
                        editor.putBoolean(CommonConstants.USE_SET_FIGURES, isCheckedSetFigures);

                        // The whole record is kept as JSON under a fixed key, so other screens can
                        // rebuild it without another request.
                        Gson gson = new Gson();
                        String json = gson.toJson(eventsDetailsModel);

                        editor.putString("EventsDetailsDataRecords", json);

                        // A static flag on TournamentActivity, set before the activity is started
                        // below.
                        TournamentActivity.proceed = 1;
                        // commit writes synchronously, so every value above is on disk before the
                        // next activity reads preferences.
                        editor.commit();

                        ColorThemeManager.Instance().setColorWithEventDetailRecordData(color, fillColor);

                        SQLiteDatabase db = dbHelper.getWritableDatabase();

                        // The nine deletes either all commit or none do. If one throws,
                        // setTransactionSuccessful is skipped and endTransaction in the finally
                        // block rolls the rest back; the exception then reaches the outer catch.
                        db.beginTransaction();
                        try {
                            //Delete all data from Arena table
                            dbUtility.DeleteFromArena(db);
                            //Delete all data from Team table
                            dbUtility.DeleteFromTeam(db);
                            //Delete all data from Groups table
                            dbUtility.DeleteFromGroups(db);
                            //Delete all data from Game table
                            dbUtility.DeleteFromGames(db);
                            //Delete all data from Winners table
                            dbUtility.DeleteFromWinners(db);
                            //Delete all data from Pitch table
                            dbUtility.DeleteFromPitches(db);
                            //Delete all data from EventClass table
                            dbUtility.DeleteFromEventClass(db);
                            //Delete all data from GroupDetails table
                            dbUtility.DeleteFromGroupsDetails(db);
                            //Delete all data from Dates table
                            dbUtility.DeleteFromDates(db);

                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }
                        //Call activity to load according to event_id
                        Intent myIntent = new Intent(getContext(), TournamentActivity.class);
                        // Started only on status 0 after the tables are emptied, so the new screen
                        // loads data for the new event id alone.
                        startActivity(myIntent);
                    }

                    if (progress != null) {
                        progress.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The reply could not be handled: it counts as a failure.
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<EventsDetailsModel> call, Throwable t) {
                if (progress != null) {
                    progress.dismiss();
                }
                // A failed request shows a short retry message in the current language.
                Toast.makeText(getContext(), LanguageManger.getInstance().getCaption("id_tryagain"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds and shows a focusable list popup of searchdata below the anchor e, 650 px wide and as
     * tall as its content. A row click stores the event id of the nearby record at that index,
     * adds the record to the table and switches the activity to view 1.
     */
    public PopupWindow popupWindowDogs(View e) {

        PopupWindow popupWindow = new PopupWindow(getContext());

        ListView listView = new ListView(getContext());
        searchAdapter = new SearchAdapter(getContext(), searchdata);
        listView.setAdapter(searchAdapter);
        popupWindow.setFocusable(true);
        popupWindow.setWidth(650);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(listView);
        popupWindow.showAsDropDown(e);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                SharedPreferences.Editor editor = getContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE).edit();
                editor.putString(CommonConstants.EVENT_ID, String.valueOf(tournaments_nearbyRecords.get(pos).getEventid()));
                editor.commit();//commit

                Tournaments_NearbyRecords model = tournaments_nearbyRecords.get(pos);

                dbUtility.AddToFindTournamentsDB(model); //add a record to DB

                ((HomePageActivity) getContext()).displayView(1);
            }
        });

        return popupWindow;
    }

    /**
     * Binds every view field from the inflated layout; all the other setup methods depend on these
     * fields being non-null.
     */
    private void Initializer(View vi) {

        ok_btn = vi.findViewById(R.id.ok_btn);

        tabsStrip = vi.findViewById(R.id.tabs_res);
        viewPager = vi.findViewById(R.id.viewpager_res);

        recent_tnt_layout = vi.findViewById(R.id.recent_tnt_layout);
        previous_tnt_content = vi.findViewById(R.id.previous_tnt_content);
        search_tnt_layout = vi.findViewById(R.id.search_tnt_layout);
        tournament_list = vi.findViewById(R.id.tournament_list);
        previouspage = vi.findViewById(R.id.previouspage);
        tnt_content = vi.findViewById(R.id.tnt_content);
        name_tnt = vi.findViewById(R.id.name_tnt);
        layout_search_hidden = vi.findViewById(R.id.layout_search_hidden);
        search_display = vi.findViewById(R.id.search_display);

        search_content = vi.findViewById(R.id.search_content);
        search_btn = vi.findViewById(R.id.search_btn);
        previous_tnt_content1 = vi.findViewById(R.id.previous_tnt_content1);
        search_btn_hide = vi.findViewById(R.id.search_btn_hide);
        search_edit_hide = vi.findViewById(R.id.search_edit_hide);
        search_edit = vi.findViewById(R.id.search_edit);
        view = vi.findViewById(R.id.view);
    }

    /**
     * Two tab categories, nearby and previous, both with id "0" and captions from LanguageManger.
     * They are paged by SampleFragmentPagerAdapter on the activity's fragment manager, and the
     * first tab is styled as selected at start.
     */
    private void SetTabData(){
        categoryArrayList = new ArrayList<>();

        Category category = new Category();
        category.setId("0");
        category.setName(LanguageManger.getInstance().getCaption("find_tour_01"));
        categoryArrayList.add(category);

        category = new Category();
        category.setId("0");
        category.setName(LanguageManger.getInstance().getCaption("prev_tour_01"));
        categoryArrayList.add(category);

        viewPager.setAdapter(new SampleFragmentPagerAdapter(getActivity().getSupportFragmentManager(), categoryArrayList));
        tabsStrip.setViewPager(viewPager);
        SetTabTextColor(0);
    }

    //set tab text color and fonts styles
    public void SetTabTextColor(int pos)  {
        // The tab strip's first child is the layout that holds one view per tab. Each child is
        // cast to TextView, so the method expects plain text tabs.
        mTabsLinearLayout = (LinearLayout) tabsStrip.getChildAt(0);
        for (int i = 0; i < mTabsLinearLayout.getChildCount(); i++) {

            TextView tv = (TextView) mTabsLinearLayout.getChildAt(i);
            // Every tab gets the theme color. Only the font separates them: bold italic for the
            // selected tab and italic for the others.
            if (i == pos) {
                getColorForTabLayout(tv);
                tv.setTypeface(Utility.Roboto_boldItalic(getActivity()));

            } else {
                getColorForTabLayout(tv);
                tv.setTypeface(Utility.Roboto_italic(getActivity()));
            }
            tv.setTextSize(12);
            tv.setAllCaps(true);
        }
    }

    /**
     * Before Android N the popup drops down from the anchor with both offsets. From N onward it is
     * placed at an absolute screen y just below the anchor. For example, an anchor at y 300 with
     * height 50 and yOffset 10 gives y 360. On N_MR1 the height is also capped to the display
     * height minus that y, so the popup cannot run off screen.
     */
    public void showFilterWindow(Context context, PopupWindow popupWindow, View anchorView, int xOffset, int yOffset) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(anchorView, xOffset, yOffset);
        } else {
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            int popupHeight = location[1] + anchorView.getHeight() + yOffset;
            if(Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1){
                popupWindow.setHeight(((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() - popupHeight);
            }
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0 , popupHeight);
        }
    }



    /**
     * Sends the query with the type "events". On status 0 it replaces searchdata and shows it in
     * search_display, or shows an OK-only alert when nothing matched. The progress dialog is
     * dismissed at the end of onResponse.
     */
    private void getSearchData(String k) {

        progress = new ProgressDialog(getContext(), R.style.AppCompatAlertDialogStyle);
        progress.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.progress_dialog));
        progress.setIndeterminate(true);
        getColorForProgressBar();
        progress.setMessage(LanguageManger.getInstance().getCaption("Loading"));
        progress.show();



        RequestApi service = ServiceGenerator.createService(RequestApi.class);
        service.search(HomePageActivity.auth,"events",k).enqueue(new Callback<SearchModel>() {
            @Override
            public void onResponse(Call<SearchModel> call, Response<SearchModel> response) {
                try {
                    if (response.body().getStatus() == 0) {
                        // Replacing the field, not copying into it, keeps the click handler and
                        // the adapter on the same list object.
                        searchdata = response.body().getData();

                        if (searchdata.size() != 0) {
                            //Set data to adapter for display in listview
                            searchAdapter = new SearchAdapter(getContext(), searchdata);
                            search_display.setAdapter(searchAdapter);

                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(LanguageManger.getInstance().getCaption("tour_01"));
                            builder.setCancelable(true);
                            builder.setPositiveButton(
                                    LanguageManger.getInstance().getCaption("Ok"),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                            AlertDialog alert11 = builder.create();
                            alert11.show();
                        }
                    }

                    if (progress != null) {
                        progress.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<SearchModel> call, Throwable t) {
            }
        });
    }

    /**
     * Requests tournaments near the stored coordinates, sent as "latitude|longitude" with the type
     * "gps". For example, 59.0 and 16.2 become "59.0|16.2". Success replaces
     * tournaments_nearbyRecords and the list adapter; any failure only dismisses the dialog.
     */
    public void getFindtournaments() {

        progress = new ProgressDialog(getContext(), R.style.AppCompatAlertDialogStyle);
        progress.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.progress_dialog));
        progress.setIndeterminate(true);
        getColorForProgressBar();
        progress.setMessage(LanguageManger.getInstance().getCaption("loading_tournament"));
        progress.show();

        RequestApi service = ServiceGenerator.createService(RequestApi.class);
        service.find_tournaments(HomePageActivity.auth,"gps",str_latitude + "|" + str_longitude).enqueue(new Callback<Tournaments_NearbyModel>() {
            @Override
            public void onResponse(Call<Tournaments_NearbyModel> call, Response<Tournaments_NearbyModel> response) {
                try {
                    if (response.body().getStatus() == 0) {
                        // The OK button and the list click handler read this field, so they use
                        // the newest reply from the moment it is assigned.
                        tournaments_nearbyRecords = response.body().getData();
                        Find_TournamentsAdapter find_tournamentsAdapter = new Find_TournamentsAdapter(getContext(), tournaments_nearbyRecords);
                        tournament_list.setAdapter(find_tournamentsAdapter);
                        // The header shows the first record's name. On an empty list get(0) throws
                        // and is caught below, where the progress dialog is dismissed as well.
                        name_tnt.setText(tournaments_nearbyRecords.get(0).getEventname() + "");

                    }
                    if (progress != null) {
                        progress.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The reply could not be handled: it counts as a failure.
                    onFailure(call, e);
                }
            }
            @Override
            public void onFailure(Call<Tournaments_NearbyModel> call, Throwable t) {
                if (progress != null) {
                    progress.dismiss();
                }
            }
        });
    }


    /**
     * Hides the keyboard for whichever view has focus. With nothing focused, nothing is done.
     */
    private void closeKeyboard() {
        // this will give us the view that is currently focus in this layout
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroy() {
        // The tracker's location updates end with this screen.
        if (gpsTracker != null) {
            gpsTracker.stopUsingGPS();
        }
        super.onDestroy();
    }

    /**
     * Takes a single fix when the tracker can provide one. Otherwise it shows the tracker's
     * settings prompt and leaves the coordinates as they were, "0" on first use.
     */
    public void getLocation() {

        gpsTracker = new GPSTracker(getContext());

        if (gpsTracker.canGetLocation()) {
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();

            str_latitude = String.valueOf(latitude);
            str_longitude = String.valueOf(longitude);
        } else {
            gpsTracker.showSettingsAlert();
        }
    }

    /**
     * Must run after progress is assigned, because it sets that dialog's drawable. mutate() gives
     * the drawable its own state, so the tint does not change other progress bars that share it.
     * SRC_IN keeps the spinner's shape and replaces its color with the theme color.
     */
    private void getColorForProgressBar(){
        int themeColorValue = ColorThemeManager.Instance().getThemeColorValue();
        ProgressBar progressBar = new ProgressBar(getActivity());

        Drawable drawable = progressBar.getIndeterminateDrawable().mutate();
        drawable.setColorFilter(themeColorValue, PorterDuff.Mode.SRC_IN);
        progress.setIndeterminateDrawable(drawable);
    }

    /**
     * Besides coloring the given tab, it recolors the divider view, the header text and the tab
     * indicator each time it is called, once per tab per SetTabTextColor.
     */
    private void getColorForTabLayout(TextView textView){
        int themeColorValue = ColorThemeManager.Instance().getThemeColorValue();
        view.setBackgroundColor(themeColorValue);

        name_tnt.setTextColor(themeColorValue);
        textView.setTextColor(themeColorValue);

        tabsStrip.setIndicatorColor(themeColorValue);
    }

    /**
     * Screen dimensions are computed once and cached in Utility's static fields; a height of 0
     * means they have not been read yet. On tablets the tab strip width is scaled as screenWidth *
     * 800 / benchmarkWidth. Multiplying first keeps integer precision: a 1620 px screen against a
     * 1080 benchmark gives 1200 px. Any failure, including a parent that is not a FrameLayout, is
     * only logged.
     */
    private void setScreenSize(){
        try {
            if(Utility.screenHeight == 0){
                Utility.GetScreenDimensions(getActivity());
            }

            if(Utility.isTabletDevice(getActivity())){
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tabsStrip.getLayoutParams();
                layoutParams.width = Utility.screenWidth * 800 / Utility.benchmarkWidth;
                tabsStrip.setLayoutParams(layoutParams);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Refetches on every resume, so returning from the network settings screen, or from a
     * tournament, refreshes the nearby list when a connection exists.
     */
    @Override
    public void onResume() {
        if (CheckEnabledInternet()) {
            getFindtournaments();
        }
        super.onResume();
    }

    // For checking internet connection.
    public boolean CheckEnabledInternet() {

        // Counts the device as online if any network reports CONNECTED. Otherwise it shows a
        // dialog that cannot be dismissed by tapping outside, offering system settings or cancel.
        // The dialog does not block, so false is returned right away.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean connected=false;

        NetworkInfo[] info = cm.getAllNetworkInfo();
        for (NetworkInfo ni: info){
            if (ni.getState() == NetworkInfo.State.CONNECTED)
                connected=true;
        }

        if(!connected)
        {
            androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
            // Setting Dialog Title
            alertDialogBuilder.setTitle(LanguageManger.getInstance().getCaption("network_error"));
            // Setting Dialog Message
            alertDialogBuilder.setMessage(LanguageManger.getInstance().getCaption("no_internet"));

            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton(LanguageManger.getInstance().getCaption("settings"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int which) {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                    dialog.dismiss();
                }
            });

            alertDialogBuilder.setNegativeButton(LanguageManger.getInstance().getCaption("cancel"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int which) {
                    dialog.dismiss();
                }
            });
            // Showing Alert Message
            alertDialogBuilder.create().show();
        }
        return connected;
    }
}
