/*
 * Shows a map page inside a WebView. On start it reads the event id from user settings, asks the
 * server's maps endpoint for "map" records of that event, and loads the first record's iframe url
 * into the WebView. One progress dialog covers the server call, and a second one, owned by the
 * WebView client, covers each page load. When no usable url comes back, a dismissable "no data"
 * alert appears instead. The action bar and both spinners are tinted with the current theme color
 * from ColorThemeManager.
 */
package com.ralbedor.katrineholm.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.MapDataModel;
import com.ralbedor.katrineholm.Model.MapsDataRecords;
import com.ralbedor.katrineholm.Model.RequestApi;
import com.ralbedor.katrineholm.Model.ServiceGenerator;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;
import com.ralbedor.katrineholm.Utilitys.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapActivity extends AppCompatActivity {

    /**
     * Event id from user settings; stays "" when the preference is missing, and is sent unchanged
     * as the event argument of the maps request.
     */
    String event = "";
    /***********
     * controlls
     **************/
    public RelativeLayout admin_layout;
    public ImageView home_icon;
    public TextView admin_header_title;
    public TextView header;
    ArrayList<MapsDataRecords> mapsDataRecordses;
    /**
     * Dialog for the server request only; the WebView client keeps its own separate dialog for
     * page loads.
     */
    ProgressDialog progress;
    WebView map_webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Status bar coloring exists from Lollipop on, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(ContextCompat.getColor(this, R.color.pc_black));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_activity);
        // Custom display mode has to be on before getColorForActionBar installs the custom view,
        // or that view would not appear.
        this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getColorForActionBar();
        initializer();
        initializeListner();
        // Preferences are read before the request so that event holds the stored id when
        // GetMapData builds the call.
        GetSharedPreferences();

        // The request is sent only when ShowNetworkDialog returns true; otherwise the screen stays
        // empty and no call is made.
        if (Utility.ShowNetworkDialog(MapActivity.this)) {

            GetMapData();
        }
    }

    /***********************
     * getting data from Shared preference
     ********************************************/
    private void GetSharedPreferences() {
        SharedPreferences userSettings = getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, MODE_PRIVATE);
        event = userSettings.getString(CommonConstants.EVENT_ID, "");

    }

    private void initializeListner() {
        home_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initializer() {
        map_webView = (WebView) findViewById(R.id.map_webView);
        home_icon = (ImageView) findViewById(R.id.home_icon);
        admin_header_title = (TextView) findViewById(R.id.admin_header_title);
        header = (TextView) findViewById(R.id.header);
        admin_layout = (RelativeLayout) findViewById(R.id.admin_layout);
        // The plain header is hidden in favor of the admin layout, whose title shows the localized
        // "map_01" caption.
        header.setVisibility(View.GONE);
        admin_layout.setVisibility(View.VISIBLE);
        admin_header_title.setText(LanguageManger.getInstance().getCaption("map_01"));
    }

    /*****************
     * webview methods
     ********************/
    private class AppWebViewClients extends WebViewClient {
        /**
         * Shadows the activity's progress field, so page-load dialogs never touch the request
         * dialog.
         */
        private ProgressDialog progress;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A page that starts before the last one finished takes the place of its dialog.
            if (progress != null)
                progress.dismiss();
            // Starting the progress dialog
            progress = new ProgressDialog(MapActivity.this);
            // The dialog is rebuilt for each page with the theme color, and the action bar is
            // re-tinted on every page start as well.
            progress.setMessage(LanguageManger.getInstance().getCaption("please_wait"));
            progress.setIndeterminate(true);
            int colorRGB = ColorThemeManager.Instance().getThemeColorValue();
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(colorRGB));
            getSupportActionBar().setCustomView(R.layout.actionbar);
            // A throwaway ProgressBar supplies the default spinner drawable; mutate() gives this
            // copy its own state so the color filter does not tint other spinners sharing it.
            Drawable drawable = new ProgressBar(MapActivity.this).getIndeterminateDrawable().mutate();
            drawable.setColorFilter(colorRGB,
                    android.graphics.PorterDuff.Mode.SRC_IN);
            progress.setIndeterminateDrawable(drawable);
            // A failure to show the dialog is only printed, so the page keeps loading without a
            // spinner.
            try {
                progress.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Only the latest dialog is referenced here; earlier ones were already dismissed in
            // onPageStarted.
            if (progress != null)
                progress.dismiss();

        }
    }

    /**
     * method for fetch data from call
     **/
    private void GetMapData() {
        // progress has to be assigned before getColorForProgressBar, which tints this same field.
        progress = new ProgressDialog(MapActivity.this, R.style.AppCompatAlertDialogStyle);
        Drawable p = getResources().getDrawable(R.drawable.progress_dialog);
        progress.setProgressDrawable(p);

        progress.setIndeterminate(true);
        getColorForProgressBar();
        progress.setMessage(LanguageManger.getInstance().getCaption("Loading"));
        progress.show();
        //createing call to get response from servier
        RequestApi service = ServiceGenerator.createService(RequestApi.class);
        // Sends the auth value held in HomePageActivity's static field, the fixed string "map" and
        // the stored event id; the callback runs when the call completes.
        Call<MapDataModel> mapDataResponseCall = service.maps(HomePageActivity.auth, "map", event);
//call enqueue
        mapDataResponseCall.enqueue(new Callback<MapDataModel>() {
            @Override
            public void onResponse(Call<MapDataModel> call, Response<MapDataModel> response) {
                //try-catch block for rendering data into web view
                try {
                    if (progress != null) {
                        progress.dismiss();
                    }
                    boolean isSuccess = false;
                    // A status of 0 is the only value treated as success; any other status leads
                    // to the no-data alert.
                    if (response.body().getStatus() == 0) {
//initializing class model with getting data from call
                        mapsDataRecordses = new ArrayList<MapsDataRecords>();
                        mapsDataRecordses = response.body().getData();
                      //get iframre url from call and render using webview.
                        if (mapsDataRecordses.size() != 0) {


                            // Only the first record is used. Example: two records with urls u1 and
                            // u2 load u1; a null or empty u1 counts as no data even if u2 is set.
                            String url = mapsDataRecordses.get(0).getIframe_url();
                            if (url != null) {
                                if (!url.equals("")) {

                                    // JavaScript, file access and plugins are enabled, and the
                                    // page is fitted to the screen width with pinch zoom but no
                                    // on-screen zoom buttons, all before the url is loaded.
                                    map_webView.getSettings().setJavaScriptEnabled(true);
                                    map_webView.getSettings().setAllowFileAccess(true);
                                    map_webView.getSettings().setPluginState(WebSettings.PluginState.ON);
                                    // Setting the client here means the page-load spinner appears
                                    // only for this map, from its first load on.
                                    map_webView.setWebViewClient(new AppWebViewClients());
                                    map_webView.getSettings().setLoadWithOverviewMode(true);
                                    map_webView.getSettings().setUseWideViewPort(true);
                                    map_webView.getSettings().setBuiltInZoomControls(true);
                                    map_webView.getSettings().setDisplayZoomControls(false);


                                    map_webView.loadUrl(url);
                                    isSuccess = true;
                                }
                            }
                        }
                    }
                    // isSuccess stays false for a non-zero status, an empty record list or a null
                    // or empty url, so each of these ends in the same alert.
                    if (!isSuccess) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MapActivity.this);
                        builder.setMessage(LanguageManger.getInstance().getCaption("no_data"));
                        builder.setCancelable(true);
                        builder.setPositiveButton(
                                LanguageManger.getInstance().getCaption("Ok"),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();

                                    }
                                });
                        AlertDialog alert11 = builder.create();
                        alert11.show();
                    }
                    if (progress != null) {
                        progress.dismiss();
                    }
                } catch (Exception e) {
                    // Exceptions while handling the response are only printed; neither the map nor
                    // the alert follows them.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<MapDataModel> call, Throwable t) {
                // A failed request only closes the dialog; the user sees an empty page without a
                // message.
                if (progress != null)
                    progress.dismiss();
            }
        });
    }

    /*********************
     * setting color for progress bar and action bar
     * *******************************/

    private void getColorForProgressBar() {
        int colorRGB = ColorThemeManager.Instance().getThemeColorValue();


        // A new ProgressBar only lends its spinner drawable; SRC_IN makes the theme color replace
        // the drawable's own color while keeping its shape. Needs progress to be non-null.
        ProgressBar pb = new ProgressBar(MapActivity.this);
        Drawable drawable = pb.getIndeterminateDrawable().mutate();
        drawable.setColorFilter(colorRGB,
                android.graphics.PorterDuff.Mode.SRC_IN);
        progress.setIndeterminateDrawable(drawable);

    }

    private void getColorForActionBar() {
        int colorRGB = ColorThemeManager.Instance().getThemeColorValue();
        // Paints the action bar with the theme color and puts the actionbar layout in it as the
        // custom view.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(colorRGB));
        getSupportActionBar().setCustomView(R.layout.actionbar);
    }
}
