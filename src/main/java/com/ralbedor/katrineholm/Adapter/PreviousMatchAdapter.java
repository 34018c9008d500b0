/*
 * Feeds an ExpandableListView with played matches. Each group is one MatchesExpandableListView
 * entry headed by its date, and each child is one GamesDataRecords from that entry's list. The
 * constructor reads once whether database team logos should be tried before country flag
 * drawables. Group views send the yyyyMMdd date through GetDate into the strTime field and keep
 * the group open. Child views open a readable database for each row and look up pitch names and
 * team images through DBUtility. GetDate and GetTime store their results in fields instead of
 * returning them, so each must run just before its field is read.
 */
package com.ralbedor.katrineholm.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.MatchesExpandableListView;
import com.ralbedor.katrineholm.Model.XML_Model.GamesDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;
import com.ralbedor.katrineholm.Utilitys.Utility;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/*
 * This adapter shows previously played matches, grouped by date.
 */
public class PreviousMatchAdapter extends BaseExpandableListAdapter {

    Context context;
    /**
     * The constructor replaces this starting list with the caller's list itself, so group and
     * child counts are read straight from that list.
     */
    ArrayList<MatchesExpandableListView> matchAdapterExandables = new ArrayList<MatchesExpandableListView>();
    ArrayList<GamesDataRecords> gamesDataRecords = new ArrayList<GamesDataRecords>();
    LayoutInflater vi;
    /**
     * Output slots: GetTime fills time and GetDate fills strTime, and each keeps its last
     * formatted value between calls.
     */
    String time,strTime;
    DBUtility dbUtility;
    DBHelper dbHelper;
    /**
     * Read once in the constructor, so changing the preference later does not affect an adapter
     * that already exists.
     */
    boolean bUseTeamLogo;

    public PreviousMatchAdapter(Context context, ArrayList<MatchesExpandableListView> matchAdapterExandables) {
        super();
        this.matchAdapterExandables = matchAdapterExandables;
        this.context = context;
        this.vi = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.dbUtility =  DBUtility.Instance(context);
        dbHelper = dbUtility.chatDBHelper;
        SharedPreferences preferences = context.getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        // When the flag is absent this defaults to false, and only country flag drawables are
        // used.
        bUseTeamLogo = preferences.getBoolean(CommonConstants.USE_CLUB_LOGO_FLAG, false);
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Children and groups are read by position inside the view methods, so these lookups
        // return null and the ids are all 0.
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of that group's record list, so a group whose list is null
        // would throw here.
        return matchAdapterExandables.get(groupPosition).getGamesDataRecords().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        return matchAdapterExandables.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    /**
     * Builds the date header for a group. It calls expandGroup on the parent every time the header
     * is drawn, so every group stays expanded; the parent must be an ExpandableListView or the
     * cast fails.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row keeps its viewHolder in the tag, so findViewById runs only when a row is
        // first inflated.
        View v = convertView;
        viewHolder home;
        if (v == null) {
            v = vi.inflate(R.layout.previous_group, null);
            home = new viewHolder();
            home.team1_match_data = (TextView) v.findViewById(R.id.team1_match_data);
            home.team2_match_data = (TextView) v.findViewById(R.id.team2_match_data);
            home.group_line = (ImageView) v.findViewById(R.id.match_margin);
            v.setTag(home);
        } else {
            home = (viewHolder) v.getTag();
        }
        home.team1_match_data.setTypeface(Utility.Roboto_boldItalic(context));
        home.team2_match_data.setTypeface(Utility.Roboto_boldItalic(context));

        // GetDate writes strTime as an English weekday abbreviation, a two-digit day and a month
        // abbreviation, which is then passed through the language manager.
        GetDate(matchAdapterExandables.get(groupPosition).getDate());
        strTime=LanguageManger.getInstance().convertedDateByLang(strTime);
        home.team1_match_data.setText(strTime);
        home.team2_match_data.setText(strTime);
        // One theme colour is shared by both date texts and the divider line under them.
        int themeColor = ColorThemeManager.Instance().getThemeColorValue();
        home.team1_match_data.setTextColor(themeColor);
        home.team2_match_data.setTextColor(themeColor);
        home.group_line.setBackgroundColor(themeColor);

        ((ExpandableListView) parent).expandGroup(groupPosition);
        return v;
    }

    /**
     * Caches the header's views in the row tag so recycled headers skip the lookups.
     */
    static class viewHolder {

        public ImageView group_line;

        public TextView team1_match_data;

        public TextView team2_match_data;
    }

    @Override
    public boolean hasStableIds() {
        // Every id is 0, so none is stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Match rows are display only and do not take selection or clicks.
        return false;
    }

    /**
     * Builds one match row: team names and images, round, pitch, start time and both scores.
     */
    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View v = convertView;
        SQLiteDatabase db;
        // One readable database handle is used for every lookup in this row, both the pitch name
        // and the two team images.
        db = dbHelper.getReadableDatabase();
        viewHolder1 teams;
        teams = null;

        // A fresh row is inflated on every call, and convertView is never reused.
        v = vi.inflate(R.layout.previous_adapter, null);
        teams = new viewHolder1();

        teams.match_time = (TextView) v.findViewById(R.id.match_time);
        teams.group_name = (TextView) v.findViewById(R.id.group_name);
        teams.pitch_name = (TextView) v.findViewById(R.id.pitch_name);
        teams.winner_team1_goal = (TextView) v.findViewById(R.id.winner_team1_goal);
        teams.winner_team2_goal = (TextView) v.findViewById(R.id.winner_team2_goal);
        teams.winner_team_1_name = (TextView) v.findViewById(R.id.winner_team_1_name);
        teams.winner_team_2_name = (TextView) v.findViewById(R.id.winner_team_2_name);
        teams.winner_team1_image = (ImageView) v.findViewById(R.id.winner_team1_image);
        teams.winner_team2_image = (ImageView) v.findViewById(R.id.winner_team2_image);
        teams.match_layout = (RelativeLayout) v.findViewById(R.id.match_layout);
        teams.team1_layout = (RelativeLayout) v.findViewById(R.id.team1_layout);

        v.setTag(teams);

        // Any exception while filling the row is printed, and the partly filled row is still
        // returned.
        try {
            {
                teams.match_time.setTypeface(Utility.Roboto_black(context));
                teams.winner_team1_goal.setTypeface(Utility.Roboto_black(context));
                teams.winner_team2_goal.setTypeface(Utility.Roboto_black(context));
                teams.group_name.setTypeface(Utility.Roboto_black(context));

                // The match is found by group position first and then by child position within
                // that group's list.
                GamesDataRecords match = matchAdapterExandables.get(groupPosition).getGamesDataRecords().get(childPosition);
                teams.winner_team_1_name.setText(match.getTeam1_name());
                teams.winner_team_2_name.setText(match.getTeam2_name());
                setTeamFlagImage(teams.winner_team1_image, db, match.getTeam1_id());
                setTeamFlagImage(teams.winner_team2_image, db, match.getTeam2_id());

                teams.team1_layout.setVisibility(View.VISIBLE);
                teams.match_time.setText(match.getTime_start());
                teams.group_name.setText(match.getRound_name());
                teams.pitch_name.setText(dbUtility.getPitchNameFromid(db, match.getPitch_id()));

                /*to set time  */
                GetTime(match.getTime_start());
                // Replaces the raw start time set above with GetTime's colon form, so 1430 becomes
                // 14:30.
                teams.match_time.setText(time);

                // A missing or empty score is shown as a dash. The same rule applies to team 2
                // below.
                if ((match.getTeam1_goals() != null) && (!match.getTeam1_goals().isEmpty())) {
                    teams.winner_team1_goal.setText(match.getTeam1_goals());
                } else {
                    teams.winner_team1_goal.setText("-");
                }

                if ((match.getTeam2_goals() != null) && (!match.getTeam2_goals().isEmpty())) {
                    teams.winner_team2_goal.setText(match.getTeam2_goals());
                } else {
                    teams.winner_team2_goal.setText("-");
                }



            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * Shows the team logo URL from the database when logos are enabled and a URL exists. Otherwise
     * it shows a drawable named after the team's country.
     */
    private void setTeamFlagImage(ImageView imageView, SQLiteDatabase db, String teamId) {

        boolean bCountryFlagLoad = false;
        if (bUseTeamLogo) {

            String logoUrl = dbUtility.getTeamLogoFromId(db, teamId);
            if (logoUrl != null && !logoUrl.isEmpty()) {
                try {
                    // Picasso loads in the background, so the catch only covers exceptions thrown
                    // by the call itself. A download that fails later does not fall back to the
                    // flag.
                    Picasso.with(context)
                            .load(logoUrl)
                            .fit()
                            .centerInside()
                            .into(imageView);
                    bCountryFlagLoad = true;
                } catch (Exception e) {
                    bCountryFlagLoad = false;
                }
            }
        }
        if (!bCountryFlagLoad) {

            String countryName = dbUtility.getCountryFromID(db, teamId);
            String packageName = context.getApplicationContext().getPackageName();
            // The drawable is looked up by a name built from the country value, so a country value
            // X resolves to the package's drawable X.
            int resId = context.getResources().getIdentifier(packageName + ":drawable/" + countryName, null, null);
            imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), resId));
        }

    }

    /**
     * Parses a yyyyMMdd string and stores the English "EE  dd MMM " form in strTime, already
     * converted by the language manager.
     */
    public void GetDate(String date) {

        Date dt = null;
        try {
            SimpleDateFormat formatter;
            formatter = new SimpleDateFormat("yyyyMMdd");
            dt = formatter.parse(date);
            SimpleDateFormat dateFormat = new SimpleDateFormat("EE  dd MMM ", Locale.ENGLISH);
            strTime=dateFormat.format(dt);
            strTime=LanguageManger.getInstance().convertedDateByLang(strTime);

        } catch (ParseException e2) {
            e2.printStackTrace();

        }
    }

    // Inserts a ':' after the hour digits of the start time
    public void GetTime(String date) {

        Date dt = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("HHMM");

            // The parsed Date is not used. The parse only decides whether the colon form is built
            // from the original string.
            dt = formatter.parse(date);

            StringBuilder _date = new StringBuilder(date);

            // Index 2 assumes two hour digits followed by two minute digits, so 0905 becomes
            // 09:05.
            _date.insert(2, ':');

            time = String.valueOf(_date);

        } catch (ParseException e2) {
            e2.printStackTrace();
        }
    }




    /**
     * Holds the child row's views. getChildView fills it and stores it as the row's tag.
     */
    static class viewHolder1 {
        public TextView match_time;
        public TextView match_date;
        public TextView group_name, pitch_name;
        public TextView winner_team_1_name, winner_team_2_name;
        public TextView winner_team1_goal, winner_team2_goal;
         public ImageView winner_team1_image, winner_team2_image;
        public ImageView match_margin;
        RelativeLayout match_layout, team1_layout, team2_layout, date_layout;
    }
}
