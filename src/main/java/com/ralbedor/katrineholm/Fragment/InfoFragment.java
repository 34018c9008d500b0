/*
 * Shows an info screen driven by two server calls. On creation the fragment reads the event id and
 * language from shared preferences, binds its views and requests the menu list, which fills the
 * RecyclerView through MenuInfoAdapter. getSubMenu then requests one menu's content and acts on
 * its first record: it opens a mail or web link, opens a document, or swaps the list for a header,
 * text and image panel. When there is nothing to show, it clears the stored menu id and shows a
 * no-data alert. Both requests keep their loading dialog in the shared progress field.
 */
package com.ralbedor.katrineholm.Fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbedor.katrineholm.Activity.HomePageActivity;
import com.ralbedor.katrineholm.Adapter.MenuInfoAdapter;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.MenuInfoDataRecords;
import com.ralbedor.katrineholm.Model.MenuInfoModel;
import com.ralbedor.katrineholm.Model.RequestApi;
import com.ralbedor.katrineholm.Model.ServiceGenerator;
import com.ralbedor.katrineholm.Model.SubMenuDataRecords;
import com.ralbedor.katrineholm.Model.SubMenuModel;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;
import com.ralbedor.katrineholm.Utilitys.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InfoFragment extends Fragment {

    TextView info_header;
    WebView info_text;
    ImageView info_image;
    View vi;
    RelativeLayout scrollView;
    RecyclerView menuInfo;
    MenuInfoAdapter menuInfoAdapter;
    ProgressDialog progressdialog;
    /**
     * Event id sent with every request; it stays empty until GetSharedPrefences runs, and a
     * missing preference also leaves it empty.
     */
    String event = "";
    /**
     * Language code sent with both requests, overwritten from preferences in onCreateView.
     */
    String language = CommonConstants.DEFAULT_LANGUAGE_NAME;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Replaced wholesale by the list from each successful menu response, not appended to.
     */
    ArrayList<MenuInfoDataRecords> menuInfoDataRecords = new ArrayList<MenuInfoDataRecords>();
    /**
     * Holds the records of the most recent sub-menu response; only element 0 is ever read.
     */
    ArrayList<SubMenuDataRecords> subMenuDataRecords = new ArrayList<SubMenuDataRecords>();
    /**
     * Shared by getNewsdata and getSubMenu: each call replaces it with a new dialog, so a later
     * dismiss closes whichever dialog was created last.
     */
    ProgressDialog progress;
    RelativeLayout info_layout;

    public InfoFragment() {

    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The order matters: preferences are read before any request uses event and language, and
        // views are bound before getNewsdata's callback sets an adapter on menuInfo.
        vi = inflater.inflate(R.layout.info_fragment, container, false);
        GetSharedPrefences();
        Initializer(vi);
        InitializeListener();
        SetFontStyle();
        getNewsdata();

        return vi;
    }

    private void SetFontStyle() {
        Typeface typeface = Utility.Roboto_medium_italic(getActivity());
        info_header.setTypeface(typeface);
    }

    /**
     * Requests the content of one menu entry and picks a display path from the first returned
     * record's is_link and is_doc flags, checked in that order, so a record with both set to 1 is
     * handled as a link.
     */
    public void getSubMenu(String menuId) {


        // A fresh dialog is built per call; getColorForProgressBar must run after this assignment
        // because it tints progress.
        progress = new ProgressDialog(getContext(), R.style.AppCompatAlertDialogStyle);
        progress.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.progress_dialog));
        progress.setIndeterminate(true);
        getColorForProgressBar();
        progress.setMessage(LanguageManger.getInstance().getCaption("Loading"));
        progress.show();
        // Retrofit's enqueue runs the request off the main thread and delivers onResponse or
        // onFailure on it, so the view changes below run on the UI thread.
        Call<SubMenuModel> subMenuCall = ServiceGenerator.createService(RequestApi.class).subMenu(HomePageActivity.auth, "menu_info", event, language, menuId);
        // Execute the request and retrieve response
        subMenuCall.enqueue(new Callback<SubMenuModel>() {
            @Override
            public void onResponse(Call<SubMenuModel> call, Response<SubMenuModel> response) {
                // Process request response
                try {
                    // Status 0 is handled as success; any other status only closes the dialog and
                    // shows nothing.
                    if (response.body().getStatus() == 0) {

                        subMenuDataRecords = response.body().getData();

                        if (subMenuDataRecords.size() > 0) {
                            if (subMenuDataRecords.get(0).getIs_link() == 1) {
                                // Before leaving for a link, the stored menu id is reset to an
                                // empty string; commit writes synchronously.
                                SharedPreferences.Editor editor = getActivity().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE).edit();
                                editor.putString(CommonConstants.MENU_ID, ""); // Storing string
                                editor.commit();
                                String url_link = subMenuDataRecords.get(0).getUrl_link();
                                // For mailto links only the recipient parsed by MailTo is passed
                                // on, and the intent starts only when some app resolves it;
                                // otherwise nothing happens.
                                if (url_link.startsWith("mailto:")) {
                                    MailTo mt = MailTo.parse(url_link);
                                    Intent i = new Intent(Intent.ACTION_SENDTO);
                                    i.setData(Uri.parse("mailto:"));
                                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{mt.getTo()});
                                    if (i.resolveActivity(getActivity().getPackageManager()) != null) {
                                        startActivity(i);
                                    }
                                } else {
                                    if (!url_link.startsWith("https://") && !url_link.startsWith("http://")) {
                                        url_link = "http://" + url_link;
                                    }

                                    Intent implicit_intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url_link));
                                    // No resolve check here; if no app handles the URL,
                                    // startActivity throws and the catch block below handles it.
                                    startActivity(implicit_intent);
                                }

                            } else if (subMenuDataRecords.get(0).getIs_doc() == 1) {
                                String url_doc = subMenuDataRecords.get(0).getUrl_doc();
                                // The list stays visible and the detail panel is hidden, because
                                // the document opens in another app.
                                menuInfo.setVisibility(View.VISIBLE);
                                scrollView.setVisibility(View.GONE);
                                if (!url_doc.startsWith("https://") && !url_doc.startsWith("http://")) {
                                    url_doc = "http://" + url_doc;
                                }
                                // contains rather than endsWith is used, so a URL with .png
                                // anywhere, such as before a query string, still counts as an
                                // image and opens directly.
                                if (url_doc.contains(".png") || url_doc.contains(".jpg") || url_doc.contains(".jpeg")) {
                                    //Do nothing
                                } else {
                                    // Every other document is wrapped in the Google Docs viewer
                                    // URL so a browser can render it.
                                    url_doc = "https://docs.google.com/viewer?url=" + url_doc;
                                }


                                Intent implicit_intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url_doc));
                                implicit_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                implicit_intent.setAction(Intent.ACTION_VIEW);
                                startActivity(implicit_intent);

                            } else if ((subMenuDataRecords.get(0).getIs_doc() == 0) && (subMenuDataRecords.get(0).getIs_link() == 0)) {
                                // With both flags 0 the content is shown in place: the list is
                                // hidden and the header, text and image panel appears.
                                menuInfo.setVisibility(View.GONE);
                                scrollView.setVisibility(View.VISIBLE);
                                if (subMenuDataRecords.get(0).getInfoheader() != null && (!subMenuDataRecords.get(0).getInfoheader().equals(""))) {
                                    // The theme colour set on the next lines replaces this one, so
                                    // the header ends up in the theme colour.
                                    info_header.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                                    int color_value = ColorThemeManager.Instance().getThemeColorValue();
                                    info_header.setTextColor(color_value);
                                    info_header.setText(subMenuDataRecords.get(0).getInfoheader());
                                }

                                if (subMenuDataRecords.get(0).getInfotext() != null && (!subMenuDataRecords.get(0).getInfotext().equals(""))) {
                                    // Jsoup's text() drops all markup and joins the text, so
                                    // "<p>Hi</p><p>there</p>" reaches the WebView as "Hi there".
                                    Document doc = Jsoup.parse(subMenuDataRecords.get(0).getInfotext());
                                    String infotext = doc.text();
                                    info_text.setWebViewClient(new AppWebViewClients());
                                    info_text.setNestedScrollingEnabled(true);
                                    // Scale 1 together with overview mode and a wide viewport
                                    // makes the content start zoomed out to fit the view width.
                                    info_text.setInitialScale(1);
                                    info_text.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
                                    WebSettings mWebSettings = info_text.getSettings();
                                    mWebSettings.setJavaScriptEnabled(true);
                                    mWebSettings.setSupportZoom(true);
                                    mWebSettings.setBuiltInZoomControls(true);
                                    mWebSettings.setDisplayZoomControls(false);
                                    mWebSettings.setAllowFileAccess(true);
                                    mWebSettings.setLoadWithOverviewMode(true);
                                    mWebSettings.setUseWideViewPort(true);
                                    // With a null base URL, relative links in the text have
                                    // nothing to resolve against.
                                    info_text.loadDataWithBaseURL(null, infotext, "text/html", "utf-8", null);
                                }
                                if (subMenuDataRecords.get(0).getInfoimage() != null && (!subMenuDataRecords.get(0).getInfoimage().equals(""))) {
                                    // Picasso loads the image asynchronously and fits it inside
                                    // the ImageView's bounds; an empty or missing URL hides the
                                    // image instead.
                                    Picasso.with(getContext()).
                                            load(subMenuDataRecords.get(0).getInfoimage())
                                            .fit()
                                            .centerInside()
                                            .into(info_image);
                                } else {
                                    info_image.setVisibility(View.GONE);
                                }
                            } else {

                                // Reached only when the first record has neither flag equal to 1
                                // and not both equal to 0, for example is_doc 2.
                                if ((subMenuDataRecords.get(0).getInfoheader() != null && (!subMenuDataRecords.get(0).getInfoheader().equals("") || subMenuDataRecords.get(0).getInfotext() != null)) && (!subMenuDataRecords.get(0).getInfotext().equals("") || subMenuDataRecords.get(0).getIs_doc() != 0 || subMenuDataRecords.get(0).getIs_link() != 0)) {


                                    if (response.body().getData().size() == 0) {
                                        if (progress != null) {
                                            progress.dismiss();
                                        }
                                        SharedPreferences.Editor editor = getActivity().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE).edit();
                                        editor.putString(CommonConstants.MENU_ID, ""); // Storing string
                                        editor.commit();
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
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

                                } else {
                                    // This branch shows the same no-data handling as the
                                    // empty-list case: close the dialog, clear the stored menu id,
                                    // then alert.
                                    if (progress != null) {
                                        progress.dismiss();
                                    }
                                    SharedPreferences.Editor editor = getActivity().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE).edit();
                                    editor.putString(CommonConstants.MENU_ID, ""); // Storing string
                                    editor.commit();
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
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
                            }
                        } else {
                            // An empty data list: the dialog closes, the stored menu id is
                            // cleared, and a dismissable alert with the localised no-data caption
                            // is shown.
                            if (progress != null) {
                                progress.dismiss();
                            }
                            SharedPreferences.Editor editor = getActivity().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE).edit();
                            editor.putString(CommonConstants.MENU_ID, ""); // Storing string
                            editor.commit();
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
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

                    } else {
                        if (progress != null) {
                            progress.dismiss();
                        }
                    }
                    // Runs after every handled branch, so the dialog also closes after a link or
                    // document has been opened.
                    if (progress != null) {
                        progress.dismiss();
                    }
                } catch (Exception e) {
                    // Every failure lands here and is logged, and the loading dialog closes. That
                    // includes a null body, a missing handler for an intent, and getActivity()
                    // returning null after detach.
                    e.printStackTrace();
                    // The reply could not be handled: it counts as a failure.
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<SubMenuModel> call, Throwable t) {
                // Network errors and exceptions passed in from onResponse only close the dialog;
                // no message is shown.
                if (progress != null) {
                    progress.dismiss();
                }
            }
        });
    }

    /**
     * Uses a throwaway ProgressBar only to get the platform's default spinner drawable; mutate
     * gives this dialog its own copy, so the SRC_IN tint recolours the spinner's shape without
     * changing the shared drawable state. It requires progress to be non-null.
     */
    private void getColorForProgressBar() {
        int color_value = ColorThemeManager.Instance().getThemeColorValue();
        ProgressBar progressBar = new ProgressBar(getActivity());
        Drawable drawable = progressBar.getIndeterminateDrawable().mutate();
        drawable.setColorFilter(color_value, PorterDuff.Mode.SRC_IN);
        progress.setIndeterminateDrawable(drawable);
    }

    private void InitializeListener() {
    }

    /**
     * Binds the list and detail views and gives the list a vertical LinearLayoutManager;
     * setHasFixedSize tells the RecyclerView that adapter changes do not resize it.
     */
    private void Initializer(View view) {

        scrollView = (RelativeLayout) view.findViewById(R.id.svNews);
        menuInfo = (RecyclerView) view.findViewById(R.id.listViewInfo);

        info_header = (TextView) view.findViewById(R.id.info_header);
        info_text = (WebView) view.findViewById(R.id.info_text);
        menuInfo = (RecyclerView) view.findViewById(R.id.listViewInfo);
        menuInfo.setHasFixedSize(true);
        info_image = (ImageView) view.findViewById(R.id.info_image);
        layoutManager = new LinearLayoutManager(getContext());
        menuInfo.setLayoutManager(layoutManager);
        menuInfo.setItemAnimator(new DefaultItemAnimator());

    }

    /**
     * Reads the event id (default empty) and the language (default
     * CommonConstants.DEFAULT_LANGUAGE_NAME) from the private user-settings preferences.
     */
    private void GetSharedPrefences() {
        SharedPreferences prefs = getContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        event = prefs.getString(CommonConstants.EVENT_ID, "");
        language = prefs.getString(CommonConstants.LANGUAGE, CommonConstants.DEFAULT_LANGUAGE_NAME);
    }

    private void getNewsdata() {


        progress = new ProgressDialog(getContext(), R.style.AppCompatAlertDialogStyle);
        progress.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.progress_dialog));
        progress.setIndeterminate(true);
        getColorForProgressBar();
        progress.setMessage(LanguageManger.getInstance().getCaption("Loading"));
        progress.show();
        // Fetches the menu entries for the current event and language.
        Call<MenuInfoModel> menuInfoCall = ServiceGenerator.createService(RequestApi.class).menuInfo(HomePageActivity.auth, "menues", event, language);
        // Execute the request and retrieve response
        menuInfoCall.enqueue(new Callback<MenuInfoModel>() {
            @Override
            public void onResponse(Call<MenuInfoModel> call, Response<MenuInfoModel> response) {
                // Process request response
                try {
                    if (response.body().getStatus() == 0) {

                        // A new adapter is created and set on each successful response; with a
                        // non-zero status the list keeps whatever it showed before.
                        menuInfoDataRecords = response.body().getData();
                        MenuInfoAdapter adapter = new MenuInfoAdapter(
                                getContext(),
                                menuInfoDataRecords);
                        menuInfo.setAdapter(adapter);

                    }
                    if (progress != null) {
                        progress.dismiss();
                    }
                } catch (
                        Exception ex) {
                    ex.printStackTrace();
                    // The reply could not be handled: it counts as a failure.
                    onFailure(call, ex);
                }
            }

            @Override
            public void onFailure(Call<MenuInfoModel> call, Throwable t) {
                if (progress != null) {
                    progress.dismiss();
                }
            }
        });
    }

    /**
     * Keeps navigation inside the WebView and shows a wait dialog while a page loads.
     */
    private class AppWebViewClients extends WebViewClient {
        private ProgressDialog prDialog;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL in the same view stops links from opening in an
            // external browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A new dialog is created on each page start, and onPageFinished dismisses the one
            // held last.
            prDialog = new ProgressDialog(getActivity());
            prDialog.setMessage(LanguageManger.getInstance().getCaption("please_wait"));
            prDialog.setIndeterminate(true);
            getColorForProgressBar();
            prDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (null != prDialog) {
                prDialog.dismiss();
            }
        }
    }
}
