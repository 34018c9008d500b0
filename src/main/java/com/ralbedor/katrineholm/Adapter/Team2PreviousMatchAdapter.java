/*
 * Shows past matches in an expandable list grouped by date. Each group is a
 * MatchesExpandableListView holding a date string and its GamesDataRecords, which become the child
 * rows. getGroupView formats the group's date through GetDate, which writes the strTime field, and
 * forces each group open as it is drawn. getChildView builds a new match row for each call,
 * filling names, goals, round, pitch and the time from GetTime, which writes the time field. It
 * draws both team images through setTeamFlagImage, which uses the club-logo setting read once in
 * the constructor.
 */
package com.ralbedor.katrineholm.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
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

public class Team2PreviousMatchAdapter extends BaseExpandableListAdapter {
    LayoutInflater vi;
    Context context;
    /**
     * Outer list entries are groups and their inner game lists are children; group and child
     * positions index straight into them.
     */
    ArrayList<MatchesExpandableListView> matchAdapterExandables = new ArrayList<MatchesExpandableListView>();
    ArrayList<GamesDataRecords> gamesDataRecords = new ArrayList<GamesDataRecords>();
    /**
     * strTime and time are scratch fields: GetDate and GetTime write them and the caller reads
     * them right after, so each holds only the latest call's result.
     */
    String strTime;
    String time;
    DBUtility dbUtility;
    DBHelper dbHelper;
    boolean bUseTeamLogo;


    public Team2PreviousMatchAdapter(Context context, ArrayList<MatchesExpandableListView> previousDataRecords) {
        matchAdapterExandables = previousDataRecords;
        this.context = context;
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        dbUtility = DBUtility.Instance(context);
        dbHelper = dbUtility.chatDBHelper;
        SharedPreferences settings = context.getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        // Read once here, so changing the club-logo setting affects only adapters created
        // afterwards.
        bUseTeamLogo = settings.getBoolean(CommonConstants.USE_CLUB_LOGO_FLAG, false);
    }

    /**
     * A group's child count is the size of its game list, so a group with no games shows only its
     * header.
     */
    @Override
    public int getChildrenCount(int arg0) {
        return matchAdapterExandables.get(arg0).getGamesDataRecords().size();

    }

    @Override
    public int getGroupCount() {
        return matchAdapterExandables.size();
    }


    @Override
    public long getChildId(int arg0, int arg1) {
        return 0;
    }

    /**
     * Groups and children are not exposed as objects and both id methods return 0; the views read
     * the list directly by position.
     */
    @Override
    public Object getChild(int arg0, int arg1) {
        return null;
    }

    @Override
    public long getGroupId(int arg0) {
        return 0;
    }

    @Override
    public Object getGroup(int arg0) {
        return null;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @SuppressLint("NewApi")

    @Override
    public View getGroupView(int groupposition, boolean isExpanded, View convertView, ViewGroup group) {
        viewHolder holder = null;
        // Header views are reused through the viewHolder tag, unlike child rows.
        if (convertView == null) {
            convertView = vi.inflate(R.layout.previous_group, null);

            holder = new viewHolder();
            holder.team1_match_data = (TextView) convertView.findViewById(R.id.team1_match_data);
            holder.team2_match_data = (TextView) convertView.findViewById(R.id.team2_match_data);
            holder.group_line = (ImageView) convertView.findViewById(R.id.match_margin);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }

        holder.team1_match_data.setTypeface(Utility.Roboto_boldItalic(context));
        holder.team2_match_data.setTypeface(Utility.Roboto_boldItalic(context));
        // GetDate leaves its result in strTime, which is passed through the language manager and
        // shown in both header labels; if the date fails to parse, strTime still holds the text
        // from the previous call.
        GetDate(matchAdapterExandables.get(groupposition).getDate());
        strTime = LanguageManger.getInstance().convertedDateByLang(strTime);
        holder.team1_match_data.setText(strTime);
        holder.team2_match_data.setText(strTime);
        // The theme color is read on every bind, so a theme change shows the next time headers are
        // drawn.
        int themecolor = ColorThemeManager.Instance().getThemeColorValue();  //this will return color value of selected theme
        holder.team1_match_data.setTextColor(themecolor);
        holder.team2_match_data.setTextColor(themecolor);
        holder.group_line.setBackgroundColor(themecolor);
        // The parent is cast to ExpandableListView and the group is expanded each time it is
        // drawn, so every drawn group shows open; the adapter must be attached to an
        // ExpandableListView.
        ExpandableListView listView = (ExpandableListView) group;
        listView.expandGroup(groupposition);

        return convertView;
    }


    @SuppressLint("NewApi")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertview,
                             ViewGroup viewGroup) {

        viewHolder1 holder = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The passed convertview is not reused; each child row is inflated and its views looked up
        // anew.
        convertview = vi.inflate(R.layout.previous_adapter, null);
        holder = new viewHolder1();


        holder.match_time = (TextView) convertview.findViewById(R.id.match_time);
        holder.group_name = (TextView) convertview.findViewById(R.id.group_name);
        holder.pitch_name = (TextView) convertview.findViewById(R.id.pitch_name);
        holder.winner_team1_goal = (TextView) convertview.findViewById(R.id.winner_team1_goal);
        holder.winner_team2_goal = (TextView) convertview.findViewById(R.id.winner_team2_goal);

        holder.winner_team_1_name = (TextView) convertview.findViewById(R.id.winner_team_1_name);
        holder.winner_team_2_name = (TextView) convertview.findViewById(R.id.winner_team_2_name);
        holder.winner_team1_image = (ImageView) convertview.findViewById(R.id.winner_team1_image);
        holder.winner_team2_image = (ImageView) convertview.findViewById(R.id.winner_team2_image);
        holder.match_layout = (RelativeLayout) convertview.findViewById(R.id.match_layout);
        holder.team1_layout = (RelativeLayout) convertview.findViewById(R.id.team1_layout);

        convertview.setTag(holder);
        try {
            holder.match_time.setTypeface(Utility.Roboto_black(context));
            holder.winner_team1_goal.setTypeface(Utility.Roboto_black(context));
            holder.winner_team2_goal.setTypeface(Utility.Roboto_black(context));
            holder.group_name.setTypeface(Utility.Roboto_black(context));

            GamesDataRecords previous = matchAdapterExandables.get(groupPosition).getGamesDataRecords().get(childPosition);

            // Each team's image comes from setTeamFlagImage, which picks a club logo or a country
            // flag.
            setTeamFlagImage(holder.winner_team1_image, db, previous.getTeam1_id());
            setTeamFlagImage(holder.winner_team2_image, db, previous.getTeam2_id());


            holder.team1_layout.setVisibility(View.VISIBLE);

            // GetTime writes the colon form into time, which replaces this text two lines below.
            holder.match_time.setText(previous.getTime_start());
            holder.group_name.setText(previous.getRound_name());
            holder.pitch_name.setText(dbUtility.getPitchNameFromid(db, previous.getPitch_id()));
            GetTime(previous.getTime_start());
            holder.match_time.setText(time);
            // A null or empty goal value shows "-"; the same rule applies to the second team.
            if ((previous.getTeam1_goals() == null || previous.getTeam1_goals().isEmpty())) {
                holder.winner_team1_goal.setText("-");

            } else {
                holder.winner_team1_goal.setText(previous.getTeam1_goals());

            }
            if ((previous.getTeam2_goals() == null || previous.getTeam2_goals().isEmpty())) {
                holder.winner_team2_goal.setText("-");

            } else {
                holder.winner_team2_goal.setText(previous.getTeam2_goals());

            }
            holder.winner_team_2_name.setText(previous.getTeam2_name());
            holder.winner_team_1_name.setText(previous.getTeam1_name());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertview;


    }

    /**
     * Loads the team's logo URL from the database into the image with Picasso when logos are
     * enabled and a URL exists. Otherwise, or if starting the load throws, it decodes the drawable
     * named after the team's country. Picasso loads asynchronously, so only the start of the load
     * is checked.
     */
    private void setTeamFlagImage(ImageView imageView, SQLiteDatabase db, String teamId) {
        boolean flagResourceSet = false;
        if (bUseTeamLogo) {
            String teamLogoURL = dbUtility.getTeamLogoFromId(db, teamId);
            if (teamLogoURL != null && !teamLogoURL.isEmpty()) {
                try {
                    Picasso.with(context)
                            .load(teamLogoURL)
                            .fit()
                            .centerInside()
                            .into(imageView);
                    flagResourceSet = true;
                } catch (Exception e) {
                    flagResourceSet = false;
                }
            }
        }
        // fall back to the country flag drawable
        if  (!flagResourceSet) {
            String teamLogoCountryName = dbUtility.getCountryFromID(db, teamId);
            // The resource is found by name in this app's package, so a country name maps to
            // "<package>:drawable/<country>".
            String fileName = context.getApplicationContext().getPackageName() + ":drawable/" + teamLogoCountryName;
            int teamLogoImageResource = context.getResources().getIdentifier(fileName, null, null);
            Bitmap bitmapRaw = BitmapFactory.decodeResource(context.getResources(), teamLogoImageResource);
            imageView.setImageBitmap(bitmapRaw);
        }
    }

    /**
     * The header's child views, cached in the header view's tag.
     */
    static class viewHolder {
        public TextView team1_match_data;
        public TextView team2_match_data;
        public ImageView group_line;

    }

    /**
     * The child row's views; a new instance is made for every child row.
     */
    static class viewHolder1 {
        RelativeLayout team2_layout, team1_layout, match_layout, date_layout;
        public ImageView match_margin;
        public TextView match_time;
        public TextView match_date;
        public TextView group_name;
        public TextView pitch_name;
        public TextView AT_match_time;
        public TextView AT_group_name;
        public TextView AT_pitch_name;
        public ImageView winner_team1_image;
        public TextView winner_team1_goal;
        public TextView winner_team_1_name;
        public ImageView AT_winner_team1_image;
        public TextView AT_winner_team1_goal;
        public TextView AT_winner_team_1_name;
        public ImageView winner_team2_image;
        public TextView winner_team2_goal;
        public TextView winner_team_2_name;
        public ImageView AT_winner_team2_image;
        public TextView AT_winner_team2_goal;
        public TextView AT_winner_team_2_name;
    }

    /**
     * Parses an eight-digit year-month-day string and formats it in English as a short weekday,
     * the day and a short month with a trailing space, then passes it through the language manager
     * into strTime. On a parse error it prints the trace, and strTime keeps its earlier value.
     */
    @SuppressLint("SimpleDateFormat")
    public void GetDate(String date) {

        java.text.DateFormat in = new SimpleDateFormat("yyyyMMdd");
        try {
            Date myDate = in.parse(date);
            System.out.println(myDate);
            SimpleDateFormat out = new SimpleDateFormat("EE  dd MMM ", Locale.ENGLISH);
            strTime = out.format(myDate);
            strTime = LanguageManger.getInstance().convertedDateByLang(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        System.out.println("date :" + strTime);

    }


    /**
     * Parses the four-digit start time only as a check, then builds the result from the raw string
     * by inserting a colon after the second character, so "1430" becomes "14:30". On a parse
     * error, time keeps its earlier value.
     */
    @SuppressLint("SimpleDateFormat")
    public void GetTime(String time1) {

        java.text.DateFormat in = new SimpleDateFormat("HHMM");
        try {
            Date myDate = in.parse(time1);
            System.out.println(myDate);
            time = String.valueOf(new StringBuilder(time1).insert(2, ':'));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        System.out.println("date :" + time);

    }

    /**
     * Match rows cannot be selected.
     */
    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return false;
    }
}
