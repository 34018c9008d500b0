/*
 * Lists the event's classes and routes the user to other screens from a bottom navigation bar.
 * onCreate colours the status and action bars, takes the shared DBUtility and its helper, binds
 * views and localized captions, wires listeners and then fills the list. That order matters: the
 * listeners use the views found in initializer and the database helper set just before. Tapping a
 * class opens GroupActivity with that class's id and name. The navigation bar checks stored games,
 * arenas or teams before opening a screen, and shows a localized toast when the needed data is
 * empty.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.ralbedor.katrineholm.Adapter.ClassAdapter;
import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.XML_Model.Event_classesDataRecords;
import com.ralbedor.katrineholm.Model.XML_Model.GamesDataRecords;
import com.ralbedor.katrineholm.Model.XML_Model.TeamDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;

import java.util.ArrayList;

public class ClassesActivity extends AppCompatActivity {
    BottomNavigationView bottomNavigation;
    ListView class_page_listview;
    /**
     * Starts empty and is replaced in setData; the item click listener reads it by row position,
     * so it must stay the same list that was handed to the adapter.
     */
    ArrayList<Event_classesDataRecords> event_classesDataRecords=new ArrayList<>();
    /**
     * Static, so a value stored here is shared by every instance of this activity and is reachable
     * from other classes without an instance.
     */
    public static String team_id, team_name, team_class;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    public TextView admin_header_title,header,total_teams;
    public ImageView home_icon;
    public MenuItem team_icon,start_icon,class_icon,fixture_icon,favourite_icon;
    DBHelper dbHelper;
    DBUtility dbUtility;
    public RelativeLayout admin_layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setStatusBarColor exists only from API 21; the flag lets the window draw the status bar
        // background so the colour is actually shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.pc_black));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classes_page);
        // A failure in any step below skips the steps after it and only shows its message as a
        // long toast, so the screen can stay partly set up instead of crashing.
        try {
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getColorForActionBar();
            dbUtility = DBUtility.Instance(getApplicationContext());
            // Must be set before initializeListener, because the navigation listener opens the
            // readable database through this helper on every tap.
            dbHelper = dbUtility.chatDBHelper;
            initializer();
            initializeListener();
            GetSharedPreferences();
            setData();
        }catch (Exception e){
            Toast.makeText(this,e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }
    private void setData() {
        try {
            // Loads the class records from the database utility and binds them through a new
            // ClassAdapter; an exception leaves the list without an adapter and shows a toast.
            event_classesDataRecords = dbUtility.GetEventClassLisList();
            ClassAdapter adapter = new ClassAdapter(ClassesActivity.this, event_classesDataRecords);
            class_page_listview.setAdapter(adapter);
        }catch (Exception e){
            Toast.makeText(this,e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }
    private void initializeListener() {
        try {
            bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    // Every tap opens the readable database and loads the games list before the
                    // switch, even for the home and favourite items that do not use it.
                    SQLiteDatabase db = dbHelper.getReadableDatabase();
                    ArrayList<GamesDataRecords> gamesDataRecords = new ArrayList<>();
                    gamesDataRecords = dbUtility.GetGamesLisList(db);
                    switch (item.getItemId()) {

                        case R.id.ic_home:
                            Intent intent = new Intent(ClassesActivity.this, TournamentActivity.class);
                            startActivity(intent);
                            break;
                        case R.id.ic_Class:
                            // Reopening this screen needs at least one stored game; with zero
                            // games the "id_nogames" caption is shown instead.
                            if (gamesDataRecords.size() != 0) {

                                // This screen is on top already: no copy of it is started.
                                Intent intent1 = new Intent(ClassesActivity.this, ClassesActivity.class);
                                // With SINGLE_TOP the running instance receives the intent rather
                                // than a new one being stacked.
                                intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent1);
                            } else {
                                Toast.makeText(ClassesActivity.this, LanguageManger.getInstance().getCaption("id_nogames"), Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case R.id.ic_Fixture:
                            if (gamesDataRecords.size() != 0) {
                                // Fixtures need games too; with games but no arenas stored (for
                                // example 3 games, 0 arenas) the user is sent to
                                // PitchListActivity, otherwise to FixtureActivity.
                                if (dbUtility.GetArenaList(db).size() == 0) {
                                    Intent intent2 = new Intent(ClassesActivity.this, PitchListActivity.class);
                                    startActivity(intent2);
                                } else {
                                    Intent intent2 = new Intent(ClassesActivity.this, FixtureActivity.class);
                                    startActivity(intent2);
                                }
                            } else {
                                Toast.makeText(ClassesActivity.this, LanguageManger.getInstance().getCaption("id_nogames"), Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case R.id.ic_Favorite:
                            Intent intent3 = new Intent(ClassesActivity.this, FavouriteActivity.class);
                            startActivity(intent3);
                            break;
                        case R.id.ic_team:
                            ArrayList<TeamDataRecords> teamDataRecords = new ArrayList<>();
                            // Teams are checked only for this item, so the team list is read just
                            // when it is needed.
                            teamDataRecords = dbUtility.GetTeamsList(db);
                            if (teamDataRecords.size() != 0) {
                                Intent intent4 = new Intent(ClassesActivity.this, TeamsAcitvity.class);
                                startActivity(intent4);
                            } else {
                                // Builds the message from the "No" caption, a space, and the teams
                                // caption in lower case.
                                String value = LanguageManger.getInstance().getCaption("No") + " " + LanguageManger.getInstance().getCaption("nav_bot_teams").toLowerCase();
                                Toast.makeText(ClassesActivity.this, value, Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                    // Returning false tells BottomNavigationView not to mark the tapped item as
                    // selected, so the highlighted item does not change.
                    return false;
                }
            });

            class_page_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent i=new Intent(ClassesActivity.this,GroupActivity.class);
                    // position indexes the same list given to the adapter, so the row tapped maps
                    // to the matching class record.
                    i.putExtra("class_id",event_classesDataRecords.get(position).getClass_id());
                    i.putExtra("class_name",event_classesDataRecords.get(position).getClassname());
                    // Clears the static team id on TeamMatchesActivity before the group screen
                    // opens.
                    TeamMatchesActivity.team_id=null;
                    startActivity(i);
                }
            });
        }catch (Exception e){
            Toast.makeText(this,e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Finds the views, hides the header and home icon, shows the admin header with the "class_01"
     * caption and gives all five navigation items localized titles. Must run before
     * initializeListener, which sets listeners on the navigation bar and list found here.
     */
    private void initializer() {
        try{
            bottomNavigation = (BottomNavigationView) findViewById(R.id.navigation_team);
            home_icon = (ImageView)findViewById(R.id.home_icon);
            home_icon.setVisibility(View.GONE);
            admin_header_title = (TextView)findViewById(R.id.admin_header_title);
            header = (TextView)findViewById(R.id.header);
            admin_layout = (RelativeLayout)findViewById(R.id.admin_layout);
            header.setVisibility(View.GONE);
            home_icon.setVisibility(View.GONE);
            admin_layout.setVisibility(View.VISIBLE);
            admin_header_title.setText(LanguageManger.getInstance().getCaption("class_01"));
            total_teams = (TextView)findViewById(R.id.total_teams);
            total_teams.setVisibility(View.VISIBLE);
            class_page_listview = (ListView)findViewById(R.id.class_page_listview);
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
        }catch (Exception e){
            Toast.makeText(this,e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Paints the action bar with the theme colour and installs the custom bar layout, which shows
     * because onCreate set DISPLAY_SHOW_CUSTOM first.
     */
    private void getColorForActionBar() {
        int color = ColorThemeManager.Instance().getThemeColorValue();
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
        getSupportActionBar().setCustomView(R.layout.actionbar);
    }
    private void GetSharedPreferences() {
    }

}
