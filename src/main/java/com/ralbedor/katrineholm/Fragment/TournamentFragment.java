/*
 * Shows the tournament home menu as a two-column grid of image tiles, where each drawable in
 * images is paired with the name at the same index in names. onCreateView builds eleven tiles,
 * drops those the stored event details switch off, and drops the schedule tile when no favourite
 * team is stored; it then saves the filtered lists as a snapshot. If no download stamp is stored,
 * XMLPullerTask parses the event's XML from the server and then starts the binding timer;
 * otherwise the timer starts at once. Every two seconds the timer restores the snapshot on the UI
 * thread and rebinds, dropping the Winners and Tournament tiles while the database holds no
 * winners or games.
 */
package com.ralbedor.katrineholm.Fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralbedor.katrineholm.Adapter.HomeGridViewAdapter;
import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.EventsDetailsDataRecords;
import com.ralbedor.katrineholm.Model.TournamentItem;
import com.ralbedor.katrineholm.Model.XML_Model.WinnersDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;
import com.ralbedor.katrineholm.Utilitys.Utility;
import com.ralbedor.katrineholm.Utilitys.XMLPullParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.w3c.dom.Document;

/**
 * Every field is used from the UI thread, including by the timer task, which hands its work to
 * runOnUiThread, and by the AsyncTask's pre and post callbacks.
 */
public class TournamentFragment extends Fragment {
    RecyclerView gridView;
    HomeGridViewAdapter gridViewAdapter;
    public static String[] osNameList = {
            "NEWS", "INFORMATION", "SPONSORS", "MAP OF THE AREA", "Winners", "Tourna-ment"
    };
    /**
     * Holds one element, the event details read from preferences, and adjustImages_Names reads
     * index 0. If the stored JSON is empty, Gson returns null, so each flag check throws inside
     * its own try and keeps its tile.
     */
    ArrayList<EventsDetailsDataRecords> eventsDetailsDataRecords = new ArrayList<>();
    ArrayList<TournamentItem> gridArray = new ArrayList<TournamentItem>();

    DBHelper dbHelper;
    DBUtility dbUtility;
    ProgressDialog progress;
    /**
     * Set only by dataBindingTimerJob and still null before that, which onStop's catch absorbs.
     */
    Timer t;
    View vi;
    GridView home_grid;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * images and names are the working lists handed to the adapter; images_temp and temp hold the
     * filtered snapshot that each timer tick copies back into them.
     */
    ArrayList<WinnersDataRecords> winnersDataRecords = new ArrayList<>();
    ArrayList<Integer> images = new ArrayList<>();
    ArrayList<Integer> images_temp = new ArrayList<>();
    ArrayList<String> names = new ArrayList<>();
    ArrayList<String> temp = new ArrayList<>();
    String android_id = "";
    Document doc;
    WinnersDataRecords winnersDataRecords1;
    String events = "", lang = "";
    private boolean mUserSeen = false;
    String loadXmlData = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        vi = inflater.inflate(R.layout.tournament_fragment, container, false);
        // Runs first because it sets events, which the favourite-team count and the download URL
        // both use.
        GetSharedPrefences();
        // Must come before setScreenSize, which reads the layout params of the RecyclerView found
        // here.
        Initializer(vi);
        // dbUtility and dbHelper are needed by adjustImages_Names and populateData, so they are
        // set before either runs.
        dbUtility=DBUtility.Instance(getActivity());
        dbHelper = dbUtility.chatDBHelper;
        InitializeListener();
        SetFontStyle();
        GetAndroidId();
        SetAllPropertiesData();
        setScreenSize();
        SharedPreferences sp = getContext().getApplicationContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String stringevents = sp.getString("EventsDetailsDataRecords", "");
        // A missing key gives the empty string, for which Gson returns null; a null element is
        // still added below.
        EventsDetailsDataRecords eventsDetailsDataRecords2 = gson.fromJson(stringevents, EventsDetailsDataRecords.class);
        eventsDetailsDataRecords.clear();
        eventsDetailsDataRecords.add(eventsDetailsDataRecords2);
        adjustImages_Names();
        // The format string has no specifier, so prefKey is always the literal "lastTime_loadXML",
        // the same key written below and cleared by the task. The event id is not part of it.
        final String prefKey = String.format("lastTime_loadXML", events);
        // A missing key defaults to 0. The Date round trips below leave both values unchanged, so
        // enterDate equals the stored stamp.
        long timeStamp = sp.getLong(prefKey, 0);
        Date time = new Date(timeStamp);
        long enterDate = time.getTime();
        Date dateObje = new Date(System.currentTimeMillis());
        long currentDate = dateObje.getTime();
        // The XML is downloaded only once; afterwards the grid is bound from the local data
        if (enterDate == 0) {
            // The stamp is written before the download starts; a failed download clears it, so the
            // next creation tries again.
            sp.edit().putLong("lastTime_loadXML", currentDate).apply();
            // Server base plus the event id read from preferences; with no stored event id, the
            // URL is the base alone.
            String url = CommonConstants.SERVER_URL_XML + events;
            try {
                // execute returns at once, so this catch only sees failures to start the task;
                // download errors are handled inside doInBackground.
                new XMLPullerTask(url, getContext()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            dataBindingTimerJob();
        }

        return vi;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // mUserSeen flips to true on the first visible call and stays true, so later calls,
        // visible or not, take the else branch. This method only logs.
        if (!mUserSeen && isVisibleToUser) {
            mUserSeen = true;
            Log.d("MyFragment===", "Fragment is Created First Time");
        } else {
            Log.d("MyFragment===", "Fragment is not visible.");
        }
    }
    private void SetAllPropertiesData() {
        // A later onCreateView of the same instance starts again from every tile, since
        // adjustImages_Names and the timer filter the lists and take their snapshot from them.
        images.clear();
        images_temp.clear();
        names.clear();
        temp.clear();
        if (images.size() == 0) {

            // Positions 0 to 10 here must match positions 0 to 10 in names, since the adapter
            // pairs the two lists by index.
            images.add(0, R.drawable.teams);
            images.add(1, R.drawable.refreg);
            images.add(2, R.drawable.playerreg);
            images.add(3, R.drawable.news_grid);
            images.add(4, R.drawable.info_grid);
            images.add(5, R.drawable.sponser_grid);
            images.add(6, R.drawable.location_grid);
            images.add(7, R.drawable.winner);
            images.add(8, R.drawable.menu_tournament);
            images.add(9, R.drawable.weather);
            images.add(10, R.drawable.my_schedule);


            // Starts the snapshot with all eleven tiles; adjustImages_Names replaces it with the
            // filtered lists.
            images_temp.addAll(images);

        }
        if (names.size() == 0) {

            // These strings are the keys getIndexFromNames matches, so renaming one means changing
            // the matching literal in adjustImages_Names or populateData.
            names.add(0, "TEAMS_REG");
            names.add(1, "REFREG");
            names.add(2, "PLAYERREG");
            names.add(3, "News");
            names.add(4, "Information");
            names.add(5, "Sponsors");
            names.add(6, "Map Of The Area");
            names.add(7, "Winners");
            names.add(8, "Tourna-ment");
            names.add(9, "Weather");
            names.add(10, CommonConstants.MENU_ITEM_TAG_MY_SCHEDULE);

            temp.addAll(names);
        }

    }

    private void setScreenSize() {
        try {
            // Screen size is measured once and cached in Utility's static fields; a height of 0
            // means it has not been measured yet.
            if (Utility.screenHeight == 0) {
                Utility.GetScreenDimensions(getContext());
            }
            if (Utility.isTabletDevice(getActivity())) {

                try {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) gridView.getLayoutParams();
                    // Scales a width of 800 in the benchmark width to this screen, using integer
                    // division. For example, a 1600 screen with a 1080 benchmark gives 1280000 /
                    // 1080 = 1185.
                    params.width = (Utility.screenWidth * 800) / Utility.benchmarkWidth;
                    // If the params are not RecyclerView.LayoutParams, the cast throws, the inner
                    // catch prints it, and the width is left as inflated.
                    gridView.setLayoutParams(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void InitializeListener() {

    }

    private void Initializer(View view) {
        gridView = (RecyclerView) view.findViewById(R.id.gridview);
        gridView.setHasFixedSize(true);
        // Two tiles per row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        gridView.setLayoutManager(manager);
        gridView.setItemAnimator(new DefaultItemAnimator());

    }

    private void GetAndroidId() {
        // Stored in android_id.
        android_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private void GetSharedPrefences() {
        SharedPreferences sp = getContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        // An empty event id is the default.
        events = sp.getString(CommonConstants.EVENT_ID, "");
        lang = sp.getString(CommonConstants.LANGUAGE, CommonConstants.DEFAULT_LANGUAGE_NAME);
    }

    /**
     * Linear scan returning the first exact match, or -1 when absent. Removals go by name, so they
     * stay correct however many tiles were already removed.
     */
    private int getIndexFromNames(String name) {
        for (int i = 0; i < names.size(); i++) {
            if (names.get(i).equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Each feature flag set to 0 removes its tile from both lists at the same index. Flags
     * returned as strings are compared with "0", and the others with the int 0. Each check has its
     * own try, so a null record or null flag skips only that check.
     */
    private void adjustImages_Names() {
        try {
            if (eventsDetailsDataRecords.get(0).getUse_news().equals("0")) {
                // The lookup repeats once per tile, but only the first pass can match. For
                // example, with news off and eleven tiles, pass one removes index 3, and every
                // later pass gets -1.
                for (int i = 0; i < images.size(); i++) {

                    try {
                        int index = getIndexFromNames("News");
                        if (index != -1) {
                            images.remove(index);
                            names.remove(index);
                        }
                    } catch (Exception e) {

                    }
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (eventsDetailsDataRecords.get(0).getUse_information().equals("0")) {
                for (int i = 0; i < images.size(); i++) {

                    try {
                        int index = getIndexFromNames("Information");
                        if (index != -1) {
                            images.remove(index);
                            names.remove(index);
                        }
                    } catch (Exception e) {

                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (eventsDetailsDataRecords.get(0).getUse_map() == 0) {
                for (int i = 0; i < images.size(); i++) {

                    try {
                        int index = getIndexFromNames("Map Of The Area");
                        if (index != -1) {
                            images.remove(index);
                            names.remove(index);
                        }
                    } catch (Exception e) {

                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (eventsDetailsDataRecords.get(0).getUse_playerreg() == 0) {
                for (int i = 0; i < images.size(); i++) {

                    try {
                        int index = getIndexFromNames("PLAYERREG");
                        if (index != -1) {
                            images.remove(index);
                            names.remove(index);
                        }
                    } catch (Exception e) {

                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (eventsDetailsDataRecords.get(0).getUse_sponsors().equals("0")) {
                for (int i = 0; i < images.size(); i++) {

                    try {
                        int index = getIndexFromNames("Sponsors");
                        if (index != -1) {
                            images.remove(index);
                            names.remove(index);
                        }
                    } catch (Exception e) {

                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (eventsDetailsDataRecords.get(0).getUse_refreg() == 0) {
                for (int i = 0; i < images.size(); i++) {

                    try {
                        int index = getIndexFromNames("REFREG");
                        if (index != -1) {
                            images.remove(index);
                            names.remove(index);
                        }
                    } catch (Exception e) {

                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (eventsDetailsDataRecords.get(0).getUse_weather().equals("0")) {
                for (int i = 0; i < images.size(); i++) {

                    try {
                        int index = getIndexFromNames("Weather");
                        if (index != -1) {
                            images.remove(index);
                            names.remove(index);

                        }
                    } catch (Exception e) {

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (eventsDetailsDataRecords.get(0).getUse_teamreg() == 0) {
                for (int i = 0; i < images.size(); i++) {

                    try {
                        int index = getIndexFromNames("TEAMS_REG");
                        if (index != -1) {
                            images.remove(index);
                            names.remove(index);
                        }
                    } catch (Exception e) {

                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The My Schedule tile stays only when at least one favourite team is stored for this
        // event.
        if (dbUtility.getFavoriteTeamCount(events) == 0) {

            int index = getIndexFromNames(CommonConstants.MENU_ITEM_TAG_MY_SCHEDULE);
            if (index != -1) {
                images.remove(index);
                names.remove(index);
            }
        }

        // Saves the event-flag filtering as the snapshot, so the timer only re-runs the
        // database-dependent checks in populateData.
        images_temp.clear();
        images_temp.addAll(images);
        temp.clear();
        temp.addAll(names);
    }

    /**
     * Fixed-rate schedule with no initial delay and a 2000 ms period. The first bind runs almost
     * immediately and repeats until the timer is cancelled. Ticks run on the timer's own thread,
     * hence the hand-off to the UI thread.
     */
    private void dataBindingTimerJob() {
        t = new Timer();
        //Set the schedule function and rate
        t.scheduleAtFixedRate(new TimerTask() {

                                  @Override
                                  public void run() {
                                      try {
                                          // After the fragment is detached getActivity returns
                                          // null, the call throws, and the outer catch prints it,
                                          // so that tick does nothing.
                                          getActivity().runOnUiThread(new Runnable() {
                                              public void run() {
                                                  try {
                                                      // Restoring the snapshot first undoes last tick's
                                                      // Winners and Tournament removals, so those tiles
                                                      // return once data appears in the database.
                                                      images.clear();
                                                      images.addAll(images_temp);
                                                      names.clear();
                                                      names.addAll(temp);
                                                      populateData();
                                                  } catch (Exception e) {
                                                      e.printStackTrace();
                                                  }
                                              }
                                          });
                                      } catch (Exception e) {
                                          e.printStackTrace();
                                      }

                                  }
                              },
                //Set how long before to start calling the TimerTask (in milliseconds)
                0,
                //Set the amount of time between each execution (in milliseconds)
                2000);
        try {
            SharedPreferences preferences_language = getContext().getApplicationContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
            // Stores the flag in loadXmlData, with the empty string as default; it is read after
            // the timer is scheduled.
            loadXmlData = preferences_language.getString(CommonConstants.LOADXMLDATA, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void populateData() {

        try {
            // Winners and games are read again on every call, so the tile set follows the database
            // as it changes.
            winnersDataRecords = dbUtility.GetWinnersList();
            if (winnersDataRecords.size() == 0) {
                // Same pattern as in adjustImages_Names: only the first pass can find the name.
                // For example, with no winners and some games, eleven tiles become ten.
                for (int i = 0; i < images.size(); i++) {

                    try {
                        int index = getIndexFromNames("Winners");
                        if (index != -1) {
                            images.remove(index);
                            names.remove(index);
                        }
                    } catch (Exception e) {

                    }
                }

            }
            // Opened on each call and passed to the games query.
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            if (dbUtility.GetGamesLisList(db).size() == 0) {
                for (int i = 0; i < images.size(); i++) {

                    try {
                        int index = getIndexFromNames("Tourna-ment");
                        if (index != -1) {
                            images.remove(index);
                            names.remove(index);
                        }
                    } catch (Exception e) {

                    }
                }

            }
            // A new adapter is built and set on every tick, so the grid is rebuilt every two
            // seconds with the current lists.
            gridViewAdapter = new HomeGridViewAdapter(getActivity(), names, images);
            gridView.setAdapter(gridViewAdapter);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void SetFontStyle() {

    }

    /**
     * Tints a mutated copy of the default indeterminate drawable with the theme colour, so other
     * users of that drawable keep their look. It needs progress to be non-null and is only called
     * after onPreExecute creates the dialog.
     */
    private void getColorForProgressBar() {
        int color = ColorThemeManager.Instance().getThemeColorValue();
        ProgressBar mProgressBar = new ProgressBar(getActivity());
        Drawable progressIcon = mProgressBar.getIndeterminateDrawable().mutate();
        progressIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        progress.setIndeterminateDrawable(progressIcon);
    }

    public boolean CheckEnabledInternet() {

        ConnectivityManager connectivity = (ConnectivityManager) getActivity().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        boolean connectedFlag = false;
        // Any network in the CONNECTED state is enough; the loop stops at the first one.
        NetworkInfo[] info = connectivity.getAllNetworkInfo();

        int totalCount = info.length;
        for (int i = 0; i < totalCount; i++) {
            if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                connectedFlag = true;
                break;
            }
        }
        // The dialog cannot be cancelled by tapping outside it. It offers the system Settings
        // screen or Cancel, and the method returns false without waiting for the user's choice.
        if (!(connectedFlag)) {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setTitle(LanguageManger.getInstance().getCaption("network_error"));
            alert.setMessage(LanguageManger.getInstance().getCaption("no_internet"));

            alert.setCancelable(false);
            alert.setPositiveButton(LanguageManger.getInstance().getCaption("settings"),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Intent intentBack = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(intentBack);
                            dialog.dismiss();
                        }

                    });
            alert.setNegativeButton(LanguageManger.getInstance().getCaption("cancel"),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
            alert.create().show();
        }
        return connectedFlag;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {

        // When no timer has been started, t is null and the cancel throws into this catch.
        // onResume does not restart the timer; a new one only comes from the next onCreateView or
        // a finished download.
        try {
            super.onStop();
            t.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        // A timer that the first download started after onStop ends with the view.
        if (t != null) {
            t.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Downloads and parses the event XML off the UI thread behind a progress dialog, then starts
     * the binding timer. The context is the fragment's context, captured when the task is created.
     */
    private class XMLPullerTask extends AsyncTask<Void, Void, Void> {
        String url = "";
        Context context;

        public XMLPullerTask(String url, Context context) {
            super();
            this.url = url;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE).edit();
            // Marks a download as in progress until onPostExecute writes "0"; commit writes the
            // flag synchronously before the dialog appears.
            editor.putString(CommonConstants.LOADINGDATA_FLAG, "1");
            editor.commit();
            // Dismisses any dialog left from an earlier task before replacing the shared field.
            if (progress != null) {
                progress.dismiss();
            }
            progress = new ProgressDialog(context, R.style.AppCompatAlertDialogStyle);
            progress.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_dialog));
            progress.setMessage(LanguageManger.getInstance().getCaption("Loading"));
            progress.setIndeterminate(true);
            // Must follow the assignment above, because getColorForProgressBar applies the tint to
            // progress.
            getColorForProgressBar();
            progress.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Parse failures are printed and clear the download stamp; onPostExecute still runs,
            // clears the loading flag and binds whatever data is stored locally.
            try {
                // Runs on the background thread; any exception is caught below instead of reaching
                // the task.
                XMLPullParser.parseFromUrl(url, context);

            } catch (Exception e) {
                e.printStackTrace();
                context.getApplicationContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE).edit()
                        .putLong("lastTime_loadXML", 0).apply();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                if (progress != null) {
                    progress.dismiss();
                }
                // Binding starts only after parsing ends, so the first tick already sees whatever
                // data the parser stored.
                dataBindingTimerJob();
                SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE).edit();
                // Clears the in-progress flag whether or not parsing succeeded.
                editor.putString(CommonConstants.LOADINGDATA_FLAG, "0");
                editor.commit();
                super.onPostExecute(result);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
