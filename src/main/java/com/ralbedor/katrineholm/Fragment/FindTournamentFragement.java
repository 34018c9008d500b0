/*
 * Lets the user pick a tournament on a two-tab screen. The first tab lists tournaments near the
 * device's GPS position, fetched again on every resume, with a search box; the second lists
 * tournaments picked before, read from a local database table. Choosing an entry stores its event
 * id in the user settings preferences and, on most paths, adds the record to that local table when
 * it is not already there. It then calls getEvents, which loads the event's details, saves its
 * theme colors and flags, clears the cached event tables in one transaction and asks
 * HomePageActivity to show view 1. If an event id is already saved when the view is created,
 * TournamentActivity is started at once. The three network methods share the progress field, each
 * putting a new dialog in it.
 */
package com.ralbedor.katrineholm.Fragment;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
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

public class FindTournamentFragement extends Fragment{
    RelativeLayout search_tnt_layout, previous_tnt_content;
    Find_TournamentsAdapter find_tournamentsAdapter;
    TextView tnt_content, name_tnt,click;
    LinearLayout mTabsLinearLayout;
    TextView select_text, search_content, previous_tnt_content1;
    Button ok_btn, search_btn,search_btn_hide;
    EditText search_edit_hide,search_edit;
    PagerSlidingTabStrip tabsStrip;
    View view, rootView;
    ViewPager viewPager;
    ListView tournament_list;
    ListView search_display;
    ListView previouspage;
    LinearLayout recent_tnt_layout;
    LinearLayout layout_search_hidden;
    /**
     * Tab titles built by SetTabData; the pager adapter gets one page per entry, two in all.
     */
    ArrayList<Category> categoryArrayList = new ArrayList<>();
    int pos = 0;
    /**
     * Replaced by each network call; a callback dismisses whichever dialog the field holds when it
     * runs.
     */
    ProgressDialog progress;
    /**
     * Filled from the event-details reply; only its first element is read.
     */
    ArrayList<EventsDetailsDataRecords> eventsDetailsDataRecords = new ArrayList<>();
    /**
     * Results of the last search. They back search_display and the popup list, so click positions
     * from either list index into this list.
     */
    ArrayList<Tournaments_NearbyRecords> searchdata = new ArrayList<>();
    PopupWindow popupWindowDogs;
    String name = "Example tournament (test)";
    SearchAdapter searchAdapter;
    /**
     * Server reply for the current position. It backs tournament_list and the OK button; name_tnt
     * shows element 0.
     */
    ArrayList<Tournaments_NearbyRecords> tournaments_nearbyRecords = new ArrayList<>();
    /**
     * Stored tournaments, reloaded from the database each time the second tab is selected.
     */
    ArrayList<Tournaments_NearbyRecords> tournaments_nearbyRecords_previous = new ArrayList<>();
    /**
     * Saved event id from preferences; an empty or null value means no tournament is chosen yet.
     */
    String events = "";
    /**
     * Sent with the event-details request; replaced by the stored language in GetSharedPrefences.
     */
    String language = CommonConstants.DEFAULT_LANGUAGE_NAME;
    private GPSTracker gpsTracker;
    /**
     * Stay 0.0 when the tracker cannot give a location.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;

    /**
     * Text forms joined as "lat|lng" for the nearby request; with no location the server receives
     * "0|0".
     */
    private String str_latitude = "0";
    private String str_longitude = "0";
    /**
     * The device's Settings.Secure.ANDROID_ID, sent with each event-details request.
     */
    String android_id = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: the views must be bound before listeners, fonts and tabs touch them,
        // and onResume runs after this, so the coordinates from getLocation are in place before
        // the first nearby fetch.
        Log.d("Find", "create");
        rootView = inflater.inflate(R.layout.find_tournament, container, false);
        dbUtility = DBUtility.Instance(getContext());
        // getEvents opens a writable database from this helper for its delete transaction.
        dbHelper = dbUtility.chatDBHelper;
        Initializer(rootView);
        InitializeListener();
        SetFontStyle();
        GetAndroidId();
        getLocation();
        SetTabData();
        popupWindowDogs = new PopupWindow();
        return rootView;

    }

    /**
     * Must run after Initializer. Three labels get captions from LanguageManger, and most text
     * views and buttons get the bold italic Roboto face.
     */
    private void SetFontStyle() {
        tnt_content.setText(LanguageManger.getInstance().getCaption("tournament_area"));
        tnt_content.setTypeface(Utility.Roboto_boldItalic(getContext()));
        name_tnt.setTypeface(Utility.Roboto_boldItalic(getContext()));
        click.setTypeface(Utility.Roboto_boldItalic(getContext()));
        select_text.setTypeface(Utility.Roboto_boldItalic(getContext()));
        search_content.setText(LanguageManger.getInstance().getCaption("search_tournament"));
        search_content.setTypeface(Utility.Roboto_boldItalic(getContext()));
        ok_btn.setTypeface(Utility.Roboto_boldItalic(getContext()));
        search_btn.setTypeface(Utility.Roboto_boldItalic(getContext()));
        previous_tnt_content1.setText(LanguageManger.getInstance().getCaption("tournament_list"));
        previous_tnt_content1.setTypeface(Utility.Roboto_boldItalic(getContext()));
    }

    private void GetAndroidId() {
        android_id =  Settings.Secure.getString(getActivity().getContentResolver(),
                        Settings.Secure.ANDROID_ID);

    }

    /**
     * Reads the saved event id, with "" when absent, and the language, with the default name when
     * absent.
     */
    private void GetSharedPrefences() {
        SharedPreferences settings = getContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Activity.MODE_PRIVATE);
        events = settings.getString(CommonConstants.EVENT_ID, "");
        language = settings.getString(CommonConstants.LANGUAGE, CommonConstants.DEFAULT_LANGUAGE_NAME);
    }
    DBHelper dbHelper;
    DBUtility dbUtility;

    /**
     * Preferences are read first so that a saved event id can start TournamentActivity at once;
     * the listeners below are still attached in that case.
     */
    private void InitializeListener() {
        GetSharedPrefences();
        // No saved tournament: the user stays on this screen to choose one.
        if(events == null || events.isEmpty()){

        } else {
            startActivity(new Intent(getActivity(), TournamentActivity.class));
        }

        // Position 0 shows the nearby list and search box; any other position hides them and shows
        // the stored list.
        tabsStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // SetTabTextColor below sets the indicator again to the theme color for every tab,
                // so that is the color left showing.
                tabsStrip.setIndicatorColor(ContextCompat.getColor(getActivity(), R.color.pc_red));
                pos = position;
                SetTabTextColor(position);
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
                    // Reloaded on each selection so that tournaments added since the last visit
                    // appear.
                    tournaments_nearbyRecords_previous  = dbUtility.GetFindTournamentsList();
                    // With an empty table no new adapter is set, and the list keeps the one it had
                    // before, if any.
                    if(tournaments_nearbyRecords_previous.size() != 0){
                        Find_TournamentsAdapter adapter = new Find_TournamentsAdapter(getContext(), tournaments_nearbyRecords_previous);
                        previouspage.setAdapter(adapter);
                    }
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // do nothing

            }
        });

        ok_btn.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          // Only the first nearby record, whose name name_tnt shows.
                                          for (int i=0;i < Math.min(1, tournaments_nearbyRecords.size());i++){
                                              // A use_native value of "0" marks a tournament shown
                                              // as a web page; other values do nothing here.
                                              if(tournaments_nearbyRecords.get(i).getUse_native().equals("0")){
                                                  String url = tournaments_nearbyRecords.get(i).getUrl();
                                                  Uri webpage = Uri.parse(url);

                                                  if (!url.startsWith("http://") && !url.startsWith("https://")) {
                                                      webpage = Uri.parse("http://" + url);
                                                  }
                                                  Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                                                  // Starting a VIEW intent that no installed app can
                                                  // handle would throw, so the intent is sent only
                                                  // when some activity resolves it.
                                                  if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                                                      startActivity(intent);
                                                  }
                                              }
                                          }

                                      }
        });

        // Selecting a nearby tournament stores its id and resets ADMIN_LOGIN_STATE and
        // ADVERTISMENT_FLAG to "0". It starts the detail load and records the tournament in the
        // local list.
        tournament_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SharedPreferences.Editor e = getContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Activity.MODE_PRIVATE).edit();
                e.putString(CommonConstants.EVENT_ID, String.valueOf(tournaments_nearbyRecords.get(position).getEventid()));
                e.putString(CommonConstants.ADMIN_LOGIN_STATE, "0");
                e.putString(CommonConstants.ADVERTISMENT_FLAG, "0");
                // commit writes synchronously, so the new id is stored before the request below
                // begins.
                e.commit();
                getEvents(tournaments_nearbyRecords.get(position).getEventid());

                // Copied field by field into a new record for the database insert.
                Tournaments_NearbyRecords tm= new Tournaments_NearbyRecords();
                tm.setEnddate(tournaments_nearbyRecords.get(position).getEnddate());
                tm.setEventname(tournaments_nearbyRecords.get(position).getEventname());
                tm.setUse_native(tournaments_nearbyRecords.get(position).getUse_native());
                tm.setUrl(tournaments_nearbyRecords.get(position).getUrl());
                tm.setLat(tournaments_nearbyRecords.get(position).getLat());
                tm.setOrganizer(tournaments_nearbyRecords.get(position).getOrganizer());
                tm.setCity(tournaments_nearbyRecords.get(position).getCity());
                tm.setDistance(tournaments_nearbyRecords.get(position).getDistance());
                tm.setLng(tournaments_nearbyRecords.get(position).getLng());
                tm.setStartdate(tournaments_nearbyRecords.get(position).getStartdate());
                tm.setEventid(tournaments_nearbyRecords.get(position).getEventid());

            // Checked by event id, so this path adds no duplicate row to the stored list.
            boolean alreadyListed = dbUtility.getPreviousIspresent(tm.getEventid());
            if(!alreadyListed){
                dbUtility.AddToFindTournamentsDB(tm);
            }else {
                tm = new Tournaments_NearbyRecords();
            }


            }
        });

        // Selecting a stored tournament saves its id and clears the ad flag. Unlike the nearby
        // path, it leaves ADMIN_LOGIN_STATE as stored.
        previouspage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<Tournaments_NearbyRecords> tournaments_nearbyRecords_previous = new ArrayList<>();
                // Read again from the database. The click position matches the shown adapter as
                // long as the table has not changed since the tab was selected.
                tournaments_nearbyRecords_previous = dbUtility.GetFindTournamentsList();
                SharedPreferences.Editor e = getContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Activity.MODE_PRIVATE).edit();
                e.putString(CommonConstants.EVENT_ID, String.valueOf(tournaments_nearbyRecords_previous.get(position).getEventid()));
                e.putString(CommonConstants.ADVERTISMENT_FLAG, "0");
                e.commit();
                getEvents(tournaments_nearbyRecords_previous.get(position).getEventid());
            }
        });

        // Switches from the nearby list to the results list and the second search bar, then
        // searches even when the text is empty. The text is copied into the second field only when
        // it is not empty.
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared counter in HomePageActivity grows by one on every press.
                HomePageActivity.back_search ++;
                String text = search_edit.getText().toString();
                tournament_list.setVisibility(View.GONE);
                search_tnt_layout.setVisibility(View.GONE);
                layout_search_hidden.setVisibility(View.VISIBLE);
                search_display.setVisibility(View.VISIBLE);
                getSearchData(text);
                if(text != null && !text.isEmpty()){
                    search_edit_hide.setText(text);
                    closeKeyboard();
                }


            }
        });
        // From the second search bar a search runs only for non-empty text, but the counter grows
        // on every press.
        search_btn_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePageActivity.back_search++;
                String text = search_edit_hide.getText().toString();
                if(text != null && !text.isEmpty()) {
                    getSearchData(text);
                    closeKeyboard();
                }

            }
        });

        // Picking a search result works like the nearby path: it stores the id, clears the ad flag
        // and adds the record if its id is not yet stored. It does not touch ADMIN_LOGIN_STATE.
        search_display.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                SharedPreferences.Editor e = getContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Activity.MODE_PRIVATE).edit();
                e.putString(CommonConstants.EVENT_ID, String.valueOf(searchdata.get(position).getEventid()));
                e.putString(CommonConstants.ADVERTISMENT_FLAG, "0");
                e.commit();
                Tournaments_NearbyRecords tm= new Tournaments_NearbyRecords();
                tm.setEnddate(searchdata.get(position).getEnddate());
                tm.setEventname(searchdata.get(position).getEventname());
                tm.setUse_native(searchdata.get(position).getUse_native());
                tm.setUrl(searchdata.get(position).getUrl());
                tm.setLat(searchdata.get(position).getLat());
                tm.setOrganizer(searchdata.get(position).getOrganizer());
                tm.setCity(searchdata.get(position).getCity());
                tm.setDistance(searchdata.get(position).getDistance());
                tm.setLng(searchdata.get(position).getLng());
                tm.setStartdate(searchdata.get(position).getStartdate());
                tm.setEventid(searchdata.get(position).getEventid());

                boolean alreadyListed = dbUtility.getPreviousIspresent(tm.getEventid());

                if(!alreadyListed){
                    dbUtility.AddToFindTournamentsDB(tm);
                }else {
                    tm = new Tournaments_NearbyRecords();
                }
                // The request is asynchronous, so the database insert above happens before any
                // reply is handled.
                getEvents(searchdata.get(position).getEventid());
            }
        });


    }

    /**
     * Shows a tinted progress dialog and asks for "thisevent" details with the auth value, event
     * id, language and device id. Only status 0 changes state. A non-zero status just closes the
     * dialog, and any exception while handling the reply is passed to onFailure.
     */
    private void getEvents(String event_id){
        progress = new ProgressDialog(getActivity(),R.style.AppCompatAlertDialogStyle);
        progress.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.progress_dialog));
        progress.setIndeterminate(true);
        getColorForProgressBar();
        progress.setMessage(LanguageManger.getInstance().getCaption("Loading"));
        progress.show();
        RequestApi api = ServiceGenerator.createService(RequestApi.class);
        Log.d("procup", "event_id: "+event_id);
        retrofit2.Call<EventsDetailsModel> call1 = api.eventDetails(HomePageActivity.auth, "thisevent", event_id, language, android_id);
        call1.enqueue(new retrofit2.Callback<EventsDetailsModel>() {
            @Override
            public void onResponse(retrofit2.Call<EventsDetailsModel> call, retrofit2.Response<EventsDetailsModel> response) {
                try {
                    if (response.body().getStatus() == 0) {
                        eventsDetailsDataRecords = response.body().getData();
                        // An empty data list makes get(0) throw, and the catch below then closes
                        // the dialog through onFailure.
                        EventsDetailsDataRecords eventsDetailsDataRecords1 = eventsDetailsDataRecords.get(0);
                        SharedPreferences.Editor e = getActivity().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Activity.MODE_PRIVATE).edit();
                        // A missing color code is stored as "", and the same holds for the fill
                        // color below.
                        String backgroundColor = eventsDetailsDataRecords1.getColorcode() == null ? "" : eventsDetailsDataRecords1.getColorcode()  ;
                        e.putString(CommonConstants.COLOR_CODE, backgroundColor);
                        e.putString(CommonConstants.LOADXMLDATA,"1");
                        // True only for the exact text "1"; "0", null or any other value gives
                        // false, and the set-figures flag below follows the same rule.
                        e.putBoolean(CommonConstants.USE_CLUB_LOGO_FLAG , eventsDetailsDataRecords1.getUse_clublogo()!=null && eventsDetailsDataRecords1.getUse_clublogo().equals("1") );
                        String fillColor = eventsDetailsDataRecords1.getFillcolor() == null ? "" : eventsDetailsDataRecords1.getFillcolor() ;
                        e.putString(CommonConstants.FILL_COLOR, fillColor);
                        e.putBoolean(CommonConstants.USE_SET_FIGURES , eventsDetailsDataRecords1.getUse_setfigures()!=null && eventsDetailsDataRecords1.getUse_setfigures().equals("1") );
                        TournamentActivity.proceed = 1;
                        // The preferences are committed before the theme colors are applied and
                        // the cached tables cleared.
                        e.commit();
                        ColorThemeManager.Instance().setColorWithEventDetailRecordData(backgroundColor, fillColor);
                        SQLiteDatabase db = dbHelper.getWritableDatabase();

                        // All nine deletes succeed or none do. setTransactionSuccessful is reached
                        // only when every delete returns, and endTransaction in the finally block
                        // commits or rolls back.
                        db.beginTransaction();

                        try {
                            dbUtility.DeleteFromArena(db);
                            dbUtility.DeleteFromTeam(db);
                            dbUtility.DeleteFromGroups(db);
                            dbUtility.DeleteFromGames(db);
                            dbUtility.DeleteFromWinners(db);
                            dbUtility.DeleteFromPitches(db);
                            dbUtility.DeleteFromEventClass(db);
                            dbUtility.DeleteFromGroupsDetails(db);
                            dbUtility.DeleteFromDates(db);
                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }

                        // The fragment must be hosted by HomePageActivity; any other host makes
                        // the cast throw, and the catch ends in onFailure.
                        HomePageActivity homePageActivity = (HomePageActivity) getContext();
                        homePageActivity.displayView(1);


                    }
                    // Reached only when nothing above threw; on an exception the dialog is closed
                    // by onFailure instead.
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
            public void onFailure(retrofit2.Call<EventsDetailsModel> call, Throwable t) {
                if (progress != null) {
                    progress.dismiss();
                }
            }
        });
    }

    /**
     * Builds a focusable list popup over searchdata, shows it below the view and returns it. A
     * click saves only the event id and adds the record without checking for a stored copy. It
     * then shows view 1 without loading the event details.
     */
    public PopupWindow popupWindowDogs(View view) {

        PopupWindow popupWindow = new PopupWindow(getContext());

        ListView listView = new ListView(getContext());
        searchAdapter = new SearchAdapter(getContext(), searchdata);
        listView.setAdapter(searchAdapter);

        popupWindow.setFocusable(true);
        // The width is a fixed 650 pixels, not density-independent units.
        popupWindow.setWidth(650);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(listView);

        popupWindow.showAsDropDown(view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                SharedPreferences.Editor e = getContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Activity.MODE_PRIVATE).edit();
                e.putString(CommonConstants.EVENT_ID, String.valueOf(searchdata.get(position).getEventid()));
                e.commit();

                Tournaments_NearbyRecords tm= new Tournaments_NearbyRecords();
                tm.setEnddate(searchdata.get(position).getEnddate());
                tm.setEventname(searchdata.get(position).getEventname());
                tm.setUse_native(searchdata.get(position).getUse_native());
                tm.setUrl(searchdata.get(position).getUrl());
                tm.setLat(searchdata.get(position).getLat());
                tm.setOrganizer(searchdata.get(position).getOrganizer());
                tm.setCity(searchdata.get(position).getCity());
                tm.setDistance(searchdata.get(position).getDistance());
                tm.setLng(searchdata.get(position).getLng());
                tm.setStartdate(searchdata.get(position).getStartdate());
                tm.setEventid(searchdata.get(position).getEventid());

                dbUtility.AddToFindTournamentsDB(tm);

                HomePageActivity homePageActivity = (HomePageActivity) getContext();
                homePageActivity.displayView(1);
            }
        });
        return popupWindow;
    }

    /**
     * Binds every view field and sets two button captions; every method that touches these fields
     * depends on this running first.
     */
    private void Initializer(View view) {

        ok_btn = view.findViewById(R.id.ok_btn);
        tabsStrip = view.findViewById(R.id.tabs_res);
        viewPager = view.findViewById(R.id.viewpager_res);
        search_tnt_layout = view.findViewById(R.id.search_tnt_layout);
        previous_tnt_content = view.findViewById(R.id.previous_tnt_content);
        tournament_list = view.findViewById(R.id.tournament_list);
        search_display = view.findViewById(R.id.search_display);
        previouspage = view.findViewById(R.id.previouspage);
        recent_tnt_layout = view.findViewById(R.id.recent_tnt_layout);
        tnt_content = view.findViewById(R.id.tnt_content);
        name_tnt = view.findViewById(R.id.name_tnt);
        layout_search_hidden = view.findViewById(R.id.layout_search_hidden);

        search_content = view.findViewById(R.id.search_content);
        search_btn = view.findViewById(R.id.search_btn);
        previous_tnt_content1 = view.findViewById(R.id.previous_tnt_content1);
        search_btn_hide = view.findViewById(R.id.search_btn_hide);
        search_btn_hide.setText(LanguageManger.getInstance().getCaption("search_btn_title"));
        search_edit_hide = view.findViewById(R.id.search_edit_hide);
        search_edit = view.findViewById(R.id.search_edit);
        // The fragment field, not the parameter: it holds the R.id.view element that
        // getColorForTabLayout tints.
        this.view = view.findViewById(R.id.view);
        ok_btn.setText(LanguageManger.getInstance().getCaption("btn_ok_title"));

    }

    /**
     * Both tab entries carry the id "0"; only their caption titles differ. The first tab starts
     * selected, so it is styled as position 0.
     */
    private void SetTabData() {
        categoryArrayList = new ArrayList<>();
        Category category = new Category();
        category.setId("0");
        category.setName(LanguageManger.getInstance().getCaption("find_tour_01"));

        categoryArrayList.add(category);

        Category category1 = new Category();
        category1.setId("0");
        category1.setName(LanguageManger.getInstance().getCaption("prev_tour_01"));
        categoryArrayList.add(category1);

        // getSupportFragmentManager requires the host activity to be a FragmentActivity.
        viewPager.setAdapter(new SampleFragmentPagerAdapter(getActivity().getSupportFragmentManager(), categoryArrayList));
        tabsStrip.setViewPager(viewPager);
        SetTabTextColor(0);
    }

    /**
     * The tab strip's first child is the row of tab text views. The selected tab gets bold italic
     * and the others regular, and all get the theme color at 12 units, upper case. Each pass also
     * recolors the shared view, name_tnt and the indicator.
     */
    public void SetTabTextColor(int position) {
        mTabsLinearLayout = ((LinearLayout) tabsStrip.getChildAt(0));
        for (int i = 0; i < mTabsLinearLayout.getChildCount(); i++) {
            TextView mtabTextView = ((TextView) mTabsLinearLayout.getChildAt(i));
            if (i == position) {
                getColorForTabLayout(mtabTextView);
                mtabTextView.setTypeface(Utility.Roboto_boldItalic(getActivity()));
            } else {
                getColorForTabLayout(mtabTextView);
                mtabTextView.setTypeface(Utility.Roboto_regular(getActivity()));
            }
            // The float form of setTextSize uses scaled pixels.
            mtabTextView.setTextSize(12.0F);
            mtabTextView.setAllCaps(true);
        }
    }

    /**
     * Below Android N the popup drops down from the anchor with both offsets. From N on it is
     * placed at screen x 0 and y equal to the anchor's screen top plus its height plus yOffset,
     * and xOffset is not used. On N_MR1 alone the height is also cut to fit below that point: an
     * anchor top of 300, height 100 and yOffset 10 give y 410, and a 1920-pixel display gives
     * height 1510.
     */
    public void showFilterWindow(Context context, PopupWindow popupWindow, View anchorView, int xOffset, int yOffset) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(anchorView, xOffset, yOffset);
        } else {
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            int y = location[1] + anchorView.getHeight() + yOffset;
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                popupWindow.setHeight(windowManager.getDefaultDisplay().getHeight() - y);
            }
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, y);
        }
    }

    /**
     * Runs an "events" search for the text. On status 0 the results replace searchdata even when
     * empty. A non-empty list gets a new adapter; an empty one brings up an alert with the tour_01
     * caption and leaves the old adapter showing.
     */
    private void getSearchData(String name) {

        progress = new ProgressDialog(getContext(), R.style.AppCompatAlertDialogStyle);
        progress.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.progress_dialog));
        progress.setIndeterminate(true);
        getColorForProgressBar();
        progress.setMessage(LanguageManger.getInstance().getCaption("Loading"));
        progress.show();
        RequestApi api = ServiceGenerator.createService(RequestApi.class);
        retrofit2.Call<SearchModel> call1 = api.search(HomePageActivity.auth, "events", name);
        call1.enqueue(new retrofit2.Callback<SearchModel>() {
            @Override
            public void onResponse(retrofit2.Call<SearchModel> call, retrofit2.Response<SearchModel> response) {
                try {
                    // A null body throws here and lands in the catch, which only prints the stack
                    // trace.
                    if (response.body().getStatus() == 0) {
                        searchdata = response.body().getData();
                        if (searchdata.size() != 0) {
                            searchAdapter = new SearchAdapter(getContext(), searchdata);
                            search_display.setAdapter(searchAdapter);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(LanguageManger.getInstance().getCaption("tour_01"));
                            builder.setCancelable(true);
                            builder.setPositiveButton(LanguageManger.getInstance().getCaption("Ok"), new DialogInterface.OnClickListener() {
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
                if (progress != null) {
                    progress.dismiss();
                }
            }
        });
    }

    /**
     * Requests nearby tournaments by "gps" with the "lat|lng" text, e.g. 12.5 and 45.25 give
     * "12.5|45.25". On status 0 the list and adapter are replaced and name_tnt shows the first
     * event name. An empty reply leaves name_tnt unchanged.
     */
    public void getFindtournaments() {
        progress = new ProgressDialog(getContext(), R.style.AppCompatAlertDialogStyle);
        progress.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.progress_dialog));
        progress.setIndeterminate(true );
        getColorForProgressBar();
        progress.setMessage(LanguageManger.getInstance().getCaption("loading_tournament"));
        progress.show();
        RequestApi api = ServiceGenerator.createService(RequestApi.class);
        retrofit2.Call<Tournaments_NearbyModel> call1 = api.find_tournaments(HomePageActivity.auth, "gps", str_latitude + "|" + str_longitude);
        call1.enqueue(new retrofit2.Callback<Tournaments_NearbyModel>() {
            @Override
            public void onResponse(retrofit2.Call<Tournaments_NearbyModel> call, retrofit2.Response<Tournaments_NearbyModel> response) {
                try {
                    if (response.body().getStatus() == 0) {
                         tournaments_nearbyRecords = response.body().getData();
                        Find_TournamentsAdapter adapter = new Find_TournamentsAdapter(getContext(), tournaments_nearbyRecords);
                        tournament_list.setAdapter(adapter);
                        if (tournaments_nearbyRecords.size() != 0) {
                            // Concatenating with "" gives the text "null" when the event name is
                            // null.
                            name_tnt.setText("" + tournaments_nearbyRecords.get(0).getEventname());
                        }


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
     * Hides the soft keyboard for whichever view has focus; with no focused view it does nothing.
     */
    private void closeKeyboard() {
        View focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroy() {
        // The tracker's location updates end with this screen.
        if (gpsTracker != null) {
            // The tracker's location updates end with this screen.
            gpsTracker.stopUsingGPS();
        }
        super.onDestroy();
    }

    //Method to fetch latitude and longitude
    public void getLocation() {
        // A new tracker is made on each call. When it can give a location, both the doubles and
        // their text forms are set. Otherwise it shows its settings alert and the coordinates keep
        // their earlier values, 0 and "0" at first.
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
     * The caller must have assigned progress first, and every caller does. A throwaway ProgressBar
     * supplies the default spinner drawable, and mutate gives it its own state, so SRC_IN tinting
     * to the theme color does not change other users of that drawable.
     */
    private void getColorForProgressBar() {
        int color = ColorThemeManager.Instance().getThemeColorValue();
        ProgressBar progressBar = new ProgressBar(getActivity());
        Drawable drawable = progressBar.getIndeterminateDrawable().mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        progress.setIndeterminateDrawable(drawable);


    }
    /**
     * Applies the theme color to the R.id.view element, name_tnt, the given tab text and the tab
     * indicator.
     */
    private void getColorForTabLayout(TextView mtabTextView) {
        int color = ColorThemeManager.Instance().getThemeColorValue();
        view.setBackgroundColor(color);
        name_tnt.setTextColor(color);
        mtabTextView.setTextColor(color);
        tabsStrip.setIndicatorColor(color);

    }

    /**
     * Fetches on every resume, so the nearby list refreshes after returning to this screen;
     * without a connection the dialog from CheckEnabledInternet is shown instead.
     */
    @Override
    public void onResume() {
        if (CheckEnabledInternet()) {
            getFindtournaments();
        }
        super.onResume();

    }

    /**
     * Returns true as soon as any network reports CONNECTED. Otherwise it shows a dialog offering
     * system settings or cancel and returns false at once, without waiting for the user's choice.
     */
    public boolean CheckEnabledInternet() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo[] = connectivityManager.getAllNetworkInfo();

        boolean is_network_available = false;

        for (NetworkInfo network : networkInfo){
            if (network.getState() == NetworkInfo.State.CONNECTED){
                is_network_available = true;
                break;
            }
        }
        if (!is_network_available) {
            androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
            alertDialogBuilder.setTitle(LanguageManger.getInstance().getCaption("network_error"));
            alertDialogBuilder.setMessage(LanguageManger.getInstance().getCaption("no_internet"));
            // The dialog can only be closed with one of its two buttons.
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton(LanguageManger.getInstance().getCaption("settings"),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Opens the system settings screen so the user can turn on a
                            // connection.
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(intent);

                            dialog.dismiss();


                        }
                    });
            alertDialogBuilder.setNegativeButton(LanguageManger.getInstance().getCaption("cancel"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
        return is_network_available;
    }


}
