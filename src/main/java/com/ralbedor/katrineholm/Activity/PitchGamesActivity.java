/*
 * Shows the games played on one pitch, one date tab at a time, and lets the user step to the
 * previous or next pitch in a pitch list. onCreate reads the pitch id, arena and pitch name from
 * the intent, binds views, attaches listeners, loads data through DBUtility and then builds one
 * tab per date. The fields pitch_id, date and gamesDataRecords1 are shared state: the tab
 * listener, the arrow handlers and onResume all rewrite them and then replace the fixture list's
 * PitchAdapter. The item click reads those same fields back to open MatchesActivity. The bottom
 * navigation opens the other top-level screens, checking the database first so it can show a toast
 * when there is nothing to list.
 */
package com.ralbedor.katrineholm.Activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ralbedor.katrineholm.Adapter.MatchAdapterExandable;
import com.ralbedor.katrineholm.Adapter.PitchAdapter;
import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.MatchesExpandableListView;
import com.ralbedor.katrineholm.Model.XML_Model.DatesDataRecords;
import com.ralbedor.katrineholm.Model.XML_Model.GamesDataRecords;
import com.ralbedor.katrineholm.Model.XML_Model.PitchesDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;
import com.ralbedor.katrineholm.Utilitys.Utility;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PitchGamesActivity extends AppCompatActivity {

    public static String team_name;
    public static String team_id;
    public static String team_class;

    DBHelper dbHelper;
    DBUtility dbUtility;
    PitchAdapter pitchAdapter;

    public TextView header;
    public TextView admin_header_title, total_teams;
    ExpandableListView match_listView;
    ListView class_page_listview, fixture_listview;
    MatchAdapterExandable matchAdapter;
    ArrayList<MatchesExpandableListView> dateArray;
    ImageView prevPitch, nextPitch, next_pitchIV_inactive, prev_pitchIV_inactive;
    LinearLayout dateLL;
    public RelativeLayout admin_layout;
    public ImageView home_icon;
    private ViewPager viewPager;
    private TabLayout mTabLayout;
    LinearLayout mTabsLinearLayout;
    /**
     * One entry per date tab, in tab order; onTabSelected reads the date at the tab's position, so
     * the tabs must be rebuilt whenever this list is replaced.
     */
    ArrayList<MatchesExpandableListView> matchesExpandableListViews;


    String event="";

    /**
     * Pitches in the order the arrows step through; loaded in setData from the arena extra, and
     * the arrow handlers locate the current pitch in it by matching pitch_id.
     */
    ArrayList<PitchesDataRecords> pitchesDataRecords = new ArrayList<>();
    ArrayList<PitchesDataRecords> pitchesArray;
    ArrayList<GamesDataRecords> gamesDataRecords = new ArrayList<>();
    /**
     * Games currently bound to fixture_listview; item clicks index it by list position, so it is
     * reassigned together with each new PitchAdapter.
     */
    ArrayList<GamesDataRecords> gamesDataRecords1 = new ArrayList<>();

    /**
     * date holds the shown day as a yyyyMMdd string, the form setDynamicFragmentToTabLayout
     * parses; it starts empty and keeps its last value when a pitch has no dates. pitch_id changes
     * as the arrows move between pitches.
     */
    String date = "", pitch_id, arena, pitch_name;
    /**
     * selectedDate is compared with the integer tags that AddDateToLL puts on the date cells;
     * selectedPitch is reset to 0 in setDataByDate.
     */
    int selectedDate = 0, selectedPitch = 0;
    ArrayList<DatesDataRecords> datesDataRecords = new ArrayList<>();
    public MenuItem favourite_icon, class_icon, fixture_icon, team_icon, start_icon;
    BottomNavigationView navigation;
    public TextView pitch_name1;

    protected void onCreate(Bundle savedInstanceState) {
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(ContextCompat.getColor(this, R.color.pc_black));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pitch_games_screen);
        // Shows only the custom view that getColorForActionBar installs, with the theme color
        // behind it.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getColorForActionBar();


        dbUtility = DBUtility.Instance(this.getApplicationContext());
        dbHelper = dbUtility.chatDBHelper;

        // These extras must be read before initializer runs, because it writes pitch_name into the
        // header title and the pitch label.
        pitch_id = getIntent().getStringExtra("pitch_id");
        arena = getIntent().getStringExtra("arena");
        pitch_name = getIntent().getStringExtra("pitch_name");

        // Order matters: initializer finds the views that initializeListener attaches to, and
        // setData fills matchesExpandableListViews before initViews builds the tabs from it.
        initializer();
        initializeListener();
        GetSharedPreferences();
        setData();
        initViews();
    }

    /**
     * Loads the dates and games of the current pitch and the pitch list, then sets which arrows
     * are active. It runs from onCreate and again from onResume, so it runs twice on first launch;
     * on the first run mTabLayout is still null and the first date is used.
     */
    private void setData() {
        int nThemeColor = ColorThemeManager.Instance().getThemeColorValue();
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();

            matchesExpandableListViews = dbUtility.getAllDate(db , pitch_id);
            nextPitch.setColorFilter(nThemeColor, PorterDuff.Mode.SRC_OUT);
            prevPitch.setColorFilter(nThemeColor, PorterDuff.Mode.SRC_OUT);

            if (matchesExpandableListViews.size() > 0) {
                // On resume, the date of the date tab that stays selected.
                int tab = mTabLayout == null ? 0 : mTabLayout.getSelectedTabPosition();
                // Falls back to the first date when no tab is selected (position -1) or when the
                // selected position is beyond the reloaded list.
                date = matchesExpandableListViews.get(tab > 0 && tab < matchesExpandableListViews.size() ? tab : 0).getDate();
            }

            // With no dates, date keeps its previous value, empty on the first run, and the query
            // uses that.
            gamesDataRecords1 = dbUtility.GetGamesOnPitchIdList(db ,pitch_id, date);
            pitchAdapter = new PitchAdapter(this, gamesDataRecords1);
            fixture_listview.setAdapter(pitchAdapter);

            if (arena != null) {
                // Integer.parseInt throws on a non-numeric arena; the catch below prints it and
                // pitchesDataRecords keeps its previous contents.
                pitchesDataRecords = dbUtility.GetPitchList(db ,Integer.parseInt(arena));
            } else {
                // Without an "arena" extra, the pitches of all arenas are listed.
                pitchesDataRecords = dbUtility.GetPitchList(db, PitchListActivity.INVALID_ARENA_ID);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Inactive images replace arrows that cannot move. With pitches [A, B, C] and pitch_id
            // A, the previous arrow is swapped for its inactive image; with pitch_id C, the next
            // arrow is. A single pitch swaps both, and a middle pitch leaves the arrows as they
            // were.
            if (pitchesDataRecords.size() > 0) {
                if (pitchesDataRecords.get(0).getPitch_id().equals(pitch_id)) {

                    if (pitchesDataRecords.size() == 1) {
                        prevPitch.setVisibility(View.GONE);
                        prev_pitchIV_inactive.setVisibility(View.VISIBLE);
                        next_pitchIV_inactive.setVisibility(View.VISIBLE);
                        nextPitch.setVisibility(View.GONE);
                    } else {
                        nextPitch.setColorFilter(nThemeColor, PorterDuff.Mode.SRC_OUT);
                        prevPitch.setVisibility(View.GONE);
                        prev_pitchIV_inactive.setVisibility(View.VISIBLE);
                        next_pitchIV_inactive.setVisibility(View.GONE);
                        nextPitch.setVisibility(View.VISIBLE);
                    }
                } else if (pitchesDataRecords.get(pitchesDataRecords.size() - 1).getPitch_id().equals(pitch_id)) {
                    if (pitchesDataRecords.size() == 1) {
                        prevPitch.setVisibility(View.GONE);
                        prev_pitchIV_inactive.setVisibility(View.VISIBLE);
                        next_pitchIV_inactive.setVisibility(View.VISIBLE);
                        nextPitch.setVisibility(View.GONE);
                    } else {
                        prevPitch.setColorFilter(nThemeColor, PorterDuff.Mode.SRC_OUT);
                        nextPitch.setVisibility(View.GONE);
                        next_pitchIV_inactive.setVisibility(View.VISIBLE);
                        prev_pitchIV_inactive.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recolors the date strip built by AddDateToLL: every label gets the theme color, and only the
     * cell whose integer tag equals selectedDate keeps a theme-colored underline while the others
     * turn white. Each child must be a RelativeLayout with an Integer tag, or the casts throw.
     */
    private void SetDateColor() {
        int count = dateLL.getChildCount();
        int nThemeColor = ColorThemeManager.Instance().getThemeColorValue();
        for (int i = 0; i < count; i++) {
            View view = dateLL.getChildAt(i);

            if ((int) view.getTag() == selectedDate) {
                RelativeLayout relativeLayout = (RelativeLayout) view;
                int childrenCount = relativeLayout.getChildCount();

                for (int j = 0; j < childrenCount; j++) {
                    View v = relativeLayout.getChildAt(j);

                    if (v instanceof TextView) {
                        TextView textView = (TextView) v;
                        textView.setTextColor(nThemeColor);
                    } else if (v instanceof ImageView) {
                        ImageView imageView = (ImageView) v;
                        imageView.setBackgroundColor(nThemeColor);
                    }
                }
            } else {
                RelativeLayout relativeLayout = (RelativeLayout) view;
                int childrenCount = relativeLayout.getChildCount();

                for (int j = 0; j < childrenCount; j++) {
                    View v1 = relativeLayout.getChildAt(j);

                    if (v1 instanceof TextView) {
                        TextView textView = (TextView) v1;
                        textView.setTextColor(nThemeColor);
                    } else if (v1 instanceof ImageView) {
                        ImageView imageView = (ImageView) v1;
                        imageView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    }
                }
            }
        }
    }

    /**
     * Appends a 300-pixel-wide cell to dateLL with the day text centred and a 10-pixel bar along
     * its bottom, tagged with day so SetDateColor and the click handler can identify it.
     */
    private void AddDateToLL(String strDay, int day) {

        RelativeLayout relativeLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(300,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(layoutParams);
        relativeLayout.setTag(day);

        TextView textView = new TextView(this);
        RelativeLayout.LayoutParams textViewParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        textView.setText(strDay);
        textViewParam.addRule(RelativeLayout.CENTER_IN_PARENT);

        int nThemeColor = ColorThemeManager.Instance().getThemeColorValue();

        try {
            textView.setLayoutParams(textViewParam);
            textView.setTextColor(nThemeColor);
            relativeLayout.addView(textView);

            ImageView imageView = new ImageView(this);
            RelativeLayout.LayoutParams imageViewParam = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, 10);
            imageViewParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            imageView.setLayoutParams(imageViewParam);
            imageView.setBackgroundColor(nThemeColor);
            relativeLayout.addView(imageView);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // A tap only records the cell's tag in selectedDate; it does not recolor the strip or
        // reload data.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) v.getTag();
                selectedDate = tag;
            }
        });

        dateLL.addView(relativeLayout);
    }

    /**
     * Reloads the pitches for the date at selectedDate in dateArray, resets selectedPitch to the
     * first, refreshes matchAdapter and expands every group. Any exception silently skips the rest
     * of the try block, but SetDateColor still runs so the strip follows selectedDate.
     */
    private void setDataByDate() {
        try {

            pitchesArray = dbUtility.GetPitchListByDate(dateArray.get(selectedDate).getDate());

            selectedPitch = 0;
            matchAdapter.notifyDataSetChanged();
            for (int i = 0; i < matchAdapter.getGroupCount(); i++) {
                match_listView.expandGroup(i);
            }
        } catch (Exception e) {
        }

        SetDateColor();
    }


    /**
     * The handlers read pitchesDataRecords, pitch_id and date when they fire, not when attached,
     * while nThemeColor is read once here and reused by both arrows.
     */
    private void initializeListener() {
        int nThemeColor = ColorThemeManager.Instance().getThemeColorValue();


        fixture_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the tapped game; position indexes gamesDataRecords1, which matches the
                // adapter because both are replaced together. The class value is sent as both
                // team_name and team_class, and the live flag as both live_status and live_exist.
                Intent i = new Intent(PitchGamesActivity.this, MatchesActivity.class);
                i.putExtra("team_name", gamesDataRecords1.get(position).getClass_games());
                i.putExtra("team_id", gamesDataRecords1.get(position).getTeam1_id());
                i.putExtra("team_class", gamesDataRecords1.get(position).getClass_games());
                i.putExtra("date", date);
                i.putExtra("live_status", gamesDataRecords1.get(position).getLive_exist());
                i.putExtra("live_exist", gamesDataRecords1.get(position).getLive_exist());
                i.putExtra("post_exist", gamesDataRecords1.get(position).getPost_exist());
                i.putExtra("game_nbr", gamesDataRecords1.get(position).getGame_nbr());
                startActivity(i);
            }
        });

        navigation.setOnNavigationItemSelectedListener
                (new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                        // The games list is read on every selection, even for items that do not
                        // need it, to decide whether Fixture and Class may open.
                        SQLiteDatabase db = dbHelper.getReadableDatabase();

                        ArrayList<GamesDataRecords> gamesArray = new ArrayList<>();
                        gamesArray = dbUtility.GetGamesLisList(db);
                        switch (item.getItemId()) {
                            case R.id.ic_home:
                                Intent home = new Intent(PitchGamesActivity.this, TournamentActivity.class);
                                startActivity(home);
                                break;
                            case R.id.ic_Fixture:
                                // With games present, Fixture opens the pitch list when no arenas
                                // exist and FixtureActivity otherwise; with no games it only shows
                                // the id_nogames toast.
                                if (gamesArray.size() != 0) {
                                    if (dbUtility.GetArenaList(db).size() == 0) {
                                        Intent i = new Intent(PitchGamesActivity.this, PitchListActivity.class);
                                        startActivity(i);
                                    } else {
                                        Intent i = new Intent(PitchGamesActivity.this, FixtureActivity.class);
                                        startActivity(i);
                                    }
                                } else {
                                    Toast.makeText(PitchGamesActivity.this, LanguageManger.getInstance().getCaption("id_nogames"), Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case R.id.ic_Favorite:
                                Intent favourite = new Intent(PitchGamesActivity.this, FavouriteActivity.class);
                                startActivity(favourite);
                                break;
                            case R.id.ic_Class:
                                if (gamesArray.size() != 0) {
                                    Intent classes = new Intent(PitchGamesActivity.this, ClassesActivity.class);
                                    startActivity(classes);
                                } else {
                                    Toast.makeText(PitchGamesActivity.this, LanguageManger.getInstance().getCaption("id_nogames"), Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case R.id.ic_team:
                                if (dbUtility.GetTeamsList(db).size() != 0) {
                                    Intent teams = new Intent(PitchGamesActivity.this, TeamsAcitvity.class);
                                    startActivity(teams);
                                } else {
                                    // Builds the message from the "No" caption, a space and the
                                    // lower-cased teams caption.
                                    String str = LanguageManger.getInstance().getCaption("No") + " " + LanguageManger.getInstance().getCaption("nav_bot_teams").toLowerCase();
                                    Toast.makeText(PitchGamesActivity.this, str, Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }
                        // Returning false leaves the highlighted item unchanged, since
                        // BottomNavigationView marks an item selected only when the listener
                        // returns true.
                        return false;
                    }
                });

        // Groups are kept expanded at all times
        match_listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int i) {
                match_listView.expandGroup(i);
            }
        });

        prevPitch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                SQLiteDatabase db = dbHelper.getReadableDatabase();
                int currentIndex = 0;
                try {
                    for (int i = 0; i < pitchesDataRecords.size(); i++) {
                        if (pitchesDataRecords.get(i).getPitch_id().equals(pitch_id)) {
                            try {
                                currentIndex = i;
                                admin_header_title.setText(LanguageManger.getInstance().getCaption("nav_bot_fixture") + " - " + pitchesDataRecords.get(i - 1).getPitch_name());
                                pitch_name1.setText((pitchesDataRecords.get(currentIndex - 1).getPitch_name()));
                                matchesExpandableListViews = new ArrayList<>();
                                matchesExpandableListViews.addAll(dbUtility.getAllDate(db ,pitchesDataRecords.get(i - 1).getPitch_id()));
                                if (matchesExpandableListViews.size() > 0) {
                                    date = matchesExpandableListViews.get(0).getDate();
                                }
                                gamesDataRecords1 = dbUtility.GetGamesOnPitchIdList(db ,pitchesDataRecords.get(i - 1).getPitch_id(), date);
                                // Adding the first tab to an emptied TabLayout selects it, firing
                                // onTabSelected while pitch_id still names the old pitch; the
                                // reload at the end of this handler replaces that list with the
                                // new pitch's games.
                                mTabLayout.removeAllTabs();
                                setDynamicFragmentToTabLayout();
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

                try {

                    if (pitchesDataRecords.size() > 0) {

                        // At the first pitch currentIndex - 1 is -1, so get throws and pitch_id
                        // stays put. Otherwise pitch_id moves back, e.g. from index 2 to index 1
                        // in a three-pitch list.
                        pitch_id = pitchesDataRecords.get(currentIndex - 1).getPitch_id();

                        // After a move back the next arrow is always active; the previous arrow
                        // turns inactive only if the new pitch is the first.
                        if (pitchesDataRecords.get(0).getPitch_id().equals(pitch_id)) {
                            nextPitch.setColorFilter(nThemeColor, PorterDuff.Mode.SRC_OUT);
                            prevPitch.setVisibility(View.GONE);
                            nextPitch.setVisibility(View.VISIBLE);
                            next_pitchIV_inactive.setVisibility(View.GONE);
                            prev_pitchIV_inactive.setVisibility(View.VISIBLE);
                        } else {
                            prevPitch.setColorFilter(nThemeColor, PorterDuff.Mode.SRC_OUT);
                            prevPitch.setVisibility(View.VISIBLE);
                            prev_pitchIV_inactive.setVisibility(View.GONE);
                            next_pitchIV_inactive.setVisibility(View.GONE);
                            nextPitch.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Rebinds the fixture list for the final pitch_id and date, so the list matches
                // the shown pitch even if the steps above threw.
                gamesDataRecords1 = new ArrayList<>();
                gamesDataRecords1 = dbUtility.GetGamesOnPitchIdList(db ,pitch_id, date);
                pitchAdapter = new PitchAdapter(PitchGamesActivity.this, gamesDataRecords1);
                fixture_listview.setAdapter(pitchAdapter);
            }
        });

        nextPitch.setOnClickListener(new View.OnClickListener() {

            // Mirror of the previous arrow: steps to the pitch after pitch_id. At the last pitch
            // get(i + 1) throws and is caught, so the titles and tabs stay as they were.
            @Override
            public void onClick(View v) {
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                int currentIndex = 0;
                try {
                    for (int i = 0; i < pitchesDataRecords.size(); i++) {
                        if (pitchesDataRecords.get(i).getPitch_id().equals(pitch_id)) {
                            try {
                                currentIndex = i;

                                admin_header_title.setText(LanguageManger.getInstance().getCaption("nav_bot_fixture") + " - " + pitchesDataRecords.get(i + 1).getPitch_name());
                                pitch_name1.setText(pitchesDataRecords.get(currentIndex + 1).getPitch_name());
                                // Only this direction re-tints pitch_name1 after renaming it.
                                pitch_name1.setTextColor(nThemeColor);
                                matchesExpandableListViews = dbUtility.getAllDate(db ,pitchesDataRecords.get(i + 1).getPitch_id());
                                if (matchesExpandableListViews.size() > 0) {
                                    date = matchesExpandableListViews.get(0).getDate();
                                }
                                gamesDataRecords1 = dbUtility.GetGamesOnPitchIdList(db ,pitchesDataRecords.get(i + 1).getPitch_id(), date);
                                mTabLayout.removeAllTabs();
                                setDynamicFragmentToTabLayout();
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                try {

                    // At the last pitch currentIndex + 1 is past the end and the catch leaves
                    // pitch_id unchanged. In a three-pitch list, index 1 moves to 2 and the branch
                    // below hides the next arrow.
                    pitch_id = pitchesDataRecords.get(currentIndex + 1).getPitch_id();
                    if (pitchesDataRecords.get(pitchesDataRecords.size() - 1).getPitch_id().equals(pitch_id)) {
                        prevPitch.setColorFilter(nThemeColor, PorterDuff.Mode.SRC_OUT);
                        nextPitch.setVisibility(View.GONE);
                        prev_pitchIV_inactive.setVisibility(View.GONE);
                        prevPitch.setVisibility(View.VISIBLE);
                        next_pitchIV_inactive.setVisibility(View.VISIBLE);
                    } else {
                        nextPitch.setColorFilter(nThemeColor, PorterDuff.Mode.SRC_OUT);
                        prevPitch.setColorFilter(nThemeColor, PorterDuff.Mode.SRC_OUT);
                        prevPitch.setVisibility(View.VISIBLE);
                        next_pitchIV_inactive.setVisibility(View.GONE);
                        prev_pitchIV_inactive.setVisibility(View.GONE);
                        nextPitch.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Rebinds the list for whichever pitch_id and date survived the steps above.
                gamesDataRecords1 = new ArrayList<>();

                gamesDataRecords1 = dbUtility.GetGamesOnPitchIdList(db , pitch_id, date);
                pitchAdapter = new PitchAdapter(PitchGamesActivity.this, gamesDataRecords1);
                fixture_listview.setAdapter(pitchAdapter);

            }

        });
    }


    /**
     * Binds views and writes localized captions. The bottom menu items are kept in fields after
     * their titles are set from LanguageManger captions.
     */
    private void initializer() {
        int nThemeColor = ColorThemeManager.Instance().getThemeColorValue();
        navigation = (BottomNavigationView) findViewById(R.id.navigation_team);
        home_icon = (ImageView) findViewById(R.id.home_icon);
        home_icon.setVisibility(View.GONE);
        admin_header_title = (TextView) findViewById(R.id.admin_header_title);
        header = (TextView) findViewById(R.id.header);
        admin_layout = (RelativeLayout) findViewById(R.id.admin_layout);
        header.setVisibility(View.GONE);
        home_icon.setVisibility(View.GONE);
        admin_layout.setVisibility(View.VISIBLE);

        admin_header_title.setText(LanguageManger.getInstance().getCaption("nav_bot_fixture") + " - " + pitch_name);
        total_teams = (TextView) findViewById(R.id.total_teams);
        total_teams.setVisibility(View.VISIBLE);
        match_listView = (ExpandableListView) findViewById(R.id.match_listView);
        prevPitch = (ImageView) findViewById(R.id.prev_pitchIV);
        nextPitch = (ImageView) findViewById(R.id.next_pitchIV);
        dateLL = (LinearLayout) findViewById(R.id.dateLL);
        fixture_listview = (ListView) findViewById(R.id.fixture_listview);
        next_pitchIV_inactive = (ImageView) findViewById(R.id.next_pitchIV_active);
        prev_pitchIV_inactive = (ImageView) findViewById(R.id.prev_pitchIV_active);
        pitch_name1 = (TextView) findViewById(R.id.pitch_name);
        pitch_name1.setText(pitch_name);
        pitch_name1.setTextColor(nThemeColor);
        Menu menu = navigation.getMenu();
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
        TextView textView = (TextView) findViewById(R.id.pitch_game_title);
        textView.setText( LanguageManger.getInstance().getCaption("pitches_03"));
    }
    /**
     * Paints the action bar with the theme color and inflates R.layout.actionbar as its custom
     * view, which onCreate enables with DISPLAY_SHOW_CUSTOM.
     */
    private void getColorForActionBar()
    {
        int nThemeColor = ColorThemeManager.Instance().getThemeColorValue();
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(nThemeColor));
        getSupportActionBar().setCustomView(R.layout.actionbar);//load our custom action bar layout
    }

    /**
     * Links the tabs to the ViewPager, colors them, installs the tab listener and then adds one
     * tab per loaded date, so matchesExpandableListViews must already be filled.
     */
    private void initViews() {

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mTabLayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(4);

        int nThemeColor,nThemeColorTrans;
        nThemeColor=ColorThemeManager.Instance().getThemeColorValue();
        // Expects a six-digit #RRGGBB string: replacing # with #88 adds an alpha byte of 0x88,
        // about 53 percent opacity, so #1E88E5 becomes #881E88E5 for unselected tab text. An
        // eight-digit input would give ten digits, which Color.parseColor rejects.
        String strHexColor=ColorThemeManager.Instance().getStrHexThemeColor().replace("#","#88");
        nThemeColorTrans=Color.parseColor(strHexColor);
        //use color int value, programmatically set text color and indicator color for TabLayout
        mTabLayout.setTabTextColors(nThemeColorTrans,nThemeColor);
        mTabLayout.setSelectedTabIndicatorColor(nThemeColor);


        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Uses the tab position as an index into matchesExpandableListViews, then reloads
                // the games of pitch_id for that date and rebinds the list.
                viewPager.setCurrentItem(tab.getPosition());
                date = matchesExpandableListViews.get(tab.getPosition()).getDate();
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                gamesDataRecords1 = dbUtility.GetGamesOnPitchIdList(db ,pitch_id, date);
                pitchAdapter = new PitchAdapter(PitchGamesActivity.this, gamesDataRecords1);
                fixture_listview.setAdapter(pitchAdapter);

            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        setDynamicFragmentToTabLayout();

    }


    /**
     * Adds one tab per entry of matchesExpandableListViews in the same order, so tab positions
     * index that list; existing tabs are not cleared, so the arrow handlers call removeAllTabs
     * first.
     */
    private void setDynamicFragmentToTabLayout()
    {

        for (int i = 0; i<matchesExpandableListViews.size(); i++)
        {
            String formattedDate = "";
            try {
                // Each yyyyMMdd date is reformatted with the English pattern " EE dd " (short
                // weekday and two-digit day, padded with spaces) and then converted by
                // LanguageManger. A date that fails to parse still gets a tab with empty text,
                // keeping positions aligned.
                Date date = new SimpleDateFormat("yyyyMMdd").parse(matchesExpandableListViews.get(i).getDate());

                System.out.println(date);

                DateFormat dateFormat = new SimpleDateFormat( " EE dd ", Locale.ENGLISH);
                formattedDate = dateFormat.format(date);
                formattedDate = LanguageManger.getInstance().convertedDateByLang(formattedDate);
            }catch (Exception e){
                e.printStackTrace();
            }

            mTabLayout.addTab(mTabLayout.newTab().setText(formattedDate));

        }

    }




    /**
     * Styles each tab view in the tab strip, the TabLayout's first child. The tab at
     * normalizedPosition gets bold italic Roboto and the rest thin italic; all get the theme
     * color, 12sp text and caps. Each tab child must be a TextView or the cast throws.
     */
    public void SetTabTextColor(int normalizedPosition){
        mTabsLinearLayout = (LinearLayout) mTabLayout.getChildAt(0);

        for (int i = 0; i<mTabsLinearLayout.getChildCount(); i++)
        {
            TextView tabChild = (TextView) mTabsLinearLayout.getChildAt(i);
            if (i == normalizedPosition)
            {
                getColorForTabLayout(tabChild);
                tabChild.setTypeface(Utility.Roboto_boldItalic(this));

            }
            else
            {
                getColorForTabLayout(tabChild);
                tabChild.setTypeface(Utility.Roboto_thinItalic(this));
            }

            tabChild.setTextSize(12);
            tabChild.setAllCaps(true);
        }
    }

    /**
     * Sets the label to the theme color and also resets the indicator color, so calling it once
     * per tab repeats the indicator update.
     */
    private void getColorForTabLayout(TextView tabChild)
    {
        int nThemeColor = ColorThemeManager.Instance().getThemeColorValue();
        tabChild.setTextColor(nThemeColor);
        mTabLayout.setSelectedTabIndicatorColor(nThemeColor);
    }

    /**
     * Reloads the current pitch's games and the pitch list each time the screen returns; setData
     * keeps the selected date tab when it is still in range, but the tabs themselves are not
     * rebuilt here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try{
            setData();
        }catch (Exception e){
           e.printStackTrace();
        }

    }


    private void GetSharedPreferences(){
    }
}
