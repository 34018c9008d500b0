/*
 * Home screen that hosts the nearby-tournaments fragment, forwards to the tournament screen and
 * rotates ads fetched from a web service. onCreate reads the saved language, binds the ad views
 * and, when the network check passes, requests ads through Retrofit with a progress dialog shown
 * until a reply or a failure arrives. onResume calls displayView with currentTabIndex, which first
 * starts TournamentActivity and afterwards puts TournamentNearBy in the frame container.
 * onBackPressed uses the fragment back-stack count together with the static back_search and
 * MainActivity.back flags to choose between an exit prompt, reopening the tournament screen,
 * returning to tab 0 and the default back action.
 */
package com.ralbedor.katrineholm.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.api.GoogleApiClient;
import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Fragment.TournamentNearBy;
import com.ralbedor.katrineholm.MainActivity;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.AdsModel;
import com.ralbedor.katrineholm.Model.AdsResponse;
import com.ralbedor.katrineholm.Model.RequestApi;
import com.ralbedor.katrineholm.Model.ServiceGenerator;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;
import com.ralbedor.katrineholm.Utilitys.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomePageActivity extends AppCompatActivity
{
    DBHelper dbHelper;
    DBUtility dbUtility;

    TextView header;
    /**
     * Static reference to the fragment most recently created for tab 0 in displayView.
     */
    public static Fragment homeFragment;
   ProgressDialog progress;

    ImageView ad_image;
    TextView ad_url;
    RelativeLayout ad_layout;

    public static String auth = "YOUR_AUTH_TOKEN";
    String events = CommonConstants.DEFAULT_TOURNAMENT_ID, language = CommonConstants.DEFAULT_LANGUAGE_NAME;

   /**
    * Static, so other classes can set it. A nonzero value makes the next back press reset it to 0
    * and show tab 0.
    */
   public static int back_search;
   GoogleApiClient mGoogleApiClient;

    /**
     * Replaced by each successful ad response; the rotation Runnable reads it at adIndex.
     */
    public ArrayList<AdsModel> adsModels = new ArrayList<>();
    String previous_event_id="";

    /**
     * adIndex is the position of the next ad to show. currentTabIndex starts at 1, so the first
     * onResume opens the tournament screen.
     */
    int adIndex=0;
    int currentTabIndex=1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.pc_black));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homepage);
        getSupportActionBar().setDisplayOptions(getSupportActionBar().DISPLAY_SHOW_CUSTOM);
        getColorForActionBar();

        dbUtility=DBUtility.Instance(getApplicationContext());
        dbHelper=dbUtility.chatDBHelper;
        GetSharedPreference();
        initializeViews();
        initaileListner();

        // Ads are requested for events when it is non-empty, otherwise for previous_event_id. Each
        // request runs only when Utility.ShowNetworkDialog returns true.
        if(events!=null && !events.equals("")) {
            if (Utility.ShowNetworkDialog(HomePageActivity.this))
            {
                getadvertisement(events);
            }
        }
        else
        {
            if(previous_event_id!=null && !previous_event_id.equals(""))
            {
                if (Utility.ShowNetworkDialog(HomePageActivity.this))
                {
                    getadvertisement(previous_event_id);
                }
            }
        }

      }

    @Override
    protected void onResume()
    {
        Log.d("homepage","resume");
        super.onResume();
        // Tab 1 starts TournamentActivity once; a return to this screen shows tab 0.
        displayView(currentTabIndex);
        // Each resume writes 0 under lastTime_loadXML; apply() saves it asynchronously.
        getApplicationContext().getApplicationContext().getSharedPreferences(
                CommonConstants.USER_SETTINGS_PREFERENCE, MODE_PRIVATE).edit()
                .putLong("lastTime_loadXML", 0).apply();


      }

    private void initaileListner()
    {
        ad_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
              // ad_url holds the link of the ad shown at that moment. It stays empty until the
              // first rotation, so a tap before then does nothing.
              String code=ad_url.getText().toString();
              if(code!=null && !code.equals(""))
              {
                  // Only text containing "http" is opened, through ACTION_VIEW. Errors such as a
                  // missing app to handle the link are caught and printed.
                  if(code.contains("http"))
                  {
                      Uri uri = Uri.parse(code);
                      try
                      {
                          Intent it = new Intent(Intent.ACTION_VIEW,uri);
                          startActivity(it);
                      }
                      catch (Exception e)
                      {
                          e.printStackTrace();
                      }
                  }
              }
            }

        });
    }
    private void GetSharedPreference()
    {
        SharedPreferences pref = getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, MODE_PRIVATE);
         // Only the language is read here; the field keeps DEFAULT_LANGUAGE_NAME when nothing is
         // saved.
         language = pref.getString(CommonConstants.LANGUAGE, CommonConstants.DEFAULT_LANGUAGE_NAME);

    }
    private void GetSharedPrefences()
    {
        SharedPreferences pref = getApplicationContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, MODE_PRIVATE);
        events = pref.getString(CommonConstants.EVENT_ID_BACKPRESS,"");

    }
    private void initializeViews()
    {
        header=(TextView)findViewById(R.id.header);
        header.setText(LanguageManger.getInstance().getCaption("homepage_01"));

        ad_layout=(RelativeLayout)findViewById(R.id.ad_layout);
        ad_image=(ImageView)findViewById(R.id.ad_image);
        ad_url=(TextView)findViewById(R.id.ad_url);
    }
    public void displayView(int position)
    {
        Log.d("position","position: "+position);
        // The position is stored before the switch so that onResume shows it again; case 1 then
        // overwrites it with 0.
        currentTabIndex=position;
        Fragment fragment = null;
        try
        {
            switch (position)
            {
                case 0:
                    fragment = new TournamentNearBy();
                    homeFragment=fragment;
                     break;
                case 1:
                    Intent myintent=new Intent(HomePageActivity.this,TournamentActivity.class);
                    startActivity(myintent);
                    // Back from the tournament screen, this screen shows its tab 0.
                    currentTabIndex=0;
                    break;


            }

            // Only case 0 builds a fragment, so case 1 and any other position reach the else
            // branch and log.
            if (fragment != null)
            {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction ft=fragmentManager.beginTransaction();
                ft.replace(R.id.frame_container, fragment,"");
                // Each display of tab 0 adds one back-stack entry, and onBackPressed branches on
                // that count being 1 or 2.
                ft.addToBackStack("");
                ft.commit();
            }
            else
            {
                Log.e("MainActivity", "Error in creating fragment");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


    }
    private void getColorForActionBar()
    {
        int nThemeColor = ColorThemeManager.Instance().getThemeColorValue();
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(nThemeColor));
        getSupportActionBar().setCustomView(R.layout.actionbar);
    }

    @Override
    public void onBackPressed()
    {
        int count = getSupportFragmentManager().getBackStackEntryCount();
        // With one or two back-stack entries and back_search at 0, the screen is at its root, so
        // back either prompts to exit or goes back to the tournament screen.
        if((getSupportFragmentManager().getBackStackEntryCount() == 1 && back_search==0) ||
                (getSupportFragmentManager().getBackStackEntryCount() == 2 && back_search==0))
        {

            if(MainActivity.back==0)
            {
                // The Yes button calls finishAffinity, which closes this activity and the ones
                // below it in the same task.
                new AlertDialog.Builder(HomePageActivity.this)
                        .setMessage(LanguageManger.getInstance().getCaption("homepage_03"))
                        .setCancelable(false)
                        .setPositiveButton(LanguageManger.getInstance().getCaption("Yes"), new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                finishAffinity();
                            }
                        })
                        .setNegativeButton("No", null)
                        .show();
            }
            else
            {
                SharedPreferences.Editor editor=getApplicationContext().
                        getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, MODE_PRIVATE).edit();
                // The current events value is saved under EVENT_ID with a synchronous commit
                // before displayView(1) opens the tournament screen.
                editor.putString(CommonConstants.EVENT_ID,events);
                editor.commit();
                displayView(1);
            }
        }
        else if(back_search!=0)
        {
            back_search=0;
            displayView(0);
        }
        else
        {
            // Any other case falls back to the default behaviour, which pops the fragment back
            // stack or finishes the activity.
            super.onBackPressed();
        }
    }
    private void getadvertisement(String events)
    {
        // A dialog left from an earlier call is dismissed first, so repeated calls never stack
        // dialogs.
        if(progress!=null)
        {
            progress.dismiss();
        }

        progress=new ProgressDialog(this,R.style.AppCompatAlertDialogStyle);
        progress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_dialog));
        progress.setIndeterminate(true);
        progress.setMessage(LanguageManger.getInstance().getCaption("Loading"));
        progress.show();
        RequestApi apiService = ServiceGenerator.createService(RequestApi.class);
        final Call<AdsResponse> call = apiService.getads(auth,
                "ads",events);

        call.enqueue(new Callback<AdsResponse>()
        {
            @Override
            public void onResponse(Call<AdsResponse> call, Response<AdsResponse> response)
            {
                try
                {
                    // A null body throws NullPointerException, which the catch below handles. A
                    // status other than 0 leaves the ad layout unchanged.
                    if(response.body().getStatus()==0)
                    {
                        adsModels=response.body().getData();
                        if(adsModels.size()!=0)
                        {
                            ad_layout.setVisibility(View.VISIBLE);
                            // Retrofit delivers callbacks on Android's main thread, so this
                            // Handler posts to the UI looper. The first ad appears after 6000 ms,
                            // and each run then posts itself again.
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable()
                            {
                              @Override
                              public void run()
                              {
                                  // The rotation ends with this screen.
                                  if (isDestroyed()) return;
                                  Picasso.with(HomePageActivity.this)
                                          .load(adsModels.get(adIndex).getAdv_logo())
                                          .fit()
                                          .into(ad_image);
                                  ad_url.setText(adsModels.get(adIndex).getAdv_url());
                                  adIndex++;
                                  // The index wraps after the last ad, e.g. with 3 ads, after
                                  // index 2 is shown adIndex becomes 3, which is above 2, so it resets
                                  // to 0.
                                  if (adIndex >  adsModels.size()-1)
                                  {
                                      adIndex = 0;
                                  }
                                  handler.postDelayed(this, 6000);  //for interval...
                              }
                            }, 6000);
                       }
                    }
                }

                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // The dialog is dismissed after the parsing try block, so it also closes when
                // parsing throws.
                try {
                    if (progress != null) {
                        progress.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            @Override
            public void onFailure(Call<AdsResponse> call, Throwable t)
            {
                try
                {
                    // On a network or conversion failure, only the dialog is closed; no ads are
                    // shown.
                    if (progress != null)
                    {
                        progress.dismiss();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each time the activity comes back from the stopped state, NOTIFICATION_STATE is set to
        // "0" with a synchronous commit.
        SharedPreferences.Editor editor = getApplicationContext().
                getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, MODE_PRIVATE).edit();
        editor.putString(CommonConstants.NOTIFICATION_STATE, "0");
        editor.commit();
    }
}
