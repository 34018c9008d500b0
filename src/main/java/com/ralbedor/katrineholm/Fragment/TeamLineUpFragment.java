/*
 * Shows the line-up screen for one match inside MatchesActivity: a header with both teams' names,
 * shirt text, flags or logos, class and round, followed by separate home and away player lists.
 * onCreateView binds the views, reads user settings, and fills the header from the first record in
 * the activity's infomatches list and the local database. It then wires two RecyclerViews to the
 * fragment's own HT and AT lists. The player rows come from one "players" request sent with the
 * stored event id, language, HomePageActivity.auth and MatchesActivity.games_nbr; its callback
 * sorts each record into the home or away list and notifies the adapters. SetAdapter shows an
 * empty-state message whenever both lists are empty.
 */
package com.ralbedor.katrineholm.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbedor.katrineholm.Activity.HomePageActivity;
import com.ralbedor.katrineholm.Activity.MatchesActivity;
import com.ralbedor.katrineholm.Adapter.Player_AT_Adapter;
import com.ralbedor.katrineholm.Adapter.PlayersAdapter;
import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.PlayerListModel;
import com.ralbedor.katrineholm.Model.PlayerListResponse;
import com.ralbedor.katrineholm.Model.RequestApi;
import com.ralbedor.katrineholm.Model.ServiceGenerator;
import com.ralbedor.katrineholm.Model.XML_Model.GamesDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;
import com.ralbedor.katrineholm.Utilitys.SimpleSpanBuilder;
import com.ralbedor.katrineholm.Utilitys.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamLineUpFragment extends Fragment {

    View rootView;
    /**
     * Database access object and its helper, shared by SetData and setTeamFlagImage for the flag,
     * logo, country and shirt lookups.
     */
    DBUtility dbUtility = DBUtility.Instance(getActivity());
    DBHelper dbHelper = dbUtility.chatDBHelper;
    /**
     * Event id and language loaded by GetSharedPreferences; both are sent as parameters of the
     * players request.
     */
    String event = "";
    String login_user_name = "";
    String login_user_id = "";
    String lang = "";
    TextView team1_name, team2_name, class_name, status_name,empty_text,team1_shirt_name,team2_shirt_name;

    ImageView team1_flag, team2_flag;

    View team1_line, team2_line;

    RecyclerView player_list,player_AT_list;

    private RecyclerView.LayoutManager layoutManager;

    PlayersAdapter playersAdapter;
    Player_AT_Adapter player_at_adapter;

    ArrayList<PlayerListModel> playerListModels = new ArrayList<>();
    /**
     * Home-side rows; the same list object is handed to PlayersAdapter, so adding to it and then
     * notifying the adapter updates the list on screen.
     */
    ArrayList<PlayerListModel> player_HT_ListModels = new ArrayList<>();
    /**
     * Away-side rows, shared in the same way with Player_AT_Adapter.
     */
    ArrayList<PlayerListModel> player_AT_ListModels = new ArrayList<>();
    ProgressDialog progress;
    /**
     * Set once the players request has been sent, so the request is made at most once per fragment
     * instance.
     */
    Boolean bDataLoaded = false;
    /**
     * Read from the USE_CLUB_LOGO_FLAG setting; when true, setTeamFlagImage tries a club logo
     * before the country flag.
     */
    boolean bUseTeamLogo = false;

    public TeamLineUpFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView  = inflater.inflate(R.layout.team_lineup_fragment, container, false);

        // Initializer must run first because every later step writes to the bound views.
        // GetSharedPreferences must come before SetData and SetPlayerList, because the logo flag,
        // event id and language it loads are read there.
        Initializer(rootView);
        InitializeListener();
        SetFontStyle();
        GetSharedPreferences();
        SetData();

        SetPlayerList();

        return rootView;
    }

    /**
     * Gives both RecyclerViews vertical linear layouts and adapters backed by the fragment's HT
     * and AT lists. It then either starts the one-time players request or, when that is skipped,
     * only refreshes the empty-state message from whatever the lists already hold.
     */
    private void SetPlayerList() {
        Context context = this.getContext();

        player_list.setLayoutManager(new LinearLayoutManager(context));
        player_list.setHasFixedSize(true);
        player_list.setItemAnimator(new DefaultItemAnimator());
        ViewCompat.setNestedScrollingEnabled(player_list,false);

        playersAdapter = new PlayersAdapter(context, player_HT_ListModels);
        player_list.setAdapter(playersAdapter);

        player_AT_list.setLayoutManager(new LinearLayoutManager(context));
        player_AT_list.setHasFixedSize(true);
        player_AT_list.setItemAnimator(new DefaultItemAnimator());
        ViewCompat.setNestedScrollingEnabled(player_AT_list,false);

        player_at_adapter = new Player_AT_Adapter(context, player_AT_ListModels);
        player_AT_list.setAdapter(player_at_adapter);


        player_list.setVisibility(View.VISIBLE);
        player_AT_list.setVisibility(View.VISIBLE);

        //Load the player list once if the network is available.
        if (!bDataLoaded && getContext() != null && Utility.ShowNetworkDialog(getContext())) {
            // The flag is set before the request is sent. A later onCreateView on the same
            // instance therefore takes the else branch and reuses the rows already collected
            // instead of requesting and appending them again; after a failed request no new
            // request is made either.
            bDataLoaded = true;
            progress = new ProgressDialog(getContext(), R.style.AppCompatAlertDialogStyle);
            progress.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.progress_dialog));
            progress.setIndeterminate(true);
            // Must follow the ProgressDialog construction, since it replaces that dialog's
            // indeterminate drawable.
            getColorForProgressBar();
            progress.setMessage(LanguageManger.getInstance().getCaption("Loading"));
            progress.show();

            RequestApi api = ServiceGenerator.createService(RequestApi.class);

            final String auth = HomePageActivity.auth;
            final String cmd = "players";
            final String event_id = event;
            final  String language = lang;

            MatchesActivity matchesActivity = (MatchesActivity) getActivity();
            // The game number comes from a static field on MatchesActivity, not from this
            // fragment's arguments.
            final String game_nbr = MatchesActivity.games_nbr;
            api.getplayers(auth, cmd,event_id,language,game_nbr)
                    .enqueue(new Callback<PlayerListResponse>() {
                        @Override
                        public void onResponse(Call<PlayerListResponse> call, Response<PlayerListResponse> response) {
                            try {
                                if (progress != null)
                                    progress.dismiss();

                                // Status 0 marks success. For any other status nothing is added
                                // and SetAdapter is not called, so the empty text keeps its
                                // current state. A null body throws here and is only logged by the
                                // outer catch.
                                if (response.body().getStatus() == 0) {
                                    //success
                                    for (int i = 0; i < response.body().getData().size(); i++) {

                                        // Fresh models receive just four copied fields: side,
                                        // coach flag, name and number. Only one model of each pair
                                        // is filled and kept for a given record.
                                        PlayerListModel home_model = new PlayerListModel();
                                        PlayerListModel away_model = new PlayerListModel();

                                        try {


                                            // Records whose side is neither "HT" nor "AT" are
                                            // skipped. For example, data marked HT, AT, HT yields
                                            // two home rows and one away row.
                                            if (response.body().getData().get(i).getHt_or_at().equals("HT")) {
                                                home_model.setHt_or_at(response.body().getData().get(i).getHt_or_at());
                                                home_model.setIs_coach(response.body().getData().get(i).getIs_coach());
                                                home_model.setPlayername(response.body().getData().get(i).getPlayername());
                                                home_model.setPlayernbr(response.body().getData().get(i).getPlayernbr());
                                                player_HT_ListModels.add(home_model);
                                            } else if (response.body().getData().get(i).getHt_or_at().equals("AT")){


                                                away_model.setHt_or_at(response.body().getData().get(i).getHt_or_at());
                                                away_model.setIs_coach(response.body().getData().get(i).getIs_coach());
                                                away_model.setPlayername(response.body().getData().get(i).getPlayername());
                                                away_model.setPlayernbr(response.body().getData().get(i).getPlayernbr());
                                                player_AT_ListModels.add(away_model);
                                            }

                                            // Both adapters are notified and the empty check is
                                            // run again after every record, so the screen reflects
                                            // the rows added so far.
                                            playersAdapter.notifyDataSetChanged();
                                            player_at_adapter.notifyDataSetChanged();

                                            SetAdapter();
                                        } catch (IndexOutOfBoundsException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                if (progress != null)
                                    progress.dismiss();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<PlayerListResponse> call, Throwable t) {
                            // On a network failure the dialog is closed and nothing else changes:
                            // the lists stay as they were and bDataLoaded stays true.
                            if (progress != null)
                                progress.dismiss();
                        }
                    });
        } else {
            // Reached when the request was already sent earlier or when Utility.ShowNetworkDialog
            // returns false; the message then shows if both lists are still empty.
            SetAdapter();
        }



    }

    @SuppressLint("SetTextI18n")
    private void SetAdapter() {
        //Check for NO Data Found
        if (player_HT_ListModels.size() == 0 && player_AT_ListModels.size() == 0) {
            empty_text.setVisibility(View.VISIBLE);
            empty_text.setText(LanguageManger.getInstance().getCaption("id_notdecard_title"));
        }else {
            empty_text.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    private void SetData() {
        // Guards every use of infomatches.get(0), which would throw on an empty list.
        boolean hasMatches = false;
        MatchesActivity matchesActivity = (MatchesActivity) getActivity();
        if (matchesActivity.infoMatchFramgent.infomatches.size() > 0) {
            hasMatches = true;
        }

        // One readable database handle serves the flag, logo, country and shirt lookups below.
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        int themeColor = ColorThemeManager.Instance().getThemeColorValue();

        if (hasMatches) {
            GamesDataRecords game = ((MatchesActivity) getActivity()).infoMatchFramgent.infomatches.get(0);

            setTeamFlagImage(team1_flag, db, game.getTeam1_id());
            setTeamFlagImage(team2_flag, db, game.getTeam2_id());
        }

        // The theme colour is applied to names and divider lines even when there is no match
        // record.
        team1_name.setTextColor(themeColor);
        team2_name.setTextColor(themeColor);
        team1_line.setBackgroundColor(themeColor);
        team2_line.setBackgroundColor(themeColor);

        if (hasMatches) {
            GamesDataRecords game = ((MatchesActivity) getActivity()).infoMatchFramgent.infomatches.get(0);
            try {

                // Shirt text is looked up by each team's id and shown after the team name.
                String team1_shirt = dbUtility.GetTeamsshirt(db, game.getTeam1_id());
                String team2_shirt = dbUtility.GetTeamsshirt(db, game.getTeam2_id());

                class_name.setText(game.getClass_games());
                status_name.setText(game.getRound_name());

                team1_name.setTypeface(Utility.Roboto_medium(getActivity()));
                team2_name.setTypeface(Utility.Roboto_medium(getActivity()));
                class_name.setTypeface(Utility.Roboto_bold(getActivity()));
                status_name.setTypeface(Utility.Roboto_bold(getActivity()));

                SimpleSpanBuilder team1_builder  = new SimpleSpanBuilder();
                // Team name plus " - " is drawn in the theme colour at full size, followed by the
                // shirt text in black at 65% size. For example, team Alpha with shirt Blue reads
                // "Alpha - Blue" with "Blue" smaller.
                team1_builder.append(game.getTeam1_name()+ " - " , new ForegroundColorSpan(themeColor), new RelativeSizeSpan(1f));
                team1_builder.append(team1_shirt, new ForegroundColorSpan(Color.BLACK), new RelativeSizeSpan(0.65f));
                team1_name.setText(team1_builder.build());

                SimpleSpanBuilder team2_builder  = new SimpleSpanBuilder();
                team2_builder.append(game.getTeam2_name()+ " - " , new ForegroundColorSpan(themeColor), new RelativeSizeSpan(1f));
                team2_builder.append(team2_shirt, new ForegroundColorSpan(Color.BLACK), new RelativeSizeSpan(0.65f));
                team2_name.setText(team2_builder.build());

            }catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills one team image, preferring a club logo URL when the setting allows it and falling back
     * to a drawable named after the team's country.
     */
    private void setTeamFlagImage(ImageView imageview, SQLiteDatabase db, String teamRef) {
        boolean isSetImageFromLogo = false;

        if (bUseTeamLogo) {
            String logo_url = dbUtility.getTeamLogoFromId(db, teamRef);
            if (logo_url != null && !logo_url.isEmpty()) {
                try {
                    // Only exceptions thrown while the Picasso request is built or started are
                    // caught. Once into() returns, the flag is set, so the country flag is not
                    // used even if the download fails later.
                    Picasso.with(getActivity()).load(logo_url).fit().centerInside().into(imageview);
                    isSetImageFromLogo = true;
                } catch (Exception ignore) {
                    // falls back to the country flag below
                }
            }
        }

        if (!isSetImageFromLogo) {
            String country_name = dbUtility.getCountryFromID(db, teamRef);
            String packageName = getActivity().getApplicationContext().getPackageName();
            // Resolves a drawable resource whose name equals the stored country value, using the
            // "package:drawable/name" form of getIdentifier.
            int  resID = this.getActivity().getResources().getIdentifier(packageName+":drawable/"+country_name, null, null);
            Bitmap countryFlag = BitmapFactory.decodeResource(this.getActivity().getResources(), resID);
            imageview.setImageBitmap(countryFlag);
        }

    }

    private void GetSharedPreferences() {
        // Missing settings fall back to empty strings, DEFAULT_LANGUAGE_NAME for the language, and
        // false for the logo flag.
        SharedPreferences preferences = getActivity().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        event = preferences.getString(CommonConstants.EVENT_ID, "");
        login_user_id = preferences.getString(CommonConstants.USER_ID, "");
        login_user_name = preferences.getString(CommonConstants.USER_NAME, "");
        lang = preferences.getString(CommonConstants.LANGUAGE, CommonConstants.DEFAULT_LANGUAGE_NAME);
        bUseTeamLogo = preferences.getBoolean(CommonConstants.USE_CLUB_LOGO_FLAG, false);
    }

    private void Initializer(View rootView) {
        player_list = (RecyclerView) rootView.findViewById(R.id.player_HT_list);
        player_AT_list = (RecyclerView) rootView.findViewById(R.id.player_AT_list);
        team1_name = (TextView) rootView.findViewById(R.id.team1_name);
        team2_name = (TextView) rootView.findViewById(R.id.team2_name);
        class_name = rootView.findViewById(R.id.class_name);
        status_name = rootView.findViewById(R.id.status_name);
        empty_text = rootView.findViewById(R.id.empty_text);
        team1_shirt_name = rootView.findViewById(R.id.team1_shirt_name);
        team2_shirt_name = rootView.findViewById(R.id.team2_shirt_name);
        team1_flag = rootView.findViewById(R.id.team1_flag);
        team2_flag =  rootView.findViewById(R.id.team2_flag);

        team1_line =  rootView.findViewById(R.id.team1_line);
        team2_line =  rootView.findViewById(R.id.team2_line);

    }

    private void InitializeListener() {

    }

    private void SetFontStyle() {

    }

    /**
     * Tints the loading dialog's spinner with the theme colour. It borrows the indeterminate
     * drawable of a throwaway ProgressBar and calls mutate() so the colour filter does not change
     * the drawable state shared with other progress bars. It expects progress to be non-null
     * already.
     */
    private void getColorForProgressBar() {
        int color = ColorThemeManager.Instance().getThemeColorValue();
        ProgressBar progressBar = new ProgressBar(getActivity());
        Drawable drawable = progressBar.getIndeterminateDrawable().mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        progress.setIndeterminateDrawable(drawable);
    }
}
