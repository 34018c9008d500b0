/*
 * Shows one team's games and standings in two swipeable tabs, under a themed action bar and a
 * localized bottom navigation bar. The header holds the team's name and class, taken from the
 * launching intent. onCreate styles the window and action bar and stores the intent extras in
 * static fields. It then builds the views and pager through initializer, wires the navigation
 * listener and reads the selected event id from user settings. Each navigation tap opens a local
 * database, loads the games list, and then either starts another screen or shows a localized toast
 * when that screen would have nothing to list.
 */
package com.ralbedor.katrineholm.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Fragment.MatchesFragment;
import com.ralbedor.katrineholm.Fragment.StandingFragment;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.XML_Model.GamesDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;

import java.util.ArrayList;
import java.util.List;

public class TeamMatchesActivity extends AppCompatActivity {


    /**
     * Event id read from user settings by GetSharedPreferences; it stays empty until that runs,
     * and is empty when no id was saved.
     */
    String event="";

    BottomNavigationView bottomNavigation;
    public ImageView home_icon;
    public TextView header;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    public TextView admin_header_title;


    public RelativeLayout admin_layout;

    public TextView total_teams;

    /**
     * Bottom navigation items, kept so initializer can replace their titles with localized
     * captions.
     */
    public MenuItem favourite_icon,team_icon,class_icon,start_icon,fixture_icon;

    /**
     * Both tab fragments are created with the activity and handed to the pager adapter in
     * setupViewPager.
     */
    public MatchesFragment matchesFragment =  new MatchesFragment();
    public StandingFragment standingFragment = new StandingFragment();

    /**
     * Public and static, so they hold the team last opened by any instance and stay readable
     * outside this activity; each onCreate overwrites them with the intent extras, null for any
     * extra the intent lacks.
     */
    public static String team_id ,team_name , team_class;

    DBHelper dbHelper;
    DBUtility dbUtility;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // setStatusBarColor exists only from API 21, hence the version check; the status bar is
        // painted black.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.pc_black));
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_team_matches);

        // The action bar shows only its custom view, which getColorForActionBar then sets.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        getColorForActionBar();

        dbUtility = DBUtility.Instance(getApplicationContext());
        dbHelper = dbUtility.chatDBHelper;

        // The extras must be read before initializer, which builds the header text from team_name
        // and team_class; a missing team_name is null there and toUpperCase throws.
        team_id = getIntent().getStringExtra("team_id");
        team_name = getIntent().getStringExtra("team_name");
        team_class = getIntent().getStringExtra("team_class");

        initializer();
        initializeListener();

        GetSharedPreferences();

    }

    private void GetSharedPreferences() {

        SharedPreferences prefs = getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, MODE_PRIVATE);
        event = prefs.getString(CommonConstants.EVENT_ID, "");
    }


    private void initializeListener() {

        // The listener returns false for every item, so the tapped item is not marked as selected
        // in the bar.
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                // The games list is loaded on every tap, including Start and Favourite which don't
                // use it, because the Fixture and Class cases share it.
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                ArrayList<GamesDataRecords> list_games =  new ArrayList<>();
                list_games = dbUtility.GetGamesLisList(db);

                switch (item.getItemId()) {

                    case R.id.ic_home:

                        Intent home = new Intent(TeamMatchesActivity.this, TournamentActivity.class);
                        startActivity(home);

                        break;

                    case R.id.ic_Fixture:


                        // With no games, Fixture and Class show the localized no-games caption
                        // instead of opening a screen.
                        if (list_games.size() != 0) {

                            // Without any arenas the pitch list is shown instead of the fixture
                            if (dbUtility.GetArenaList(db).size() == 0) {

                                Intent fixture = new Intent(TeamMatchesActivity.this, PitchListActivity.class);
                                startActivity(fixture);
                            }
                            else {
                                Intent fixture = new Intent(TeamMatchesActivity.this, FixtureActivity.class);
                                startActivity(fixture);
                            }


                        } else {

                            String nogames = LanguageManger.getInstance().getCaption("id_nogames");
                            Toast.makeText(TeamMatchesActivity.this, nogames, Toast.LENGTH_SHORT).show();

                        }

                        break;


                    case R.id.ic_Class:


                        if (list_games.size() != 0) {

                            Intent fixture = new Intent(TeamMatchesActivity.this, ClassesActivity.class);
                            startActivity(fixture);

                        } else {
                            String nogames = LanguageManger.getInstance().getCaption("id_nogames");
                            Toast.makeText(TeamMatchesActivity.this, nogames, Toast.LENGTH_SHORT).show();
                        }

                        break;

                    case R.id.ic_Favorite:


                        Intent favorite = new Intent(TeamMatchesActivity.this, FavouriteActivity.class);
                        startActivity(favorite);

                        break;

                    case R.id.ic_team:

                        // Team opens the teams screen only when the database holds at least one
                        // team.
                        if (dbUtility.GetTeamsList(db).size() != 0) {

                            Intent team = new Intent(TeamMatchesActivity.this, TeamsAcitvity.class);
                            startActivity(team);

                        } else {


                            // Builds the message from two captions, e.g. "No" and "Teams" give "No
                            // teams".
                            String no = LanguageManger.getInstance().getCaption("No");
                            String teams_text = LanguageManger.getInstance().getCaption("nav_bot_teams");
                            teams_text = teams_text.toLowerCase();
                            no += " "+teams_text;
                            Toast.makeText(TeamMatchesActivity.this, no, Toast.LENGTH_SHORT).show();

                        }


                        break;
                }

                return false;
            }
        });

    }


    private void initializer(){

        bottomNavigation =  findViewById(R.id.navigation_team);


        home_icon = findViewById(R.id.home_icon);
        // The home icon and plain header are hidden, and the admin layout carries the team title
        // instead.
        home_icon.setVisibility(View.GONE);

        admin_header_title = findViewById(R.id.admin_header_title);

        header = findViewById(R.id.header);


        admin_layout = findViewById(R.id.admin_layout);


        header.setVisibility(View.GONE);

        home_icon.setVisibility(View.GONE);
        admin_layout.setVisibility(View.VISIBLE);

        // Example: team_name "Eagles" and team_class "B12" give "EAGLES, B12".
        admin_header_title.setText(team_name.toUpperCase()+", "+team_class);

        total_teams = findViewById(R.id.total_teams);

        total_teams.setVisibility(View.VISIBLE);


        viewPager = findViewById(R.id.viewpager);
        // The adapter must be set before setupWithViewPager below, which builds the tabs from its
        // page titles.
        setupViewPager(viewPager);

        tabLayout = findViewById(R.id.tabs);

        try
        {
            // Replacing '#' with '#88' puts an alpha of 0x88 (136 of 255) before the theme hex,
            // e.g. "#1A2B3C" becomes "#881A2B3C"; a theme string already holding eight digits
            // would become ten, which parseColor rejects.
            int selectedcolor =  ColorThemeManager.Instance().getThemeColorValue();
            // Semi-transparent theme color for unselected tabs
            int unselectedColor = Color.parseColor(ColorThemeManager.Instance().getStrHexThemeColor().replace("#","#88"));
            tabLayout.setTabTextColors(unselectedColor,selectedcolor);
            tabLayout.setSelectedTabIndicatorColor(selectedcolor);
            tabLayout.setupWithViewPager(viewPager);
        }

        catch (IllegalArgumentException ang){
            // If parseColor throws, the tab colors and setupWithViewPager are all skipped, so the
            // tab row is not linked to the pager.
            ang.printStackTrace();
        }


        // Replaces each menu title with its localized caption; findItem needs these ids in the
        // navigation menu, or setTitle is called on null.
        Menu menu = bottomNavigation.getMenu();


        team_icon = menu.findItem(R.id.ic_team);
        team_icon.setTitle (LanguageManger.getInstance().getCaption("ic_nav_menu_team"));


        start_icon = menu.findItem(R.id.ic_home);
        start_icon.setTitle (LanguageManger.getInstance().getCaption("ic_nav_menu_start"));

        class_icon = menu.findItem(R.id.ic_Class);
        class_icon.setTitle (LanguageManger.getInstance().getCaption("nav_bot_class"));

        fixture_icon = menu.findItem(R.id.ic_Fixture);
        fixture_icon.setTitle (LanguageManger.getInstance().getCaption("nav_bot_fixture"));

        favourite_icon = menu.findItem(R.id.ic_Favorite);
        favourite_icon.setTitle (LanguageManger.getInstance().getCaption("nav_bot_favourite"));

    }

    private void getColorForActionBar() {


        // The action bar background takes the theme color as an ARGB int.
        int colorcode = ColorThemeManager.Instance().getThemeColorValue();
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(colorcode));

        getSupportActionBar().setCustomView(R.layout.actionbar);

    }

    private void setupViewPager(ViewPager viewPager) {

        // Re-reads the event id; onCreate reads it once more after initializer.
        GetSharedPreferences();


        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());


        // Tab order follows the add order: matches first, standing second.
        adapter.addFragment(matchesFragment, LanguageManger.getInstance().getCaption("matches_01"));
        adapter.addFragment(standingFragment, LanguageManger.getInstance().getCaption("standing_01"));
        viewPager.setAdapter(adapter);
    }


    /**
     * Holds fragments and titles in two parallel lists, where index i in one matches index i in
     * the other; pages are added only before the adapter is set on the pager.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The pager asks only for positions below getCount, the number of added fragments.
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



}
