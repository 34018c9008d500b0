/*
 * Displays news items for the saved event and language in a vertical RecyclerView, fetched from
 * the server. onCreateView sets up the list with a linear layout manager, reads the event id and
 * language from preferences, and then calls getNewsdata. getNewsdata enqueues an asynchronous
 * Retrofit call that uses HomePageActivity.auth. On status 0 the callback binds a new NewsAdapter
 * and turns off nested scrolling for the list. Preferences must be read before the request, or it
 * goes out with the empty event and default language.
 */
package com.ralbedor.katrineholm.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbedor.katrineholm.Activity.HomePageActivity;
import com.ralbedor.katrineholm.Adapter.NewsAdapter;
import com.ralbedor.katrineholm.Model.NewsDataRecords;
import com.ralbedor.katrineholm.Model.NewsModel;
import com.ralbedor.katrineholm.Model.RequestApi;
import com.ralbedor.katrineholm.Model.ServiceGenerator;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsFragment extends Fragment {


    View rootView;
    RecyclerView news_list;
    String events = "";
    String language = CommonConstants.DEFAULT_LANGUAGE_NAME;

    ArrayList<NewsDataRecords> newsDataRecords = new ArrayList<NewsDataRecords>();
    NewsAdapter newsAdapter;
    ProgressDialog progress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parentView, Bundle state) {

        rootView = inflater.inflate(R.layout.news_fragment, parentView, false);
        Initializer(rootView);
        InitializeListener();
        SetFontStyle();
        // Must precede getNewsdata so the stored event and language are used.
        GetSharedPrefences();
        getNewsdata();
        return rootView;
    }

    private RecyclerView.LayoutManager layoutManager;
    private void Initializer(View view) {
        news_list = view.findViewById(R.id.news_list);
        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size, so it
        // can skip measuring itself again when items change.
        news_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        news_list.setLayoutManager(layoutManager);
        news_list.setItemAnimator(new DefaultItemAnimator());

    }

        private void getNewsdata(){
        RequestApi requestApi = ServiceGenerator.createService(RequestApi.class);
        // The literal "news" goes out with the auth token, event id and language.
        Call<NewsModel> newsCall = requestApi.news(HomePageActivity.auth, "news", events, language);
        newsCall.enqueue(new Callback<NewsModel>() {
            @Override
            public void onResponse(Call<NewsModel> call, Response<NewsModel> response) {
                try {
                    // Status 0 counts as success; any other status leaves the list without an
                    // adapter. A null body throws and is caught below.
                    if(response.body().getStatus() == 0){
                        newsDataRecords = response.body().getData();
                        newsAdapter = new NewsAdapter(getContext(),newsDataRecords);
                        news_list.setAdapter(newsAdapter);
                        // With nested scrolling off, scroll gestures are left to a scrolling
                        // parent instead of being handled by the list.
                        ViewCompat.setNestedScrollingEnabled(news_list, false);
                    }
                    // The dialog is dismissed only when the progress field holds one.
                    if(progress != null)
                        progress.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<NewsModel> call, Throwable t) {
                // A network failure only closes the dialog, if one is set; the list keeps its
                // current state.
                if(progress != null)
                    progress.dismiss();
            }
        });
    }

    private void GetSharedPrefences() {
        SharedPreferences getPrefs = getContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        events = getPrefs.getString(CommonConstants.EVENT_ID, "");
        // The language falls back to DEFAULT_LANGUAGE_NAME when none has been stored.
        language = getPrefs.getString(CommonConstants.LANGUAGE, CommonConstants.DEFAULT_LANGUAGE_NAME);

    }

    private void getColorForProgressBar() {
        int color = ColorThemeManager.Instance().getThemeColorValue();
        // mutate keeps the theme tint on this drawable copy instead of on shared drawable state.
        Drawable drawable = new ProgressBar(getActivity()).getIndeterminateDrawable().mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        progress.setIndeterminateDrawable(drawable);
    }

    private void SetFontStyle() {

    }

    private void InitializeListener() {

    }
}
