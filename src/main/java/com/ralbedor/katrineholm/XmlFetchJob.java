/*
 * Runs as a repeating job that downloads and parses the XML data for the event id stored in
 * preferences. onStartJob goes ahead only when an event is set, no parse is marked in progress,
 * the refresh interval in minutes has passed and that interval is not zero. It then records the
 * time and, on a new thread, sets the loading flag, parses from SERVER_URL_XML plus the event id,
 * clears the flag and reschedules. Either branch ends in reScheduleJob, which after five seconds
 * finishes the current job and schedules the next one-shot run under job id 2000.
 */
package com.ralbedor.katrineholm;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.ralbedor.katrineholm.Utilitys.CommonConstants;
import com.ralbedor.katrineholm.Utilitys.XMLPullParser;

public class XmlFetchJob extends JobService {
    /**
     * True from the start of a run until reScheduleJob's delayed task finishes the job.
     */
    boolean isWorking = false;
    /**
     * Loaded from LOADINGDATA_LASTJOB_TIME on each start; 0 when nothing has been stored yet.
     */
    long lastJobFetched = 0;
    /**
     * False until the first run in this process. A parse is marked only while its process runs,
     * so a mark found by that first run was left by a process that ended mid-parse.
     */
    private static boolean ranInThisProcess = false;
    private Handler handler;

    /**
     * commit writes synchronously, so the "1" is stored before parsing begins and any later start
     * sees a parse in progress.
     */
    private void startLoadingMark() {

        SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, MODE_PRIVATE);
        SharedPreferences.Editor updater = sharedPrefs.edit();
        updater.putString(CommonConstants.LOADINGDATA_FLAG,"1");
        updater.commit();
    }

    private void endLoadingMark() {

        SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, MODE_PRIVATE);
        SharedPreferences.Editor updater = sharedPrefs.edit();
        updater.putString(CommonConstants.LOADINGDATA_FLAG,"0");
        updater.commit();
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        isWorking = true;
        SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, MODE_PRIVATE);
        final String eventId = sharedPrefs.getString(CommonConstants.EVENT_ID,"");
        String loadingState = sharedPrefs.getString(CommonConstants.LOADINGDATA_FLAG,"0");
        if (!ranInThisProcess) {
            ranInThisProcess = true;
            loadingState = "0";
        }
        lastJobFetched = sharedPrefs.getLong(CommonConstants.LOADINGDATA_LASTJOB_TIME,0);
        // Minutes between fetches, stored as a string with "3" as the default; "0" turns fetching
        // off through the last condition below, and a non-numeric value throws.
        long xmlRefreshTime = Long.parseLong(sharedPrefs.getString(CommonConstants.XML_DATA_TIME ,"3"));
        long nowTime = System.currentTimeMillis();
        long diff = (nowTime - lastJobFetched)/1000;
        // With 3 minutes the threshold is 180 - 10 = 170 s, so a run 175 s after the last fetch
        // parses, provided an event id is set and no parse is marked.
        if(!eventId.equals("") && loadingState.equals("0") && diff > (xmlRefreshTime * 60) - 10 && xmlRefreshTime != 0)
        {
            long diffTime =nowTime - lastJobFetched;
            Log.d("Job Time Diff=", Long.toString(diffTime));
            SharedPreferences.Editor editor = sharedPrefs.edit();
            // Saved before the thread starts, so starts during the parse fail the time check as
            // well as the loading check.
            editor.putLong(CommonConstants.LOADINGDATA_LASTJOB_TIME,nowTime);
            editor.commit();
            new Thread(new Runnable() {
                public void run() {
                    startLoadingMark();
                    String url = CommonConstants.SERVER_URL_XML + eventId;
                    try {
                        // Parse exceptions are caught, so endLoadingMark and reScheduleJob still
                        // run after a failed download or parse.
                        XMLPullParser.parseFromUrl(url, getApplicationContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    endLoadingMark();
                    reScheduleJob(params);
                }
            }).start();

        }
        else
        {
            String logStr = String.format("Event ID = %s , loadingState = %s, diff = %d , xmlRefreshTime = %d", eventId, loadingState, diff,xmlRefreshTime );
            reScheduleJob(params);
        }
        return isWorking;
    }

    /**
     * AsyncTask form of the same fetch: parses in the background, then on the main thread clears
     * the loading flag, shows a "Fetched XML" toast and reschedules. It casts jobService to
     * XmlFetchJob, so it needs an instance of that class.
     */
    private static class JobTask extends AsyncTask<JobParameters, Void, JobParameters> {

        private String url;
        private final JobService jobService;

        public JobTask(JobService service, String url){
            this.url = url;
            this.jobService = service;
        }

        @Override
        protected JobParameters doInBackground(JobParameters... jobParams) {

            try {
                XMLPullParser.parseFromUrl(url, jobService.getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Passes the first parameters through to onPostExecute, which uses them to finish and
            // reschedule the job.
            return jobParams[0];
        }

        @Override
        protected void onPostExecute(JobParameters jobParameters) {

            SharedPreferences sharedPrefs = jobService.getApplicationContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, MODE_PRIVATE);
            SharedPreferences.Editor updater = sharedPrefs.edit();
            updater.putString(CommonConstants.LOADINGDATA_FLAG,"0");
            updater.commit();

            // Handler for showing a toast in the UI thread.
            Handler uiHandler = new Handler(Looper.getMainLooper());

            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(jobService.getApplicationContext()  , "Fetched XML" ,Toast.LENGTH_SHORT).show();
                }
            });
            ((XmlFetchJob)jobService).reScheduleJob(jobParameters);
        }
    }


    /**
     * Shows, on the main thread, a toast with the stored refresh time, or "3" when none is stored.
     */
    private void showToast()
    {
        // Get the Handler for the UI thread.
        Handler uiHandler = new Handler(Looper.getMainLooper());

        // Run a task specified by a Runnable Object asynchronously.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, MODE_PRIVATE);
                Toast.makeText(getApplicationContext()  , "XML Fetched Starting, refresh time="+  sharedPrefs.getString(CommonConstants.XML_DATA_TIME,"3")   , Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // When a run was in progress, the job is finished and the system is asked to reschedule
        // it.
        boolean needsReschedule = this.isWorking;
        if(this.isWorking)
            jobFinished(params, needsReschedule);
        return needsReschedule;
    }

    /**
     * Schedules the next run of this job service.
     */
    public static void scheduleJob(Context context) {
        ComponentName xmlUpdaterComponent = new ComponentName(context  , XmlFetchJob.class);
        // Id 2000 keeps this job separate from MyScheduleJob's 1000, so both can be pending
        // together; scheduling again with this id replaces a pending run.
        JobInfo.Builder builder = new JobInfo.Builder(2000, xmlUpdaterComponent);
        builder.setMinimumLatency(30 * 1000); // wait at least 30 seconds before running. along with setoverdeadline , we can define one timeframe
        builder.setOverrideDeadline(31 * 1000); // Maximum delay before kicking the job off.
        builder.setPersisted(true);
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);

        jobScheduler.schedule(builder.build());
    }

    public static void cancelJob(Context context) {
        JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
        jobScheduler.cancel(2000);
    }

    /**
     * The five-second delay runs on the main looper. It finishes the current job while isWorking
     * is still true, then clears the flag and queues the next run.
     */
    private void reScheduleJob(final JobParameters jobParameters)
    {

        handler = new Handler(getMainLooper());
        Runnable myTask = new Runnable() {
            @Override
            public void run() {

                if(isWorking)
                    jobFinished(jobParameters, false);
                isWorking = false;
                XmlFetchJob.scheduleJob(getApplicationContext());
            }
        };
        handler.postDelayed(myTask, 5 * 1000);
    }
}
