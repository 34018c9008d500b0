/*
 * Shows the games of every team saved as a favourite for the current event, read from the local
 * SQLite database. onCreate binds the list view, reads the event ID from shared preferences and
 * then runs setData. setData gathers each favourite team's games, hands them to MyScheduleAdapter
 * and, if the adapter reports a row for today, scrolls to it after a short delay. The event ID has
 * to be loaded before setData runs, because it filters the favourites query. A nested RecyclerView
 * touch listener turns taps and long presses on child views into item callbacks with adapter
 * positions.
 */
package com.ralbedor.katrineholm.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbedor.katrineholm.Adapter.MyScheduleAdapter;
import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.XML_Model.GamesDataRecords;
import com.ralbedor.katrineholm.Model.XML_Model.TeamDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

public class MyScheduleActivity extends AppCompatActivity {
    ListView headerListView;
    DBUtility dbUtility;
    DBHelper dbHelper;

    String event = "";
    ArrayList<GamesDataRecords> gamesDataRecords = new ArrayList<>();
    ArrayList<TeamDataRecords> fav_teamdataRecords = new ArrayList<>();
    ArrayList<TeamDataRecords> teamDataRecords = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar colour can only be set from Lollipop on, so older devices keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.pc_black));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_schedule);
        // The shared DBUtility is built from the application context rather than from this
        // activity, and its helper opens the readable database in setData.
        dbUtility = DBUtility.Instance(getApplicationContext());
        dbHelper = dbUtility.chatDBHelper;

        initializer();
        initializeListener();
        // This must run before setData, because the event ID it loads is the filter passed to
        // GetFavoritesList; until then event is "".
        GetSharedPreferences();
        SetFontStyle();
        setData();

    }


    /**
     * Parses a yyyyMMdd string and returns "MY SCHEDULE  - " followed by the English short
     * weekday, the space-padded day and the short month, passed through LanguageManger for the
     * current language. If the first parse fails, dtScheduleDate keeps the current date.
     */
    private String getFormatedScheduleDate(String schedule_date)  {

        SimpleDateFormat sdfScheduleDate = new SimpleDateFormat("yyyyMMdd");
        Date dtScheduleDate = new Date();
        try {
            dtScheduleDate = sdfScheduleDate.parse(schedule_date);
            System.out.println(dtScheduleDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String game_date="";
        String game_day="";
        String game_month="";

        try{
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String strScheduleDate = sdf1.format(dtScheduleDate);

            SimpleDateFormat inputFormat =new SimpleDateFormat("yyyyy-MM-dd");
            Date convertedDate = inputFormat.parse(strScheduleDate);
            SimpleDateFormat monthFormat = new SimpleDateFormat("MMM ",Locale.ENGLISH);
            game_date   = new SimpleDateFormat(" dd ", Locale.ENGLISH).format(convertedDate);
            game_day     = new SimpleDateFormat("EE",Locale.ENGLISH).format(convertedDate);
            game_month  = monthFormat.format(convertedDate);
            System.out.println(convertedDate);
        }catch (Exception e){
            e.printStackTrace();
        }
        // The parts join as weekday, then " dd ", then "MMM ", so the result has one space on each
        // side of the day and a trailing space. Each part is "" if the formatting block threw.
        String myschedule =  game_day+game_date+game_month;

        return "MY SCHEDULE  - " + LanguageManger.getInstance().convertedDateByLang(myschedule);
    }



    private void SetFontStyle() {
    }


    /**
     * Posts the scroll to a main-thread Handler after the given delay in milliseconds, so it runs
     * after the current layout pass. Any exception from the scroll is caught and ignored.
     */
    public void timerDelayRunForScroll(long time,final Integer position) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try{
                    // setSelectionFromTop puts the row flush with the top (offset 0). Older
                    // versions fall back to setSelection.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        headerListView.setSelectionFromTop(position, 0);
                    } else {
                        headerListView.setSelection(position);
                    }
                }catch (Exception e){

                }
            }
        }, time);
    }

    /**
     * Games are added in favourite-team order, one team's games after another, each game once.
     * With no favourites, the adapter is empty and no scroll is scheduled.
     */
    private void setData() {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        fav_teamdataRecords = dbUtility.GetFavoritesList(db,event);
        ArrayList<GamesDataRecords> mGamesDataRecords = new ArrayList<>();
        // Holds the game numbers already added. HashSet.add returns false for a number it already
        // has, and that is how repeats are dropped.
        HashSet<String> listed = new HashSet<>();

        DateFormat df = new SimpleDateFormat("yyyyMMdd",Locale.getDefault());
        Date dateobj = new Date();
        String schedule_date=df.format(dateobj);

        for(int i=0; i<fav_teamdataRecords.size(); i++) {
            // gamesDataRecords is replaced on each pass, so after the loop it holds only the last
            // team's games. The combined list is mGamesDataRecords.
            gamesDataRecords  = dbUtility.GetGamesOnTeamIDList(db, fav_teamdataRecords.get(i).getTeam_id(), "", "");
            // A game between two favourites is listed once.
            for (GamesDataRecords game : gamesDataRecords) {
                if (listed.add(game.getGame_nbr())) mGamesDataRecords.add(game);
            }
        }


        MyScheduleAdapter scheduleAdapter = new MyScheduleAdapter(this, mGamesDataRecords );
        headerListView.setAdapter(scheduleAdapter);
        // The adapter works out today's row itself. A result of -1 means there is no such row, and
        // the list stays at the top.
        Integer position = scheduleAdapter.getTodaysPosition();
        if(position != -1) {
            timerDelayRunForScroll(100, position);
        }

    }




    private void GetSharedPreferences() {
        // If EVENT_ID was never stored, event stays "".
        SharedPreferences sharedPreferencesUserData = getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        event = sharedPreferencesUserData.getString(CommonConstants.EVENT_ID, "");
    }

    private void initializer() {
        headerListView = (ListView)findViewById(R.id.headerListView);
    }



    private void initializeListener() {
    }


    /**
     * Detects taps and long presses on RecyclerView children through a GestureDetector and reports
     * the touched view and its adapter position to the listener.
     */
    public static class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
        private OnItemClickListener mListener;

        public interface OnItemClickListener {
            public void onItemClick(View view, int position);
            public void onItemLongClick(View view, int position);
        }

        private GestureDetector mGestureDetector;

        public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
            mListener = listener;
            mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                // Returning true makes the detector report the finger-up of a single tap as
                // consumed. onInterceptTouchEvent then fires onItemClick for that event.
                @Override public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override public void onLongPress(MotionEvent e) {
                    // The child is looked up from the press coordinates. It is null when the press
                    // lands on empty space, and then no callback is made.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if(child != null && mListener != null) {
                        mListener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        /**
         * The RecyclerView calls this for each touch event before its children see it. Returning
         * false never claims the gesture, so scrolling and the children's own touch handling go on
         * as normal.
         */
        @Override public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
            View childView = view.findChildViewUnder(e.getX(), e.getY());
            if(childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
                mListener.onItemClick(childView, view.getChildAdapterPosition(childView));
            }
            return false;
        }

        /**
         * Left empty because onInterceptTouchEvent never returns true, so the RecyclerView never
         * routes the rest of a gesture here.
         */
        @Override public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) { }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }

    }

}
