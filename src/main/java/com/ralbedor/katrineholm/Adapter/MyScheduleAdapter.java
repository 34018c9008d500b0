/*
 * Lists a user's scheduled games grouped by day, with a coloured day header above the first game
 * of each day. The constructor collects the distinct dates, sorts them, and appends each day's
 * games sorted by start time into gamesDataRecordsSchedule; getCount and getView use only that
 * list, not the one passed to the superclass. getView fills each recycled row from the record and
 * from database lookups through DBUtility: pitch name, team logo or country flag, score,
 * end-of-match text and status icons. Tapping a game opens MatchesActivity with its first team id
 * and game number. The club-logo preference is read once, when the adapter is built.
 */
package com.ralbedor.katrineholm.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralbedor.katrineholm.Activity.MatchesActivity;
import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.XML_Model.GamesDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;
import com.ralbedor.katrineholm.Utilitys.Utility;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class MyScheduleAdapter extends ArrayAdapter<GamesDataRecords> {

    LayoutInflater vi;
    DBHelper dbHelper;
    DBUtility dbUtility;
    Context context;
    /**
     * Distinct date strings in ascending order, filled once by the constructor.
     */
    ArrayList<String> sectionHeaders;
    /**
     * Flattened, sorted copy of the games that every row position indexes; the superclass getItem
     * still indexes the list as passed in, in its original order.
     */
    ArrayList<GamesDataRecords> gamesDataRecordsSchedule;
    /**
     * Written only by GetTime; getView declares its own local time, which hides this field.
     */
    String time;
    /**
     * Read once at construction, so changing the preference later has no effect on an existing
     * adapter.
     */
    boolean bUseTeamLogo;

    public MyScheduleAdapter(Context context, ArrayList<GamesDataRecords> resource) {
        // Resource id -1 is never used for inflating, because getView inflates schedule_adapter
        // itself.
        super(context, -1, resource);
        this.context = context;
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dbUtility = DBUtility.Instance(context);
        dbHelper = dbUtility.chatDBHelper;
        gamesDataRecordsSchedule = new ArrayList<>();
        // Example: games on day Y at 1400, day X at 1600 and day X at 0930 give sections X, Y and
        // the flat list X 0930, X 1600, Y 1400.
        sectionHeaders = getSectionsByDate(resource);
        for (int i = 0; i < sectionHeaders.size(); i++) {
            String strHead = sectionHeaders.get(i);
            ArrayList<GamesDataRecords> arraySectionData = getSectionData(strHead, resource);
            gamesDataRecordsSchedule.addAll(arraySectionData);
        }

        SharedPreferences pref = context.getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        bUseTeamLogo = pref.getBoolean(CommonConstants.USE_CLUB_LOGO_FLAG, false);
    }

    @Override
    public int getCount() {
        // Counts the sorted list, which holds every passed game, each one once.
        return gamesDataRecordsSchedule.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View rowView = convertView;
        // Final alias so the click listener can reach the list.
        final ArrayList<GamesDataRecords> arrayScheduleRecords = gamesDataRecordsSchedule;
        if (rowView == null) {
            rowView = vi.inflate(R.layout.schedule_adapter, viewGroup, false);

        }

        LinearLayout infoheader = (LinearLayout) rowView.findViewById(R.id.header_scheduleitem);
        LinearLayout infocontent = (LinearLayout) rowView.findViewById(R.id.content_scheduleitem);

        TextView headertxt = (TextView) rowView.findViewById(R.id.txtheader_myschedule);

        // The header text is set on every row, even though it stays visible only on the first row
        // of each day.
        headertxt.setText(getFormatedScheduleDate(arrayScheduleRecords.get(position).getDate()).toUpperCase());
        headertxt.setTextColor(ContextCompat.getColor(context, R.color.pc_white));
        infoheader.setBackgroundColor(ColorThemeManager.Instance().getThemeColorValue());
        infocontent.setClickable(true);
        infocontent.setTag(position);
        infocontent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getView sets a fresh listener on each call, so a reused row opens the game it
                // now shows.
                GamesDataRecords listItem = arrayScheduleRecords.get(position);
                Intent intent = new Intent(context, MatchesActivity.class);
                String team_id = listItem.getTeam1_id();
                String game_nbr = listItem.getGame_nbr();
                intent.putExtra("team_id", team_id);
                intent.putExtra("game_nbr", game_nbr);
                context.startActivity(intent);
            }
        });

        // Hidden first because a recycled row may have been a header row before.
        infoheader.setVisibility(View.GONE);
        if (position == 0) {
            infoheader.setVisibility(View.VISIBLE);
        } else {
            GamesDataRecords previousGame = arrayScheduleRecords.get(position - 1);
            GamesDataRecords game = arrayScheduleRecords.get(position);

            // Since the list is grouped by date, the date changes only at the first game of a day;
            // dates X, X, Y at rows 0, 1, 2 show headers on rows 0 and 2.
            if (!game.getDate().equals(previousGame.getDate())) {
                infoheader.setVisibility(View.VISIBLE);
            }
        }

        TextView txtMatchTime, txtPitch, txtGroupName,txtChildLevel;
        TextView winner_team1_goal,winner_team2_goal,winner_team_2_name,winner_team_1_name;
        ImageView winner_team1_image, winner_team2_image;
        RelativeLayout match_layout;
        ImageView imgNotify, imgAlert,imgStreaming,imgNotifyPlayed;
        LinearLayout layout_notification;
        TextView end_of_match;
        winner_team1_goal=(TextView)rowView.findViewById(R.id.winner_team1_goal);
        winner_team1_image= (ImageView)rowView.findViewById(R.id.winner_team1_image);
        winner_team2_image= (ImageView)rowView.findViewById(R.id.winner_team2_image);
        winner_team2_goal=(TextView)rowView.findViewById(R.id.winner_team2_goal);
        winner_team_2_name=(TextView)rowView.findViewById(R.id.winner_team_2_name);
        txtMatchTime = (TextView)rowView.findViewById(R.id.match_time);
        txtGroupName = (TextView)rowView.findViewById(R.id.group_name);
        txtPitch = (TextView)rowView.findViewById(R.id.pitch_name);
        winner_team_1_name=(TextView)rowView.findViewById(R.id.winner_team_1_name);
        match_layout=(RelativeLayout)rowView.findViewById(R.id.match_layout);
        imgNotify = (ImageView)rowView.findViewById(R.id.notification);
        imgNotifyPlayed = (ImageView)rowView.findViewById(R.id.notification_played);
        imgStreaming = (ImageView)rowView.findViewById(R.id.broadcast_status);
        layout_notification=(LinearLayout)rowView.findViewById(R.id.notification_layout);
        end_of_match=(TextView)rowView.findViewById(R.id.end_of_match_text);
        imgAlert = (ImageView)rowView.findViewById(R.id.alert);
        txtChildLevel=(TextView)rowView.findViewById(R.id.class_schedule);

        try{
            // One readable database is opened per row and passed to every lookup below.
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            final GamesDataRecords gamesRecords = arrayScheduleRecords.get(position);
            txtChildLevel.setText(gamesRecords.getClass_games());
            txtChildLevel.setTypeface(Utility.Roboto_black(context.getApplicationContext()));

            txtMatchTime.setTypeface(Utility.Roboto_black(context.getApplicationContext()));
            winner_team1_goal.setTypeface(Utility.Roboto_black(context.getApplicationContext()));
            winner_team2_goal.setTypeface(Utility.Roboto_black(context.getApplicationContext()));
            txtGroupName.setTypeface(Utility.Roboto_black(context.getApplicationContext()));

            // for visibility of end of match text
            if(gamesRecords.getEndofmatch() != null && !gamesRecords.getEndofmatch().equals("")) {
                end_of_match.setVisibility(View.VISIBLE);
                String endOfMatch = LanguageManger.getInstance().correctedEndofMatch(gamesRecords.getEndofmatch());
                end_of_match.setText(endOfMatch);
            }else {
                end_of_match.setVisibility(View.GONE);
            }

            setTeamFlagImage(winner_team1_image,db, gamesRecords.getTeam1_id());
            setTeamFlagImage(winner_team2_image,db, gamesRecords.getTeam2_id());

            txtMatchTime.setText(gamesRecords.getTime_start());
            txtGroupName.setText(gamesRecords.getRound_name());
            txtPitch.setText(dbUtility.getPitchNameFromid(db,gamesRecords.getPitch_id()));
            String time="";
            try {
                String timeDate = gamesRecords.getTime_start();
                // The parse result is only a gate: on ParseException time stays empty, and the
                // empty string then replaces the raw start time set just above.
                Date date = new SimpleDateFormat("HHMM").parse(timeDate);
                System.out.println(date);
                StringBuilder time1 = new StringBuilder(timeDate);
                System.out.println("string = "+timeDate);
                // Puts a colon after the first two characters, so "0930" is shown as "09:30".
                time1 = time1.insert(2, ':');

                time = String.valueOf(time1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            txtMatchTime.setText(time);

            // A missing or empty goal count shows "-", as for a game not yet played.
            if (gamesRecords.getTeam1_goals() != null && !gamesRecords.getTeam1_goals().isEmpty())
                winner_team1_goal.setText(gamesRecords.getTeam1_goals());
            else
                winner_team1_goal.setText("-");

            if (gamesRecords.getTeam2_goals() != null && !gamesRecords.getTeam2_goals().isEmpty())
                winner_team2_goal.setText(gamesRecords.getTeam2_goals());
            else
                winner_team2_goal.setText("-");

            winner_team_2_name.setText(gamesRecords.getTeam2_name());

            winner_team_1_name.setText(gamesRecords.getTeam1_name());

            // A reused row shows none of the last game's icons, and its stream icon opens nothing.
            imgStreaming.setVisibility(View.GONE);
            imgStreaming.setOnClickListener(null);
            imgNotify.setVisibility(View.GONE);
            imgNotifyPlayed.setVisibility(View.GONE);
            imgAlert.setVisibility(View.GONE);
            layout_notification.setVisibility(View.GONE);
            boolean streamImgVisibility = false;
            String broadcastStatus = gamesRecords.getBroadcast_status();
            if (broadcastStatus != null) {
                // Only broadcast status "0", "1" and "9" show an icon, grey, green and brown
                // respectively, so parseInt here only sees those three values; any other status
                // leaves the icon hidden.
                if ((broadcastStatus.equals("0")) || (broadcastStatus.equals("1")) || (broadcastStatus.equals("9"))) {
                    int broadcastImage = -1;
                    int statusValue = Integer.parseInt(broadcastStatus);
                    switch (statusValue) {
                        case 0: {
                            broadcastImage = R.drawable.stream_icon_grey;
                        }
                        break;

                        case 1: {
                            broadcastImage = R.drawable.stream_icon_green;
                        }
                        break;

                        case 9: {
                            broadcastImage = R.drawable.stream_icon_brown;
                        }
                        break;

                        default: break;
                    }
                    Drawable imageDrawable = ContextCompat.getDrawable(context, broadcastImage);
                    imgStreaming.setImageDrawable(imageDrawable);
                    imgStreaming.setVisibility(View.VISIBLE);
                    streamImgVisibility = true;
                    final String strBroadcastLink = gamesRecords.getBroadcast_link();
                    // The stream icon opens the link in a browser only when a link exists;
                    // otherwise it keeps the null listener set above.
                    if (strBroadcastLink != null && !strBroadcastLink.isEmpty()) {
                        imgStreaming.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(strBroadcastLink));
                                context.startActivity(browserIntent);
                            }
                        });
                    }
                }
            }

            boolean bLiveYes = false;
            String liveStatus = gamesRecords.getLive_status();
            if(liveStatus != null) {
                // Live status "9" shows the notify icon and "1" the played icon; any other value
                // shows neither.
                if (liveStatus.equals("9")) {
                    imgNotify.setVisibility(View.VISIBLE);
                    bLiveYes = true;
                } else if (liveStatus.equals("1")) {
                    imgNotifyPlayed.setVisibility(View.VISIBLE);
                    bLiveYes = true;
                }
            }

            boolean bAlertYesVisibility = false;
            String postExist = gamesRecords.getPost_exist();
            // The alert icon needs post_exist "1" and is left out only when both the stream icon
            // and a live icon already show; a stream icon with no live status and post_exist "1"
            // still shows it.
            if((!streamImgVisibility || !bLiveYes) && (postExist != null && postExist.equals("1"))) {
                imgAlert.setVisibility(View.VISIBLE);
                bAlertYesVisibility = true;
            }

            // The icon container stays hidden unless at least one of its icons is shown.
            if(streamImgVisibility || bLiveYes || bAlertYesVisibility){
                layout_notification.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            txtChildLevel.setText("");
        }

        return rowView;
    }

    /**
     * Uses the club logo when the preference is on and the database has a non-empty logo URL;
     * otherwise it looks up a drawable named after the team's country ISO code.
     */
    private void setTeamFlagImage(ImageView imageView, SQLiteDatabase db, String teamID) {
        boolean bLogo = false;
        if(bUseTeamLogo) {
            String logoUrl = dbUtility.getTeamLogoFromId(db, teamID);
            if (logoUrl != null && !logoUrl.isEmpty()) {
                try {
                    // Picasso loads the image into the view later; an exception thrown while
                    // starting the load sends the row to the flag fallback.
                    Picasso.with(context).load(logoUrl).fit().centerInside().into(imageView);
                    bLogo = true;
                } catch (Exception e) {
                }
            }
        }

        if(!bLogo) {
            String countryISOcode = dbUtility.getCountryFromID(db, teamID);
            String packname = context.getApplicationContext().getPackageName();
            // getIdentifier looks a drawable up by name at run time and returns 0 when no drawable
            // has that name.
            int resId = context.getResources().getIdentifier(packname + ":drawable/" + countryISOcode, null, null);
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Returns the index of the first game dated today in the sorted list, or -1 when there is
     * none; because games are grouped by date, that is today's earliest game.
     */
    public Integer getTodaysPosition() {
        String todaysDate = "";
        try {
            // Today is formatted as yyyyMMdd, so record dates must use the same form to match.
            DateFormat df = new SimpleDateFormat("yyyyMMdd");
            String date = df.format(new Date());
            todaysDate = date;
        } catch (Exception f) {

        }

        for (int i = 0; i < gamesDataRecordsSchedule.size(); i++) {
            GamesDataRecords data = gamesDataRecordsSchedule.get(i);
            String date = data.getDate();
            if (date.equals(todaysDate)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Collects each date once, using existingIndex as a linear search, then sorts the dates as
     * strings.
     */
    private ArrayList<String> getSectionsByDate(ArrayList<GamesDataRecords> arrayRecords) {
        ArrayList<String> arraySections = new ArrayList<>();
        for (int i = 0; i < arrayRecords.size(); i++) {
            GamesDataRecords md = arrayRecords.get(i);
            String date = md.getDate();
            if (existingIndex(arraySections, date) == -1) {
                arraySections.add(date);
            }
        }

        // For fixed-width yyyyMMdd strings, string order is the same as calendar order.
        Collections.sort(arraySections, new Comparator<String>() {
            public int compare(String strDate1, String strDate2) {
                return strDate1.compareTo(strDate2);
            }

        });

        return arraySections;
    }

    /**
     * Returns the position of the first equal date, or -1 if it is absent.
     */
    private int existingIndex(ArrayList<String> arraySections, String date) {
        for (int i = 0; i < arraySections.size(); i++) {
            if (arraySections.get(i).equals(date))
                return i;
        }
        return -1;
    }

    /**
     * Keeps the games whose date equals strHead, then orders them by their start time string.
     */
    private ArrayList<GamesDataRecords> getSectionData(String strHead, ArrayList<GamesDataRecords> tempArray) {
        ArrayList<GamesDataRecords> arrayRecords = new ArrayList<GamesDataRecords>();
        for (int i = 0; i < tempArray.size(); i++) {
            GamesDataRecords md = tempArray.get(i);
            String date = md.getDate();
            if (date.equals(strHead))
                arrayRecords.add(md);
        }

        // String comparison orders fixed-width HHmm values by time, for example "0930" before
        // "1400".
        Collections.sort(arrayRecords, new Comparator<GamesDataRecords>() {
            public int compare(GamesDataRecords record1, GamesDataRecords record2) {
                return record1.getTime_start().compareTo(record2.getTime_start());
            }

        });

        return arrayRecords;
    }

    /**
     * Turns a yyyyMMdd date into weekday, day of month and month in English, then lets
     * LanguageManger convert the text for the current language; the caller upper-cases it.
     */
    private String getFormatedScheduleDate(String scheduledate) {
        SimpleDateFormat sdfs = new SimpleDateFormat("yyyyMMdd");
        Date dt = new Date();
        try {
            // If parsing fails, dt keeps the current time from its initialiser, so the header
            // shows today's day.
            dt = sdfs.parse(scheduledate);
            System.out.println(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String dayname = "";
        String actualDate = "";
        String month = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String currentDate = format.format(dt);
            Date date1;

            // The date is written back out as yyyy-MM-dd and parsed again here, so the three
            // English parts below are formatted from the same Date.
            date1 = new SimpleDateFormat("yyyyy-MM-dd").parse(currentDate);

            SimpleDateFormat sdfs2 = new SimpleDateFormat("MMM ", Locale.ENGLISH);
            actualDate = new SimpleDateFormat(" dd ", Locale.ENGLISH).format(date1);
            dayname  = new SimpleDateFormat("EE", Locale.ENGLISH).format(date1);
            month = sdfs2.format(date1);
            System.out.println(date1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // parts that failed to format stay empty
        String formateDate = dayname + actualDate + month;
        LanguageManger languageManger = LanguageManger.getInstance();
        // The order is weekday abbreviation, a space, two-digit day, a space, month abbreviation
        // and a trailing space, taken from the three patterns above.
        return languageManger.convertedDateByLang(formateDate);
    }

    /**
     * Stores timevalue in the time field with a colon after its first two characters, the same
     * step getView does; on ParseException the field is not changed.
     */
    public void GetTime(String timevalue) {
        try {
            Date date = new SimpleDateFormat("HHMM").parse(timevalue);
            System.out.println(date);
            StringBuilder time1 = new StringBuilder(timevalue);
            System.out.println("string = "+timevalue);
            time1 = time1.insert(2, ':');

             time = String.valueOf(time1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }
}
