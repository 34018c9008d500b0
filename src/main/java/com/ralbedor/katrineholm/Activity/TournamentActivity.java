/*
 * Shows one tournament's home screen. It requests the event's details, stores them in
 * SharedPreferences and builds a top tab pager whose pages depend on the record's admin, social
 * and information flags. A five-tab bottom bar opens other screens, depending on what the local
 * database holds. onCreate finds the views, wires the listeners and reads the settings, then
 * starts network requests; their Retrofit callbacks run later on the main thread and fill
 * eventsDetailsDataRecords, languageDataRecords and adsModels. Most header, tab and date code
 * reads element 0 of eventsDetailsDataRecords, so it relies on a successful event response.
 * Settings are re-read from one preference file through GetSharedPrefences before most decisions.
 */
package com.ralbedor.katrineholm.Activity;

import android.app.Dialog;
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
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.ralbedor.katrineholm.Adapter.AdsAdapter;
import com.ralbedor.katrineholm.Adapter.LanguageSpinnerAdapter;
import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Fragment.InfoFragment;
import com.ralbedor.katrineholm.Fragment.LoginFragment;
import com.ralbedor.katrineholm.Fragment.NewsFragment;
import com.ralbedor.katrineholm.Fragment.ShareFragment;
import com.ralbedor.katrineholm.Fragment.TournamentFragment;
import com.ralbedor.katrineholm.MainActivity;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.AdsModel;
import com.ralbedor.katrineholm.Model.AdsResponse;
import com.ralbedor.katrineholm.Model.EventsDetailsDataRecords;
import com.ralbedor.katrineholm.Model.EventsDetailsModel;
import com.ralbedor.katrineholm.Model.LanguageDataRecords;
import com.ralbedor.katrineholm.Model.LanguagesModel;
import com.ralbedor.katrineholm.Model.RequestApi;
import com.ralbedor.katrineholm.Model.ServiceGenerator;
import com.ralbedor.katrineholm.Model.XML_Model.GamesDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;
import com.ralbedor.katrineholm.Utilitys.FCViewPager;
import com.ralbedor.katrineholm.Utilitys.Utility;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TournamentActivity extends AppCompatActivity {
    /**
     * tabLayout is bound to viewPager and shows the content pages. tabLayout_below is bound to
     * viewpager_below, but its selections go to displayView, which starts other activities instead
     * of showing pages.
     */
    private TabLayout tabLayout,tabLayout_below;
    public ViewPager viewPager;
    private FCViewPager viewpager_below;

    DBHelper dbHelper;
    DBUtility dbUtility;
    /**
     * Filled from the event record in eventsDetilsDataBindToView. The two reset methods below set
     * them back to empty strings.
     */
    public String unread_news_count="", unread_info_count="";

    /**
     * Copied from the event record and persisted as XML_DATA_TIME. A blank or null value is stored
     * as "0".
     */
    public String xmlRefreshTime ="0";

    String admin_status = "";
    /**
     * Replaced on each successful languages response. The list-row click indexes into it by row
     * position, so it must be the same list that backs language_listView's adapter.
     */
    public ArrayList<LanguageDataRecords> languageDataRecords = new ArrayList<>();
    ImageView tnt_image;
    TextView date,name;
    /**
     * events is used as the event id in the event-details and ads requests and in the
     * onBackPressed check; no code here reassigns it. language is overwritten from preferences by
     * every GetSharedPrefences call.
     */
    String events= CommonConstants.DEFAULT_TOURNAMENT_ID,language=CommonConstants.DEFAULT_LANGUAGE_NAME;
    /**
     * Empty until the first successful event response. Code that reads element 0 expects that
     * response to have arrived: setupTabIcons and setupViewPager catch the failure, while the tab
     * and collapse listeners do not.
     */
    ArrayList<EventsDetailsDataRecords> eventsDetailsDataRecords=new ArrayList<>();
    ImageView language_image;
    LinearLayout language_layout;
    /**
     * One instance shared by every setupViewPager layout that includes the info page; the other
     * pages get new fragments on each rebuild.
     */
    public InfoFragment infoFragment =new InfoFragment();
    ListView language_listView;
    /**
     * Set only when the event record has a non-blank top logo URL.
     */
    public String event_image="",event_name="";
    ImageView ad_image;
    TextView ad_url;
    // toolbar textview
    ImageView tool_bar_image;
    TextView tool_bar_text;
    View shadow_view;
    /**
     * Static captions and registration links taken from the event record. Other classes can read
     * them without a reference to this activity, and each bind overwrites them.
     */
    public static String REFREG="",TEAMS_REG="",PLAYERREG="";
    public static String weather="";
    public static String team_link="",player_link,refreg_link;
    public static Fragment homeFragment;
    public static int proceed;
    /**
     * Period of the settings-reload timer in milliseconds: 20000 ms is 20 seconds.
     */
    public static int time = 20000;
    RelativeLayout tab_relative_layout,ad_layout;
    /**
     * Icons in the top pager's maximal page order: home, share, news, info, login. setupTabIcons
     * picks the subset matching the pages that setupViewPager created.
     */
    private int[] tabIcons = {
            R.drawable.home,
            R.drawable.share,
            R.drawable.news,
            R.drawable.info,
            R.drawable.login_key
    };

    /**
     * One icon per bottom tab. The indices 0 to 4 match the cases of displayView.
     */
    private int[] tabIcons_below = {
            R.drawable.team,
            R.drawable.classes,
            R.drawable.fixture,
            R.drawable.favourite,
            R.drawable.settings
    };

    /**
     * Set by GetDate to the end date as English "MMM dd" text, before any localisation. It is
     * compared with the localised start text, so only the end date is shown when the two strings
     * match.
     */
    String compare_str ="";
    /**
     * Toggled by taps on the language flag. A second tap within 3 seconds of the first hides the
     * language list.
     */
    boolean doubleClick = false;
    /**
     * menu_id is re-read from preferences; while it is non-empty, Back rebuilds the pager instead
     * of leaving. startDate and endDate hold the last formatted header dates.
     */
    public String menu_id="", startDate ="",endDate ="";
    private Toolbar toolbar;
    String loadXmlData="";
    private boolean isSpinnerTouched = false;
    private Spinner language_spinner;

    /**
     * "1" enables the repeating settings reload. Any other value, including a missing key read as
     * "", leaves it off.
     */
    public String switch_state ="0";
    /**
     * Written as "1" after a successful ads response. onCreate fetches ads only while this is
     * null, blank or "0".
     */
    public String adv_flag ="";
    /**
     * While "1", top and bottom tab selections only show a toast and change no page.
     */
    public String loadingml_flag ="";

    /**
     * Created when the activity is constructed on the main thread. Runnables posted from the Timer
     * thread therefore run on the main thread.
     */
    final Handler updateHandler = new Handler();
    /**
     * Static flags set by setupTabIcons. Some of its branches assign only isShare, so isAdmin
     * keeps whatever value an earlier call left.
     */
    public static boolean isAdmin,isShare;

    String listString = "";

    public ArrayList<AdsModel> adsModels=new ArrayList<>();
    /**
     * Index of the ad currently shown in the bottom strip, drawn from rndAds in the range 0 to
     * adsModels.size() - 1.
     */
    int nBottomAdsIndex = 0;

    String android_id="";
    Dialog dialog;
    ProgressDialog progress;
    Random rndAds = new Random();
    NestedScrollView nestedscrollview;
    LanguageSpinnerAdapter languageSpinnerAdapter;

    /**
     * Active only between startUpdateTimer and stopUpdatetimertaskLocation. updateTimer is null
     * when no timer is running.
     */
    Timer updateTimer;
    TimerTask updateTimerTask;

    /**
     * Clears the unread news count taken from the event record. The next bind overwrites it again.
     */
    public void resetUnreadNewsCount(){
        unread_news_count = "";
    }

    public void resetUnreadInfoCount(){
        unread_info_count= "";
    }

    /**
     * Stores the device's secure Android ID, which is sent with every event-details request.
     */
    private void GetAndroidId() {
        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Cancels both the Timer and its task, then drops the Timer reference. A later call finds
     * updateTimer null and does nothing. Any exception from cancelling is swallowed.
     */
    public void stopUpdatetimertaskLocation() {
        try {
            if(updateTimer!=null) {
                updateTimer.cancel();
                updateTimerTask.cancel();
                updateTimer = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reloads the settings first, so switch_state is current. Then it either schedules the task
     * with no initial delay, repeating every `time` ms, or stops any running timer.
     */
    public void startUpdateTimer(){
        GetSharedPrefences();
        if(switch_state.equals("1")) {
            updateTimer = new Timer();
            initializeUpdateTimerTask();
            updateTimer.schedule(updateTimerTask, 0, time);
        }else stopUpdatetimertaskLocation();
    }

    /**
     * TimerTask.run executes on the Timer's own thread. The work is handed to updateHandler so
     * that GetSharedPrefences and its view update run on the main thread.
     */
    private void initializeUpdateTimerTask() {

        updateTimerTask = new TimerTask() {
            public void run() {
                // reload the stored settings on the main thread
                updateHandler.post(new Runnable() {
                    public void run() {
                        // switch_state is checked again because it may have changed since the
                        // timer was scheduled.
                        if(switch_state.equals("1")){
                            GetSharedPrefences();
                        }

                    }
                });
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar colour is set only on API 21 and above, where Window.setStatusBarColor
        // exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.pc_black));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tournament);
        // dbHelper comes from the shared DBUtility instance; displayView later opens it for
        // reading.
        dbUtility = DBUtility.Instance(getApplicationContext());
        dbHelper = dbUtility.chatDBHelper;
        android_id = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
        // Order matters. initializer finds language_image, which GetSharedPrefences updates.
        // initializeViews finds the tab layouts, list and ad views before initializeListner
        // attaches listeners to them. The async getLanguages callback arrives only after both have
        // run.
        initializer();
        getLanguages();
        initializeViews();
        initializeListner();
        SetFontStyle();
        setScreenSize();
        GetSharedPrefences();
        GetAndroidId();

        // When offline, CheckEnabledInternet shows a settings dialog and returns false, so the
        // event request is skipped.
        if(CheckEnabledInternet()){
            getThisEvents();
        }
        // Ads are requested only when the network check passes and adv_flag, read by
        // GetSharedPrefences above, shows no earlier successful ads fetch.
        if(Utility.ShowNetworkDialog(this)){
            System.out.println("network ok");
            if(adv_flag==null||adv_flag.equals("")||adv_flag.equals("0"))
                getadvertisement();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        GetSharedPrefences();
        if(switch_state.equals("1")){
            startUpdateTimer();
        }
    }

    /**
     * Applies the shared Roboto typefaces to the header date and event name.
     */
    private void SetFontStyle(){
        date.setTypeface(Utility.Roboto_medium_italic(this));
        name.setTypeface(Utility.Roboto_bold(this));
    }

    /**
     * Bumps MainActivity.back and finds the header, toolbar and language views. The event name
     * starts invisible; the bind only sets its text.
     */
    private void initializer() {
        MainActivity.back++;
        tnt_image=(ImageView)findViewById(R.id.tnt_image);
        date=(TextView)findViewById(R.id.date);
        name=(TextView)findViewById(R.id.name);
        name.setVisibility(View.INVISIBLE);
        tool_bar_image=(ImageView)findViewById(R.id.tool_bar_image);
        tool_bar_text=(TextView)findViewById(R.id.tool_bar_text);
        language_spinner=(Spinner)findViewById(R.id.language_spinner);
        language_image =(ImageView)findViewById(R.id.language_spinner_image);
    }

    /**
     * Runs only after a successful event response. It copies captions and links into the statics,
     * builds the top pager and its icons, persists the theme and display flags, applies the theme,
     * loads the logo, writes the date range and installs the collapsing-toolbar listener.
     */
    private void eventsDetilsDataBindToView() {
        EventsDetailsDataRecords dataRecords=eventsDetailsDataRecords.get(0);
        REFREG = dataRecords.getRefreg_caption();
        TEAMS_REG=dataRecords.getTeamreg_caption();
        PLAYERREG=dataRecords.getPlayerreg_caption();
        weather = dataRecords.getWeather_link();
        team_link=dataRecords.getTeamreg_url();
        player_link=dataRecords.getPlayerreg_url();
        refreg_link=dataRecords.getRefreg_url();

        unread_info_count =dataRecords.getUnread_info_count();
        unread_news_count = dataRecords.getUnread_news_count();
        xmlRefreshTime = dataRecords.getXml_refresh();
        // Persisted as NOTIFICATION_REFRESH_TIME below, with "2" used when the record leaves it
        // blank or null.
        String notificationRefreshTime = dataRecords.getNotificationMins();

        // The adapter must be set before setupWithViewPager, which creates one tab per page.
        // setupTabIcons then sets icons on those tabs.
        try {
            setupViewPager(viewPager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();
        viewPager.setCurrentItem(0);
        // All values go into one editor and are written synchronously by the commit further down.
        SharedPreferences.Editor mEditor = getApplicationContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, MODE_PRIVATE).edit();
        String color_code=dataRecords.getColorcode();
        if(color_code==null) color_code="";
        mEditor.putString(CommonConstants.COLOR_CODE, color_code);
        if(xmlRefreshTime!=null && !xmlRefreshTime.equals(""))
            mEditor.putString(CommonConstants.XML_DATA_TIME, xmlRefreshTime);
        else mEditor.putString(CommonConstants.XML_DATA_TIME, "0");
        if(notificationRefreshTime!=null && !notificationRefreshTime.equals(""))
            mEditor.putString(CommonConstants.NOTIFICATION_REFRESH_TIME, notificationRefreshTime);
        else mEditor.putString(CommonConstants.NOTIFICATION_REFRESH_TIME, "2");

        boolean bUseClubLogo = false;
        // Only the exact string "1" turns the flag on. A null or any other value stores false.
        if(dataRecords.getUse_clublogo()!=null) {
            if (dataRecords.getUse_clublogo().equals("1"))
                bUseClubLogo = true;
        }
        mEditor.putBoolean(CommonConstants.USE_CLUB_LOGO_FLAG, bUseClubLogo);

        String fill_color=dataRecords.getFillcolor();
        if(fill_color==null) fill_color="";
        mEditor.putString(CommonConstants.FILL_COLOR, fill_color);

        boolean bUseSetFigures = false;
        if(dataRecords.getUse_setfigures()!=null){
            if(dataRecords.getUse_setfigures().equals("1"))
                bUseSetFigures = true;
        }
        mEditor.putBoolean(CommonConstants.USE_SET_FIGURES, bUseSetFigures);

        mEditor.commit();

        // The colours reach ColorThemeManager here, before applyThemeColor below reads them back.
        ColorThemeManager.Instance().setColorWithEventDetailRecordData(color_code,fill_color);

        String logoURL = eventsDetailsDataRecords.get(0).getToplogo();
        // A blank or null logo URL leaves the header image and event_image and event_name
        // unchanged.
        if (logoURL != null && logoURL.trim().length() > 0) {
            event_image = logoURL;
            event_name= eventsDetailsDataRecords.get(0).getEventname();
            try {
                Picasso.with(getApplicationContext())
                        .load(logoURL)
                        .fit()
                        .centerInside()
                        .into(tnt_image);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // GetDate must run after GetStartDate, because it sets compare_str, which the test below
        // uses. When they match, the header shows only the end date with its year; otherwise it
        // shows "start - end".
        startDate = GetStartDate(eventsDetailsDataRecords.get(0).getStartdate());
        endDate = GetDate(eventsDetailsDataRecords.get(0).getEnddate());
        if (startDate.equals(compare_str)) {
            date.setText(endDate);
        } else {
            date.setText(startDate + " - " + endDate);
        }
        name.setText(eventsDetailsDataRecords.get(0).getEventname());

        applyThemeColor();
        final CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.toolbar_layout);
        AppBarLayout mAppBarLayout = findViewById(R.id.app_bar);
        // Each call adds another listener; earlier ones stay registered. scrollRange is captured
        // on the first callback, and offset runs from 0 when expanded to -scrollRange when
        // collapsed. With a range of 300, an offset of -300 gives 0, so the toolbar logo, text and
        // shadow appear. Any other offset hides them once, tracked by isShow.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = true;
            int scrollRange = -1;
            @Override
            public void onOffsetChanged(AppBarLayout mAppBarLayout, int offset) {

                if (scrollRange == -1) {
                    scrollRange = mAppBarLayout.getTotalScrollRange();
                }
                if (scrollRange + offset == 0 && !isShow) {
                    collapsingToolbarLayout.setExpandedTitleMargin(105,2,5,1);
                    tool_bar_image.setVisibility(View.VISIBLE);
                    tool_bar_text.setVisibility(View.VISIBLE);
                    shadow_view.setVisibility(View.VISIBLE);
                    tool_bar_text.setTypeface(Utility.Roboto_bold(TournamentActivity.this));
                    tool_bar_text.setText(eventsDetailsDataRecords.get(0).getEventname());
                    isShow = true;
                } else if (scrollRange + offset != 0 && isShow) {
                    collapsingToolbarLayout.setTitle(" ");
                    isShow = false;
                    tool_bar_text.setText(eventsDetailsDataRecords.get(0).getEventname());
                    tool_bar_text.setVisibility(View.GONE);
                    tool_bar_image.setVisibility(View.GONE);
                    shadow_view.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Dismisses any earlier progress dialog before creating a new one, so `progress` holds the
     * only dialog this method shows. The dialog is dismissed on success, on a handled error and on
     * network failure alike.
     */
    private void getThisEvents() {
        if(progress!=null){
            progress.dismiss();
        }
        progress = new ProgressDialog(this,R.style.AppCompatAlertDialogStyle);
        progress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_dialog));
        progress.setIndeterminate(true);
        // Must follow the assignment of `progress`, because getColorForProgressBar writes its
        // tinted drawable into that dialog.
        getColorForProgressBar();
        progress.setMessage(LanguageManger.getInstance().getCaption("Loading"));
        progress.show();
        RequestApi api= ServiceGenerator.createService(RequestApi.class);
        // Sends the shared auth value from HomePageActivity, the "thisevent" action, the event id,
        // the language code from the last GetSharedPrefences call and the device id.
        Call<EventsDetailsModel>call=api.eventDetails(HomePageActivity.auth,"thisevent",events,language,android_id);
        Log.d("Get Call event","eventid="+events);
        call.enqueue(new Callback<EventsDetailsModel>() {
            @Override
            public void onResponse(Call<EventsDetailsModel> call, Response<EventsDetailsModel> response) {
                try {

                    // A null body or an empty data list throws inside this try and is only
                    // printed, leaving the earlier record in place.
                    if (response.body().getStatus()==0) {
                        eventsDetailsDataRecords=response.body().getData();
                        SharedPreferences mPrefs = getApplicationContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, MODE_PRIVATE);
                        SharedPreferences.Editor editor=mPrefs.edit();
                        EventsDetailsDataRecords eventDetailInfo = eventsDetailsDataRecords.get(0);
                        Gson gson = new Gson();
                        String json = gson.toJson(eventDetailInfo);
                        // The first record is kept as JSON under "EventsDetailsDataRecords".
                        // apply() writes it asynchronously, unlike the commit calls elsewhere.
                        editor.putString("EventsDetailsDataRecords",json).apply();
                        eventsDetilsDataBindToView();
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                if(progress!=null){
                    progress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<EventsDetailsModel> call, Throwable t) {
                if(progress!=null){
                    progress.dismiss();
                }
            }
        });
    }

    /**
     * Parses the server date with the default locale, reformats it as English "MMM dd" and passes
     * it through LanguageManger for the current language. A ParseException yields "".
     */
    public String GetStartDate(String strStartDate){
        String date ="";
        try {
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyyy-MM-dd");
            Date mDate=simpleDateFormat.parse(strStartDate);
            System.out.println(mDate);
            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd", Locale.ENGLISH);
            date = LanguageManger.getInstance().convertedDateByLang(sdf.format(mDate));
        } catch (ParseException e) {
            e.printStackTrace();
            System.out.println("date :"+date);
        }
        return date;
    }

    /**
     * Works like GetStartDate but returns "MMM dd yyyy" text. As a side effect it stores the
     * unlocalised "MMM dd" form in compare_str. On a ParseException it returns "" and leaves
     * compare_str unchanged.
     */
    public String GetDate(String strEndDate){
        String date ="";
        try {
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyyy-MM-dd");
            Date mDate=simpleDateFormat.parse(strEndDate);
            System.out.println(mDate);
            SimpleDateFormat s = new SimpleDateFormat("MMM dd",Locale.ENGLISH);
            compare_str = s.format(mDate);
            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd yyyy",Locale.ENGLISH);
            date = LanguageManger.getInstance().convertedDateByLang(sdf.format(mDate));
        } catch (ParseException e) {
            e.printStackTrace();
            System.out.println("date :"+date);
        }
        return date;
    }

    /**
     * Reloads seven fields from the user settings file. Missing keys read as "", except language,
     * which falls back to the default name. The flag image is then refreshed through
     * runOnUiThread, which runs at once when already on the main thread, as it is when the timer
     * posts via updateHandler.
     */
    private void GetSharedPrefences() {
        SharedPreferences mPrefs = getApplicationContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, MODE_PRIVATE);
        menu_id = mPrefs.getString(CommonConstants.MENU_ID,"");
        loadXmlData = mPrefs.getString(CommonConstants.LOADXMLDATA,"");
        admin_status = mPrefs.getString(CommonConstants.ADMIN_LOGIN_STATE,"");
        language=mPrefs.getString(CommonConstants.LANGUAGE,CommonConstants.DEFAULT_LANGUAGE_NAME);
        switch_state=mPrefs.getString(CommonConstants.SWITCH_STATE,"");
        adv_flag = mPrefs.getString(CommonConstants.ADVERTISMENT_FLAG,"");
        loadingml_flag = mPrefs.getString(CommonConstants.LOADINGDATA_FLAG,"");

        runOnUiThread(new Runnable() {
            public void run() {
                // A blank language shows the ukn drawable. A code not in this list leaves the
                // current image unchanged.
                if(language!=null&&!language.isEmpty()&&!language.equals("")){
                    if(language.equals("ENG")){
                        language_image.setImageResource(R.drawable.ukn);
                    }
                    else if(language.equals("DEN")){
                        language_image.setImageResource(R.drawable.dkn);
                    }
                    else if(language.equals("SVE")){
                        language_image.setImageResource(R.drawable.sen);
                    }
                    else if(language.equals("FRA")){
                        language_image.setImageResource(R.drawable.frn);
                    }
                    else if(language.equals("GER")){
                        language_image.setImageResource(R.drawable.den);
                    } else if(language.equals("NOR")){
                        language_image.setImageResource(R.drawable.non);
                    }
                } else language_image.setImageResource(R.drawable.ukn);
            }
        });
    }


    /**
     * Tapping a language row commits the new code before fetching captions, so the fetch uses that
     * code. If the fetch fails, the previous code (previousLanguage) is written back.
     */
    private void initializeListner() {

        // The row position picks the record whose lang_code is committed. The outer `position` is
        // final so the async callback below can still read that record.
        language_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                SharedPreferences mPrefs = getApplicationContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, MODE_PRIVATE);
                // Read before the new code is written, so a failed fetch can restore it.
                final String previousLanguage = mPrefs.getString(CommonConstants.LANGUAGE, CommonConstants.DEFAULT_LANGUAGE_NAME);
                String lang_code;
                lang_code=String.valueOf(languageDataRecords.get(position).getLang_code());
                    SharedPreferences.Editor editor = mPrefs.edit();
                    editor.putString(CommonConstants.LANGUAGE, lang_code);
                    editor.commit();
                    if (progress!=null) {
                        progress.dismiss();
                    }
                    // Replaces any open progress dialog with a fresh themed one, in the same way
                    // getThisEvents does.
                    progress=new ProgressDialog(TournamentActivity.this,R.style.AppCompatAlertDialogStyle);
                    progress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_dialog));
                    progress.setIndeterminate(true);
                    getColorForProgressBar();
                    progress.setMessage(LanguageManger.getInstance().getCaption("Loading"));
                    progress.show();
                    LanguageManger.getInstance().fetchLanguageInfos(getApplicationContext(), new LanguageManger.APICallback() {
                        @Override
                        public void onResponse(boolean status) {
                            if (progress!=null) {
                                progress.dismiss();
                            }
                            if (status) {
                                // Refreshes `language` and the other fields from preferences, so
                                // getThisEvents below sends the newly committed code.
                                GetSharedPrefences();
                                // Sets the flag image for the chosen code and hides the list. The
                                // list is hidden again further down, which also covers codes that
                                // match no branch.
                                if (languageDataRecords.get(position).getLang_code().equals("ENG")) {
                                    language_image.setImageResource(R.drawable.ukn);
                                    language_listView.setVisibility(View.GONE);
                                } else if (languageDataRecords.get(position).getLang_code().equals("DEN")) {
                                    language_image.setImageResource(R.drawable.dkn);
                                    language_listView.setVisibility(View.GONE);

                                } else if (languageDataRecords.get(position).getLang_code().equals("SVE")) {
                                    language_image.setImageResource(R.drawable.sen);
                                    language_listView.setVisibility(View.GONE);

                                } else if (languageDataRecords.get(position).getLang_code().equals("FRA")) {
                                    language_image.setImageResource(R.drawable.frn);
                                    language_listView.setVisibility(View.GONE);

                                } else if (languageDataRecords.get(position).getLang_code().equals("GER")) {
                                    language_image.setImageResource(R.drawable.den);
                                    language_listView.setVisibility(View.GONE);

                                } else if (languageDataRecords.get(position).getLang_code().equals("NOR")) {
                                    language_image.setImageResource(R.drawable.non);
                                    language_listView.setVisibility(View.GONE);
                                }

                                // From here on, `position` is the selected top tab, not the
                                // clicked list row. It is used to reopen the same tab after the
                                // pager is rebuilt with new captions.
                                int position = tabLayout.getSelectedTabPosition();
                                setupViewPager(viewPager);
                                tabLayout.setupWithViewPager(viewPager);
                                setupTabIcons();
                                viewPager.setCurrentItem(position);
                                language_listView.setVisibility(View.GONE);
                                    // Refetches the event in the new language. Its response later
                                    // rebuilds the pager again and rewrites XML_DATA_TIME.
                                    getThisEvents();
                                SharedPreferences.Editor mEditor = getApplicationContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, MODE_PRIVATE).edit();
                                // XML_DATA_TIME is forced to "0" until the refetched event
                                // response stores the record's own value.
                                mEditor.putString(CommonConstants.XML_DATA_TIME, "0");
                                mEditor.commit();
                                // Re-applies the bottom icons, and through setCustomFont relabels
                                // the bottom tabs with captions in the new language.
                                SetBelowTabIcons();
                            } else {
                                // Restores the code read before the change, so the stored language
                                // matches the captions still in use.
                                SharedPreferences.Editor editor = mPrefs.edit();
                                editor.putString(CommonConstants.LANGUAGE, previousLanguage);
                                editor.commit();
                            }
                        }
                    });
            }
        });



        // Each tap first shows the list on top of other views. The first tap arms doubleClick for
        // 3 seconds; a second tap inside that window hides the list and disarms it. A tap after
        // the delayed reset shows the list again and re-arms the flag.
        language_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Handler handler = new Handler();
                language_listView.setVisibility(View.VISIBLE);
                language_listView.bringToFront();
                final Runnable r = new Runnable() {
                    public void run() {
                        doubleClick = false;
                    }
                };
                if (doubleClick) {
                    language_listView.setVisibility(View.GONE);
                    doubleClick = false;
                } else {
                    doubleClick = true;
                    handler.postDelayed(r, 3000);
                }
            }
        });

        // Every selection reloads the settings first, so loadingml_flag and admin_status are
        // current. While loading is flagged, only a toast appears and the top pager stays on its
        // page.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                GetSharedPrefences();
                if (loadingml_flag.equals("1")) {
                    Toast.makeText(TournamentActivity.this, LanguageManger.getInstance().getCaption("toast_1"), Toast.LENGTH_SHORT).show();
                } else {
                    // Shows the top pager for the chosen tab and hides the bottom pager.
                    tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getApplicationContext(),R.color.gray_avail));
                    viewPager.setCurrentItem(tab.getPosition());
                    viewPager.setVisibility(View.VISIBLE);
                    viewpager_below.setVisibility(View.GONE);

                    if (tab.getPosition() == 5) {
                        getLanguages();
                        LanguageDialogue();
                    } else if (tab.getPosition() == 4) {
                        if (admin_status.equals("1")) {

                            // Hardware acceleration is requested for the window on every API level
                            // except 15.
                            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                TournamentActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                            }
                            TournamentActivity.this.startActivity(new Intent(TournamentActivity.this, AdminActivity.class));
                            viewPager.setCurrentItem(0);

                        }
                    }

                    // With ads loaded, each tab change shows a random ad; with 3 ads, nextInt(3)
                    // returns 0, 1 or 2. The header logo, icons, collapse listener and dates are
                    // then redrawn from element 0 of the event list. Without ads the ad strip is
                    // hidden.
                    if (adsModels.size() > 0) {
                        ad_image.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.pc_black));
                        nBottomAdsIndex = rndAds.nextInt(adsModels.size());
                        Picasso.with(TournamentActivity.this).load(adsModels.get(nBottomAdsIndex).getAdv_logo()).fit().centerInside().into(ad_image);
                        ad_url.setText(adsModels.get(nBottomAdsIndex).getAdv_url());
                        String logoURL = eventsDetailsDataRecords.get(0).getToplogo();
                        if(logoURL!=null && logoURL.trim().length()>0){event_image = logoURL;
                            event_name= eventsDetailsDataRecords.get(0).getEventname();
                            Picasso.with(getApplicationContext())
                                    .load(logoURL)
                                    .fit()
                                    .centerInside()
                                    .into(tnt_image);
                        }
                        setupTabIcons();
                        collapseMethod();
                        startDate = GetStartDate(eventsDetailsDataRecords.get(0).getStartdate());
                        endDate = GetDate(eventsDetailsDataRecords.get(0).getEnddate());
                        if(startDate.equals(compare_str)){
                            date.setText(endDate);
                        } else {
                            date.setText(startDate + " - " + endDate);
                        }
                        name.setText(eventsDetailsDataRecords.get(0).getEventname());
                    } else {
                        ad_layout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Bottom selections never show viewpager_below. The pager only tracks the position, and
        // displayView opens the matching activity.
        tabLayout_below.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                GetSharedPrefences();
                if (loadingml_flag.equals("1")) {
                    Toast.makeText(TournamentActivity.this, LanguageManger.getInstance().getCaption("toast_1"), Toast.LENGTH_SHORT).show();
                } else {
                    viewpager_below.setCurrentItem(tab.getPosition());
                    viewpager_below.setVisibility(View.GONE);
                    displayView(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting a tab opens its screen again. The loading toast blocks only tabs 0
                // to 2, and the first three tabs stay silent when the matching Utility flag is 1.
                GetSharedPrefences();
                if (loadingml_flag.equals("1")&&tab.getPosition()<3) {
                    Toast.makeText(TournamentActivity.this, LanguageManger.getInstance().getCaption("toast_1"), Toast.LENGTH_SHORT).show();
                } else {
                    if (tab.getPosition() == 0 && Utility.noTeams == 1) return;
                    else if (tab.getPosition() == 1 && Utility.noClasses == 1) return;
                    else if (tab.getPosition() == 2 && Utility.noGames == 1) return;
                    else
                        displayView(tab.getPosition());
                }
            }
        });

        // Opens the current ad's URL, taken from the hidden ad_url text, with ACTION_VIEW, but
        // only when the text contains "http". Otherwise the tap does nothing.
        ad_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String linkUrl = ad_url.getText().toString();
                if(linkUrl!=null&&!linkUrl.equals("")){
                    if(linkUrl.contains("http")){
                        Uri webpage = Uri.parse(linkUrl);
                        Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                        startActivity(myIntent);
                    }

                }
            }
        });
    }

    /**
     * The bottom adapter is set before setupWithViewPager, so the five tabs exist when
     * SetBelowTabIcons indexes 0 to 4. Swiping is disabled on the bottom pager. applyThemeColor
     * runs last because it needs tab_relative_layout and ad_layout found here, plus tool_bar_image
     * from initializer.
     */
    private void initializeViews() {
        tab_relative_layout=(RelativeLayout)findViewById(R.id.tab_relative_layout);
        ad_layout=(RelativeLayout)findViewById(R.id.ad_layout);
        shadow_view=(View) findViewById(R.id.shadow_view);
        language_spinner=(Spinner)findViewById(R.id.language_spinner);
        viewPager= findViewById(R.id.viewpager);
        language_listView=(ListView)findViewById(R.id.language_listView);
        tabLayout= findViewById(R.id.tabs);
        ad_image=(ImageView)findViewById(R.id.ad_image);
        ad_url=(TextView)findViewById(R.id.ad_url);
        viewpager_below= findViewById(R.id.viewpager_below);
        setupViewPagerBelow(viewpager_below);
        tabLayout_below= findViewById(R.id.tabs_below);
        tabLayout_below.setupWithViewPager(viewpager_below);
        SetBelowTabIcons();
        viewpager_below.setEnableSwipe(false);

        applyThemeColor();
    }

    /**
     * Runs once at start-up with whatever colours ColorThemeManager already holds, and again after
     * each bind with the event's colours. It colours the tab strip and the ad strip and loads the
     * theme's pattern drawable into the toolbar image.
     */
    private void applyThemeColor(){
        ColorThemeManager manager = ColorThemeManager.Instance();
        setTheme(manager.getStyleFromThemeColorCode());;
        int color = manager.getThemeColorValue();
        tab_relative_layout.setBackgroundColor(color);
        ad_layout.setBackgroundColor(color);
        int pattern = manager.getPatternFromThemeColorCode();
        Picasso.with(this)
                .load(pattern)
                .fit()
                .centerCrop()
                .into(tool_bar_image);
    }

    /**
     * The three "0"/"1" flags give eight branches. Each one sets icons for the pages
     * setupViewPager builds for the same flags; with admin=1, social=0 and info=1 the pages are
     * Tournament, News, Info and Login, so the icons are tabIcons 0, 2, 3 and 4. Other values
     * match no branch, and a null flag throws, is caught, and leaves the icons unset.
     */
    private void setupTabIcons() {
        try {
            EventsDetailsDataRecords eventsDetailsDataRec=eventsDetailsDataRecords.get(0);
            if (eventsDetailsDataRec.getUse_admin().equals("1")&&eventsDetailsDataRec.getUse_social().equals("1")&&eventsDetailsDataRec.getUse_information().equals("1")) {
                isShare=true;isAdmin=true;
                tabLayout.getTabAt(0).setIcon(tabIcons[0]);
                tabLayout.getTabAt(1).setIcon(tabIcons[1]);
                tabLayout.getTabAt(2).setIcon(tabIcons[2]);
                tabLayout.getTabAt(3).setIcon(tabIcons[3]);
                tabLayout.getTabAt(4).setIcon(tabIcons[4]);
            }else if (eventsDetailsDataRec.getUse_admin().equals("0")&&eventsDetailsDataRec.getUse_social().equals("1")&&eventsDetailsDataRec.getUse_information().equals("0")) {
                isShare=true;
                tabLayout.getTabAt(0).setIcon(tabIcons[0]);
                tabLayout.getTabAt(1).setIcon(tabIcons[1]);
                tabLayout.getTabAt(2).setIcon(tabIcons[2]);
            }else if (eventsDetailsDataRec.getUse_admin().equals("1")&&eventsDetailsDataRec.getUse_social().equals("0")&&eventsDetailsDataRec.getUse_information().equals("0")) {
                isShare=false;isAdmin=true;
                tabLayout.getTabAt(0).setIcon(tabIcons[0]);
                tabLayout.getTabAt(1).setIcon(tabIcons[2]);
                tabLayout.getTabAt(2).setIcon(tabIcons[4]);
            }else if (eventsDetailsDataRec.getUse_admin().equals("0")&&eventsDetailsDataRec.getUse_social().equals("0")&&eventsDetailsDataRec.getUse_information().equals("0")) {
                isShare=false;
                tabLayout.getTabAt(0).setIcon(tabIcons[0]);
                tabLayout.getTabAt(1).setIcon(tabIcons[2]);
            }else if (eventsDetailsDataRec.getUse_admin().equals("1")&&eventsDetailsDataRec.getUse_social().equals("1")&&eventsDetailsDataRec.getUse_information().equals("0")) {
                isShare=true;isAdmin=true;
                tabLayout.getTabAt(0).setIcon(tabIcons[0]);
                tabLayout.getTabAt(1).setIcon(tabIcons[1]);
                tabLayout.getTabAt(2).setIcon(tabIcons[2]);
                tabLayout.getTabAt(3).setIcon(tabIcons[4]);
            }else if (eventsDetailsDataRec.getUse_admin().equals("0")&&eventsDetailsDataRec.getUse_social().equals("1")&&eventsDetailsDataRec.getUse_information().equals("1")) {
                isShare=true;
                tabLayout.getTabAt(0).setIcon(tabIcons[0]);
                tabLayout.getTabAt(1).setIcon(tabIcons[1]);
                tabLayout.getTabAt(2).setIcon(tabIcons[2]);
                tabLayout.getTabAt(3).setIcon(tabIcons[3]);
            }else if (eventsDetailsDataRec.getUse_admin().equals("1")&&eventsDetailsDataRec.getUse_social().equals("0")&&eventsDetailsDataRec.getUse_information().equals("1")) {
                isShare=false;
                tabLayout.getTabAt(0).setIcon(tabIcons[0]);
                tabLayout.getTabAt(1).setIcon(tabIcons[2]);
                tabLayout.getTabAt(2).setIcon(tabIcons[3]);
                tabLayout.getTabAt(3).setIcon(tabIcons[4]);
            }else if (eventsDetailsDataRec.getUse_admin().equals("0")&&eventsDetailsDataRec.getUse_social().equals("0")&&eventsDetailsDataRec.getUse_information().equals("1")) {
                isShare=false;
                tabLayout.getTabAt(0).setIcon(tabIcons[0]);
                tabLayout.getTabAt(1).setIcon(tabIcons[2]);
                tabLayout.getTabAt(2).setIcon(tabIcons[3]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even when the branches above failed, so every existing tab gets the custom tab
        // view.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.view_home_tab);
            }
        }
    }

    /**
     * Builds a new adapter on each call. The page order is always Tournament, then Share if
     * social, News, then Info if information, then Login if admin, so the page count is 2 plus the
     * number of flags set to "1". If no branch matches or an exception is caught, the earlier
     * adapter stays on the pager.
     */
    private void setupViewPager(ViewPager viewPager) {
        try{
            EventsDetailsDataRecords eventsDetailsDataRec = eventsDetailsDataRecords.get(0);
            if (eventsDetailsDataRec.getUse_admin().equals("1") && eventsDetailsDataRec.getUse_social().equals("1") && eventsDetailsDataRec.getUse_information().equals("1")) {
                ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
                adapter.addFragment(new TournamentFragment(), "");
                adapter.addFragment(new ShareFragment(), "");
                adapter.addFragment(new NewsFragment(), "");
                adapter.addFragment(infoFragment, "");
                adapter.addFragment(new LoginFragment(), "");
                viewPager.setAdapter(adapter);
            } else if (eventsDetailsDataRec.getUse_admin().equals("0") && eventsDetailsDataRec.getUse_social().equals("1") && eventsDetailsDataRec.getUse_information().equals("0")) {
                ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
                adapter.addFragment(new TournamentFragment(), "");
                adapter.addFragment(new ShareFragment(), "");
                adapter.addFragment(new NewsFragment(), "");
                viewPager.setAdapter(adapter);
            } else if (eventsDetailsDataRec.getUse_admin().equals("1") && eventsDetailsDataRec.getUse_social().equals("0") && eventsDetailsDataRec.getUse_information().equals("0")) {
                ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
                adapter.addFragment(new TournamentFragment(), "");
                adapter.addFragment(new NewsFragment(), "");
                adapter.addFragment(new LoginFragment(), "");
                viewPager.setAdapter(adapter);
            } else if (eventsDetailsDataRec.getUse_admin().equals("0") && eventsDetailsDataRec.getUse_social().equals("0") && eventsDetailsDataRec.getUse_information().equals("0")) {
                ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
                adapter.addFragment(new TournamentFragment(), "");
                adapter.addFragment(new NewsFragment(), "");
                viewPager.setAdapter(adapter);
            } else if (eventsDetailsDataRec.getUse_admin().equals("1") && eventsDetailsDataRec.getUse_social().equals("1") && eventsDetailsDataRec.getUse_information().equals("0")) {
                ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
                adapter.addFragment(new TournamentFragment(), "");
                adapter.addFragment(new ShareFragment(), "");
                adapter.addFragment(new NewsFragment(), "");
                adapter.addFragment(new LoginFragment(), "");
                viewPager.setAdapter(adapter);
            } else if (eventsDetailsDataRec.getUse_admin().equals("0") && eventsDetailsDataRec.getUse_social().equals("1") && eventsDetailsDataRec.getUse_information().equals("1")) {
                ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
                adapter.addFragment(new TournamentFragment(), "");
                adapter.addFragment(new ShareFragment(), "");
                adapter.addFragment(new NewsFragment(), "");
                adapter.addFragment(infoFragment, "");
                viewPager.setAdapter(adapter);
            } else if (eventsDetailsDataRec.getUse_admin().equals("1") && eventsDetailsDataRec.getUse_social().equals("0") && eventsDetailsDataRec.getUse_information().equals("1")) {
                ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
                adapter.addFragment(new TournamentFragment(), "");
                adapter.addFragment(new NewsFragment(), "");
                adapter.addFragment(infoFragment, "");
                adapter.addFragment(new LoginFragment(), "");
                viewPager.setAdapter(adapter);
            } else if (eventsDetailsDataRec.getUse_admin().equals("0") && eventsDetailsDataRec.getUse_social().equals("0") && eventsDetailsDataRec.getUse_information().equals("1")) {
                ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
                adapter.addFragment(new TournamentFragment(), "");
                adapter.addFragment(new NewsFragment(), "");
                adapter.addFragment(infoFragment, "");
                viewPager.setAdapter(adapter);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Five pages whose titles become the bottom tab labels, taken from language captions. Their
     * fragments are not what a bottom tab shows; displayView opens activities instead.
     */
    private void setupViewPagerBelow(ViewPager viewPager_bel) {
        ViewPagerAdapter adapter_below = new ViewPagerAdapter(getSupportFragmentManager());
        adapter_below.addFragment(new TournamentFragment(), LanguageManger.getInstance().getCaption("nav_bot_teams"));
        adapter_below.addFragment(new ShareFragment(), LanguageManger.getInstance().getCaption("nav_bot_class"));
        adapter_below.addFragment(new NewsFragment(), LanguageManger.getInstance().getCaption("nav_bot_fixture"));
        adapter_below.addFragment(new LoginFragment(), LanguageManger.getInstance().getCaption("nav_bot_favourite"));
        adapter_below.addFragment(new InfoFragment(), LanguageManger.getInstance().getCaption("settings"));
        viewPager_bel.setAdapter(adapter_below);
    }

    /**
     * Requires exactly five bottom tabs, which setupViewPagerBelow guarantees. setCustomFont then
     * restyles the labels.
     */
    private void SetBelowTabIcons() {
        tabLayout_below.getTabAt(0).setIcon(tabIcons_below[0]);
        tabLayout_below.getTabAt(1).setIcon(tabIcons_below[1]);
        tabLayout_below.getTabAt(2).setIcon(tabIcons_below[2]);
        tabLayout_below.getTabAt(3).setIcon(tabIcons_below[3]);
        tabLayout_below.getTabAt(4).setIcon(tabIcons_below[4]);
        setCustomFont();
    }

    /**
     * Walks the TabLayout's view tree: child 0 holds one view per tab, and each TextView inside it
     * gets the Roboto font and the caption for tab index j. The caption keys match
     * setupViewPagerBelow, so calling this after a language change relabels the tabs.
     */
    private void setCustomFont() {
        ViewGroup vg = (ViewGroup) tabLayout_below.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(Utility.Roboto_regular(this));
                    ((TextView) tabViewChild).setAllCaps(false);
                    ((TextView) tabViewChild).setEllipsize(TextUtils.TruncateAt.END);
                    if(j==0)
                        ((TextView) tabViewChild).setText(LanguageManger.getInstance().getCaption("nav_bot_teams"));
                    else if(j==1)
                        ((TextView) tabViewChild).setText(LanguageManger.getInstance().getCaption("nav_bot_class"));
                    else if(j==2)
                        ((TextView) tabViewChild).setText(LanguageManger.getInstance().getCaption("nav_bot_fixture"));
                    else if(j==3)
                        ((TextView) tabViewChild).setText(LanguageManger.getInstance().getCaption("nav_bot_favourite"));
                    else if(j==4)
                        ((TextView) tabViewChild).setText(LanguageManger.getInstance().getCaption("settings"));
                }
            }

        }
    }

    /**
     * Fetches the language list. On status 0 it replaces languageDataRecords and gives
     * language_listView a new adapter over it. Failures and errors leave the earlier list and
     * adapter in place.
     */
    private void getLanguages() {
        RequestApi api= ServiceGenerator.createService(RequestApi.class);
        Call<LanguagesModel> call=api.languages(HomePageActivity.auth,"languages");
        call.enqueue(new Callback<LanguagesModel>() {
            @Override
            public void onResponse(Call<LanguagesModel> call, Response<LanguagesModel> response) {
                try{
                    if (response.body().getStatus()==0) {
                        languageDataRecords = new ArrayList<>();
                        new ArrayList();
                        languageDataRecords = response.body().getData();
                        LanguageSpinnerAdapter languageSpinnerAdapter = new LanguageSpinnerAdapter(TournamentActivity.this, languageDataRecords);
                        language_listView.setAdapter(languageSpinnerAdapter);
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<LanguagesModel> call, Throwable t) {

            }
        });
    }

    /**
     * Keeps fragments and titles in two parallel lists indexed alike. Every addFragment call must
     * come before the adapter is set on a pager, since the page count is read from the list.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }
        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Opens the database for reading and loads the games list on every call; cases 1 and 2 use it.
     * Cases 0 to 2 open a screen only when the needed rows exist and otherwise show a caption
     * toast. Cases 3 and 4 always open their activity. Any exception is printed and no screen
     * opens.
     */
    private void displayView(int position) {
        try {
            Intent intent=null;
            HashMap<String, String> queryValues;
            ArrayList<HashMap<String, String>> itemList = new ArrayList<>();
            SQLiteDatabase db = dbHelper.getReadableDatabase();

            ArrayList<GamesDataRecords> gameList = dbUtility.GetGamesLisList(db);
            switch (position) {
                case 0:
                    // Teams open without a transition animation, with a loading toast. With no
                    // teams, the toast joins the "No" caption, a space and the lowercased teams
                    // caption.
                    if(dbUtility.GetTeamsList(db).size()>0) {
                        System.out.println("teams activity started!");
                        intent = new Intent(this, TeamsAcitvity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        Toast.makeText(this, LanguageManger.getInstance().getCaption("Loading"), Toast.LENGTH_SHORT).show();
                        startActivity(intent);
                    } else {
                        System.out.println("no teams!");
                        Toast.makeText(this, LanguageManger.getInstance().getCaption("No") + " " + LanguageManger.getInstance().getCaption("nav_bot_teams").toLowerCase(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1:
                    if (gameList.size() != 0) {
                        intent = new Intent(this, ClassesActivity.class);
                        startActivity(intent);
                    } else
                        Toast.makeText(this, LanguageManger.getInstance().getCaption("id_nogames"), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    if (gameList.size() != 0) {
                        // When games exist, an empty arena list leads to PitchListActivity and a
                        // non-empty one to FixtureActivity.
                        if (dbUtility.GetArenaList(db).size() == 0) {
                            intent = new Intent(this, PitchListActivity.class);
                            startActivity(intent);
                        } else {
                            intent = new Intent(this, FixtureActivity.class);
                            startActivity(intent);
                        }
                    } else
                        Toast.makeText(this, LanguageManger.getInstance().getCaption("id_nogames"), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    intent = new Intent(this, FavouriteActivity.class);
                    startActivity(intent);
                    break;
                case 4:
                    intent = new Intent(this, SettingActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
            Log.e("MainActivity", "Error in creating fragment");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Binds the current language list to the spinner. The getLanguages call made just before it is
     * asynchronous, so the spinner gets the list as it was before that response.
     */
    private void LanguageDialogue() {
        languageSpinnerAdapter=new LanguageSpinnerAdapter(this,languageDataRecords);
        language_spinner.setAdapter(languageSpinnerAdapter);
    }

    /**
     * Borrows the default indeterminate drawable from a throwaway ProgressBar. mutate() gives it
     * its own state, so the SRC_IN colour filter tints only this copy with the theme colour.
     * `progress` must already be assigned.
     */
    private void getColorForProgressBar() {
        int color = ColorThemeManager.Instance().getThemeColorValue();
        ProgressBar progressBar = new ProgressBar(this);
        Drawable drawable = progressBar.getIndeterminateDrawable().mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        progress.setIndeterminateDrawable(drawable);
    }

    /**
     * Settings are reloaded so menu_id is current. On the first top tab with a non-empty event id
     * and no menu_id, a non-cancelable dialog asks before finishAffinity closes every activity of
     * this task; "No" just dismisses it.
     */
    @Override
    public void onBackPressed() {
        GetSharedPrefences();
        int position = tabLayout.getSelectedTabPosition();
        if(events!=null&&!events.isEmpty()&&menu_id.isEmpty()&&position==0) {
            new  AlertDialog.Builder(this)
                    .setMessage(LanguageManger.getInstance().getCaption("homepage_03"))
                    .setCancelable(false)
                    .setPositiveButton(LanguageManger.getInstance().getCaption("Yes"), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                           finishAffinity();
                        }      })
                    .setNegativeButton("No", null).show();
        } else {
            // A pending menu_id makes Back rebuild the pager on the same tab and clear the stored
            // MENU_ID. Otherwise Back from any tab but the first returns to tab 0, and only from
            // tab 0 does it fall through to the default behaviour.
            if (!menu_id.isEmpty()) {
                setupViewPager(viewPager);
                tabLayout.setupWithViewPager(viewPager);
                setupTabIcons();
                viewPager.setCurrentItem(position);

                SharedPreferences.Editor editor = getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, MODE_PRIVATE).edit();
                editor.putString(CommonConstants.MENU_ID,"");
                editor.commit();
            }else if(position!=0){
                setupViewPager(viewPager);
                tabLayout.setupWithViewPager(viewPager);
                setupTabIcons();
                viewPager.setCurrentItem(0);
            }
            else super.onBackPressed();
        }
    }


    /**
     * Stops the settings-reload timer whenever the activity leaves the screen. onResume starts it
     * again when the switch is on.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            stopUpdatetimertaskLocation();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Requests the event's ads. On status 0 it stores the list, shows the popup and the ad strip
     * when there is at least one ad, and marks ads as fetched even when the list is empty.
     */
    private void getadvertisement() {
        RequestApi api= ServiceGenerator.createService(RequestApi.class);
        Call<AdsResponse> call=api.getads(HomePageActivity.auth,"ads",events);
        call.enqueue(new Callback<AdsResponse>() {
            @Override
            public void onResponse(Call<AdsResponse> call, Response<AdsResponse> response) {
                try{
                    if(response.body().getStatus() == 0) {
                        adsModels =response.body().getData();
                        final int nAdsCount = adsModels.size();
                        System.out.println("ads count: "+nAdsCount);
                        // With ads present, the bottom strip is filled once after a 2-second delay
                        // with a random ad. The header is then redrawn from the event record.
                        if (nAdsCount > 0) {
                            AlertPopupAds(TournamentActivity.this);
                            ad_layout.setVisibility(View.VISIBLE);
                            final Handler handler1 = new Handler();
                            final Runnable r1 = new Runnable() {
                                public void run() {
                                    ad_image.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.pc_black));
                                    nBottomAdsIndex = rndAds.nextInt(nAdsCount);
                                    if ((getResources().getConfiguration().smallestScreenWidthDp) >= 600) {
                                        Picasso.with(TournamentActivity.this).load(adsModels.get(nBottomAdsIndex).getAdv_logo()).fit().centerInside().into(ad_image);
                                    } else {
                                        Picasso.with(TournamentActivity.this).load(adsModels.get(nBottomAdsIndex).getAdv_logo()).fit().centerInside().into(ad_image);
                                    }
                                    ad_url.setText(adsModels.get(nBottomAdsIndex).getAdv_url());
                                    // The event response may not have arrived within the 2
                                    // seconds, so the header refresh runs only when a record
                                    // exists.
                                    if(eventsDetailsDataRecords!=null && eventsDetailsDataRecords.size()>0) {
                                        EventsDetailsDataRecords eventsDetailsDataRecord = eventsDetailsDataRecords.get(0);
                                        String logoURL = eventsDetailsDataRecord.getToplogo();
                                        if (logoURL != null && logoURL.trim().length() > 0) {
                                            event_image = logoURL;
                                            event_name = eventsDetailsDataRecord.getEventname();
                                            try {
                                                Picasso.with(getApplicationContext()).load(logoURL).fit().centerInside().into(tnt_image);
                                            } catch (Exception e) {

                                            }
                                            setupTabIcons();
                                            collapseMethod();
                                            startDate = GetStartDate(eventsDetailsDataRecord.getStartdate());
                                            endDate = GetDate(eventsDetailsDataRecord.getEnddate());
                                            if (startDate.equals(compare_str)) {
                                                date.setText(endDate);
                                            } else {
                                                date.setText(startDate + " - " + endDate);
                                            }
                                            name.setText(event_name);
                                        }
                                    }
                                }
                            };
                            handler1.postDelayed(r1, 2000);
                        }

                        SharedPreferences mPrefs = getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, MODE_PRIVATE);
                        SharedPreferences.Editor editor = mPrefs.edit();
                        // Written for every status-0 response. Later onCreate calls then skip the
                        // ads request until something resets this flag.
                        editor.putString(CommonConstants.ADVERTISMENT_FLAG,"1");
                        editor.commit();
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<AdsResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Shows all ads in a list inside a non-cancelable, title-less dialog with a transparent
     * background. Only the close image dismisses it, and each call replaces the `dialog` field.
     */
    public void AlertPopupAds(Context activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.alert_ads);
        dialog.setCancelable(false);
        ListView listView = (ListView) dialog.findViewById(R.id.ads_list);
        ImageView close = (ImageView) dialog.findViewById(R.id.close_img);
        AdsAdapter adsAdapter = new AdsAdapter(this, adsModels);
        listView.setAdapter(adsAdapter);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Adds another offset listener like the one in the bind. Unlike that one, its collapsed branch
     * has no isShow guard, so it reapplies the toolbar views on every callback while the bar is
     * fully collapsed.
     */
    public void collapseMethod(){
        final CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.toolbar_layout);
        AppBarLayout mAppBarLayout = findViewById(R.id.app_bar);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = true;
            int scrollRange = -1;
            @Override
            public void onOffsetChanged(AppBarLayout mAppBarLayout, int offset) {

                if (scrollRange == -1) {
                    scrollRange = mAppBarLayout.getTotalScrollRange();
                }
                if (scrollRange + offset == 0) {
                    collapsingToolbarLayout.setExpandedTitleMargin(105,2,5,1);
                    tool_bar_image.setVisibility(View.VISIBLE);
                    tool_bar_text.setVisibility(View.VISIBLE);
                    shadow_view.setVisibility(View.VISIBLE);
                    tool_bar_text.setTypeface(Utility.Roboto_bold(TournamentActivity.this));
                    tool_bar_text.setText(eventsDetailsDataRecords.get(0).getEventname());
                    isShow = true;
                } else if(isShow) {
                    collapsingToolbarLayout.setTitle(" ");
                    isShow = false;
                    tool_bar_text.setText(eventsDetailsDataRecords.get(0).getEventname());
                    tool_bar_text.setVisibility(View.GONE);
                    tool_bar_image.setVisibility(View.GONE);
                    shadow_view.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Reports a connection if any network reports CONNECTED. Otherwise it shows a non-cancelable
     * dialog with a button to the system settings and returns false at once, without waiting for
     * the user.
     */
    public boolean CheckEnabledInternet() {
        boolean connected = false;
        ConnectivityManager connectivity=(ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] nwInfo=connectivity.getAllNetworkInfo();
        for(NetworkInfo ni:nwInfo){
            if(ni.getState()==NetworkInfo.State.CONNECTED)
            {
                connected = true;
                break;
            }
        }
        if(!connected){
            AlertDialog.Builder builder = new AlertDialog.Builder(TournamentActivity.this);
            builder.setTitle(LanguageManger.getInstance().getCaption("network_error"));
            builder.setMessage(LanguageManger.getInstance().getCaption("no_internet"));
            builder.setCancelable(false);
            builder.setPositiveButton(LanguageManger.getInstance().getCaption("settings"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent dialogIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                    startActivity(dialogIntent);
                    dialog.dismiss();
                }
            });

            builder.setNegativeButton(LanguageManger.getInstance().getCaption("cancel"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();

            return false;
        } else return true;
    }

    /**
     * Screen dimensions are measured once, while Utility.screenHeight is still 0. On tablets, the
     * top tabs are scaled to 800 and the bottom tabs to 172 benchmark units. For a screen twice
     * the benchmark width, the top tab width is 1600 px. Multiplying before dividing keeps integer
     * precision.
     */
    private void setScreenSize() {
        try {
            if(Utility.screenHeight==0) {
                Utility.GetScreenDimensions(this);
            }
            if (Utility.isTabletDevice(this)) {
                // The casts assume FrameLayout parents. A ClassCastException or any other failure
                // is caught, leaving the layout sizes unchanged.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tabLayout.getLayoutParams();
                params.width = Utility.screenWidth * 800 / Utility.benchmarkWidth;
                tabLayout.setLayoutParams(params);
                FrameLayout.LayoutParams params_sec = (FrameLayout.LayoutParams) tabLayout_below.getLayoutParams();
                params_sec.height = Utility.screenHeight * 172 / Utility.benchmarkHeight;
                tabLayout_below.setLayoutParams(params_sec);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Writes NOTIFICATION_STATE as "0" each time the activity becomes visible. onDestroy writes
     * the same value.
     */
    @Override
    protected void onStart() {
        super.onStart();
        SharedPreferences.Editor mEditor = getApplicationContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, MODE_PRIVATE).edit();
        mEditor.putString(CommonConstants.NOTIFICATION_STATE, "0");
        mEditor.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SharedPreferences.Editor mEditor = getApplicationContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, MODE_PRIVATE).edit();
        mEditor.putString(CommonConstants.NOTIFICATION_STATE, "0");
        mEditor.commit();
    }
}
