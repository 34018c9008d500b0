/*
 * Shows the winners list and routes taps on it to other screens. onCreate colours the status bar
 * and action bar, then finds the views in initializer, attaches the bottom bar, home icon and list
 * listeners, reads the saved event id, and last loads the winners from DBUtility into a
 * WinnerAdapter. setData replaces the list field, and the row click handler reads that field only
 * when a row is tapped, so a tapped position indexes the same list the adapter shows. Each
 * navigation starts a new activity without finishing this one.
 */
package com.ralbedor.katrineholm.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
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

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralbedor.katrineholm.Adapter.WinnerAdapter;
import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.XML_Model.WinnersDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;

import java.util.ArrayList;

public class WinnersActivity extends AppCompatActivity {

    BottomNavigationView bottomNavigation;
    ProgressDialog progress;
    DBHelper dbHelper;
    int count = 0;


    /**
     * Filled by setData and read again by the row click listener to look up the tapped record.
     */
    ListView winners_list;
    /**
     * The empty list only holds until setData swaps in the list returned by GetWinnersList.
     */
    ArrayList<WinnersDataRecords> winnersDataRecords = new ArrayList<>();
    WinnersDataRecords winnersDataRecords1;
    public TextView admin_header_title, header;
    DBUtility dbUtility;
    /**
     * Event id read from preferences in GetSharedPreferences; it stays "" when no id has been
     * stored.
     */
    String event;
    public ImageView home_icon;
    public RelativeLayout admin_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setStatusBarColor exists only from Lollipop on, and the bar colour is drawn only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, so both calls sit behind the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.pc_black));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.winners_activity);
        // Shows only the custom view, so the layout set in getColorForActionBar replaces the
        // default title.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getColorForActionBar();
        // The activity uses the DBHelper held by this shared DBUtility instance.
        dbUtility = DBUtility.Instance(getApplicationContext());
        dbHelper = dbUtility.chatDBHelper;
        // initializer must run before initializeListner, because the listeners attach to the views
        // it looks up; in the other order those fields are still null.
        initializer();
        initializeListner();
        GetSharedPreferences();
        // Runs last, after winners_list has been found and its click listener attached.
        setData();
    }

    /**
     * Reloads the records on each call and gives the new list to a fresh adapter, so the field and
     * the adapter point at the same list.
     */
    private void setData() {
     winnersDataRecords = dbUtility.GetWinnersList();

     WinnerAdapter winnerAdapter = new WinnerAdapter(WinnersActivity.this,winnersDataRecords);
     winners_list.setAdapter(winnerAdapter);

    }

    /**
     * Reads the event id from the private user settings file, with "" as the default.
     */
    private void GetSharedPreferences(){
        SharedPreferences sharedPreferences = this.getSharedPreferences(
                CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        event = sharedPreferences.getString(CommonConstants.EVENT_ID, "");
    }

    /**
     * Attaches the bottom navigation, home icon and list row handlers; every view used here must
     * already be set by initializer.
     */
    private void initializeListner() {
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {

                switch (menuItem.getItemId()) {
                    case R.id.ic_Fixture:
                        // The fixture tab checks the arena list first: with zero arenas the user
                        // is sent to the pitch list, otherwise to the fixtures.
                        SQLiteDatabase db = dbHelper.getReadableDatabase();
                        if (dbUtility.GetArenaList(db).size() == 0) {
                            Intent pitchListIntent = new Intent(WinnersActivity.this, PitchListActivity.class);
                            startActivity(pitchListIntent);
                        } else {
                            Intent i = new Intent(WinnersActivity.this, FixtureActivity.class);
                            startActivity(i);
                        }

                        break;

                    case R.id.ic_team:
                        Intent intent = new Intent(WinnersActivity.this, TeamsAcitvity.class);
                        startActivity(intent);
                        break;

                    case R.id.ic_Class:
                        Intent classesIntent = new Intent(WinnersActivity.this, ClassesActivity.class);
                        startActivity(classesIntent);
                        break;


                    case R.id.ic_home:
                        Intent homeIntent = new Intent(WinnersActivity.this, HomePageActivity.class);
                        startActivity(homeIntent);
                        break;

                    case R.id.ic_Favorite:
                        Intent favIntent = new Intent(WinnersActivity.this, FavouriteActivity.class);
                        startActivity(favIntent);
                        break;
                }
                // Returning false leaves the tapped item unselected in the bottom bar while the
                // new screen is started.
                return false;
            }
        });

        home_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The home icon opens the tournament screen, not the home page reached through
                // ic_home.
                Intent intent = new Intent(WinnersActivity.this, TournamentActivity.class);
                startActivity(intent);
            }
        });

        winners_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // The group fixture screen gets the winner's class under both class_id and
                // team_class, plus a title built from its nav value.
                Intent intent = new Intent(WinnersActivity.this, GroupFixtureActivity.class);
                intent.putExtra("class_id", winnersDataRecords.get(position).getClass_winner());
                // The title is "Playoff- " followed by the nav value, so a nav of "A" gives
                // "Playoff- A".
                intent.putExtra("group_name", "Playoff- " + winnersDataRecords.get(position).getNav());
                intent.putExtra("team_class", winnersDataRecords.get(position).getClass_winner());
                // Clears the shared static team id on TeamMatchesActivity, so an id left there by
                // an earlier screen is not carried into this flow.
                TeamMatchesActivity.team_id = null;

                startActivity(intent);

            }
        });
    }

    /**
     * Looks up every view this screen uses, hides the plain header and shows the admin header
     * instead, titled with the "winners_01" caption.
     */
    private void initializer() {
        bottomNavigation = (BottomNavigationView) findViewById(R.id.navigation_winner);
        winners_list = findViewById(R.id.winners_list);
        home_icon = findViewById(R.id.home_icon);
        admin_header_title = findViewById(R.id.admin_header_title);
        header = findViewById(R.id.header);
        admin_layout = findViewById(R.id.admin_layout);
        header.setVisibility(View.GONE);
        admin_layout.setVisibility(View.VISIBLE);
        admin_header_title.setText(LanguageManger.getInstance().getCaption("winners_01"));
    }

    /**
     * Tints the action bar with the theme colour from ColorThemeManager and sets the custom action
     * bar layout.
     */
    private void getColorForActionBar(){

        int colorCode = ColorThemeManager.Instance().getThemeColorValue();
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(colorCode));
        getSupportActionBar().setCustomView(R.layout.actionbar);
    }

}
