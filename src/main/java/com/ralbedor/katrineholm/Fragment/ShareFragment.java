/*
 * Shows a row for each social network the current event has set up, and opens that network's page
 * when its icon is tapped. onCreateView reads the event id from the user settings, binds the
 * captions and icons, starts the social request and attaches the four click listeners. The
 * request's reply replaces socialDataRecords and makes visible the layout of each type it contains
 * (FB, IN, TW, YT). Each click listener later searches that same list for its own type and writes
 * the chosen address into the shared url field. A tap before the reply arrives finds an empty
 * list.
 */
package com.ralbedor.katrineholm.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralbedor.katrineholm.Activity.HomePageActivity;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.RequestApi;
import com.ralbedor.katrineholm.Model.ServiceGenerator;
import com.ralbedor.katrineholm.Model.SocialDataRecords;
import com.ralbedor.katrineholm.Model.SocialModel;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;
import com.ralbedor.katrineholm.Utilitys.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareFragment extends Fragment {

    View rootView;
    /**
     * Event id from the user settings, sent with the social request; empty when none is stored.
     */
    String events="";
    String language= CommonConstants.DEFAULT_LANGUAGE_NAME;
    RelativeLayout youtube_layout,instagram_layout,fb_layout,twitter_layout;
    TextView insta_text,youtube_text,twitter_text,fb_text;
    /**
     * Replaced as a whole by the reply's data on a status-0 reply; until then, or if the request
     * fails, it stays this empty list.
     */
    ArrayList<SocialDataRecords> socialDataRecords=new ArrayList<>();
    ImageView shareInsta,shareFacebook,shareTwitter,shareYoutube;
    /**
     * Shared by all four click listeners. Each one overwrites it only when a record of its type is
     * found, so with no match it keeps the address left by an earlier tap.
     */
    String url="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: preferences come first because the request sends events, and views come
        // next because the listeners and the reply handler use them.
        rootView = inflater.inflate(R.layout.share_fragment, container, false);
        GetSharedPrefences();
        Initializer(rootView);
        InitializeListener();
        SetFontStyle();
        return rootView;
    }

    private void GetSharedPrefences() {
        SharedPreferences scoringSharedPreference  = getContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        events = scoringSharedPreference.getString(CommonConstants.EVENT_ID, "");
        language = scoringSharedPreference.getString(CommonConstants.LANGUAGE, CommonConstants.DEFAULT_LANGUAGE_NAME);
    }

    /**
     * The result depends only on url, which is parsed into a Uri and wrapped in an ACTION_VIEW
     * intent for whichever app handles it.
     */
    public static Intent newFacebookIntent(PackageManager pm, String url) {
        Uri uri = Uri.parse(url);
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    private void InitializeListener() {
        // The request starts here, but its reply arrives asynchronously on the main thread, so the
        // list the listeners read is filled only later.
        getsocialInfo();
        shareFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When several records have type FB, the last one in the list wins, since each
                // match overwrites url.
                for(int i=0;i<socialDataRecords.size();i++)
                {
                    if (socialDataRecords.get(i).getType().equals("FB"))
                    {
                        url=socialDataRecords.get(i).getUrl();
                    }
                }
                if (!(url.startsWith("http://") || url.startsWith("https://")))
                    url = "https://" + url;
                Intent facebookIntent = newFacebookIntent(getActivity().getPackageManager(), url);
                startActivity(facebookIntent);
            }
        });
        shareInsta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for(int i=0;i<socialDataRecords.size();i++)
                {
                    if (socialDataRecords.get(i).getType().equals("IN"))
                    {
                        url=socialDataRecords.get(i).getUrl();
                    }
                }
                Uri uri = Uri.parse(url);
                if (!(url.startsWith("http://") || url.startsWith("https://")))
                {
                    uri = Uri.parse("https://" + url);
                }
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);

                // Starts the activity only if some installed app can handle the intent; otherwise
                // the tap does nothing.
                if (browserIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(browserIntent);
                }
            }
        });

        shareTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for(int i=0;i<socialDataRecords.size();i++)
                {
                    if (socialDataRecords.get(i).getType().equals("TW"))
                    {
                        url=socialDataRecords.get(i).getUrl();
                    }
                }
                Uri uri = Uri.parse(url);
                if (!(url.startsWith("http://") || url.startsWith("https://")))
                {
                    uri = Uri.parse("http://" + url);
                }
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);

                if (browserIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(browserIntent);
                }
            }
        });

        shareYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for(int i=0;i<socialDataRecords.size();i++)
                {
                    if (socialDataRecords.get(i).getType().equals("YT"))
                    {
                        url=socialDataRecords.get(i).getUrl();
                    }
                }
                Uri uri = Uri.parse(url);
                if (!(url.startsWith("http://") || url.startsWith("https://"))) {
                    uri = Uri.parse("http://" + url);
                }
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);

                if (browserIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(browserIntent);
                }
            }
        });
    }

    private void Initializer(View view) {
        fb_text=(TextView)view.findViewById(R.id.fb_text);
        fb_text.setText(LanguageManger.getInstance().getCaption("social_1"));
        insta_text=(TextView)view.findViewById(R.id.insta_text);
        insta_text.setText(LanguageManger.getInstance().getCaption("social_2"));
        youtube_text=(TextView)view.findViewById(R.id.youtube_text);
        youtube_text.setText(LanguageManger.getInstance().getCaption("social_4"));
        twitter_text=(TextView)view.findViewById(R.id.twitter_text);
        twitter_text.setText(LanguageManger.getInstance().getCaption("social_3"));
        shareFacebook=(ImageView)view.findViewById(R.id.share_fb) ;
        shareInsta=(ImageView)view.findViewById(R.id.share_insta);
        shareTwitter=(ImageView)view.findViewById(R.id.share_twitter);
        shareYoutube=(ImageView)view.findViewById(R.id.share_youtube);
        twitter_layout=(RelativeLayout) view.findViewById(R.id.twitter_layout);
        youtube_layout=(RelativeLayout) view.findViewById(R.id.youtube_layout);
        instagram_layout=(RelativeLayout) view.findViewById(R.id.instagram_layout);
        fb_layout=(RelativeLayout)view.findViewById(R.id.fb_layout);
    }

    private void SetFontStyle() {
        fb_text.setTypeface(Utility.Roboto_bold(getContext()));
        insta_text.setTypeface(Utility.Roboto_bold(getContext()));
        youtube_text.setTypeface(Utility.Roboto_bold(getContext()));
        twitter_text.setTypeface(Utility.Roboto_bold(getContext()));
    }

    private void getsocialInfo(){
        // Sends the auth value from HomePageActivity, the literal "social" and the event id;
        // enqueue runs the call off the main thread.
        Call<SocialModel> call1 = ServiceGenerator.createService(RequestApi.class).social(HomePageActivity.auth, "social",events);
        call1.enqueue(new Callback<SocialModel>() {
            @Override
            public void onResponse(Call<SocialModel> call, Response<SocialModel> response) {
                try {
                   // Status 0 is the only reply acted on. A null body throws inside the try and is
                   // printed, leaving the list and the layouts unchanged.
                   if(response.body().getStatus()==0)
                    {
                        socialDataRecords=response.body().getData();
                        // Only layouts whose type appears are made visible. Other types are
                        // ignored, and nothing is hidden again here.
                        for(int i=0;i<socialDataRecords.size();i++)
                        {
                            if (socialDataRecords.get(i).getType().equals("FB"))
                            {
                                fb_layout.setVisibility(View.VISIBLE);
                            }
                            else if (socialDataRecords.get(i).getType().equals("IN"))
                            {
                                instagram_layout.setVisibility(View.VISIBLE);
                            }
                            else if (socialDataRecords.get(i).getType().equals("TW"))
                            {
                                twitter_layout.setVisibility(View.VISIBLE);
                            }
                            else if (socialDataRecords.get(i).getType().equals("YT"))
                            {
                                youtube_layout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed request is ignored, so the list stays empty and no layout is made visible.
            @Override
            public void onFailure(Call<SocialModel> call, Throwable t) {

            }
        });
    }
}
