/*
 * Lists pitches from the local database, either for the arena named in the intent extras or, when
 * there is no arena_id extra, for the sentinel INVALID_ARENA_ID passed as the arena. onCreate
 * reads the extras before initializer, because the header title depends on arena_name. It then
 * wires the bottom navigation and row clicks and fills the list. Tapping a row opens
 * PitchGamesActivity with that pitch's id and name and the raw arena string. The bottom bar opens
 * the other top-level screens, and its titles and the header text come from LanguageManger
 * captions.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.ralbedor.katrineholm.Adapter.PitchListAdapter;
import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.XML_Model.PitchesDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;

import java.util.ArrayList;

public class PitchListActivity extends AppCompatActivity {

    /**
     * Sentinel meaning no arena was given. setData passes it on to GetPitchList unchanged.
     */
    public static final int INVALID_ARENA_ID = 199999;

    String event = "";
    int arena_id = INVALID_ARENA_ID;

    public TextView header,admin_header_title,total_teams;
    public ImageView home_icon;

    ListView class_page_listview;
    BottomNavigationView bottomNavigation;
    public static String team_name,team_class,team_id;
    public MenuItem team_icon,start_icon,class_icon,fixture_icon,favourite_icon;
    ArrayList<PitchesDataRecords> pitchesDataRecords = new ArrayList<>();
    String arena_name,arena;
    DBUtility dbUtility;
    DBHelper dbHelper;
    public RelativeLayout admin_layout;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.pc_black));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classes_page);
        // DISPLAY_SHOW_CUSTOM lets the custom view set in getColorForActionBar replace the
        // standard title area.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getColorForActionBar();
        dbUtility = DBUtility.Instance(getApplicationContext());
        dbHelper = dbUtility.chatDBHelper;
        arena_name = getIntent().getStringExtra("arena_name");
        arena = getIntent().getStringExtra("arena_id");
        if(arena != null) {
            // The arena_id extra arrives as a string. parseInt throws NumberFormatException for
            // non-numeric text, which would end onCreate at this point.
            arena_id = Integer.parseInt(getIntent().getStringExtra("arena_id"));
        } else {
            arena_id = INVALID_ARENA_ID;
        }
        // initializer needs arena_name for the header, and initializeListener needs the views
        // initializer finds, so these three steps have to stay in this order.
        initializer();
        initializeListener();
        GetSharedPreferences();
        setData();
    }

    private void setData() {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {
            // Both branches make the same query with arena_id; the sentinel case passes 199999
            // explicitly. A NullPointerException is printed and leaves the list with no adapter.
            if(arena_id == INVALID_ARENA_ID) {
                pitchesDataRecords = dbUtility.GetPitchList(db, INVALID_ARENA_ID);
                PitchListAdapter pitchListAdapter = new PitchListAdapter(this, pitchesDataRecords);
                class_page_listview.setAdapter(pitchListAdapter);
            } else {
                pitchesDataRecords = dbUtility.GetPitchList(db, arena_id);
                PitchListAdapter pitchListAdapter = new PitchListAdapter(this, pitchesDataRecords);
                class_page_listview.setAdapter(pitchListAdapter);

            }
        }catch(NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    private void GetSharedPreferences() {
    }

    private void initializeListener() {

        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Returning false for every item means BottomNavigationView does not mark the
                // tapped item as selected.
                switch (item.getItemId()) {
                    case R.id.ic_team:
                        Intent teamsIntent = new Intent(PitchListActivity.this,TeamsAcitvity.class);
                        startActivity(teamsIntent);
                        break;
                    case R.id.ic_home:
                        Intent tournamentIntent = new Intent(PitchListActivity.this,TournamentActivity.class);
                        startActivity(tournamentIntent);
                        break;
                    case R.id.ic_Class:
                        Intent i = new Intent(PitchListActivity.this,ClassesActivity.class);
                        startActivity(i);
                        break;
                    case R.id.ic_Fixture:
                        // Each tap on the fixture item opens the readable database again to count
                        // arenas.
                        SQLiteDatabase db = dbHelper.getReadableDatabase();
                        // With no arenas, the fixture item opens PitchListActivity, this screen
                        // on top already, instead of FixtureActivity.
                        if(dbUtility.GetArenaList(db).size() == 0) {
                            Intent fixture=new Intent(PitchListActivity.this,PitchListActivity.class);
                            // Because this activity is already on top, SINGLE_TOP delivers the
                            // intent to it through onNewIntent instead of stacking a second copy.
                            fixture.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(fixture);
                        } else {
                            Intent fixtureIntent=new Intent(PitchListActivity.this,FixtureActivity.class);
                            startActivity(fixtureIntent);
                        }
                        break;
                    case R.id.ic_Favorite:
                        Intent favourite = new Intent(PitchListActivity.this,FavouriteActivity.class);
                        startActivity(favourite);
                        break;
                }
                return false;
            }

        });

        class_page_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes pitchesDataRecords, the same list given to the adapter in
                // setData, so rows and records line up. arena is the raw extra and is null when
                // this screen was opened without one.
                Intent intent = new Intent(PitchListActivity.this,PitchGamesActivity.class);
                intent.putExtra("pitch_id",pitchesDataRecords.get(position).getPitch_id());
                intent.putExtra("pitch_name",pitchesDataRecords.get(position).getPitch_name());
                intent.putExtra("arena",arena);
                startActivity(intent);
            }
        });
    }

    private void initializer() {
        bottomNavigation = (BottomNavigationView)findViewById(R.id.navigation_team);

        home_icon = (ImageView)findViewById(R.id.home_icon);
        home_icon.setVisibility(View.GONE);
        admin_header_title = (TextView)findViewById(R.id.admin_header_title);
        header = (TextView)findViewById(R.id.header);
        admin_layout = (RelativeLayout)findViewById(R.id.admin_layout);

        header.setVisibility(View.GONE);
        home_icon.setVisibility(View.GONE);
        admin_layout.setVisibility(View.VISIBLE);
        // With an arena the title is the "pitches_01" caption, two spaces and the upper-cased
        // arena name. Without one it is the "pitches_02" caption.
        if(arena_name != null) {
            admin_header_title.setText(LanguageManger.getInstance().getCaption("pitches_01").concat("  ").concat(arena_name.toUpperCase()));
        } else {
            admin_header_title.setText(LanguageManger.getInstance().getCaption("pitches_02"));
        }
        total_teams = (TextView)findViewById(R.id.total_teams);
        total_teams.setVisibility(View.VISIBLE);
        class_page_listview = (ListView)findViewById(R.id.class_page_listview);

        // The menu item titles from the layout are replaced by captions looked up through
        // LanguageManger.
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

    private void getColorForActionBar() {
        // The action bar background takes the theme colour from ColorThemeManager, and
        // R.layout.actionbar becomes its custom view.
        int colorCode_nav_bar = ColorThemeManager.Instance().getThemeColorValue();
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(colorCode_nav_bar));
        getSupportActionBar().setCustomView(R.layout.actionbar);
    }
}
