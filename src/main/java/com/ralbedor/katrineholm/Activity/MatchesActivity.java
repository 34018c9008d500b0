/*
 * Shows one match in three tabs (match info, line-up, previous) and lets the user jump to other
 * sections through a bottom navigation bar. The match is named by intent extras, which are copied
 * into public static fields. SetData then looks the game up in the local SQLite data by team and
 * date and, when found, replaces the intent's live, post and end-of-match values with the stored
 * ones. The static fields outlive the activity and are overwritten by each new onCreate. Activity
 * results go to all fragments first, then a picked photo or video is offered to the Facebook share
 * dialog.
 */
package com.ralbedor.katrineholm.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Fragment.InfoMatchFramgent;
import com.ralbedor.katrineholm.Fragment.PreviousFragment;
import com.ralbedor.katrineholm.Fragment.TeamLineUpFragment;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.MatchesExpandableListView;
import com.ralbedor.katrineholm.Model.XML_Model.GamesDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MatchesActivity extends AppCompatActivity {
    /**
     * Static, so the values set by the latest onCreate are visible to any code reading them
     * through the class; filled from the "game_nbr", "team_id" and "team2_id" extras.
     */
    public static String games_nbr = "", team_id;
    public static String team2_id;
    /**
     * Defaults are overwritten by intent extras in onCreate and become null when an extra is
     * absent; SetData may replace the last four with the stored game's values.
     */
    public static String date = "", live_exist = "0",
            live_status = "0", post_exist = "0", end_of_match = "";
    /**
     * True only when the intent carried "fromNotification" as true.
     */
    public static Boolean isFromNotification;

    /********************************* PART FOR  ALL CONTROLS*****************************************************/

    BottomNavigationView bottomNavigation;
    public static int time = 60000;
    public ImageView home_icon;
    public TextView admin_header_title;
    public TextView header;
    public RelativeLayout admin_layout;
    public TextView total_teams;
    ProgressDialog progress;
    public MenuItem team_icon;
    public MenuItem start_icon;
    public MenuItem class_icon;
    public MenuItem fixture_icon;
    public MenuItem favourite_icon;
    /********************************* PART FOR FRAGMENT AND LISTENERS*************************************/
    public InfoMatchFramgent infoMatchFramgent = new InfoMatchFramgent();
    public TeamLineUpFragment teamLineUpFragment = new TeamLineUpFragment();
    public PreviousFragment previousFragment = new PreviousFragment();
    private TabLayout tabLayout;

    /**************************************************************************************************************/

    public ViewPager viewPager;
    public ViewPagerAdapter viewPagerAdapter;
    public ShareDialog shareDialog;
    /**
     * Request codes checked in onActivityResult: 1 for a picked image, 2 for a picked video.
     */
    private int PICK_IMAGE_REQUEST = 1;
    private int PICK_VIDEO_REQUEST = 2;
    /**
     * Filled from user settings by GetSharedPreferences, "" when absent.
     */
    String event = "", loadXmlData = "";
    public int proceed = 0;
    DBHelper dbHelper;
    DBUtility dbUtility;
    ArrayList<GamesDataRecords> gamesDataRecords = new ArrayList<>();
    ArrayList<MatchesExpandableListView> matchesExpandableListViews = new ArrayList<>();
    /**
     * After SetData it holds exactly one record: the matching game, or a freshly built record when
     * no game matched.
     */
    public ArrayList<GamesDataRecords> matcheslist = new ArrayList<>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Facebook app-event logging is activated for the application before anything else.
        AppEventsLogger.activateApp(this.getApplication());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(ContextCompat.getColor(this, R.color.pc_black));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matches_activity);
        this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getColorForActionBar();
        // Singleton database utility; its chatDBHelper supplies the connections used by SetData
        // and by the fixture button.
        dbUtility = DBUtility.Instance(getApplicationContext());
        dbHelper = dbUtility.chatDBHelper;
        final Intent intent = getIntent();
        // Extras are copied into the static fields before the views, pager and fragments are set
        // up.
        games_nbr = intent.getStringExtra("game_nbr");
        team_id = intent.getStringExtra("team_id");
        team2_id = intent.getStringExtra("team2_id");
        date = intent.getStringExtra("date");
        live_exist = intent.getStringExtra("live_exist");
        live_status = intent.getStringExtra("live_status");
        post_exist = intent.getStringExtra("post_exist");
        end_of_match = intent.getStringExtra("endofmatch");
        shareDialog = new ShareDialog(this);
        isFromNotification = intent.getBooleanExtra("fromNotification", false);
        // initializer also runs setupViewPager, which reads preferences once; GetSharedPreferences
        // below reads the same values again.
        initializer();
        initializeListener();
        GetSharedPreferences();
        // Any exception from SetData is swallowed, leaving the header title unset and the live and
        // post fields at their intent values.
        try {
            SetData();
        } catch (Exception e) {

        }
    }

    /**
     * Loads the team's dates, then the games for each date, and looks for the game among all of
     * them.
     */
    private void SetData() {
        // For each date the team plays on, that day's games are loaded and attached to the day's
        // entry; the last argument is passed as "".
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        matchesExpandableListViews = dbUtility.getDate(db, team_id);
        for (int i = 0; i < matchesExpandableListViews.size(); i++) {
            gamesDataRecords = dbUtility.GetGamesOnTeamIDList(db, team_id,
                    matchesExpandableListViews.get(i).getDate(), "");
            matchesExpandableListViews.get(i).setGamesDataRecords(gamesDataRecords);
        }
        matcheslist = new ArrayList<>();
        GamesDataRecords match = new GamesDataRecords();

        // Scans every game of every day, and a later match overwrites an earlier one. Example:
        // games "11" and "12" on day one and "12" on day two pick day two's "12".
        for (MatchesExpandableListView day : matchesExpandableListViews) {
            for (int j = 0; j < day.getGamesDataRecords().size(); j++) {
                if (games_nbr.equals(day.getGamesDataRecords().get(j).getGame_nbr())) {
                    match = day.getGamesDataRecords().get(j);
                }
            }
        }
        // The list holds one entry after this add, so the size check always passes; the game_nbr
        // null check decides whether the stored live, post and end-of-match values replace the
        // intent's.
        matcheslist.add(match);
        if (matcheslist.size() > 0) {
            if (matcheslist.get(0).getGame_nbr() != null) {
                live_status = matcheslist.get(0).getLive_status();
                live_exist = matcheslist.get(0).getLive_exist();
                post_exist = matcheslist.get(0).getPost_exist();
                end_of_match = matcheslist.get(0).getEndofmatch();
            }
        }
        // Title for the first tab, which the pager shows first.
        admin_header_title.setText(LanguageManger.getInstance().getCaption("match_03"));
    }

    /***********************
     * getting data from Shared preference
     ********************************************/
    private void GetSharedPreferences() {
        SharedPreferences userSettings = getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, MODE_PRIVATE);
        event = userSettings.getString(CommonConstants.EVENT_ID, "");
        loadXmlData = userSettings.getString(CommonConstants.LOADXMLDATA, "");

    }

    /**************************** LISTENERS FOR CLICK ******************************************************/
    private void initializeListener() {

        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                // Each item starts another screen on top of this one without finishing it, so back
                // returns here.
                switch (item.getItemId()) {

                    case R.id.ic_team:
                        Intent intent = new Intent(MatchesActivity.this, TeamsAcitvity.class);
                        startActivity(intent);
                        break;
                    case R.id.ic_home:
                        Intent intent3 = new Intent(MatchesActivity.this, TournamentActivity.class);
                        startActivity(intent3);
                        break;
                    case R.id.ic_Class:
                        Intent intent4 = new Intent(MatchesActivity.this, ClassesActivity.class);
                        startActivity(intent4);

                        break;
                    case R.id.ic_Favorite:
                        Intent intent5 = new Intent(MatchesActivity.this, FavouriteActivity.class);
                        startActivity(intent5);
                        break;
                    // The fixture item opens the pitch list when no arenas are stored, and the
                    // fixture screen otherwise.
                    case R.id.ic_Fixture:

                        SQLiteDatabase db = dbHelper.getReadableDatabase();


                        if (dbUtility.GetArenaList(db).size() == 0) {
                            Intent intent1 = new Intent(MatchesActivity.this, PitchListActivity.class);
                            startActivity(intent1);

                        } else {
                            Intent intent1 = new Intent(MatchesActivity.this, FixtureActivity.class);
                            startActivity(intent1);
                        }
                        break;


                }
                // Returning false keeps the tapped item from being shown as selected in the bar.
                return false;
            }
        });


        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions follow the fragment order from setupViewPager: 0 info, 1 line-up, 2
                // previous; any other position leaves the title unchanged.
                if (tab.getPosition() == 0) {
                    admin_header_title.setText(LanguageManger.getInstance().getCaption("match_03"));
                } else if (tab.getPosition() == 1) {
                    admin_header_title.setText(LanguageManger.getInstance().getCaption("match01"));
                } else if (tab.getPosition() == 2) {
                    admin_header_title.setText(LanguageManger.getInstance().getCaption("matches_02"));
                }


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private void initializer() {
        bottomNavigation = (BottomNavigationView) findViewById(R.id.navigation_team);
        home_icon = (ImageView) findViewById(R.id.home_icon);
        home_icon.setVisibility(View.GONE);
        admin_header_title = (TextView) findViewById(R.id.admin_header_title);
        header = (TextView) findViewById(R.id.header);
        admin_layout = (RelativeLayout) findViewById(R.id.admin_layout);
        header.setVisibility(View.GONE);
        home_icon.setVisibility(View.GONE);
        admin_layout.setVisibility(View.VISIBLE);
        total_teams = (TextView) findViewById(R.id.total_teams);
        total_teams.setVisibility(View.VISIBLE);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter is built before tabLayout is linked to the pager, since the tabs take their
        // titles from it.
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        try {
            // The unselected color inserts alpha 0x88 into the theme hex, about half opacity:
            // "#1E88E5" becomes "#881E88E5". A theme string already in #AARRGGBB form would grow
            // to ten digits, parseColor throws IllegalArgumentException, and the tabs keep their
            // default colors.
            int unselectedColor = Color.parseColor(ColorThemeManager.Instance().getStrHexThemeColor().replace("#", "#88"));
            int colorRGB = ColorThemeManager.Instance().getThemeColorValue();
            tabLayout.setTabTextColors(unselectedColor, colorRGB);
            tabLayout.setSelectedTabIndicatorColor(colorRGB);
            tabLayout.setupWithViewPager(viewPager);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Linking again outside the try keeps the tabs attached even when the color setup threw.
        tabLayout.setupWithViewPager(viewPager);
        Menu menu = bottomNavigation.getMenu();

        // Bottom menu titles come from localized captions.
        team_icon = menu.findItem(R.id.ic_team);
        team_icon.setTitle(LanguageManger.getInstance().getCaption("ic_nav_menu_team"));

        start_icon = menu.findItem(R.id.ic_home);
        start_icon.setTitle(LanguageManger.getInstance().getCaption("ic_nav_menu_start"));
        class_icon = menu.findItem(R.id.ic_Class);
        class_icon.setTitle(LanguageManger.getInstance().getCaption("nav_bot_class"));
        fixture_icon = menu.findItem(R.id.ic_Fixture);
        fixture_icon.setTitle(LanguageManger.getInstance().getCaption("nav_bot_fixture"));
        favourite_icon = menu.findItem(R.id.ic_Favorite);
        favourite_icon.setTitle(LanguageManger.getInstance().getCaption("nav_bot_favourite"));
    }

    /**
     * Pager adapter over two parallel lists kept the same length by addFragment; position n gives
     * the n-th fragment and the n-th title.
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

    private void setupViewPager(ViewPager viewPager) {
        // Fills event and loadXmlData here as well, since this runs from initializer before
        // onCreate's own call.
        GetSharedPreferences();
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(infoMatchFramgent, LanguageManger.getInstance().getCaption("matches_03"));
        viewPagerAdapter.addFragment(teamLineUpFragment, LanguageManger.getInstance().getCaption("matches_04"));
        viewPagerAdapter.addFragment(previousFragment, LanguageManger.getInstance().getCaption("matches_05"));
        viewPager.setAdapter(viewPagerAdapter);
        // With three pages, a limit of 2 keeps all of them created from the start, so switching
        // tabs does not rebuild any fragment.
        viewPager.setOffscreenPageLimit(2);
    }

    private void getColorForActionBar() {
        int colorRGB = ColorThemeManager.Instance().getThemeColorValue();
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(colorRGB));
        getSupportActionBar().setCustomView(R.layout.actionbar);
    }

    // used for facebook

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every fragment the manager holds receives every result, whatever its request code,
        // before the share handling below.
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {

            fragment.onActivityResult(requestCode, resultCode, data);

        }
        // Only successful results carrying a data URI are acted on here: code 1 shares a photo and
        // code 2 a video.
        if (resultCode == RESULT_OK) {
            if (requestCode == PICK_IMAGE_REQUEST && data != null && data.getData() != null) {

                Bitmap image = null;
                try {
                    image = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                } catch (IOException e) {
                    e.printStackTrace();
                }

                SharePhoto photo = new SharePhoto.Builder()
                        .setBitmap(image)
                        .build();

                // The share dialog opens only when Facebook reports it can show this content type;
                // otherwise nothing happens.
                if (ShareDialog.canShow(SharePhotoContent.class)) {
                    SharePhotoContent content = new SharePhotoContent.Builder()
                            .addPhoto(photo)
                            .build();
                    shareDialog.show(content);
                }
            } else if (requestCode == PICK_VIDEO_REQUEST && data != null && data.getData() != null) {
                Uri videoUri = data.getData();

                // The video is shared by its local content URI rather than loaded into memory.
                ShareVideo video = new ShareVideo.Builder()
                        .setLocalUrl(videoUri)
                        .build();

                if (ShareDialog.canShow(ShareVideoContent.class)) {
                    ShareVideoContent content = new ShareVideoContent.Builder()
                            .setVideo(video)
                            .build();
                    shareDialog.show(content);
                }
            }
        }
    }
}
