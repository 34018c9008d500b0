/*
 * Splash screen that prepares local settings and data, then hands off to the tournament screen.
 * onCreate pins the stored event id to the default tournament, seeds the color table when it is
 * empty, loads bundled captions, asks Google Play about an immediate update and requests fresh
 * captions from the server. A one-second timer, started last, polls two flags that those steps
 * set: isEnabledToNavigation, set by setSharedPreference and possibly cleared by the update check,
 * and isFetchedLanguageInfo, set when the caption request answers. Once both hold and more than
 * two ticks have passed, it schedules the background jobs, opens TournamentActivity and cancels
 * itself.
 */
package com.ralbedor.katrineholm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.ralbedor.katrineholm.Activity.TournamentActivity;
import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.ColorModel;
import com.ralbedor.katrineholm.Model.RequestApi;
import com.ralbedor.katrineholm.Model.ServiceGenerator;
import com.ralbedor.katrineholm.Model.VersionResponse;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;
import com.ralbedor.katrineholm.Utilitys.Utility;

import io.fabric.sdk.android.Fabric;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {


    /**
     * Sent as the first argument of the version request built in getVersion.
     */
    public static String auth = "YOUR_API_AUTH_KEY";
    public static int back;

    public static final String ALARM_TYPE = "ALARM_TYPE";
    public static final String ALARM_DESCRIPTION = "ALARM_DESCRIPTION";
    public static final String ALARM_TYPE_REPEAT = "ALARM_TYPE_REPEAT";

    private PendingIntent pendingIntent = null;
    private AlarmManager alarmManager = null;
    ColorModel colorModel;
    /**
     * Built-in palette of thirteen color entries filled by setColorData; it is written to the
     * database only when the color table is empty.
     */
    ArrayList<ColorModel> colorModelArrayList = new ArrayList<ColorModel>();
    /**
     * Rows read back from the color table; only its size is used, to decide whether the built-in
     * palette gets inserted.
     */
    ArrayList<ColorModel> colorModelArrayList_get = new ArrayList<ColorModel>();

    /**
     * Event id sent with the version request; setSharedPreference leaves it holding the default
     * tournament id.
     */
    String events = "";
    DBHelper dbHelper;
    DBUtility dbUtility;
    TextView build_no;
    String version = "";

    Timer timerObj;
    /**
     * Counts timer ticks starting from 1; navigation requires a value above 2.
     */
    int clock = 0;
    /**
     * Gate for leaving the splash screen; it is written by setSharedPreference and the update
     * callbacks and read on the timer thread.
     */
    boolean isEnabledToNavigation = false;
    boolean isFetchedLanguageInfo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Status bar coloring needs API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.pc_black));
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Runs before the update check, so events is filled and isEnabledToNavigation starts true;
        // the later check can then clear it.
        setSharedPreference();
        // Both fields must be set before setColorData, which reads the color table and writes to
        // it through them.
        dbUtility = DBUtility.Instance(getApplicationContext());
        dbHelper = dbUtility.chatDBHelper;

        build_no = (TextView) findViewById(R.id.build_no);

        SharedPreferences sharedPreferences = this.getApplicationContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        // Absent keys yield empty strings, which are passed to the theme manager unchanged.
        String color_code = sharedPreferences.getString(CommonConstants.COLOR_CODE, "");
        String fill_color = sharedPreferences.getString(CommonConstants.FILL_COLOR, "");
        ColorThemeManager.Instance().setColorWithEventDetailRecordData(color_code, fill_color);

        // On lookup failure the label keeps its layout text and version stays empty.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
            build_no.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Fabric.with(this, new Crashlytics());

        // Must follow the database setup above.
        setColorData();

        // Bundled captions are loaded before the update check, because its popup text comes from
        // getCaption.
        LanguageManger.getInstance().loadJSONFromAsset(getApplicationContext());

        checkVersionUpdate();

        // On failure the bundled captions stand, and the timer below leaves this screen all the same.
        LanguageManger.getInstance().fetchLanguageInfos(getApplicationContext(), new LanguageManger.APICallback() {
            @Override
            public void onResponse(boolean success) {
                isFetchedLanguageInfo = true;
            }
        });


        // The timer runs on its own thread, so all screen work is posted to mTimerHandler.
        timerObj = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Worked example: ticks fire at 0, 1000 and 2000 ms, giving clock values 1, 2 and
                // 3, so with both flags already set navigation happens on the third tick, about
                // two seconds in. Because clock keeps rising while the flags are false, a later
                // flag change leads to navigation on the very next tick.
                clock ++;
                if(isEnabledToNavigation && isFetchedLanguageInfo){
                    if (clock > 2){
                        mTimerHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The background jobs are scheduled only on API 23 and above;
                                // navigation happens on every API level.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                {
                                    XmlFetchJob.scheduleJob(getApplicationContext());
                                    MyScheduleJob.scheduleJob(getApplicationContext());
                                }

                                Intent intent = new Intent(MainActivity.this, TournamentActivity.class);
                                startActivity(intent);
                                // Stops further ticks so the tournament screen is not opened
                                // again.
                                stopTimer();
                            }
                        });
                    }
                }

            }
        };

        timerObj.scheduleAtFixedRate(timerTask,0, 1000);

    }

    /**
     * Computes a SHA digest of each signing certificate, Base64-encodes it and writes it to the
     * log under the tag AppLog; any exception is logged rather than thrown.
     */
    public static void printHashKey(Context pContext) {
        try {
            PackageInfo info = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), PackageManager.GET_SIGNATURES);
            for (android.content.pm.Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hashKey = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.i("AppLog", "key:" + hashKey + "=");
            }
        } catch (Exception e) {
            Log.e("AppLog", "error:", e);
        }
    }

    /**
     * Bound to the main thread's looper because the field is initialized while the activity is
     * constructed there.
     */
    private Handler mTimerHandler = new Handler();

    /**
     * The timer and the navigation that it posted end with this screen.
     */
    @Override
    protected void onDestroy() {
        stopTimer();
        // Drops a navigation already posted by the timer, so it cannot start another screen after
        // this one is gone.
        mTimerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * cancel stops future runs and purge clears cancelled tasks from the queue; repeated calls are
     * harmless.
     */
    private void stopTimer()
    {
        if(timerObj != null)
        {
            timerObj.cancel();
            timerObj.purge();
        }
    }


    private void setSharedPreference() {

        SharedPreferences userSetting = getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userSetting.edit();

        events = userSetting.getString(CommonConstants.EVENT_ID, "");
        // On every path events ends up holding DEFAULT_TOURNAMENT_ID, and the stored event id is
        // made to match it.
        if (events != CommonConstants.DEFAULT_TOURNAMENT_ID) {
            editor.putString(CommonConstants.EVENT_ID, CommonConstants.DEFAULT_TOURNAMENT_ID);
            events = CommonConstants.DEFAULT_TOURNAMENT_ID;
        }

        String language = userSetting.getString(CommonConstants.LANGUAGE, "");

        // A language the user already chose is kept; only an empty or missing value gets the
        // default.
        if (language.equals("")) {
            editor.putString(CommonConstants.LANGUAGE, CommonConstants.DEFAULT_LANGUAGE_NAME);
        }

        // lastTime_loadXML is reset to 0 on every launch.
        editor.putLong("lastTime_loadXML", 0).apply();
        editor.commit();

        // Set unconditionally, so only the update check can hold the splash screen.
        isEnabledToNavigation = true;
    }

    /**
     * Appends thirteen color entries, codes 1 to 13 in order (add at size is a plain append). They
     * reach the database only while its color table is empty, so existing rows are never updated
     * from here.
     */
    private void setColorData() {
        colorModel = new ColorModel();

        colorModel.setColorCode("1");
        colorModel.setMeaning("Salmon");
        colorModel.setHexCode("#ffa51c");
        colorModelArrayList.add(colorModelArrayList.size(), colorModel);

        colorModel = new ColorModel();
        colorModel.setColorCode("2");
        colorModel.setMeaning("Orange");
        colorModel.setHexCode("#eb5100");
        colorModelArrayList.add(colorModelArrayList.size(), colorModel);

        colorModel = new ColorModel();
        colorModel.setColorCode("3");
        colorModel.setMeaning("Lightred");
        colorModel.setHexCode("#ff0716");


        colorModelArrayList.add(colorModelArrayList.size(), colorModel);

        colorModel = new ColorModel();
        colorModel.setColorCode("4");
        colorModel.setMeaning("Red");
        colorModel.setHexCode("#E10707");
        colorModelArrayList.add(colorModelArrayList.size(), colorModel);

        colorModel = new ColorModel();
        colorModel.setColorCode("5");
        colorModel.setMeaning("Darkred");
        colorModel.setHexCode("#bd2867");
        colorModelArrayList.add(colorModelArrayList.size(), colorModel);

        colorModel = new ColorModel();
        colorModel.setColorCode("6");
        colorModel.setMeaning("Green");
        colorModel.setHexCode("#32d817");
        colorModelArrayList.add(colorModelArrayList.size(), colorModel);

        colorModel = new ColorModel();
        colorModel.setColorCode("7");
        colorModel.setMeaning("Darkgreen");
        colorModel.setHexCode("#1c7c0d");
        colorModelArrayList.add(colorModelArrayList.size(), colorModel);

        colorModel = new ColorModel();
        colorModel.setColorCode("8");
        colorModel.setMeaning("Marine blue");
        colorModel.setHexCode("#0088cc");
        colorModelArrayList.add(colorModelArrayList.size(), colorModel);

        colorModel = new ColorModel();
        colorModel.setColorCode("9");
        colorModel.setMeaning("Darkblue");
        colorModel.setHexCode("#141993");
        colorModelArrayList.add(colorModelArrayList.size(), colorModel);

        colorModel = new ColorModel();
        colorModel.setColorCode("10");
        colorModel.setMeaning("Brown");
        colorModel.setHexCode("#4d0000");
        colorModelArrayList.add(colorModelArrayList.size(), colorModel);

        colorModel = new ColorModel();
        colorModel.setColorCode("11");
        colorModel.setMeaning("Gray");
        colorModel.setHexCode("#6f7385");
        colorModelArrayList.add(colorModelArrayList.size(), colorModel);

        colorModel = new ColorModel();
        colorModel.setColorCode("12");
        colorModel.setMeaning("DarkGray");
        colorModel.setHexCode("#333333");
        colorModelArrayList.add(colorModelArrayList.size(), colorModel);

        colorModel = new ColorModel();
        colorModel.setColorCode("13");
        colorModel.setMeaning("Black");
        colorModel.setHexCode("#000000");
        colorModelArrayList.add(colorModelArrayList.size(), colorModel);

        colorModelArrayList_get = dbUtility.GetColorLisList();
        if (colorModelArrayList_get.size() == 0) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // All inserts share one transaction; if any insert throws, endTransaction in the
            // finally block rolls back, and the table stays empty and is seeded on the next
            // launch.
            db.beginTransaction();
            try {
                for (int i = 0; i < colorModelArrayList.size(); i++) {
                    dbUtility.AddToColorListDB(db, colorModelArrayList.get(i));
                }
            db.setTransactionSuccessful();
            } finally {
                db.endTransaction(); // close transaction.
            }

        }
    }

    /**
     * Asks the server about this version for the current event with action getversion and platform
     * android. With status 0, the action none allows navigation, new blocks it and shows an
     * upgrade popup, and force allows it and shows an out-of-date popup. Any other status allows
     * navigation. A network failure, or a missing body that throws inside the try, leaves the flag
     * unchanged.
     */
    private void getVersion(String version) {
        RequestApi service =
                ServiceGenerator.createService(RequestApi.class);

        Call<VersionResponse> call = service.getversion(auth, "getversion", version, "android", events);

        call.enqueue(new Callback<VersionResponse>() {
            @Override
            public void onResponse(Call<VersionResponse> call,
                                   Response<VersionResponse> response) {

                try {

                    if (response.body().getStatus() == 0) {
                        if (response.body().getData().getAction().equals("none")) {
                            isEnabledToNavigation = true;
                        } else if (response.body().getData().getAction().equals("new")) {
                            isEnabledToNavigation = false;
                            // The message joins captions with the current version and the new
                            // version taken from the response.
                            Utility.AlertPopup(MainActivity.this, LanguageManger.getInstance().getCaption("main_02"), LanguageManger.getInstance().getCaption("ic_old_using_msg") +
                                            " " + response.body().getData().getCurrversion() + " ." + LanguageManger.getInstance().getCaption("main_03") + " " +response.body().getData().getNewversion()+ " ." +
                                            LanguageManger.getInstance().getCaption("main_04") + " ",
                                    11, 0);
                        } else if (response.body().getData().getAction().equals("force")) {
                            isEnabledToNavigation = true;
                            Utility.AlertPopup(MainActivity.this, LanguageManger.getInstance().getCaption("id_appoutofdate"),  LanguageManger.getInstance().getCaption("id_update_app"), 12, 0);
                        }
                    } else {
                        isEnabledToNavigation = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<VersionResponse> call, Throwable t) {

            }
        });

    }

    /**
     * Asks Google Play for update information. If an update is available and the immediate type is
     * allowed, navigation is blocked and a popup is shown; otherwise navigation is allowed. A
     * failed query is only logged, so the flag keeps the true value that setSharedPreference set.
     */
    private void checkVersionUpdate()
    {
        try
        {
            final AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
            Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

            appUpdateInfoTask.addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<AppUpdateInfo>() {
                @Override
                public void onSuccess(AppUpdateInfo appUpdateInfo) {
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                            && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                        isEnabledToNavigation = false;
                        Utility.AlertPopup(MainActivity.this, LanguageManger.getInstance().getCaption("id_appoutofdate"),  LanguageManger.getInstance().getCaption("id_update_app"), 11, 0);
                    }else {
                        isEnabledToNavigation = true;
                    }
                }
            });
            appUpdateInfoTask.addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.d("failure", e.toString());
                }
            });


        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
