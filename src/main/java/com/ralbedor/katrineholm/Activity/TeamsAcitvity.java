/*
 * Lists the tournament's teams in three tabs, by class, country and club, with the same localized
 * bottom navigation used by the other screens. The header shows the localized teams title and a
 * team count. onCreate styles the window and action bar, gets the database helpers and posts the
 * view setup 50 ms later, so views and listeners exist only after that callback. onRestart
 * rebuilds the pager adapter around the same three fragments each time the user returns.
 * Navigation taps query the local database to decide whether to open another screen or show a
 * localized toast.
 */
package com.ralbedor.katrineholm.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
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
import com.ralbedor.katrineholm.Fragment.ClubFragment;
import com.ralbedor.katrineholm.Fragment.CountryFragment;
import com.ralbedor.katrineholm.Fragment.TeamClassFragment;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.XML_Model.GamesDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;
import com.ralbedor.katrineholm.Utilitys.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TeamsAcitvity extends AppCompatActivity {


    /**
     * Event id read from user settings by GetSharedPreferences; it stays empty until read, or when
     * none was saved.
     */
    String event = "";

    BottomNavigationView bottomNavigation;
    public ImageView home_icon;
    public TextView header;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    public TextView admin_header_title;


    public RelativeLayout admin_layout;

    public TextView total_teams;

    public MenuItem favourite_icon, team_icon, class_icon, start_icon, fixture_icon;

    /**
     * Created once with the activity and reused whenever setupViewPager builds a new adapter.
     */
    public TeamClassFragment teamClassFragment = new TeamClassFragment();
    public CountryFragment countryFragement = new CountryFragment();
    public ClubFragment clubFragement = new ClubFragment();

    DBHelper dbHelper;
    DBUtility dbUtility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.pc_black));
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.teams_page);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        getColorForActionBar();

        dbUtility = DBUtility.Instance(getApplicationContext());
        dbHelper = dbUtility.chatDBHelper;

        // Set up the views shortly after creation, on the UI thread
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The Handler was made on the main thread, so this runnable already runs there and
                // runOnUiThread executes its body at once; until it runs, bottomNavigation,
                // viewPager, tabLayout and the header views are null.
                TeamsAcitvity.this.runOnUiThread(new Runnable() {
                    public void run() {

                        // initializer must come first, since initializeListner attaches listeners
                        // to the views it looks up.
                        initializer();
                        initializeListner();

                        GetSharedPreferences();

                    }
                });
            }
        }, 50);

        // Replaces this thread's StrictMode policy with one that permits every operation, so no
        // thread-policy violations are flagged; the check holds on every API level from 9 on.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.FROYO) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }



    }

    private void GetSharedPreferences() {

        SharedPreferences prefs = getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, MODE_PRIVATE);
        event = prefs.getString(CommonConstants.EVENT_ID, "");
    }


    private void initializeListner() {

        // The theme color is read once here and captured by the tab listener below.
        final int nThemeColor = ColorThemeManager.Instance().getThemeColorValue();

        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Games are loaded on every tap because the Fixture and Class cases both need
                // them.
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                ArrayList<GamesDataRecords> list_games =  new ArrayList<>();
                list_games = dbUtility.GetGamesLisList(db);

                switch (item.getItemId()) {

                    case R.id.ic_home:

                        Intent home = new Intent(TeamsAcitvity.this, TournamentActivity.class);
                        startActivity(home);

                        break;

                    case R.id.ic_Fixture:


                        // With no games, Fixture and Class show the localized no-games caption
                        // instead of opening a screen.
                        if (list_games.size() != 0) {

                            // Without any arenas the pitch list is shown instead of the fixture
                            if (dbUtility.GetArenaList(db).size() == 0) {

                                Intent fixture = new Intent(TeamsAcitvity.this, PitchListActivity.class);
                                startActivity(fixture);
                            }
                            else {
                                Intent fixture = new Intent(TeamsAcitvity.this, FixtureActivity.class);
                                startActivity(fixture);
                            }


                        } else {

                            String nogames = LanguageManger.getInstance().getCaption("id_nogames");
                            Toast.makeText(TeamsAcitvity.this, nogames, Toast.LENGTH_SHORT).show();

                        }

                        break;


                    case R.id.ic_Class:


                        if (list_games.size() != 0) {

                            Intent fixture = new Intent(TeamsAcitvity.this, ClassesActivity.class);
                            startActivity(fixture);

                        } else {
                            String nogames = LanguageManger.getInstance().getCaption("id_nogames");
                            Toast.makeText(TeamsAcitvity.this, nogames, Toast.LENGTH_SHORT).show();
                        }

                        break;

                    case R.id.ic_Favorite:


                        Intent favorite = new Intent(TeamsAcitvity.this, FavouriteActivity.class);
                        startActivity(favorite);

                        break;

                    case R.id.ic_team:

                        // Team is handled only when at least one team is stored; otherwise a toast
                        // is built from two captions, e.g. "No" and "Teams" give "No teams".
                        if (dbUtility.GetTeamsList(db).size() != 0) {

                            // This screen is on top already: no copy of it is started.
                            Intent team = new Intent(TeamsAcitvity.this, TeamsAcitvity.class);
                            team.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(team);

                        } else {


                            String no = LanguageManger.getInstance().getCaption("No");
                            String teams_text = LanguageManger.getInstance().getCaption("nav_bot_teams");
                            teams_text = teams_text.toLowerCase();
                            no += " "+teams_text;
                            Toast.makeText(TeamsAcitvity.this, no, Toast.LENGTH_SHORT).show();

                        }

                        break;
                }

                // Returning false leaves the tapped item unmarked as selected in the bar.
                return false;
            }
        });

        // initializer hides this icon, so this listener fires only once the icon is shown again.
        home_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent home = new Intent(TeamsAcitvity.this, TournamentActivity.class);
                startActivity(home);

            }
        });


        // Re-applies the theme color to the indicator on each selection and moves the pager to the
        // tapped tab's index.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {


                tabLayout.setSelectedTabIndicatorColor(nThemeColor);

                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    private void initializer(){


        bottomNavigation =  findViewById(R.id.navigation_team);

        home_icon = findViewById(R.id.home_icon);
        home_icon.setVisibility(View.GONE);

        admin_header_title = findViewById(R.id.admin_header_title);

        header = findViewById(R.id.header);


        admin_layout = findViewById(R.id.admin_layout);

        // Hides the plain header and shows the admin layout, whose title becomes the localized
        // teams caption.
        header.setVisibility(View.GONE);
        admin_layout.setVisibility(View.VISIBLE);

        admin_header_title.setText(LanguageManger.getInstance().getCaption("nav_bot_teams"));

        total_teams = findViewById(R.id.total_teams);

        total_teams.setVisibility(View.VISIBLE);

        // Example: a count of 12 with caption "Teams" shows "12 Teams ", trailing space included.
        int count_teams =  dbUtility.getProfilesCount();

        String count_text = String.valueOf(count_teams);

        total_teams.setText(count_text+" "+LanguageManger.getInstance().getCaption("team_02")+" ");
        total_teams.setTypeface(Utility.Roboto_medium_italic(TeamsAcitvity.this));


        viewPager = findViewById(R.id.viewpager);
        // The adapter is set before setupWithViewPager below, which builds the tabs from its
        // titles.
        setupViewPager(viewPager);

        Calendar c = Calendar.getInstance();
        Date date = c.getTime();

        tabLayout = findViewById(R.id.tabs);

        try
        {
            // Replacing '#' with '#88' prefixes an alpha of 0x88 (136 of 255), e.g. "#1A2B3C"
            // becomes "#881A2B3C"; an eight-digit theme string would become ten digits and
            // parseColor would throw.
            int selectedcolor =  ColorThemeManager.Instance().getThemeColorValue();

            // Semi-transparent theme color for unselected tabs
            int unselectedColor = Color.parseColor(ColorThemeManager.Instance().getStrHexThemeColor().replace("#","#88"));
            tabLayout.setTabTextColors(unselectedColor,selectedcolor);

            tabLayout.setSelectedTabIndicatorColor(selectedcolor);

            tabLayout.setupWithViewPager(viewPager);
        }

        catch (IllegalArgumentException ang){
            // When parseColor throws, the tab colors and setupWithViewPager are skipped, leaving
            // the tab row unlinked from the pager.
            ang.printStackTrace();
        }


        // Each menu title gets its localized caption; a missing id would make findItem return null
        // and setTitle throw.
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


        int colorcode = ColorThemeManager.Instance().getThemeColorValue();
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(colorcode));

        // The action bar shows only its custom view, as set in onCreate; here it is inflated from
        // the actionbar layout.
        getSupportActionBar().setCustomView(R.layout.actionbar);

    }

    private void setupViewPager(ViewPager viewPager) {

        GetSharedPreferences();


        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());


        // Page order is class, country, club; only the class title is upper-cased.
        adapter.addFragment(teamClassFragment, LanguageManger.getInstance().getCaption("nav_bot_class").
                        toUpperCase());

        adapter.addFragment(countryFragement, LanguageManger.getInstance().getCaption("country_01"));
        adapter.addFragment(clubFragement, LanguageManger.getInstance().getCaption("club_01"));

        viewPager.setAdapter(adapter);
    }


    /**
     * Runs before super.onRestart and gives the pager a new adapter over the same three fragments,
     * so returning to this screen re-binds its pages; it relies on the delayed setup from onCreate
     * having already assigned viewPager.
     */
    @Override
    protected void onRestart() {
        setupViewPager(viewPager);
        super.onRestart();
    }

    /**
     * Keeps fragments and titles in parallel lists, index i of one matching index i of the other;
     * pages are added only before the adapter is set on the pager.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions come from the pager and stay below getCount, the number of added
            // fragments.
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

    @Override
    protected void onStart() {
        super.onStart();
        Calendar c = Calendar.getInstance();
        Date date = c.getTime();

    }

    @Override
    protected void onResume() {
        super.onResume();
        Calendar c = Calendar.getInstance();
        Date date = c.getTime();
    }

}
