/*
 * Shows the earlier matches of the two teams in the match currently open in MatchesActivity. It
 * takes that match from the first entry of the activity's infoMatchFramgent.infomatches list and
 * reads everything else from the local SQLite database through DBUtility. onCreateView finds the
 * views, sets the group-click listeners, reads the preferences (including whether club logos
 * replace country flags) and then calls SetData. SetData fills the header and attaches four
 * adapters to their lists. Half a second later, SetAdapterData refills those same lists with date
 * groups and game records and notifies the adapters. The host activity must be a MatchesActivity,
 * since every data read casts to it.
 */
package com.ralbedor.katrineholm.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbedor.katrineholm.Activity.MatchesActivity;
import com.ralbedor.katrineholm.Adapter.PreviousMatchAdapter;
import com.ralbedor.katrineholm.Adapter.Team2PreviousMatchAdapter;
import com.ralbedor.katrineholm.Adapter.Win_Loose_Draw_Adapter;
import com.ralbedor.katrineholm.Adapter.Win_Loss_Draw_Adapter_team2;
import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Model.MatchesExpandableListView;
import com.ralbedor.katrineholm.Model.PlayerListModel;
import com.ralbedor.katrineholm.Model.XML_Model.GamesDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;
import com.ralbedor.katrineholm.Utilitys.SimpleSpanBuilder;
import com.ralbedor.katrineholm.Utilitys.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PreviousFragment extends Fragment {

    /**
     * Field initializers run before this body, so the DBUtility created in the field declaration
     * is replaced here by the one from DBUtility.Instance, and dbHelper is taken from that
     * instance.
     */
    public PreviousFragment() {
        dbUtility = DBUtility.Instance(getActivity());
        dbHelper = dbUtility.chatDBHelper;
    }

    View vi;
    TextView team1_name, team2_name, class_name, status_name, empty_text, team1_shirt_name,
            team2_shirt_name;
    ImageView team1_win, team1_draw, team1_loss, team2_win, team2_draw, team2_loss, team1_flag,
            team2_flag;
    GridView win_loose_draw_team1, win_loose_draw_team2;
    ExpandableListView match_listView, team2_match_listView;

    Win_Loose_Draw_Adapter win_loose_draw_adapter;
    Win_Loss_Draw_Adapter_team2 win_loose_draw_adapter1;
    RecyclerView player_list;
    private RecyclerView.LayoutManager layoutManager;

    DBUtility dbUtility = new DBUtility();
    DBHelper dbHelper;
    String event = "";
    String login_user_name = "";
    String login_user_id = "";
    String lang = "";

    PreviousMatchAdapter previousMatchAdapter;
    Team2PreviousMatchAdapter team2PreviousMatchAdapter;

    ArrayList<PlayerListModel> playerListModels = new ArrayList<>();

    ArrayList<GamesDataRecords> gamesDataRecords = new ArrayList<>();

    /**
     * The adapters are built on these list objects in SetData, so SetAdapterData changes their
     * contents in place; assigning new lists to these fields would leave the adapters showing the
     * old ones.
     */
    ArrayList<MatchesExpandableListView> matchesExpandableListViews = new ArrayList<>();
    ArrayList<MatchesExpandableListView> team2_matchesExpandableListViews = new ArrayList<>();

    /**
     * These hold only the result of the last date queried; each loop pass in SetAdapterData
     * replaces them.
     */
    ArrayList<GamesDataRecords> gamesDataRecordsteam1 = new ArrayList<>();
    ArrayList<GamesDataRecords> gamesDataRecordsteam2 = new ArrayList<>();

    /**
     * These collect every game record across all dates for each team and feed the two
     * win/loss/draw grids.
     */
    ArrayList<GamesDataRecords> homeTeamWinLoseRecords = new ArrayList<>();
    ArrayList<GamesDataRecords> AwayTeamWinLoseRecords = new ArrayList<>();
    ProgressDialog progress;

    View team1_line, team2_line;
    /**
     * Read from preferences with a default of false. It must be set before SetData runs, which
     * onCreateView ensures by calling GetSharedPreferences first.
     */
    boolean bUseTeamLogo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


               vi = inflater.inflate(R.layout.previous_match_fragment, container, false);
        Initializer(vi);
        InitializeListener();
        SetFontStyle();
        GetSharedPreferences();
        SetData();

        return vi;

    }

    /**
     * Does nothing when the activity's match list is empty, leaving the views as inflated.
     * Otherwise it builds the header from the first match: flags or logos, theme-coloured lines,
     * shirt names, class and round name, and the two team names.
     */
    private void SetData() {

        if(((MatchesActivity)getActivity()).infoMatchFramgent.infomatches.size() == 0) {
            return;
        }

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {


            GamesDataRecords gamesData = ((MatchesActivity)getActivity()).infoMatchFramgent.infomatches.get(0);
            setTeamFlagImage(team1_flag,db,gamesData.getTeam1_id());
            setTeamFlagImage(team2_flag,db,gamesData.getTeam2_id());

            int color = ColorThemeManager.Instance().getThemeColorValue();

            team1_line.setBackgroundColor(color);
            team2_line.setBackgroundColor(color);


            // Shirt names appear twice: alone with a leading space in their own views, and inside
            // the styled team names below.
            String team1_shirt = dbUtility.GetTeamsshirt(db, gamesData.getTeam1_id());
            String team2_shirt = dbUtility.GetTeamsshirt(db, gamesData.getTeam2_id());

            team1_shirt_name.setText(" " + team1_shirt);
            team2_shirt_name.setText(" " + team2_shirt);


            class_name.setText(gamesData.getClass_games());
            status_name.setText(((MatchesActivity)getActivity()).infoMatchFramgent.infomatches.get(0).getRound_name());

            SimpleSpanBuilder ssbuilder = new SimpleSpanBuilder();
            // Each team name becomes one spanned text. For a team named A with shirt B, "A - " is
            // drawn in the theme colour at normal size and "B" follows in black at 0.65 of that
            // size.
            ssbuilder.append(gamesData.getTeam1_name() + " - ", new ForegroundColorSpan(color), new RelativeSizeSpan(1));
            ssbuilder.append(team1_shirt, new ForegroundColorSpan(Color.BLACK), new RelativeSizeSpan(0.65f));
            team1_name.setText(ssbuilder.build());

            SimpleSpanBuilder ssbuilderTwo = new SimpleSpanBuilder();
            ssbuilderTwo.append(gamesData.getTeam2_name() + " - ", new ForegroundColorSpan(color), new RelativeSizeSpan(1));
            ssbuilderTwo.append(team2_shirt, new ForegroundColorSpan(Color.BLACK), new RelativeSizeSpan(0.65f));
            team2_name.setText(ssbuilderTwo.build());



            team1_name.setTypeface(Utility.Roboto_medium(getActivity()));
            team2_name.setTypeface(Utility.Roboto_medium(getActivity()));
            class_name.setTypeface(Utility.Roboto_bold(getActivity()));
            status_name.setTypeface(Utility.Roboto_bold(getActivity()));



            // The adapters are attached to the shared field lists here; their contents are filled,
            // or refilled, by SetAdapterData.
            previousMatchAdapter = new PreviousMatchAdapter(getActivity(), matchesExpandableListViews);
            team2PreviousMatchAdapter = new Team2PreviousMatchAdapter(getActivity(), team2_matchesExpandableListViews);

            win_loose_draw_adapter = new Win_Loose_Draw_Adapter(getActivity(), homeTeamWinLoseRecords);
            win_loose_draw_adapter1 = new Win_Loss_Draw_Adapter_team2(getActivity(), AwayTeamWinLoseRecords);
            match_listView.setAdapter(previousMatchAdapter);
            team2_match_listView.setAdapter(team2PreviousMatchAdapter);

            win_loose_draw_team1.setAdapter(win_loose_draw_adapter);
            win_loose_draw_team2.setAdapter(win_loose_draw_adapter1);


            // A Handler made without a Looper argument posts to the thread that creates it, here
            // the main thread, so SetAdapterData touches the views on that thread 500 ms later.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    // Not when the screen was left in the meantime.
                    if (isAdded()) SetAdapterData();
                }
            }, 500);


         } catch (Exception ex) {

        }
    }

    /**
     * Puts a team's image into the given view. When bUseTeamLogo is on and a non-empty logo URL is
     * stored for the team, Picasso loads it scaled to fit inside the view. bLoadedTeam is set once
     * the load is requested, not when the image arrives. Otherwise the team's country name is used
     * as a drawable resource name in this app's package, e.g. a country name X looks up
     * "<package>:drawable/X", and that bitmap is shown.
     */
    private void setTeamFlagImage(ImageView flag, SQLiteDatabase db, String teamId){
        boolean bLoadedTeam = false;
        if( bUseTeamLogo ){

            String teamLogoURL = dbUtility.getTeamLogoFromId(db, teamId);
            if( teamLogoURL != null && !teamLogoURL.isEmpty()) {
                try {
                    Picasso.with(getActivity()).load(teamLogoURL).fit().centerInside().into(flag);
                    bLoadedTeam = true;
                } catch (Exception ex) {}
            }
        }
        // Fall back to the country flag drawable
        if( !bLoadedTeam ) {
            String country_name = dbUtility.getCountryFromID(db, teamId);
            String packageName = getActivity().getApplicationContext().getPackageName();
            int imgResId = getActivity().getResources().getIdentifier(packageName + ":drawable/" + country_name, null, null);
            Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), imgResId);
            flag.setImageBitmap(bitmap);
        }
    }
    /**
     * The lists are fields that the adapters hold; each call empties and fills them again, so a
     * recreated view shows one set of groups and records.
     */
    private void SetAdapterData() {
        if (((MatchesActivity)getActivity()).infoMatchFramgent.infomatches == null || ((MatchesActivity)getActivity()).infoMatchFramgent.infomatches.size() == 0) {
            return;
        } else if (((MatchesActivity)getActivity()).infoMatchFramgent.infomatches != null && ((MatchesActivity)getActivity()).infoMatchFramgent.infomatches.size() != 0) {
            GamesDataRecords gamesData = ((MatchesActivity)getActivity()).infoMatchFramgent.infomatches.get(0);
            SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
            // The date groups come from MatchesActivity.team_id, a static field, not from the two
            // team ids of the match; each group is then filled per team below.
            ArrayList<MatchesExpandableListView> previous_model = dbUtility.getDate(sqLiteDatabase, MatchesActivity.team_id);
            matchesExpandableListViews.clear();
            team2_matchesExpandableListViews.clear();
            homeTeamWinLoseRecords.clear();
            AwayTeamWinLoseRecords.clear();
            matchesExpandableListViews.addAll(previous_model);


            // The second list gets fresh models carrying only the same dates, so both columns
            // share groups in the same order while holding separate records.
            ArrayList<MatchesExpandableListView> away_team_model = new ArrayList<>();
            for (int i = 0; i < previous_model.size(); i++) {
                MatchesExpandableListView model = new MatchesExpandableListView();
                model.setDate(previous_model.get(i).getDate());
                away_team_model.add(model);

            }
            team2_matchesExpandableListViews.addAll(away_team_model);

            // For each date group, a query fetches team 1's games on that date, stores them in the
            // group and appends them to the home totals. With three dates, this makes three
            // queries for team 1 and three for team 2.
            for (int i = 0; i < matchesExpandableListViews.size(); i++) {
                gamesDataRecordsteam1 = dbUtility.GetGamesOnTeamIDList(sqLiteDatabase, gamesData.getTeam1_id(), matchesExpandableListViews.get(i).getDate(), "");
                matchesExpandableListViews.get(i).setGamesDataRecords(gamesDataRecordsteam1);
                homeTeamWinLoseRecords.addAll(gamesDataRecordsteam1);
            }

            for (int i = 0; i < team2_matchesExpandableListViews.size(); i++) {
                // Team 2's query takes its date from the first list; both lists have equal length
                // and the same dates, so index i matches.
                gamesDataRecordsteam2 = dbUtility.GetGamesOnTeamIDList(sqLiteDatabase, gamesData.getTeam2_id(), matchesExpandableListViews.get(i).getDate(), "");
                team2_matchesExpandableListViews.get(i).setGamesDataRecords(gamesDataRecordsteam2);
                AwayTeamWinLoseRecords.addAll(gamesDataRecordsteam2);
            }


            // Notifying all four adapters makes the lists and grids redraw from the contents
            // filled above.
            previousMatchAdapter.notifyDataSetChanged();
            team2PreviousMatchAdapter.notifyDataSetChanged();

            win_loose_draw_adapter.notifyDataSetChanged();
            win_loose_draw_adapter1.notifyDataSetChanged();
        }


    }


    /**
     * Reads the event, user id, user name, language (defaulting to
     * CommonConstants.DEFAULT_LANGUAGE_NAME) and the club-logo flag (defaulting to false) from the
     * user settings file.
     */
    private void GetSharedPreferences() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE,
                Context.MODE_PRIVATE);
        event = sharedPreferences.getString(CommonConstants.EVENT_ID, "");
        login_user_id = sharedPreferences.getString(CommonConstants.USER_ID, "");
        login_user_name = sharedPreferences.getString(CommonConstants.USER_NAME, "");
        lang = sharedPreferences.getString(CommonConstants.LANGUAGE, CommonConstants.DEFAULT_LANGUAGE_NAME);
        bUseTeamLogo = sharedPreferences.getBoolean(CommonConstants.USE_CLUB_LOGO_FLAG,false);
    }

    /**
     * Both lists answer group clicks by expanding the group and returning true, which stops the
     * default toggle; a click on an already open group therefore changes nothing.
     */
    private void InitializeListener() {

        match_listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                match_listView.expandGroup(groupPosition);

                return true; // This way the expander cannot be collapsed


            }
        });


        team2_match_listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                team2_match_listView.expandGroup(groupPosition);

                return true; // This way the expander cannot be collapsed
            }
        });


    }

    /**
     * Binds every view field from the inflated layout; it must run before anything else in
     * onCreateView touches them.
     */
    private void Initializer(View vi) {
        team2_match_listView = vi.findViewById(R.id.team2_match_listView);
        match_listView = vi.findViewById(R.id.match_listView);
        team1_name = vi.findViewById(R.id.team1_name);
        team2_name = vi.findViewById(R.id.team2_name);
        class_name = vi.findViewById(R.id.class_name);
        status_name = vi.findViewById(R.id.status_name);
        empty_text = vi.findViewById(R.id.empty_text);
        team1_shirt_name = vi.findViewById(R.id.team1_shirt_name);
        team2_shirt_name = vi.findViewById(R.id.team2_shirt_name);
        team1_win = vi.findViewById(R.id.team1_win);
        team1_draw = vi.findViewById(R.id.team1_draw);
        team1_loss = vi.findViewById(R.id.team1_loss);
        team2_win = vi.findViewById(R.id.team2_win);
        team2_draw = vi.findViewById(R.id.team2_draw);
        team2_loss = vi.findViewById(R.id.team2_loss);
        team1_flag = vi.findViewById(R.id.team1_flag);
        team2_flag = vi.findViewById(R.id.team2_flag);
        win_loose_draw_team1 = vi.findViewById(R.id.win_loose_draw_team1);
        win_loose_draw_team2 = vi.findViewById(R.id.win_loose_draw_team2);

        team1_line = vi.findViewById(R.id.team1_line);
        team2_line = vi.findViewById(R.id.team2_line);

        // Only this loss icon gets a colour filter here: with SRC_IN, the Green colour resource
        // replaces its drawn colour.
        team2_loss.setColorFilter(ContextCompat.getColor(getActivity(), R.color.Green), PorterDuff.Mode.SRC_IN);
    }


    private void SetFontStyle() {


    }
}
