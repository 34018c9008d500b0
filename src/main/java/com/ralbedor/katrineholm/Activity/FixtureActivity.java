/*
 * Shows the tournament's arenas, read from the local SQLite database through the shared DBUtility,
 * in a list; tapping an arena opens PitchListActivity for that arena. onCreate colours the status
 * bar and action bar, takes the DBUtility singleton and its helper, then runs initializer,
 * initializeListener, GetSharedPreferences and setData in that order. dbUtility must be assigned
 * before initializer, which calls getProfilesCount, and views must be bound before listeners and
 * adapter are attached. Each bottom-navigation tap queries the database again to decide whether to
 * open another screen or show a localized toast.
 */
package com.ralbedor.katrineholm.Activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralbedor.katrineholm.Adapter.ArenaAdapter;
import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.XML_Model.ArenaDataRecords;
import com.ralbedor.katrineholm.Model.XML_Model.GamesDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;
import com.ralbedor.katrineholm.Utilitys.Utility;

import java.util.ArrayList;

public class FixtureActivity extends AppCompatActivity{

    public RelativeLayout admin_layout;
    public TextView admin_header_title, total_teams, header;
    public ImageView home_icon;
    public MenuItem team_icon, start_icon, class_icon,fixture_icon,favourite_icon;
    BottomNavigationView bottomNavigation;
    ListView arena_listview;
    ArenaAdapter arenaAdapter;
    /**
     * Replaced in setData by the list handed to the adapter, so the click listener's position
     * index lines up with the rows shown.
     */
    ArrayList<ArenaDataRecords> arenaDataRecords = new ArrayList<>();
    String event = "";
    DBUtility dbUtility;
    DBHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setStatusBarColor only exists from API 21, and the status bar colour only takes effect
        // while the system-bar-backgrounds flag is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.pc_black));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fixture_page);
        // Shows only the custom view, which getColorForActionBar inflates from R.layout.actionbar,
        // in place of the default title.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getColorForActionBar();

        //Getting DbUtility Object
        dbUtility = DBUtility.Instance(getApplicationContext());
        // The helper comes from the singleton, so this screen opens the same database helper as
        // the rest of the app.
        dbHelper = dbUtility.chatDBHelper;

        initializer();
        initializeListener();
        GetSharedPreferences();
        setData();

    }

    /**
     * Opens a readable database on each call, loads all arenas and binds them; an empty result
     * gives an empty list with no message.
     */
    private void setData() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        arenaDataRecords = dbUtility.GetArenaList(db);
        arenaAdapter = new ArenaAdapter(FixtureActivity.this, arenaDataRecords);
        arena_listview.setAdapter(arenaAdapter);
    }


    private void initializeListener() {
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Games are loaded on every tap, including Home and Favourite, which do not use
                // them; Class and Fixture are only reachable when at least one game exists.
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                ArrayList<GamesDataRecords> gamesDataRecords = new ArrayList<>();
                gamesDataRecords = dbUtility.GetGamesLisList(db);
                switch (item.getItemId()) {
                    case R.id.ic_home:
                        Intent intent1 = new Intent(FixtureActivity.this, TournamentActivity.class);
                        startActivity(intent1);
                        break;
                    case R.id.ic_team:
                        // With no teams, the toast joins the "No" caption, a space and the
                        // lowercased "nav_bot_teams" caption instead of opening the teams screen.
                        if (dbUtility.GetTeamsList(db).size() == 0) {
                            String msg = LanguageManger.getInstance().getCaption("No") + " " + LanguageManger.getInstance().getCaption("nav_bot_teams").toLowerCase();
                            Toast.makeText(FixtureActivity.this, msg, Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intentTeamsActivity = new Intent(FixtureActivity.this, TeamsAcitvity.class);
                            startActivity(intentTeamsActivity);
                        }

                        break;
                    case R.id.ic_Class:
                        if (gamesDataRecords.size() != 0) {
                            Intent intentClassesActivity = new Intent(FixtureActivity.this, ClassesActivity.class);
                            startActivity(intentClassesActivity);
                        } else {
                            Toast.makeText(FixtureActivity.this, LanguageManger.getInstance().getCaption("id_nogames"), Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case R.id.ic_Fixture:
                        if (gamesDataRecords.size() != 0) {
                            ArrayList<ArenaDataRecords> arrayList= new ArrayList<>();
                            arrayList = dbUtility.GetArenaList(db);
                            // No arenas means PitchListActivity is opened with no arena extras;
                            // otherwise this same screen is relaunched, and
                            // FLAG_ACTIVITY_SINGLE_TOP reuses the instance already on top instead
                            // of stacking a copy.
                            if (arrayList.size() == 0){
                                Intent intent =new Intent(FixtureActivity.this, PitchListActivity.class);
                                startActivity(intent);
                            }else {
                                Intent intentFixtureActivity =new Intent(FixtureActivity.this, FixtureActivity.class);
                                intentFixtureActivity.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intentFixtureActivity);
                            }

                        } else {
                            Toast.makeText(FixtureActivity.this, LanguageManger.getInstance().getCaption("id_nogames"), Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case R.id.ic_Favorite:
                        Intent intentFavouriteActivity =new Intent(FixtureActivity.this, FavouriteActivity.class);
                        startActivity(intentFavouriteActivity);
                        break;
                }

                // Returning false tells BottomNavigationView not to mark the tapped item as
                // selected, so the highlight does not move.
                return false;
            }
        });

        arena_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // position is an index into arenaDataRecords, the list the adapter was built from;
               // the arena's id and name travel as string extras.
               Intent intent =new Intent(FixtureActivity.this, PitchListActivity.class);
               intent.putExtra("arena_id",arenaDataRecords.get(position).getArena_id());
               intent.putExtra("arena_name",arenaDataRecords.get(position).getArena_name());
               startActivity(intent);

            }
        });
    }

    private void GetSharedPreferences() {
    }


    /**
     * Hides the home icon and the plain header and shows the admin header titled with the
     * "arena_01" caption. total_teams is hidden, yet its text is still filled: the profile count
     * followed directly by the "arena_02" caption with no separator, so a count of 4 gives "4"
     * plus that caption.
     */
    private void initializer() {
        bottomNavigation = findViewById(R.id.navigation_team);
        home_icon = findViewById(R.id.home_icon);
        home_icon.setVisibility(View.GONE);
        admin_header_title = findViewById(R.id.admin_header_title);
        header = findViewById(R.id.header);
        admin_layout = findViewById(R.id.admin_layout);
        header.setVisibility(View.GONE);
        admin_layout.setVisibility(View.VISIBLE);
        admin_header_title.setText(LanguageManger.getInstance().getCaption("arena_01"));
        total_teams = findViewById(R.id.total_teams);
        total_teams.setVisibility(View.GONE);
        String count = String.valueOf(dbUtility.getProfilesCount());
        total_teams.setText(count + LanguageManger.getInstance().getCaption("arena_02"));
        admin_header_title.setTypeface(Utility.Roboto_bold(this));
        arena_listview = findViewById(R.id.arena_listview);

        // Each bottom-navigation item is looked up by id and given its title from LanguageManger
        // captions, so the labels follow the current language, not the menu resource.
        Menu menu = bottomNavigation.getMenu();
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
     * The background is a flat ColorDrawable in the current theme colour from ColorThemeManager,
     * read once when the screen is created.
     */
    private void getColorForActionBar() {
        int color = ColorThemeManager.Instance().getThemeColorValue();
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
        getSupportActionBar().setCustomView(R.layout.actionbar);
    }
}
