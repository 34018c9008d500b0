/*
 * Shows the user's favourite teams for the current event and lets them search for more teams to
 * add. onCreate colours the bars, takes the shared DBUtility, binds views, wires listeners, reads
 * the event id from the user settings preferences, applies fonts and captions, and then loads the
 * favourites. The event id has to be read before setData, because it filters the favourites query.
 * The favourites are loaded again in onRestart so returning to this screen shows current data. The
 * search button refuses to continue once 25 favourites are stored, and otherwise passes the typed
 * text to Add_favorites.
 */
package com.ralbedor.katrineholm.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.ralbedor.katrineholm.Adapter.Favorites_Adapter;
import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.XML_Model.TeamDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;
import com.ralbedor.katrineholm.Utilitys.Utility;

import java.util.ArrayList;

public class FavouriteActivity extends AppCompatActivity {
    Button search_fav;
    public TextView admin_header_title, header;
    public Button schedule_button;
    public ImageView home_icon;
    ListView fav_listView;
    TeamDataRecords teamDataRecords1;
    EditText input_fav_text;
    String search_letter = "";
    DBHelper dbHelper;
    DBUtility dbUtility;
    /**
     * teamDataRecords2 holds the favourites counted when search is pressed; fav_teamdataRecords
     * holds the favourites bound to the list view.
     */
    ArrayList<TeamDataRecords> teamDataRecords2 = new ArrayList<>();
    ArrayList<TeamDataRecords> teamDataRecords = new ArrayList<>();
    ArrayList<TeamDataRecords> fav_teamdataRecords = new ArrayList<>();
    public RelativeLayout admin_layout;
    TextView fav_text1, fav_text2, fav_text3;
    /**
     * Empty until GetSharedPreferences reads the stored event id, and stays empty when none is
     * stored.
     */
    String event = "";
    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.pc_black));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favourite_page);
        // Unlike ClassesActivity there is no try here, so an exception in any setup step
        // propagates out of onCreate.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getColorForActionBar();
        dbUtility = DBUtility.Instance(getApplicationContext());
        dbHelper = dbUtility.chatDBHelper;
        initializer();
        initializeListner();
        // Runs before setData so the favourites query is filtered by the stored event rather than
        // the empty default.
        GetSharedPreferences();
        SetFontStyle();
        setData();
    }

    /**
     * When favourites exist the schedule button is shown and a new adapter is bound; when the list
     * is empty only the button is hidden and no adapter is set.
     */
    private void setData() {
        final SQLiteDatabase db = dbHelper.getReadableDatabase();
        fav_teamdataRecords = dbUtility.GetFavoritesList(db, event);
        if (fav_teamdataRecords.size() != 0) {
            schedule_button.setVisibility(View.VISIBLE);
            Favorites_Adapter favoritesAdapter = new Favorites_Adapter(this, fav_teamdataRecords);
            fav_listView.setAdapter(favoritesAdapter);
        } else {
            schedule_button.setVisibility(View.GONE);
        }
    }

    private void GetSharedPreferences() {
        SharedPreferences preferences = getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, MODE_PRIVATE);
        // Reads from the private preferences file named by USER_SETTINGS_PREFERENCE; the default
        // "" is used when no event id is stored.
        event = preferences.getString(CommonConstants.EVENT_ID, "");
    }

    private void getColorForActionBar() {
        int color = ColorThemeManager.Instance().getThemeColorValue();
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
        getSupportActionBar().setCustomView(R.layout.actionbar);
    }

    private void initializeListner() {
        schedule_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(FavouriteActivity.this, MyScheduleActivity.class);
                startActivity(i);
            }
        });
        search_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-reads the event id so the count below uses whatever id is stored now, not the
                // one read in onCreate.
                GetSharedPreferences();
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                teamDataRecords2 = dbUtility.GetFavoritesList(db, event);
                // The limit is inclusive: with 25 or more favourites a dialog with the "fav_01"
                // caption is shown and nothing opens, while 24 still lets the search go ahead.
                if (teamDataRecords2.size() >= 25) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FavouriteActivity.this);
                    builder.setMessage(LanguageManger.getInstance().getCaption("fav_01"));
                    builder.setCancelable(true);
                    builder.setPositiveButton(
                            LanguageManger.getInstance().getCaption("btn_ok_title"),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert11 = builder.create();
                    alert11.show();
                } else {
                    teamDataRecords = dbUtility.GetTeamsList(db);
                    // Empty input puts the "fav_02" caption as an error on the field and opens
                    // nothing.
                    if (input_fav_text.getText().toString().equals("") || input_fav_text.getText().toString().equals(null)) {
                        input_fav_text.setError(LanguageManger.getInstance().getCaption("fav_02"));
                    } else {
                        search_letter = input_fav_text.getText().toString();
                        // The typed text is passed unchanged, without trimming, under the
                        // "search_letter" extra.
                        Intent i = new Intent(FavouriteActivity.this, Add_favorites.class);
                        i.putExtra("search_letter", search_letter);
                        startActivity(i);
                    }
                }
            }
        });
        home_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent2 = new Intent(FavouriteActivity.this, TournamentActivity.class);
                startActivity(intent2);
            }
        });
    }

    /**
     * Applies Roboto typefaces and localized captions to the three header texts and the search
     * button; the button text repeats what initializer already set.
     */
    private void SetFontStyle() {
        fav_text1.setTypeface(Utility.Roboto_medium_italic(this));
        fav_text2.setTypeface(Utility.Roboto_bold(this));
        fav_text3.setTypeface(Utility.Roboto_medium_italic(this));
        search_fav.setTypeface(Utility.Roboto_medium_italic(this));
        fav_text1.setText(LanguageManger.getInstance().getCaption("favorites_header_1"));
        fav_text2.setText(LanguageManger.getInstance().getCaption("favorites_header_2"));
        fav_text3.setText(LanguageManger.getInstance().getCaption("favorites_header_3"));
        search_fav.setText(LanguageManger.getInstance().getCaption("search_btn_title"));

    }

    /**
     * Must run before initializeListner and SetFontStyle, which both use the views found here; it
     * also hides the header and shows the admin layout with the "fav_03" title.
     */
    private void initializer() {
        home_icon = (ImageView) findViewById(R.id.home_icon);
        admin_header_title = (TextView) findViewById(R.id.admin_header_title);
        header = (TextView) findViewById(R.id.header);
        admin_layout = (RelativeLayout) findViewById(R.id.admin_layout);
        header.setVisibility(View.GONE);
        admin_layout.setVisibility(View.VISIBLE);
        admin_header_title.setText(LanguageManger.getInstance().getCaption("fav_03"));
        search_fav = (Button) findViewById(R.id.fav_search_btn);
        search_fav.setText(LanguageManger.getInstance().getCaption("search_btn_title"));
        input_fav_text = (EditText) findViewById(R.id.input_fav_text);
        input_fav_text.setHint(LanguageManger.getInstance().getCaption("id_input"));
        fav_text1 = (TextView) findViewById(R.id.fav_text1);
        fav_text2 = (TextView) findViewById(R.id.fav_text2);
        fav_text3 = (TextView) findViewById(R.id.fav_text3);
        fav_listView = (ListView) findViewById(R.id.fav_listView);
        schedule_button = (Button) findViewById(R.id.schedule_button);
        schedule_button.setText(LanguageManger.getInstance().getCaption("main_schedule"));
    }

    private void getColorForProgressBar() {

        int color = ColorThemeManager.Instance().getThemeColorValue();
        final ProgressBar bar = new ProgressBar(FavouriteActivity.this);
        Drawable drawable = bar.getIndeterminateDrawable().mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        progress.setIndeterminateDrawable(drawable);
    }

    /**
     * Repeats setData's logic so favourites added on another screen appear on return; it uses the
     * event id read in onCreate and does not re-read preferences.
     */
    @Override
    public void onRestart() {
        final SQLiteDatabase db = dbHelper.getReadableDatabase();
        fav_teamdataRecords = dbUtility.GetFavoritesList(db, event);
        if (fav_teamdataRecords.size() != 0) {
            schedule_button.setVisibility(View.VISIBLE);
            Favorites_Adapter favoritesAdapter = new Favorites_Adapter(this, fav_teamdataRecords);
            fav_listView.setAdapter(favoritesAdapter);
        } else {
            schedule_button.setVisibility(View.GONE);
        }
        super.onRestart();
    }
}
