/*
 * Fills an expandable list in which each group is a match day and each child is one game in that
 * day's list. The group header shows a formatted date in the theme colour and is hidden for days
 * with no games. Each child row is inflated fresh and filled with the start time, round, pitch,
 * score, team names, and team logos or country flags from the local database. It also shows
 * broadcast, live and post icons. GetDate and GetTime hand their results back through the strTime
 * and time fields, so each must run right before the caller reads that field. The team-logo
 * preference is read once, in the constructor.
 */
package com.ralbedor.katrineholm.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.ralbedor.katrineholm.Activity.TeamMatchesActivity;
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
import java.util.Locale;

public class MatchAdapterExandable extends BaseExpandableListAdapter {

    ArrayList<MatchesExpandableListView> matchAdapterExandables = new ArrayList<>();
    ArrayList<GamesDataRecords> gamesDataRecords = new ArrayList<>();
    LayoutInflater vi;
    Context context;
    String time;
    String strTime;
    /**
     * Read once from preferences in the constructor, so a change to the setting only shows up in a
     * new adapter.
     */
    boolean bUseTeamLogo;
    DBHelper dbHelper;
    DBUtility dbUtility;

    public MatchAdapterExandable(Context context, ArrayList<MatchesExpandableListView> matchAdapterExandables) {
        this.matchAdapterExandables = matchAdapterExandables;
        this.context = context;

        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        dbUtility = DBUtility.Instance((context));
        dbHelper = dbUtility.chatDBHelper;

        SharedPreferences prefs = context.getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        bUseTeamLogo = prefs.getBoolean(CommonConstants.USE_CLUB_LOGO_FLAG, false);
    }

    @Override
    public int getGroupCount() {
        return matchAdapterExandables.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // The child count is the size of the group's game list, so a group with an empty list has
        // no rows beneath its hidden header.
        return matchAdapterExandables.get(i).getGamesDataRecords().size();
    }

    @Override
    public Object getGroup(int i) {
        // getGroup, getChild and the id methods return null or 0, so callers of the list view
        // cannot get an item or a usable id back from this adapter.
        return null;
    }

    @Override
    public Object getChild(int i, int i1) {
        return null;
    }

    @Override
    public long getGroupId(int i) {
        return 0;
    }

    @Override
    public long getChildId(int i, int i1) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        // Every id is 0, so none is stable.
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {


        viewHolder holder = null;


        if (view == null) {
            view = vi.inflate(R.layout.matches_group, null);
            holder = new viewHolder();
            holder.brandName = (TextView) view.findViewById(R.id.match_date);
            holder.group_line = (ImageView) view.findViewById(R.id.match_margin);
            view.setTag(holder);
        } else {

            holder = (viewHolder) view.getTag();
        }
        // The theme colour is applied on every bind, so a recycled header picks up the current
        // theme.
        int color = ColorThemeManager.Instance().getThemeColorValue();
        holder.brandName.setTextColor(color);
        holder.group_line.setBackgroundColor(color);
        holder.brandName.setTypeface(Utility.Roboto_boldItalic(context));
        // An empty game list hides both the date text and the divider line, so a day with no games
        // takes no visible space.
        if (matchAdapterExandables.get(i).getGamesDataRecords().size() == 0) {
            holder.brandName.setVisibility(View.GONE);
            holder.group_line.setVisibility(View.GONE);

        } else {
            holder.brandName.setVisibility(View.VISIBLE);
            holder.group_line.setVisibility(View.VISIBLE);

            // GetDate writes its result into strTime, which the next line reads. If parsing fails,
            // strTime still holds the previous header's text.
            GetDate(matchAdapterExandables.get(i).getDate());

            holder.brandName.setText(strTime);
        }


        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View view, ViewGroup viewGroup) {

        // A readable database handle is taken for every child row and used for pitch, logo and
        // country lookups.
        SQLiteDatabase db = dbHelper.getReadableDatabase();


        try {
            // Child rows are always inflated anew and convertView is never reused. Because of
            // this, every icon starts at its layout default, and the code below only needs to make
            // icons visible, never hide them.
            view = vi.inflate(R.layout.match_adapter, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewHolder1 holder = new viewHolder1();

        try {
            holder.match_time = (TextView) view.findViewById(R.id.match_time);
            holder.group_name = (TextView) view.findViewById(R.id.group_name);
            holder.pitch_name = (TextView) view.findViewById(R.id.pitch_name);
            holder.winner_team1_goal = (TextView) view.findViewById(R.id.winner_team1_goal);
            holder.winner_team2_goal = (TextView) view.findViewById(R.id.winner_team2_goal);
            holder.winner_team_2_name = (TextView) view.findViewById(R.id.winner_team_2_name);
            holder.winner_team_1_name = (TextView) view.findViewById(R.id.winner_team_1_name);
            holder.winner_team1_image = (ImageView) view.findViewById(R.id.winner_team1_image);
            holder.winner_team2_image = (ImageView) view.findViewById(R.id.winner_team2_image);
            holder.match_layout = (RelativeLayout) view.findViewById(R.id.match_layout);
            holder.notification = (ImageView) view.findViewById(R.id.notification);
            holder.notification_played = (ImageView) view.findViewById(R.id.notification_played);
            holder.layoutNotification = (LinearLayout) view.findViewById(R.id.notification_layout);
            holder.imgBroadcastStatus = (ImageView) view.findViewById(R.id.broadcast_status);
            holder.end_of_match_text = (TextView) view.findViewById(R.id.end_of_match_text);
            holder.alert = (ImageView) view.findViewById(R.id.alert);

            view.setTag(holder);
        } catch (Exception e) {
            // If a view lookup fails, a "try again" toast is shown and binding continues with
            // whatever fields were set.
            Toast.makeText(context, LanguageManger.getInstance().getCaption("id_tryagain"), Toast.LENGTH_SHORT).show();
            e.printStackTrace();

        }


        try {

            final GamesDataRecords game = matchAdapterExandables.get(groupPosition).getGamesDataRecords().get(childPosition);

            holder.match_time.setTypeface(Utility.Roboto_black(context));
            holder.winner_team1_goal.setTypeface(Utility.Roboto_black(context));
            holder.winner_team2_goal.setTypeface(Utility.Roboto_black(context));
            holder.group_name.setTypeface(Utility.Roboto_black(context));


            // The end-of-match text is shown only when the value is non-null and non-empty. It
            // passes through the language manager first.
            if (game.getEndofmatch() != null && !game.getEndofmatch().equals("")) {
                holder.end_of_match_text.setVisibility(View.VISIBLE);
                String endofmatchtext = game.getEndofmatch();
                holder.end_of_match_text.setText(LanguageManger.getInstance().correctedEndofMatch(endofmatchtext));

            } else {

                holder.end_of_match_text.setVisibility(View.GONE);

            }

            // Each team image comes from setTeamFlagImage, which prefers a club logo URL and falls
            // back to a country flag drawable.
            setTeamFlagImage(holder.winner_team1_image, db, game.getTeam1_id());
            setTeamFlagImage(holder.winner_team2_image, db, game.getTeam2_id());

            // When a team id is set in TeamMatchesActivity, that team's name is drawn in the black
            // font. team1 is checked first, so if both ids match, only team1 is bolded.
            if (TeamMatchesActivity.team_id != null) {

                if (TeamMatchesActivity.team_id.equals(game.getTeam1_id())) {

                    holder.winner_team_1_name.setTypeface(Utility.Roboto_black(context));

                } else if (TeamMatchesActivity.team_id.equals(game.getTeam2_id())) {

                    holder.winner_team_2_name.setTypeface(Utility.Roboto_black(context));
                }

            }

            // The raw start time is shown first. The formatted value from GetTime then replaces
            // it, and on a parse failure that value is "".
            holder.match_time.setText(game.getTime_start());
            holder.group_name.setText(game.getRound_name());
            // The pitch name is looked up in the database by the game's pitch id.
            holder.pitch_name.setText(dbUtility.getPitchNameFromid(db, game.getPitch_id()));
            GetTime(game.getTime_start());
            holder.match_time.setText(time);


            // A missing or empty goal value shows "-" instead of a score, for each side on its
            // own.
            if (game.getTeam1_goals() != null && !game.getTeam1_goals().isEmpty()) {

                holder.winner_team1_goal.setText(game.getTeam1_goals());
            } else {
                holder.winner_team1_goal.setText("-");

            }
            if (game.getTeam2_goals() != null && !game.getTeam2_goals().isEmpty()) {

                holder.winner_team2_goal.setText(game.getTeam2_goals());
            } else {
                holder.winner_team2_goal.setText("-");

            }

            holder.winner_team_2_name.setText(game.getTeam2_name());
            holder.winner_team_1_name.setText(game.getTeam1_name());

            boolean bBroadcastIconVisible = false;
            boolean bLiveAlertIconVisible = false;
            boolean bPostAlertIconVisible = false;

            String strBroadcastStatus = game.getBroadcast_status();

            // Only "0", "1" and "9" pass this check, so the switch always sets resId. They map to
            // the grey, green and brown stream icons. Any other value, or null, leaves the
            // broadcast icon as the layout defines it.
            if (strBroadcastStatus != null &&
                    (strBroadcastStatus.equals("0") || strBroadcastStatus.equals("1") || strBroadcastStatus.equals("9"))) {
                int nBroadcastStatus = Integer.parseInt(strBroadcastStatus);
                int resId = -1;
                switch (nBroadcastStatus) {
                    case 0: {
                        resId = R.drawable.stream_icon_grey;
                    }
                    break;

                    case 1: {
                        resId = R.drawable.stream_icon_green;
                    }
                    break;

                    case 9: {
                        resId = R.drawable.stream_icon_brown;
                    }
                    break;
                }

                holder.imgBroadcastStatus.setImageDrawable(ContextCompat.getDrawable(context, resId));

                holder.imgBroadcastStatus.setVisibility(View.VISIBLE);

                String strBroadcastLink = game.getBroadcast_link();
                // The tap handler opens the link with a VIEW intent only when the link is
                // non-empty. Without a link, the icon still shows but does nothing when tapped.
                if (strBroadcastLink != null && !strBroadcastLink.isEmpty()) {


                    holder.imgBroadcastStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(strBroadcastLink));
                            context.startActivity(intent);
                        }
                    });
                }

                bBroadcastIconVisible = true;
            }

            // A live status of "9" shows the notification icon and "1" shows the played icon. Any
            // other value shows neither.
            String strLiveStatus = game.getLive_status();
            if (strLiveStatus != null) {
                if (strLiveStatus.equals("9")) {
                    holder.notification.setVisibility(View.VISIBLE);

                    bLiveAlertIconVisible = true;
                } else if (strLiveStatus.equals("1")) {


                    holder.notification_played.setVisibility(View.VISIBLE);

                    bLiveAlertIconVisible = true;
                }
            }

            // The post alert is checked unless both the broadcast and live icons are already
            // showing. For example, broadcast "1" with live "9" skips it, while broadcast "1" with
            // no live status can still show it.
            if(!bBroadcastIconVisible || !bLiveAlertIconVisible) {
                String strPostAlert = game.getPost_exist();
                if (strPostAlert != null && strPostAlert.equals("1")) {
                    holder.alert.setVisibility(View.VISIBLE);

                    bPostAlertIconVisible = true;
                }

            }

            // The notification container is made visible only when at least one of the three icons
            // was shown.
            if(bBroadcastIconVisible || bLiveAlertIconVisible || bPostAlertIconVisible)
                holder.layoutNotification.setVisibility(View.VISIBLE);


        } catch (Exception e) {

            // Any failure while binding leaves the row partly filled and still returns it.
            e.printStackTrace();

        }

        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    static class viewHolder {
        public TextView brandName;
        public ImageView group_line;


    }

    // Child data
    static class viewHolder1 {
        /**
         * Only the fields assigned in getChildView are filled. match_date, date_layout and
         * match_margin are never set.
         */
        public TextView match_date;
        public TextView match_time;
        public TextView group_name;
        public TextView pitch_name;
        public TextView winner_team1_goal;
        public TextView winner_team2_goal;
        public TextView winner_team_2_name;
        public TextView winner_team_1_name;
        public ImageView winner_team1_image;
        public ImageView winner_team2_image;
        RelativeLayout date_layout;
        RelativeLayout match_layout;
        public ImageView match_margin;
        public ImageView notification;
        public ImageView notification_played;
        public LinearLayout layoutNotification;
        public ImageView imgBroadcastStatus;
        public TextView end_of_match_text;
        public ImageView alert;

    }

    /**
     * Loads the club logo with Picasso when the preference is on and the database holds a
     * non-empty URL for the team. Otherwise, including when the load call throws, it looks up the
     * team's country and uses the drawable with that name from the app package. getIdentifier
     * returns 0 when no drawable has that name.
     */
    private void setTeamFlagImage(ImageView imgTeamView, SQLiteDatabase db, String strTeamId) {

        boolean bLogoSet = false;

        if(bUseTeamLogo) {
            String strLogoUrl = dbUtility.getTeamLogoFromId(db, strTeamId);

            if(strLogoUrl != null && !strLogoUrl.isEmpty()) {
                try {
                    Picasso.with(context).load(strLogoUrl).fit().centerInside().into(imgTeamView);

                    bLogoSet = true;
                } catch (Exception e) {
                    bLogoSet = false;
                }
            }
        }

        if(!bLogoSet) {
            String strCountry = dbUtility.getCountryFromID(db,strTeamId);

            String package_name = context.getApplicationContext().getPackageName();
            int resId = context.getResources().getIdentifier(package_name + ":drawable/" + strCountry, null, null);

            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);

            imgTeamView.setImageBitmap(bitmap);

        }
    }

    /**
     * Parses a yyyyMMdd string and formats it as "EE  dd MMM " in English: weekday, two spaces,
     * day, month, trailing space. The language manager then converts the text, and the result is
     * stored in strTime rather than returned.
     */
    public void GetDate(String dateInput) {


        final String NEW_FORMAT = "EE  dd MMM ";


        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            java.util.Date dates = null;
            dates = sdf.parse(dateInput);

            System.out.println(dates);

            sdf = new SimpleDateFormat(NEW_FORMAT, Locale.ENGLISH);
            strTime = sdf.format(dates);
            strTime = LanguageManger.getInstance().convertedDateByLang(strTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }
            System.out.println("date :" + strTime);

    }

    /**
     * The parse with "HHMM" only acts as a check. The shown value is the input with a colon
     * inserted after its second character, so "1430" becomes "14:30" before language conversion.
     * The result is stored in time for getChildView to read.
     */
    public void GetTime(String timeInput) {


        final String NEW_FORMAT = "HHMM";


        try {
            SimpleDateFormat sdf = new SimpleDateFormat(NEW_FORMAT);
            java.util.Date dates = null;
            dates = sdf.parse(timeInput);

            System.out.println(dates);


            StringBuilder input1 = new StringBuilder(timeInput);
// insert a colon
            System.out.println("string = "+timeInput);
            // Input shorter than two characters makes insert throw. That exception is not a
            // ParseException, so it escapes to getChildView's catch.
            time = String.valueOf(input1.insert(2, ':'));
            time = LanguageManger.getInstance().convertedDateByLang(time);

        } catch (ParseException e) {
            e.printStackTrace();
            // Not the last game's time: an unreadable time shows empty.
            time = "";
        }
        System.out.println("date :" + time);

    }
}
