/*
 * Shows an event header (images, name and date range taken from intent extras) in a collapsing app
 * bar, above a list of sponsors fetched from a remote API for the event ID held in shared
 * preferences. onCreate applies the theme before inflating the layout, binds the views, fills the
 * header and starts the fetch only if the network check passes. The Retrofit callback fills the
 * RecyclerView only when the status is 0 and the data list is not empty. The progress dialog is
 * dismissed in both the success and the failure callback. An app bar listener shows the compact
 * toolbar image, text and shadow only while the bar is fully collapsed.
 */
package com.ralbedor.katrineholm.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ralbedor.katrineholm.Adapter.SponsorsAdapter;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.RequestApi;
import com.ralbedor.katrineholm.Model.ServiceGenerator;
import com.ralbedor.katrineholm.Model.SponsorsDataRecords;
import com.ralbedor.katrineholm.Model.SponsorsModel;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;
import com.ralbedor.katrineholm.Utilitys.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SponsorsActivity extends AppCompatActivity {

    ImageView tool_bar_image,tnt_image,home_icon;
    RelativeLayout sponsor_relative_layout;
    /**
     * These defaults are overwritten in onCreate by getStringExtra, which returns null for a
     * missing extra, so SetData checks each value for null.
     */
    String event_image="", event_name="",start_date="",end_date="";
    ArrayList<SponsorsModel> sponsorsModels;
    ArrayList<SponsorsDataRecords> sponsersDataRecordses;
    SponsorsAdapter sponsorsAdapter;
    public RecyclerView sponsors_list;
    private RecyclerView.LayoutManager layoutManager;
    TextView tool_bar_text,date,name;
    View shadow_view;
    ProgressDialog progress;

    String event = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.pc_black));
        }
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the inflated views pick up its styles.
        setTheme(ColorThemeManager.Instance().getStyleFromThemeColorCode());
        setContentView(R.layout.sponsors);
        Intent i = getIntent();
        event_image =i.getStringExtra("event_img");
        event_name = i.getStringExtra("event_name");
        start_date = i.getStringExtra("start_date");
        end_date = i.getStringExtra("end_date");
        initializer();
        initializeListner();
        // This must come before GetSponsorsData, because the event ID is sent in the request.
        GetSharedPreferences();
        SetData();
        // Sponsors are fetched only when ShowNetworkDialog returns true. Otherwise the list stays
        // empty.
        if(Utility.ShowNetworkDialog(SponsorsActivity.this)) {
            GetSponsorsData();
        }
    }


    private void SetData() {




        // The event image goes into both the small collapsed-toolbar image and the large header
        // image.
        if(event_image != null)
        {
            Picasso.with(this).load(event_image)
                    .fit()
                    .centerInside()
                    .into(tool_bar_image);
            Picasso.with(this).load(event_image)
                    .fit()
                    .centerInside()
                    .into(tnt_image);
        }

        if(event_name!= null && !event_name.equals("")) {
            name.setText(event_name);
            name.setTypeface(Utility.Roboto_bold(SponsorsActivity.this));
        }

        // The date line is set only when both dates are non-empty. For example, start "A" and end
        // "B" give "A - B".
        if(start_date != null && end_date != null && !start_date.equals("") && !end_date.equals("")) {
            date.setText(start_date + " - " + end_date);
        }
        // Loads the theme's pattern drawable into tool_bar_image, the same view the event image
        // was just requested for.
        getColorForToolBar();
        final CollapsingToolbarLayout collapsingToolbarLayout=(CollapsingToolbarLayout)findViewById(R.id.toolbar_layout);
        AppBarLayout appBarLayout=(AppBarLayout)findViewById(R.id.app_bar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // This state lives in the listener across callbacks. A scrollRange of -1 means the
            // range has not been read yet, and it is read once on the first callback.
            boolean isShow=true;
            int scrollRange=-1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if(scrollRange==-1){

                    scrollRange=appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when expanded down to minus the total scroll range.
                // For example, with a range of 300 an offset of -300 makes the sum 0, which means
                // fully collapsed, and the compact toolbar views are shown.
                if(scrollRange+verticalOffset==0){
                    collapsingToolbarLayout.setExpandedTitleMargin(105,2,5,1);
                    tool_bar_image.setVisibility(View.VISIBLE);
                    tool_bar_text.setVisibility(View.VISIBLE);
                    shadow_view.setVisibility(View.VISIBLE);
                    tool_bar_text.setTypeface(Utility.Roboto_bold(SponsorsActivity.this));
                    tool_bar_text.setText(event_name);
                    isShow=true;
                }
                else if(isShow){
                    // A single space leaves the collapsing layout with no visible title of its
                    // own.
                    collapsingToolbarLayout.setTitle(" ");
                    isShow=false;
                    tool_bar_text.setText(event_name);
                    tool_bar_text.setVisibility(View.GONE);
                    tool_bar_image.setVisibility(View.GONE);
                    shadow_view.setVisibility(View.GONE);
                }
            }
        });
    }



    private void GetSharedPreferences() {
        SharedPreferences sharedPreferencesUserData = getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        event = sharedPreferencesUserData.getString(CommonConstants.EVENT_ID, "");
    }

    private void GetSponsorsData() {
        progress = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        progress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_dialog));
        progress.setMessage(LanguageManger.getInstance().getCaption("Loading"));
        progress.setIndeterminate(true);
        // This has to follow the creation of progress, because getColorForProgressBar sets the
        // dialog's indeterminate drawable.
        getColorForProgressBar();
        progress.show();

        RequestApi service = ServiceGenerator.createService(RequestApi.class);
        // The request carries the static HomePageActivity.auth value, the fixed "sponsors"
        // argument and the event ID loaded from preferences.
        Call<SponsorsModel> call = service.sponsors(HomePageActivity.auth, "sponsors",event);
        // enqueue runs the call in the background. On Android, Retrofit delivers the callbacks on
        // the main thread, which is why they can touch the views directly.
        call.enqueue(new Callback<SponsorsModel>() {
            @Override
            public void onResponse(Call<SponsorsModel> call, Response<SponsorsModel> response) {
                  try {
                      if(progress!=null)
                      {
                          progress.dismiss();
                      }

                      // Status 0 is the only value treated as success. A null body throws here,
                      // the exception is caught below and the list stays empty.
                      if(response.body().getStatus() == 0){
                          sponsersDataRecordses=new ArrayList<SponsorsDataRecords>();
                          sponsersDataRecordses=response.body().getData();
                          if(sponsersDataRecordses.size()!=0)
                          {
                              sponsorsAdapter=new SponsorsAdapter(SponsorsActivity.this,sponsersDataRecordses);
                              sponsors_list.setAdapter(sponsorsAdapter);
                              sponsors_list.setHasFixedSize(true);
                              ViewCompat.setNestedScrollingEnabled(sponsors_list, false);
                              // The RecyclerView needs both an adapter and a layout manager before
                              // it shows any rows, so both are set here.
                              layoutManager = new LinearLayoutManager(SponsorsActivity.this);
                              sponsors_list.setLayoutManager(layoutManager);
                              sponsors_list.setItemAnimator(new DefaultItemAnimator());
                          }
                      }
                      if(progress!=null)
                      {
                          progress.dismiss();
                      }
                  }catch (Exception e){
                      e.printStackTrace();
                  }
            }

            @Override
            public void onFailure(Call<SponsorsModel> call, Throwable t) {
                // On failure the dialog is only dismissed. No message is shown and the list stays
                // empty.
                if(progress!=null)
                {
                    progress.dismiss();
                }
            }
        });
    }

    private void getColorForProgressBar() {
        int colorCode_progress = ColorThemeManager.Instance().getThemeColorValue();
        // A throwaway ProgressBar supplies the default indeterminate drawable. mutate gives this
        // copy its own state, so the colour filter does not change other bars that share the
        // drawable. SRC_IN paints the theme colour only where the drawable is opaque.
        ProgressBar progressBar =  new ProgressBar(this);
        Drawable drawable = progressBar.getIndeterminateDrawable().mutate();
        drawable.setColorFilter(colorCode_progress, PorterDuff.Mode.SRC_IN);
        progress.setIndeterminateDrawable(drawable);
    }

    private void getColorForToolBar() {
        int pattern_res = ColorThemeManager.Instance().getPatternFromThemeColorCode();
        Picasso.with(this).load(pattern_res)
                .fit()
                .centerInside()
                    .into(tool_bar_image);
    }

    private void initializeListner() {

        // The home icon acts as a back button.
        home_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initializer() {
        name = (TextView)findViewById(R.id.name);
        shadow_view = (View)findViewById(R.id.shadow_view);
        tool_bar_image = (ImageView)findViewById(R.id.tool_bar_image);
        tool_bar_text = (TextView)findViewById(R.id.tool_bar_text);
        date = (TextView)findViewById(R.id.date);
        tnt_image = (ImageView)findViewById(R.id.tnt_image);
        sponsor_relative_layout = (RelativeLayout)findViewById(R.id.sponsor_relative_layout);
        // The sponsor header background takes the same theme colour used elsewhere on this screen.
        int colorCode_header=ColorThemeManager.Instance().getThemeColorValue();
        sponsor_relative_layout.setBackgroundColor(colorCode_header);
        sponsors_list = (RecyclerView)findViewById(R.id.sponsors_list);
        home_icon = (ImageView)findViewById(R.id.home_icon);
    }
}
