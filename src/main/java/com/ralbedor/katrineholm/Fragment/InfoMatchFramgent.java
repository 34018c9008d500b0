/*
 * Shows one game's info tab: the game from the local database at the top, and below it the game's
 * feed from the server. onCreateView reads the event, user and social type from the preferences
 * once, then loads the game with MatchesActivity's static team id and game number. It then fills
 * the header with SetData, builds the list and asks for the feed with GetLiveData. Each feed reply
 * refills liveDataModels and runs SetPostExists, which writes whether users have posted into
 * MatchesActivity and the database. A typed comment or a picked photo goes through Post, and a
 * successful post reloads the feed.
 */
package com.ralbedor.katrineholm.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbedor.katrineholm.Activity.HomePageActivity;
import com.ralbedor.katrineholm.Activity.MatchesActivity;
import com.ralbedor.katrineholm.Adapter.LiveDataAdapter;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.LiveDataModel;
import com.ralbedor.katrineholm.Model.LiveDataResponse;
import com.ralbedor.katrineholm.Model.PostDataModel;
import com.ralbedor.katrineholm.Model.RequestApi;
import com.ralbedor.katrineholm.Model.ServiceGenerator;
import com.ralbedor.katrineholm.Model.XML_Model.GamesDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;
import com.ralbedor.katrineholm.Utilitys.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Info tab of a match screen: the game from the database, and its live feed and users' posts from
 * the server, with a form to post a comment or a photo. Hosted by MatchesActivity, whose static
 * fields name the game.
 */
public class InfoMatchFramgent extends Fragment {
    /**
     * Outside MatchesActivity's own picker codes, so its Facebook share does not run on this pick.
     */
    private static final int PICK_POST_IMAGE = 3;

    /**
     * The game of the screen (one record, or none when it is not in the database). The other two
     * tabs read it.
     */
    public ArrayList<GamesDataRecords> infomatches = new ArrayList<>();
    /**
     * GetLiveData clears and refills this same list object, then notifies the adapter that was
     * handed it at creation; the field itself is never reassigned.
     */
    ArrayList<LiveDataModel> liveDataModels = new ArrayList<>();
    LiveDataAdapter liveDataAdapter;
    TextView class_text, team1_text, team2_text, score_text, time_text, no_posts, send_text;
    EditText comment_edit;
    ImageView photo_image;
    RecyclerView live_list;
    /**
     * Read only once, in onCreateView, and empty when unset. A login made while this view exists
     * is not seen here, so Post keeps refusing until the view is recreated.
     */
    String event = "", user_id = "", soctype = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vi = inflater.inflate(R.layout.infomatch_fragment, container, false);
        class_text = vi.findViewById(R.id.class_text);
        team1_text = vi.findViewById(R.id.team1_text);
        team2_text = vi.findViewById(R.id.team2_text);
        score_text = vi.findViewById(R.id.score_text);
        time_text = vi.findViewById(R.id.time_text);
        no_posts = vi.findViewById(R.id.no_posts);
        send_text = vi.findViewById(R.id.send_text);
        comment_edit = vi.findViewById(R.id.comment_edit);
        photo_image = vi.findViewById(R.id.photo_image);
        live_list = vi.findViewById(R.id.live_list);

        // Read before the listeners exist, because Post checks user_id and sends event and
        // soctype.
        SharedPreferences preferences = getActivity().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        event = preferences.getString(CommonConstants.EVENT_ID, "");
        user_id = preferences.getString(CommonConstants.USER_ID, "");
        soctype = preferences.getString(CommonConstants.SOCTYPE, "");

        DBUtility dbUtility = DBUtility.Instance(getActivity());
        SQLiteDatabase db = dbUtility.chatDBHelper.getReadableDatabase();
        // MatchesActivity.team_id and games_nbr must already be set when this view is created,
        // since the query and every server call take the game from them.
        infomatches = dbUtility.GetGamesOnMatchNumber(db, MatchesActivity.team_id, MatchesActivity.games_nbr, "");
        // Touches only the header views, so it can run before the adapter exists; with no record
        // it returns and the layout's defaults stay.
        SetData();

        // The adapter receives the fragment itself along with the list it renders.
        liveDataAdapter = new LiveDataAdapter(getActivity(), liveDataModels, this);
        live_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        live_list.setAdapter(liveDataAdapter);
        comment_edit.setHint(LanguageManger.getInstance().getCaption("id_comment"));
        send_text.setText(LanguageManger.getInstance().getCaption("admin_0005"));
        send_text.setBackgroundColor(ColorThemeManager.Instance().getThemeColorValue());
        no_posts.setText(LanguageManger.getInstance().getCaption("no_data"));

        send_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String comment = comment_edit.getText().toString().trim();
                // The text is trimmed first, so a comment of only spaces counts as empty and gets
                // the toast.
                if (comment.equals("")) {
                    Toast.makeText(getActivity(), LanguageManger.getInstance().getCaption("post_info_1"), Toast.LENGTH_SHORT).show();
                } else {
                    // A text post sends empty image and file-type fields.
                    Post("text", comment, "", "");
                }
            }
        });
        photo_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Started from the fragment, so the result arrives in this fragment's
                // onActivityResult under PICK_POST_IMAGE.
                startActivityForResult(intent, PICK_POST_IMAGE);
            }
        });
        // The feed is fetched here on creation, and again only after a successful Post.
        GetLiveData();
        return vi;
    }

    /**
     * The game's class and round, teams, score (with the end-of-match code) and date and time.
     */
    private void SetData() {
        if (infomatches.size() == 0) {
            return;
        }
        GamesDataRecords game = infomatches.get(0);
        // The class is followed by two spaces and the round name, or by nothing when there is no
        // round name.
        class_text.setText(game.getClass_games() + "  " + (game.getRound_name() == null ? "" : game.getRound_name()));
        team1_text.setText(game.getTeam1_name());
        team2_text.setText(game.getTeam2_name());
        // When team 1 has no goals, " - " is trimmed to "-". With goals "3" and "1" the text is "3
        // - 1 " plus the corrected end-of-match code, and trim drops the trailing space if that
        // code is empty.
        String score = " - ";
        if (game.getTeam1_goals() != null && !game.getTeam1_goals().equals("")) {
            score = game.getTeam1_goals() + " - " + game.getTeam2_goals() + " " + LanguageManger.getInstance().correctedEndofMatch(game.getEndofmatch());
        }
        score_text.setText(score.trim());
        score_text.setTextColor(ColorThemeManager.Instance().getThemeColorValue());
        // as the other game screens show them: "20260502" and "1500" give "Sat 02 May  15:00"
        String date = game.getDate(), time = game.getTime_start();
        try {
            // Day and month names come out in English before convertedDateByLang runs. A date that
            // will not parse, including null, stays as stored and the exception is only printed.
            date = new SimpleDateFormat("EE dd MMM", Locale.ENGLISH).format(new SimpleDateFormat("yyyyMMdd").parse(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a four-character time gets the colon, so "1500" becomes "15:00" while "930" is
        // shown unchanged.
        if (time != null && time.length() == 4) {
            time = new StringBuilder(time).insert(2, ':').toString();
        }
        time_text.setText(LanguageManger.getInstance().convertedDateByLang(date + "  " + time));
    }

    /**
     * Asks the server for the game's feed and posts and shows them, newest first as the server
     * orders them.
     */
    public void GetLiveData() {
        // Falls back to the default language name when none has been saved.
        String language = getActivity().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE)
                .getString(CommonConstants.LANGUAGE, CommonConstants.DEFAULT_LANGUAGE_NAME);
        ServiceGenerator.createService(RequestApi.class).live_data(HomePageActivity.auth, "live", event, language, MatchesActivity.games_nbr)
                .enqueue(new Callback<LiveDataResponse>() {
                    @Override
                    public void onResponse(Call<LiveDataResponse> call, Response<LiveDataResponse> response) {
                        // The rows are replaced only on status 0 with a non-null list; otherwise
                        // the old rows stay, but the list is still redrawn and the post flag
                        // recomputed.
                        if (response.body() != null && response.body().getStatus() == 0 && response.body().getData() != null) {
                            liveDataModels.clear();
                            liveDataModels.addAll(response.body().getData());
                        }
                        // The reply can arrive after the fragment has left its activity; then the
                        // adapter and the flag are left untouched.
                        if (getActivity() != null) {
                            liveDataAdapter.notifyDataSetChanged();
                            SetPostExists();
                        }
                    }

                    // A failed request changes nothing and shows nothing.
                    @Override
                    public void onFailure(Call<LiveDataResponse> call, Throwable t) {
                    }
                });
    }

    /**
     * Marks the game as having users' posts or not, in the database and in MatchesActivity, and
     * shows the empty-feed text when nothing is left.
     */
    public void SetPostExists() {
        String postExist = "0";
        // Any entry with a non-empty user id counts as a user's post. For example, a feed of two
        // live events and one post by user "12" gives "1".
        for (LiveDataModel model : liveDataModels) {
            if (model.getUser_id() != null && !model.getUser_id().equals("")) {
                postExist = "1";
            }
        }
        // The flag is set on MatchesActivity even when this fragment has no activity; only the
        // database write needs one.
        MatchesActivity.post_exist = postExist;
        if (MatchesActivity.games_nbr != null && getActivity() != null) {
            DBUtility.Instance(getActivity()).UpdatePostExist(MatchesActivity.games_nbr, postExist);
        }
        // Null before onCreateView has inflated the layout. The empty text depends on the whole
        // feed, so a feed of live events alone hides it while post_exist stays "0".
        if (no_posts != null) {
            no_posts.setVisibility(liveDataModels.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sends a comment ("text") or a photo ("image", the file's bytes in Base64) to the game's
     * feed; it needs a logged-in user.
     */
    private void Post(String type, String comment, String image, String filetype) {
        // Without a stored user id nothing is sent and the not-logged-in caption is shown.
        if (user_id == null || user_id.equals("")) {
            Toast.makeText(getActivity(), LanguageManger.getInstance().getCaption("alerT_04"), Toast.LENGTH_SHORT).show();
            return;
        }
        // The game number and user id go along with the comment, image and file type for both post
        // types.
        ServiceGenerator.createService(RequestApi.class).post_social_data(HomePageActivity.auth, "post_social", event, type, soctype,
                MatchesActivity.games_nbr, user_id, comment, image, filetype).enqueue(new Callback<PostDataModel>() {
            @Override
            public void onResponse(Call<PostDataModel> call, Response<PostDataModel> response) {
                // On status 0 the comment box is cleared, the confirmation popup shows, and the
                // feed reloads, which recomputes post_exist through SetPostExists.
                if (response.body() != null && response.body().getStatus() == 0 && getActivity() != null) {
                    comment_edit.setText("");
                    Utility.AlertPopup(getActivity(), LanguageManger.getInstance().getCaption("app_name"),
                            LanguageManger.getInstance().getCaption("post_info_3"), 1, 0);
                    GetLiveData();
                }
            }

            // On failure the typed comment stays, so the user can send it again.
            @Override
            public void onFailure(Call<PostDataModel> call, Throwable t) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes, a cancelled pick, or a pick with no URI are ignored.
        if (requestCode != PICK_POST_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Uses the same encoding as the admin photo tab; a null result means the file could not be
        // read, and nothing is posted or shown.
        String image = PostPhotoFragment.EncodedImage(getActivity(), data.getData());
        if (image != null) {
            // Whatever is in the comment box, possibly empty, is sent with the photo; unlike a
            // text post, a comment is not required here.
            Post("image", comment_edit.getText().toString().trim(), image, "png");
        }
    }
}
