/*
 * Lists the groups of one class, named by the "class_id" and "class_name" intent extras, and opens
 * GroupFixtureActivity for the tapped row. setData loads the class's groups from the database,
 * then appends synthetic rows for qualifying games, playoffs A to D and end games according to
 * flags on the class's playoff settings row. The extras are read in onCreate before initializer,
 * because the header text is built from them. The bottom navigation works like the fixture
 * screen's, re-querying games, teams and arenas on each tap.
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
import com.ralbedor.katrineholm.Adapter.GroupAdapter;
import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Fragment.GroupMatchesFragment;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.XML_Model.ArenaDataRecords;
import com.ralbedor.katrineholm.Model.XML_Model.GamesDataRecords;
import com.ralbedor.katrineholm.Model.XML_Model.GroupDataRecords;
import com.ralbedor.katrineholm.Model.XML_Model.PoClassDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;

import java.util.ArrayList;

public class GroupActivity extends AppCompatActivity {

    public MenuItem team_icon, start_icon, class_icon, fixture_icon, favourite_icon;
    public TextView admin_header_title, total_teams, header;
    public ImageView home_icon;
    public static String team_id;
    public static String team_name;
    public static String team_class;
    String event = "";
    String class_id, class_name;
    public RelativeLayout admin_layout;
    ListView group_page_listview;
    ArrayList<GroupDataRecords> groupDataRecords = new ArrayList<>();
    ArrayList<GroupDataRecords> groupDataRecordsyes;
    DBUtility dbUtility;
    DBHelper dbHelper;
    BottomNavigationView bottomNavigation;
    /**
     * Playoff settings rows for the current class; setData reads only the first row's flags.
     */
    ArrayList<PoClassDataRecords> poClassDataRecords;
    private TabLayout tabLayout;
    private ViewPager viewPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.pc_black));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getColorForActionBar();

        //Getting DbUtility Object
        dbUtility = DBUtility.Instance(getApplicationContext());
        dbHelper = dbUtility.chatDBHelper;

        // A missing extra leaves null, which the header concatenation then shows as the text
        // "null".
        class_id = getIntent().getStringExtra("class_id");
        class_name = getIntent().getStringExtra("class_name");

        initializer();
        initializeListener();
        GetSharedPreferences();

        setData();

    }

    private void setData() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Database groups come first; index starts at their count so every synthetic row is
        // inserted after them, in the fixed order qualifying, A, B, C, D, end games.
        groupDataRecords = dbUtility.GetGroupDetailsONClassID(db, class_id, "");
        GroupDataRecords extraGroup;
        int index = groupDataRecords.size();
        poClassDataRecords = dbUtility.GetPoclassList(db, class_id);

        // With no settings row for the class, only the database groups are listed. Each flag is an
        // exact, case-sensitive match on "YES"; any other value skips that row.
        if (poClassDataRecords.size() > 0) {
            if (poClassDataRecords.get(0).getQual_games().equals("YES")) {
                // Synthetic rows carry only a name, the class id and a show-table flag of "No"; no
                // group id is set on them. Example: 3 database groups with qualifying and
                // A-playoff enabled put "Qualifying Games" at index 3 and "Playoff- A" at index 4,
                // giving 5 rows.
                GroupDataRecords qualifyingGroup = new GroupDataRecords();
                qualifyingGroup.setGroup_name("Qualifying Games");
                qualifyingGroup.setClass_id(class_id);
                qualifyingGroup.setGroup_showtable("No");
                groupDataRecords.add(index, qualifyingGroup);
                index = index + 1;
            }
            // Unlike the qualifying row, each playoff and end-games row also gets group_po set to
            // "NO".
            if (poClassDataRecords.get(0).getA_po().equals("YES")) {
                extraGroup = new GroupDataRecords();
                extraGroup.setGroup_name("Playoff- A");
                extraGroup.setClass_id(class_id);
                extraGroup.setGroup_po("NO");
                extraGroup.setGroup_showtable("No");
                groupDataRecords.add(index, extraGroup);
                index = index + 1;
            }

            if (poClassDataRecords.get(0).getB_po().equals("YES")) {
                extraGroup = new GroupDataRecords();
                extraGroup.setGroup_name("Playoff- B");
                extraGroup.setClass_id(class_id);
                extraGroup.setGroup_po("NO");
                extraGroup.setGroup_showtable("No");
                groupDataRecords.add(index, extraGroup);
                index = index + 1;
            }

            if (poClassDataRecords.get(0).getC_po().equals("YES")) {
                extraGroup = new GroupDataRecords();
                extraGroup.setGroup_name("Playoff- C");
                extraGroup.setClass_id(class_id);
                extraGroup.setGroup_po("NO");
                extraGroup.setGroup_showtable("No");
                groupDataRecords.add(index, extraGroup);
                index = index + 1;
            }
            if (poClassDataRecords.get(0).getD_po().equals("YES")) {
                extraGroup = new GroupDataRecords();
                extraGroup.setGroup_name("Playoff- D");
                extraGroup.setClass_id(class_id);
                extraGroup.setGroup_po("NO");
                extraGroup.setGroup_showtable("No");
                groupDataRecords.add(index, extraGroup);
                index = index + 1;
            }

            // The end-games row is always the last one inserted, so index is not advanced after
            // it.
            if (poClassDataRecords.get(0).getEndpos_games().equals("YES")) {
                extraGroup = new GroupDataRecords();
                extraGroup.setGroup_name("END GAMES");
                extraGroup.setClass_id(class_id);
                extraGroup.setGroup_po("NO");
                extraGroup.setGroup_showtable("No");
                groupDataRecords.add(index, extraGroup);
            }
        }

        // The adapter receives the same list instance the click listener indexes, synthetic rows
        // included.
        GroupAdapter groupAdapter = new GroupAdapter(GroupActivity.this, groupDataRecords);
        group_page_listview.setAdapter(groupAdapter);
    }

    private void initializeListener() {
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                ArrayList<GamesDataRecords> gamesDataRecords = new ArrayList<>();
                gamesDataRecords = dbUtility.GetGamesLisList(db);
                switch (item.getItemId()) {
                    case R.id.ic_home:
                        Intent intent1 = new Intent(GroupActivity.this, TournamentActivity.class);
                        startActivity(intent1);
                        break;
                    case R.id.ic_team:
                        if (dbUtility.GetTeamsList(db).size() == 0) {
                            String msg = LanguageManger.getInstance().getCaption("No") + " " + LanguageManger.getInstance().getCaption("nav_bot_teams").toLowerCase();
                            Toast.makeText(GroupActivity.this, msg, Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intentTeamsActivity = new Intent(GroupActivity.this, TeamsAcitvity.class);
                            startActivity(intentTeamsActivity);
                        }

                        break;
                    case R.id.ic_Class:
                        if (gamesDataRecords.size() != 0) {
                            Intent intentClassesActivity = new Intent(GroupActivity.this, ClassesActivity.class);
                            startActivity(intentClassesActivity);
                        } else {
                            Toast.makeText(GroupActivity.this, LanguageManger.getInstance().getCaption("id_nogames"), Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case R.id.ic_Fixture:
                        if (gamesDataRecords.size() != 0) {
                            ArrayList<ArenaDataRecords> arrayList= new ArrayList<>();
                            arrayList = dbUtility.GetArenaList(db);
                            if (arrayList.size() == 0){
                                Intent intent =new Intent(GroupActivity.this, PitchListActivity.class);
                                startActivity(intent);
                            }else {
                                // Unlike the fixture screen's own handler, this launch sets no
                                // FLAG_ACTIVITY_SINGLE_TOP, since FixtureActivity is not on top
                                // here.
                                Intent intentFixtureActivity =new Intent(GroupActivity.this, FixtureActivity.class);
                                startActivity(intentFixtureActivity);
                            }

                        } else {
                            Toast.makeText(GroupActivity.this, LanguageManger.getInstance().getCaption("id_nogames"), Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case R.id.ic_Favorite:
                        Intent intentFavouriteActivity = new Intent(GroupActivity.this, FavouriteActivity.class);
                        startActivity(intentFavouriteActivity);
                        break;
                }

                // false keeps BottomNavigationView from moving its selection highlight to the
                // tapped item.
                return false;
            }
        });

        // position maps straight into groupDataRecords, so synthetic rows open
        // GroupFixtureActivity too, passing the record's group id and class id, its group name
        // such as "Playoff- B", and this screen's class_name.
        group_page_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GroupActivity.this, GroupFixtureActivity.class);
                intent.putExtra("group_id", groupDataRecords.get(position).getGroup_id());
                intent.putExtra("class_id", groupDataRecords.get(position).getClass_id());
                intent.putExtra("group_name", groupDataRecords.get(position).getGroup_name());
                intent.putExtra("class_name", class_name);
                // The static colour state shared with GroupMatchesFragment is reset to 0 before
                // every launch, so the next group screen starts from it rather than from the
                // previous group's value.
                GroupMatchesFragment.color_change = 0;
                startActivity(intent);
            }
        });
    }

    private void GetSharedPreferences() {
    }



    /**
     * Binds views and shows the admin header as class id, a spaced dash and class name, e.g. "P12"
     * and "Boys" give "P12 - Boys". total_teams is made visible, but nothing here sets its text.
     */
    private void initializer() {
        bottomNavigation = findViewById(R.id.navigation_team);
        home_icon = findViewById(R.id.home_icon);
        home_icon.setVisibility(View.GONE);
        admin_header_title = findViewById(R.id.admin_header_title);
        header = findViewById(R.id.header);
        admin_layout = findViewById(R.id.admin_layout);
        header.setVisibility(View.GONE);
        home_icon.setVisibility(View.GONE);
        admin_layout.setVisibility(View.VISIBLE);
        admin_header_title.setText(class_id + " - " + class_name);
        total_teams = findViewById(R.id.total_teams);
        total_teams.setVisibility(View.VISIBLE);
        group_page_listview = findViewById(R.id.group_page_listview);

        // Menu titles come from LanguageManger captions looked up by item id, replacing the titles
        // in the menu resource.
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
     * Paints the action bar in the ColorThemeManager theme colour and sets the custom layout shown
     * because of DISPLAY_SHOW_CUSTOM in onCreate.
     */
    private void getColorForActionBar() {
        int color = ColorThemeManager.Instance().getThemeColorValue();
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
        getSupportActionBar().setCustomView(R.layout.actionbar);
    }
}
