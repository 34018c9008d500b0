/*
 * Builds the rows of a ListView of games: each row shows the round name, class name, start time,
 * both team names with goals or a dash, team badges, an end-of-match label and a strip of stream,
 * live and post icons. Team badges and the class name come from the local database through
 * DBUtility, using a readable database obtained at the start of each getView. Whether badges use
 * club logos or country flags is read from user settings once, in the constructor. GetTime writes
 * its result into the shared time field, which getView reads right after the call, so the two must
 * stay in that order. Binding errors are caught and printed, leaving a partly filled row.
 */
package com.ralbedor.katrineholm.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.XML_Model.GamesDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;
import com.ralbedor.katrineholm.Utilitys.Utility;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PitchAdapter extends BaseAdapter {
    Context context;
    public ArrayList<GamesDataRecords> gamesDataRecords;
    LayoutInflater vi;
    String event = "";
    String favourite_state = "";
    String time;

    DBUtility dbUtility;
    DBHelper dbHelper;
    /**
     * Read once from user settings; a later change takes effect only in a new adapter.
     */
    boolean bUseTeamLogo;

    public PitchAdapter(Context context, ArrayList<GamesDataRecords> gamesDataRecords) {
        this.context = context;
        this.gamesDataRecords = gamesDataRecords;
        vi = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        dbUtility = DBUtility.Instance(context);
        dbHelper = dbUtility.chatDBHelper;
        SharedPreferences pref = context.getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        this.bUseTeamLogo = pref.getBoolean(CommonConstants.USE_CLUB_LOGO_FLAG, false);
    }

    public int getCount() {
        return gamesDataRecords.size();
    }

    public Object getItem(int i) {
        return gamesDataRecords.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    /**
     * Caches a row's child views on its tag, so recycled rows skip the lookups.
     */
    public static class viewHolder1 {
        public TextView match_date;
        public TextView match_time;
        public TextView group_name;
        public TextView pitch_name;
        public TextView winner_team1_goal;
        public TextView winner_team2_goal;
        public TextView winner_team_2_name;
        public TextView winner_team_1_name;
        public TextView end_of_match_text;
        public ImageView winner_team1_image;
        public ImageView winner_team2_image;
        public ImageView match_margin;
        public ImageView notification;
        public ImageView notification_played;
        public ImageView alert;
        public LinearLayout layoutNotification;
        RelativeLayout date_layout;
        RelativeLayout match_layout;
        public ImageView imgBroadcastStatus;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PitchAdapter.viewHolder1 holder;
        final SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {
            // Only a fresh row is inflated and looked up; a recycled convertView already carries
            // its holder as its tag.
            if (convertView == null) {
                convertView = vi.inflate(R.layout.match_adapter, null);
                holder = new PitchAdapter.viewHolder1();
                holder.match_time = (TextView) convertView.findViewById(R.id.match_time);
                holder.group_name = (TextView) convertView.findViewById(R.id.group_name);
                holder.pitch_name = (TextView) convertView.findViewById(R.id.pitch_name);
                holder.winner_team1_goal = (TextView) convertView.findViewById(R.id.winner_team1_goal);
                holder.winner_team2_goal = (TextView) convertView.findViewById(R.id.winner_team2_goal);
                holder.winner_team_2_name = (TextView) convertView.findViewById(R.id.winner_team_2_name);
                holder.winner_team_1_name = (TextView) convertView.findViewById(R.id.winner_team_1_name);
                holder.winner_team1_image = (ImageView) convertView.findViewById(R.id.winner_team1_image);
                holder.winner_team2_image = (ImageView) convertView.findViewById(R.id.winner_team2_image);
                holder.match_layout = (RelativeLayout) convertView.findViewById(R.id.match_layout);
                holder.end_of_match_text = (TextView) convertView.findViewById(R.id.end_of_match_text);
                holder.notification = (ImageView) convertView.findViewById(R.id.notification);
                holder.notification_played = (ImageView) convertView.findViewById(R.id.notification_played);
                holder.alert = (ImageView) convertView.findViewById(R.id.alert);
                holder.layoutNotification = convertView.findViewById(R.id.notification_layout);
                holder.imgBroadcastStatus = convertView.findViewById(R.id.broadcast_status);
                convertView.setTag(holder);
            } else {
                holder = (PitchAdapter.viewHolder1) convertView.getTag();
            }
        } catch (Throwable x) {
            throw x;
        }
        try {
            holder.match_time.setTypeface(Utility.Roboto_black(context));
            holder.winner_team1_goal.setTypeface(Utility.Roboto_black(context));
            holder.winner_team2_goal.setTypeface(Utility.Roboto_black(context));
            final GamesDataRecords game = gamesDataRecords.get(position);

            holder.group_name.setTypeface(Utility.Roboto_black(context));
            setTeamFlagImage(holder.winner_team1_image, db, game.getTeam1_id());
            setTeamFlagImage(holder.winner_team2_image, db, game.getTeam2_id());

            holder.group_name.setText(game.getRound_name());
            String class_ids = game.getClass_games();
            // The value from getClass_games is passed as the id to getclassNameFromid, and the
            // name it returns becomes the pitch_name text.
            String className = dbUtility.getclassNameFromid(db, class_ids);
            holder.pitch_name.setText(className);
            // GetTime returns nothing; it stores the formatted time in this.time, which the next
            // line reads. If it throws, the catch below skips the rest of the row.
            GetTime(game.getTime_start());
            holder.match_time.setText(this.time);
            // Missing or empty goals show a dash rather than a blank.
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

            String endOfMatch = game.getEndofmatch();
            if (endOfMatch != null && !endOfMatch.equals("")) {
                holder.end_of_match_text.setVisibility(View.VISIBLE);
                // The raw end-of-match value is shown only after passing through LanguageManger's
                // correctedEndofMatch.
                holder.end_of_match_text.setText(LanguageManger.getInstance().correctedEndofMatch(endOfMatch));
            } else {
                holder.end_of_match_text.setVisibility(View.GONE);
            }

            // here we load streaming status
            // first we have to parse the broadcast_status
            boolean bStreamPresent = false;
            boolean bNotificationPresent = false;
            // A recycled row shows none of the last game's icons, and its stream icon opens nothing.
            holder.imgBroadcastStatus.setVisibility(View.GONE);
            holder.imgBroadcastStatus.setOnClickListener(null);
            holder.notification.setVisibility(View.GONE);
            holder.notification_played.setVisibility(View.GONE);
            holder.alert.setVisibility(View.GONE);
            holder.layoutNotification.setVisibility(View.GONE);
            String broadcastStatus = game.getBroadcast_status();
            if (broadcastStatus != null) {
                // Only the values 0, 1 and 9 get an icon (grey, green, brown). Any other value,
                // including an empty string, leaves the stream icon hidden, so parseInt below only
                // ever sees one of those three digits.
                if (broadcastStatus.equals("0") || broadcastStatus.equals("1") || broadcastStatus.equals("9")) { // strings in xml are bit weird, number in quotes usually
                    int status = Integer.parseInt(broadcastStatus);
                    // Holds a drawable resource id; the guard above ensures one of the three cases
                    // replaces the -1.
                    int colorId = -1;
                    switch (status) {
                        case 0:
                            colorId = R.drawable.stream_icon_grey;
                            break;
                        case 1:
                            colorId = R.drawable.stream_icon_green;
                            break;
                        case 9:
                            colorId = R.drawable.stream_icon_brown;
                            break;
                    }

                    holder.imgBroadcastStatus.setImageDrawable(ContextCompat.getDrawable(context, colorId));
                    holder.imgBroadcastStatus.setVisibility(View.VISIBLE);
                    bStreamPresent = true;
                    // now we load broadcast link
                    final String strBroadcastLink = game.getBroadcast_link();
                    // Without a link the icon still shows but stays unclickable, because the reset
                    // above cleared its listener.
                    if (strBroadcastLink != null && !strBroadcastLink.isEmpty()) {
                        holder.imgBroadcastStatus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens the link in whichever app handles ACTION_VIEW for that
                                // URI. If none does, startActivity throws
                                // ActivityNotFoundException inside the click handler, outside this
                                // method's catch.
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(strBroadcastLink));
                                context.startActivity(browserIntent);
                            }
                        });
                    }
                }
            }

            // next we have to parse the live_status
            String live_status = game.getLive_status();
            if (live_status != null) {
                // Live status 9 shows the notification icon and 1 shows the played icon; any other
                // value shows neither.
                if (live_status.equals("9")) {
                    holder.notification.setVisibility(View.VISIBLE);
                    bNotificationPresent = true;
                } else if (live_status.equals("1")) {
                    holder.notification_played.setVisibility(View.VISIBLE);
                    bNotificationPresent = true;
                }
            }

            boolean bAlertPresent = false;
            // Example: stream status 1 with live status 9 sets both flags, so the alert stays
            // hidden even when a post exists. getPost_exist must not return null, or this throws
            // and the catch leaves the icon container hidden.
            if ((!bStreamPresent || !bNotificationPresent) && game.getPost_exist().equals("1")) { // alert is shown unless both stream and notification are present
                holder.alert.setVisibility(View.VISIBLE);
                bAlertPresent = true;
            }

            // The container is shown only when at least one icon is, so a row with no icons gives
            // it no space.
            if (bStreamPresent || bNotificationPresent || bAlertPresent) {
                holder.layoutNotification.setVisibility(View.VISIBLE);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return convertView;
    }

    /**
     * Tries the club logo first when the setting is on. The Picasso load counts as success once
     * the request is issued, because the download finishes later and its failure is not seen here.
     * Otherwise, or when there is no logo, the team's country value names a drawable in this app's
     * package, found by name through getIdentifier.
     */
    private void setTeamFlagImage(ImageView imageView, SQLiteDatabase db, String teamID)
    {
        boolean bFlagExists = false;
        if (bUseTeamLogo) {
            String teamLogo = dbUtility.getTeamLogoFromId(db, teamID);
            if (teamLogo != null && !teamLogo.isEmpty()) {
                try {
                    Picasso.with(context).load(teamLogo).fit().centerInside().into(imageView);
                    bFlagExists = true;
                } catch (Exception e) {
                    bFlagExists = false;
                }
            }
        }

        if (!bFlagExists) {
            String teamCountry = dbUtility.getCountryFromID(db, teamID);
            String packageName = context.getApplicationContext().getPackageName();
            // getIdentifier returns 0 when no drawable has that name.
            int drawableImage = context.getResources().getIdentifier(packageName + ":drawable/" + teamCountry, null, null);
            imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), drawableImage));
        }
    }

    /**
     * Parses the value only to print it, and the parsed date is discarded. The time field is built
     * by inserting a colon before the last two characters, so 1430 becomes 14:30 and 930 becomes
     * 9:30.
     */
    public void GetTime(String s) {

        try {
            String format = "HHMM";
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            Date date = sdf.parse(s);
            System.out.println(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }


        // A null or single-character input makes this method throw, either in the parse or in this
        // insert, and getView's catch then stops binding the row.
        this.time = new StringBuilder(s).insert(s.length() - 2, ":").toString();
    }
}
