/*
 * Lists the teams that match a search string passed in the intent and are not yet favorites for
 * the current event, with a caption giving their count. If the search finds nothing, a dialog
 * closes the screen. onCreate colours the status bar and action bar, gets the shared database
 * helper, binds views, loads the event id from preferences and finally calls setData. The event id
 * must be loaded before setData, because setData filters with it, and dbHelper must be set before
 * initializer queries it.
 */
package com.ralbedor.katrineholm.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.ralbedor.katrineholm.Adapter.AddFavoritesAdapter;
import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.XML_Model.TeamDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;
import com.ralbedor.katrineholm.Utilitys.Utility;

import java.util.ArrayList;

public class Add_favorites extends AppCompatActivity {
    Button add_fav_button;
    TextView add_fav_text;
    ListView add_fav_listView;
    int search_number;
    String event_id;
    ArrayList<TeamDataRecords> teamDataRecords = new ArrayList<>();
    ArrayList<TeamDataRecords> teamDataRecords_adapter = new ArrayList<>();
    DBUtility dbUtility;
    DBHelper dbHelper;
    /**
     * Holds the filtered copies the adapter shows; setData only appends to it and never clears it.
     */
    ArrayList<TeamDataRecords> teamDataRecordsArrayList = new ArrayList<>();
    String search_letter=" ";
    public TextView header;
    public TextView admin_header_title;
    public RelativeLayout admin_layout;
    public ImageView home_icon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Setting the status bar colour needs API 21 or higher, so older devices keep their
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){

            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color

            window.setStatusBarColor(ContextCompat.getColor(this,R.color.pc_black));

        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_favorites);

        // Only the custom view is displayed, so the layout set in getColorForActionBar replaces
        // the default title.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getColorForActionBar();

        dbUtility=DBUtility.Instance(getApplicationContext());
        dbHelper=dbUtility.chatDBHelper;

        // getStringExtra returns null when the extra is absent, which overwrites the " " default;
        // initializer and setData both search with this value.
        search_letter=getIntent().getStringExtra("search_letter");
        initializer();
        initializeListener();
        GetSharedPreferences();
        // Despite its name, this call loads event_id, which the favorites filter in setData
        // depends on.
        GetColorCode();
        SetFontStyle();
        setData();


    }

    private void setData() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        teamDataRecords = dbUtility.GetTeamsList(db);

        teamDataRecords_adapter =  dbUtility.getSearchData(db,search_letter);

        // j always equals the list's current size, so add(j, ...) appends the copies in search
        // order.
        int j=0;

        // keep only search results that are not already in the favorites
        for (int i = 0; i < teamDataRecords_adapter.size(); i++) {
           // Runs one favorites lookup per search result, scoped to event_id, to drop teams
           // already saved for this event.
           if(!dbUtility.getTeamIdIspresentInFav(teamDataRecords_adapter.get(i).getTeam_id(), event_id)) {
               TeamDataRecords teamDataRecord = new TeamDataRecords();
               teamDataRecord.setTeam_id(teamDataRecords_adapter.get(i).getTeam_id());
               teamDataRecord.setTeam_country(teamDataRecords_adapter.get(i).getTeam_country());
               teamDataRecord.setTeam_class(teamDataRecords_adapter.get(i).getTeam_class());
               teamDataRecord.setTeam_shirt(teamDataRecords_adapter.get(i).getTeam_shirt());
               teamDataRecord.setTeam_name(teamDataRecords_adapter.get(i).getTeam_name());
               teamDataRecord.setTeam_club(teamDataRecords_adapter.get(i).getTeam_club());
               teamDataRecord.setTeam_id(teamDataRecords_adapter.get(i).getTeam_id());

               teamDataRecordsArrayList.add(j, teamDataRecord);
               j++;
           }
        }



            search_number = teamDataRecordsArrayList.size();
            // The caption gets the quoted search term and the filtered count; for a search "ab"
            // returning 5 teams of which 2 are favorites, the arguments are "\"ab\"" and 3.
            String search_number_str=String.format(LanguageManger.getInstance().getCaption("add_fav_11"), ("\"" + search_letter + "\""),search_number);
            add_fav_text.setText(search_number_str);
            // The branch tests the unfiltered result size, so if every match is already a favorite
            // the list gets an empty adapter and a count of 0 rather than the dialog.
            if(teamDataRecords_adapter.size() != 0) {
                AddFavoritesAdapter adapter = new AddFavoritesAdapter(this, teamDataRecordsArrayList);
                add_fav_listView.setAdapter(adapter);
            }
            else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        Add_favorites.this);

                alertDialogBuilder.setMessage(LanguageManger.getInstance().getCaption("add_fav_02"));
                // Because the dialog is cancelable, Back dismisses it without calling finish,
                // leaving the empty screen open.
                alertDialogBuilder.setCancelable(true);

                alertDialogBuilder.setPositiveButton(LanguageManger.getInstance().getCaption("btn_ok_title"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
    }

    private void initializeListener() {
        add_fav_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done simply closes the screen and returns to the previous activity.
                finish();
            }
        });

        home_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the tournament screen without clearing flags, so this activity stays on
                // the back stack.
                Intent intent_HomeActivity = new Intent(Add_favorites.this, com.ralbedor.katrineholm.Activity.TournamentActivity.class);
                startActivity(intent_HomeActivity);
            }
        });

    }

    private void initializer() {
        home_icon = (ImageView)findViewById(R.id.home_icon);
        admin_header_title = (TextView) findViewById(R.id.admin_header_title);
        header = (TextView) findViewById(R.id.header);
        admin_layout = (RelativeLayout) findViewById(R.id.admin_layout);
        // Hides the plain header and shows the admin-style bar with its own title text instead.
        header.setVisibility(View.GONE);
        admin_layout.setVisibility(View.VISIBLE);

        admin_header_title.setText(LanguageManger.getInstance().getCaption("add_fav_04"));
        add_fav_button = findViewById(R.id.add_fav_button);
        add_fav_button.setText(LanguageManger.getInstance().getCaption("done_01"));
        add_fav_text = findViewById(R.id.add_fav_text);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        teamDataRecords_adapter =  dbUtility.getSearchData(db,search_letter);

        add_fav_listView = findViewById(R.id.add_fav_listView);
    }
    private void SetFontStyle(){
        add_fav_text.setTypeface(Utility.Roboto_medium_italic(this));
        add_fav_button.setTypeface(Utility.Roboto_bold(this));
    }
    private void GetColorCode(){
        SharedPreferences preferences = this.getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        // When no event has been saved, event_id is the empty string and the favorites check runs
        // with that value.
        event_id=preferences.getString(CommonConstants.EVENT_ID,"");
    }
    private void GetSharedPreferences(){

    }
    private void getColorForActionBar()
    {
        // Uses the app-wide theme colour as the action bar background, then inflates the shared
        // action bar layout on top of it.
        int color = ColorThemeManager.Instance().getThemeColorValue();

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
        getSupportActionBar().setCustomView(R.layout.actionbar);
    }
}
