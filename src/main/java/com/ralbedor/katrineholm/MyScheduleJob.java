/*
 * Runs as a repeating job that asks a server for messages about the user's favourite teams and
 * shows each one as a system notification. onStartJob compares a stored last-run time with a
 * refresh interval in minutes; when a fetch is due, a worker thread checks two preference flags,
 * builds a pipe-joined list of favourite team ids from the database and sends it through Retrofit.
 * The callback posts one notification per returned message, each opening MatchesActivity with that
 * match's details. Most paths end in reScheduleJob, which waits five seconds and then schedules
 * the next one-shot run, so the job keeps repeating by chaining runs. Shared preferences hold the
 * state kept between runs: the last-run time, the switch and NOTIFICATION_STATE, which marks a
 * request as in flight.
 */
package com.ralbedor.katrineholm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.ralbedor.katrineholm.Activity.HomePageActivity;
import com.ralbedor.katrineholm.Activity.MatchesActivity;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.LocalNotificationModel;
import com.ralbedor.katrineholm.Model.NotificationResponse;
import com.ralbedor.katrineholm.Model.RequestApi;
import com.ralbedor.katrineholm.Model.ServiceGenerator;
import com.ralbedor.katrineholm.Model.XML_Model.TeamDataRecords;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyScheduleJob extends JobService {
    private static final String TAG = MyScheduleJob.class.getSimpleName();
    /**
     * Set true when a run starts; onStartJob returns it and onStopJob uses it to decide whether to
     * ask for a reschedule.
     */
    boolean isWorking = false;
    boolean jobCancelled = false;
    /**
     * Copied from preferences in callNotification; only "1" lets a request be sent.
     */
    String switch_state = "0";
    String  notification_state = "";
    /**
     * Overwritten in showNotification with each notification's numeric id, so every notification
     * gets its own channel.
     */
    private String NOTIFICATION_CHANNEL_ID = "c1";
    private String NOTIFICATION_CHANNEL_NAME = "Procup";
    private int NOTIFICATION_ID = 1236;
    private Handler handler;
    /**
     * Both set inside the network callback and passed straight to showNotification.
     */
    private String notificationTitle,notificationText;

    @Override
    public boolean onStartJob(final JobParameters params) {
        Log.d(TAG, "Job started!");
        // The flag lives on MeLocationManager; clearing it right after the call keeps the settings
        // screen from opening again on later runs while the flag stays false.
        if(MeLocationManager.getInstance().isFirstRunningJob) {
            addAutoStartup();
            MeLocationManager.getInstance().isFirstRunningJob = false;
        }
        isWorking = true;

        SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, MODE_PRIVATE);
        long lastjobTime = sharedPrefs.getLong(CommonConstants.LOADINGNOTIFICATION_LASTJOB_TIME,0);
        // Stored as a string of minutes, defaulting to "2"; a non-numeric value makes parseLong
        // throw here.
        long gsRefreshTime = Long.parseLong(sharedPrefs.getString(CommonConstants.NOTIFICATION_REFRESH_TIME ,"2"));
        long nowTime = System.currentTimeMillis();
        // Elapsed seconds since the last fetch. With the default of 2 minutes the threshold is 120
        // - 10 = 110 s, so a run 115 s after the previous fetch goes ahead, while one at 100 s
        // reschedules. When no time is stored yet, lastjobTime is 0 and the difference is huge, so
        // the first run always fetches.
        long lastDiff = (nowTime - lastjobTime) / 1000;
        // Only fetch when the configured refresh interval (in minutes) has passed since the last run
        if( lastDiff > gsRefreshTime * 60 - 10)
        {
            SharedPreferences.Editor editor = sharedPrefs.edit();
            // The new time is saved before the work starts, so runs that arrive while the request
            // is still out fall inside the interval and skip.
            editor.putLong(CommonConstants.LOADINGNOTIFICATION_LASTJOB_TIME,nowTime);
            editor.commit();
            startWorkOnNewThread(params); // Start work.
        }
        else
        {
            reScheduleJob(params);
        }
        // Returning true tells the system the job is still working after this method returns,
        // until jobFinished is called.
        return isWorking;
    }
    /**
     * JobService callbacks run on the main thread, so the database and network work is moved to a
     * separate thread.
     */
    private void startWorkOnNewThread(final JobParameters jobParameters) {
        new Thread(new Runnable() {
            public void run() {
                doWork(jobParameters);
            }
        }).start();
    }

    /** Worker thread task: fetch the team notification info */
    private void doWork(JobParameters jobParameters) {
        fetchTeamNotificationInfo(jobParameters);
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.d(TAG, "Job cancelled before being completed.");
        jobCancelled = true;
        // Asking for a reschedule only when a run was in progress lets an interrupted run be
        // retried by the system.
        boolean needsReschedule = isWorking;
        if(isWorking)
            jobFinished(params, needsReschedule);
        return needsReschedule;
    }

    /**
     * Schedules the next run of this job service.
     */
    public static void scheduleJob(Context context) {
        // Job id 1000 ties this method to cancelJob; scheduling again with the same id replaces
        // any pending run. The 30–31 s window makes each run nearly fixed in time, and the job
        // waits for any network connection.
        ComponentName scheduleComponent = new ComponentName(context  , MyScheduleJob.class);
        JobInfo.Builder builder = new JobInfo.Builder(1000, scheduleComponent);
        builder.setMinimumLatency(30 * 1000); // wait at least 30 seconds before running. along with setoverdeadline , we can define one timeframe
        builder.setOverrideDeadline(31 * 1000); // Maximum delay before kicking the job off.
        builder.setPersisted(true);
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
        jobScheduler.schedule(builder.build());
    }

    /**
     * Called from the worker thread and from Retrofit callbacks. The handler is bound to the main
     * looper, so the delayed task runs on the main thread five seconds later and queues the next
     * run.
     */
    private void reScheduleJob(final JobParameters jobParameters)
    {

        handler = new Handler(getMainLooper());
        Runnable myTask = new Runnable() {
            @Override
            public void run() {
                isWorking = false;
                if(isWorking)
                    jobFinished(jobParameters, false);
                MyScheduleJob.scheduleJob(getApplicationContext());
            }
        };
        handler.postDelayed(myTask, 5 * 1000);
    }

    /**
     * Uses the same id, 1000, that scheduleJob registers.
     */
    public static void cancelJob(Context context) {
        JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
        jobScheduler.cancel(1000);
    }


    //  --------------------------------- Custom Methods --------------------------------------

    private void showToast()
    {
        // Get the Handler for the UI thread.
        Handler uiHandler = new Handler(Looper.getMainLooper());

        // Run a task specified by a Runnable Object asynchronously.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {

                SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, MODE_PRIVATE);

            }
        });
    }


    /**
     * NOTIFICATION_STATE "0" means no request is pending. Any other value, including the empty
     * default when nothing was stored, skips sending and only reschedules.
     */
    public void fetchTeamNotificationInfo(final JobParameters jobParameters)  {

        SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, MODE_PRIVATE);
        notification_state = sharedPrefs.getString(CommonConstants.NOTIFICATION_STATE,"");

        if(notification_state.equals("0") )
        {
            callNotification(jobParameters);
        }
        else
        {
            reScheduleJob(jobParameters);
        }


    }

    private void callNotification(final JobParameters jobParameters)
    {
        SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, MODE_PRIVATE);
        String event_id = sharedPrefs.getString(CommonConstants.EVENT_ID, "");
        String eventid_check = sharedPrefs.getString(CommonConstants.EVENT_ID_BACKPRESS, "");
        String language = sharedPrefs.getString(CommonConstants.LANGUAGE, CommonConstants.DEFAULT_LANGUAGE_NAME);
        notification_state = sharedPrefs.getString(CommonConstants.NOTIFICATION_STATE,"");

        String android_id = "";

        // Sent to the server as the device id.
        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);


        switch_state = sharedPrefs.getString(CommonConstants.SWITCH_STATE , "");

        // A switch value other than "1" (empty by default) disables sending, and the job just
        // keeps rescheduling.
        if(switch_state.equals("1")  ) {

            try {

                DBUtility dbUtility = DBUtility.Instance(getApplicationContext());
                SQLiteDatabase db = dbUtility.chatDBHelper.getReadableDatabase();
                //get notification mgs data from database
                dbUtility.GetNotificationData();

                // Rows for the stored event; only those whose favourite_state is "1" contribute
                // their team ids.
                ArrayList<TeamDataRecords> favouriteTeams = dbUtility.GetFavoritesList(db, sharedPrefs.getString(CommonConstants.EVENT_ID, ""));
                final ArrayList<String> team_sortInfo = new ArrayList<>();
                for (int i = 0; i < favouriteTeams.size(); i++) {
                    if (favouriteTeams.get(i).getFavourite_state().equals("1")) {
                        team_sortInfo.add(favouriteTeams.get(i).getTeam_id());
                    }
                }

                // Each id is followed by a pipe, so ids "12" and "7" give "12|7|", with a trailing
                // separator.
                StringBuilder sb1 = new StringBuilder();
                for (String s : team_sortInfo) {
                    sb1.append(s.concat("|"));
                }

                String str_teamInfo = sb1.toString();


                // Requires at least one favourite; the event id sent comes from the first returned
                // row.
                if (favouriteTeams.size() > 0 && team_sortInfo.size() > 0) {
                    SendNotification(favouriteTeams.get(0).getEvent_id(), language, android_id, str_teamInfo,jobParameters);
                    System.out.println("stinf :" + str_teamInfo);
                    SharedPreferences.Editor prefEditor = sharedPrefs.edit();
                    // Marks a request as pending, so later runs skip until the callback writes "0"
                    // again.
                    prefEditor.putString(CommonConstants.NOTIFICATION_STATE, "1");
                    prefEditor.commit();

                } else {
                reScheduleJob(jobParameters);

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else
        {
            reScheduleJob(jobParameters);
        }
    }

    /**
     * Sends a "team_notification" request with the auth value held in HomePageActivity.auth.
     * enqueue returns at once, and Retrofit delivers the reply through the callback below.
     */
    public void SendNotification(String event_id, String language, String device_id, String teamids,final JobParameters jobParameters) {
        RequestApi service = ServiceGenerator.createService(RequestApi.class);
        Call<NotificationResponse> notificationCall = service.send_notification(HomePageActivity.auth, "team_notification", event_id, teamids, device_id,language);

        notificationCall.enqueue(new Callback<NotificationResponse>() {
            @Override
            public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
                // The request is over, whatever the reply says, so the next run may ask again.
                getApplicationContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, MODE_PRIVATE).edit()
                        .putString(CommonConstants.NOTIFICATION_STATE, "0").commit();
                try {

                    System.out.println("receiver start :  api called ");
                    final ArrayList<LocalNotificationModel> list = new ArrayList<>();
                    // The notification title is the localized "app_name" caption.
                    notificationTitle = LanguageManger.getInstance().getCaption("app_name");


                    // Status 0 marks success. A null body throws inside the try, and the catch still
                    // reschedules.
                    if (response.body().getStatus() == 0) {
                        list.addAll(response.body().getData());
                        SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, MODE_PRIVATE);
                        SharedPreferences.Editor prefEditor = sharedPrefs.edit();
                        prefEditor.putString(CommonConstants.NOTIFICATION_STATE,"0");
                        prefEditor.commit();

                        for (int i = 0; i < list.size(); i++) {
                            // Html.fromHtml turns the message's markup into plain text for the
                            // notification body.
                            notificationText = String.valueOf(Html.fromHtml(list.get(i).getMsg()));

                            System.out.println("message received is " + notificationText);

                            // Taken from the raw message before the HTML conversion: "U12,Kickoff
                            // moved" gives "U12", and a message with no comma gives the whole
                            // message.
                            String team_class = list.get(i).getMsg().split(",")[0];


                            // The extras carry the match, team, date and class to MatchesActivity;
                            // fromNotification marks that the screen was opened from a
                            // notification.
                            Intent intent = new Intent(getApplicationContext(), MatchesActivity.class);
                            intent.putExtra("game_nbr", list.get(i).getMatchnbr());
                            intent.putExtra("team_id", list.get(i).getTeamid());
                            intent.putExtra("date", list.get(i).getDate());
                            intent.putExtra("team_class", team_class);
                            intent.putExtra("fromNotification", true);
                            showNotification(getApplicationContext(), notificationTitle, notificationText, intent);

                        }

                    }
                    // Reached for any status, so a reply with a non-zero status still leads to the
                    // next run.
                    reScheduleJob(jobParameters);


                } catch (Exception ex) {
                    ex.printStackTrace();
                    reScheduleJob(jobParameters);
                }
            }

            @Override
            public void onFailure(Call<NotificationResponse> call, Throwable t) {
                // No reply: the next run asks again.
                getApplicationContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, MODE_PRIVATE).edit()
                        .putString(CommonConstants.NOTIFICATION_STATE, "0").commit();
                reScheduleJob(jobParameters);
            }
        });
    }

    /**
     * Builds the id from the current time in seconds modulo Integer.MAX_VALUE plus a random 1–50.
     * For example, 1700000000 s plus 23 gives 1700000023. Two messages posted within the same
     * second therefore only collide when the random parts match.
     */
    public void showNotification(Context context, String title, String body, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int id =(int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE)+new Random().nextInt(50)+1;
        NOTIFICATION_CHANNEL_ID = (id) + "";

        // Android O and later need a channel before posting. Because the channel id changes with
        // every call, each notification creates a new high-importance channel named "Procup".
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setStyle( new NotificationCompat.BigTextStyle())
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentText(body.replace("||","\n"));

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(intent);
            // Using id as the request code gives each notification its own PendingIntent, so
            // FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier notification.
            PendingIntent resultIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(resultIntent);
            // On O and later this platform-built Notification is the one posted; the compat
            // builder above only received the content intent.
            Notification notification = new Notification.Builder(context, NOTIFICATION_CHANNEL_ID)
                    .setContentTitle(title)
                    .setContentText(body.replace("||","\n"))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setStyle(new Notification.BigTextStyle()
                            .bigText(body.replace("||","\n")))
                    .setContentIntent(resultIntent)
                    .build();
            notificationManager.notify(id, notification);
        } else {
            // Below O the notification is posted twice under the same id; the second post replaces
            // the first with the click intent attached.
            notificationManager.notify(id, builder.build());
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(intent);
            PendingIntent resultIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(resultIntent);
            notificationManager.notify(id, builder.build());
        }
    }
    /**
     * For a few manufacturers listed in the code, points the intent at that manufacturer's
     * auto-start settings screen. It starts that screen only if some activity resolves the intent,
     * and it logs any exception instead of letting it escape.
     */
    private void addAutoStartup(){

        try {
            Intent intent = new Intent();
            String manufacturer = android.os.Build.MANUFACTURER;
            if("xiaomi".equalsIgnoreCase(manufacturer)){
                intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
            }else if("oppo".equalsIgnoreCase(manufacturer)){
                intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
            }else if("vivo".equalsIgnoreCase(manufacturer)){
                intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
            }else if("Letv".equalsIgnoreCase(manufacturer)){
                intent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
            }else if("Honor".equalsIgnoreCase(manufacturer)){
                intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
            }

            List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if(list.size() > 0){
                startActivity(intent);
            }
        } catch (Exception e) {
            Log.e("exc" , String.valueOf(e));
        }
    }
}
