/*
 * Lets a signed-in user post a text message with a subject and body for the current event, and
 * shows a disabled form with a notice when nobody is signed in. onCreateView looks up the views
 * and wires the send, cancel and keyboard listeners. It then reads the login state from shared
 * preferences, which decides through SetData which views are shown and whether the inputs are
 * enabled. Sending goes through PostImageData, which shows a themed progress dialog and queues an
 * asynchronous Retrofit call; the callback closes the dialog and clears the form when the status
 * is 0.
 */
package com.ralbedor.katrineholm.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ralbedor.katrineholm.Activity.AdminActivity;
import com.ralbedor.katrineholm.Activity.HomePageActivity;
import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.PostDataModel;
import com.ralbedor.katrineholm.Model.RequestApi;
import com.ralbedor.katrineholm.Model.ServiceGenerator;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;
import com.ralbedor.katrineholm.Utilitys.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostInfoFragment extends Fragment {
    ImageView logged_off, logged_on;
    TextView not_logged_text, user_name, send_text,
            cancel_text,add_header,info,subject_header;
    EditText comment_edit,subject_edit;

    public PostInfoFragment() {

        // Required empty public constructor
    }

    View vi;
    DBHelper dbHelper;
    DBUtility dbUtility;
    /**
     * Event, user id, user name and soctype start empty and are filled by GetSharedPreferences; an
     * empty login_user_id is what marks the user as not signed in.
     */
    String event = "";
    String login_user_name = "";
    String login_user_id = "";
    String soctype = "";
    /**
     * Created anew for each post in PostImageData; the callbacks check it for null before
     * dismissing it.
     */
    ProgressDialog progress;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


               // Initializer must run first, because the listener setup, preference reading and
               // styling that follow all use the view fields it assigns.
               vi = inflater.inflate(R.layout.postinfo_fragment, container, false);
        dbUtility = DBUtility.Instance(getActivity());
        dbHelper = dbUtility.chatDBHelper;
        Initializer(vi);
        InitializeListener();
        GetSharedPreferences();
        SetFontStyle();
        Utility.ShowNetworkDialog(getContext());
        return vi;

    }

    private void Initializer(View vi) {
        logged_off = vi.findViewById(R.id.logged_off);
        logged_on = vi.findViewById(R.id.logged_on);
        not_logged_text = vi.findViewById(R.id.not_logged_text);
        user_name = vi.findViewById(R.id.user_name);
        send_text = vi.findViewById(R.id.send_text);
        cancel_text = vi.findViewById(R.id.cancel_text);
        add_header = vi.findViewById(R.id.add_header);
        info = vi.findViewById(R.id.info);
        subject_header = vi.findViewById(R.id.subject_header);
        comment_edit = vi.findViewById(R.id.comment_edit);
        subject_edit = vi.findViewById(R.id.subject_edit);

    }

    /**
     * Switches the form between two states based only on login_user_id. A non-empty id shows the
     * user's name, enables the subject, comment and send views and uses the normal send
     * background. An empty or null id shows the logged-off image and caption, disables the inputs
     * and swaps in the disabled background.
     */
    private void SetData() {

        if (login_user_id != null && !login_user_id.equals("")) {

            logged_on.setVisibility(View.VISIBLE);
            user_name.setVisibility(View.VISIBLE);

            logged_off.setVisibility(View.GONE);
            not_logged_text.setVisibility(View.GONE);

            send_text.setEnabled(true);
            subject_edit.setEnabled(true);
            comment_edit.setEnabled(true);

            // The stored name is passed through LanguageManger before it is displayed, rather than
            // shown as read.
            String correctUserName = LanguageManger.getInstance().correctUserName(login_user_name) ;
            user_name.setText(correctUserName);


            send_text.setBackground(getResources().getDrawable(R.drawable.send_background));
            Utility.ShowNetworkDialog(getContext());
        } else {
            logged_on.setVisibility(View.GONE);
            user_name.setVisibility(View.GONE);

            logged_off.setVisibility(View.VISIBLE);
            not_logged_text.setVisibility(View.VISIBLE);
            not_logged_text.setText(LanguageManger.getInstance().getCaption("alerT_04"));
            send_text.setEnabled(false);
            subject_edit.setEnabled(false);
            comment_edit.setEnabled(false);
            send_text.setBackground(getResources().getDrawable(R.drawable.send_disable));

        }
    }

    /**
     * Reads the event, user id, user name and soctype from the user settings file, each defaulting
     * to an empty string, and then refreshes the views through SetData, so Initializer must have
     * run first. It is also called from the cancel handler, so a login that changed while the page
     * was away shows up on return.
     */
    public void GetSharedPreferences() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE,
                Context.MODE_PRIVATE);
        event = sharedPreferences.getString(CommonConstants.EVENT_ID, "");
        login_user_id = sharedPreferences.getString(CommonConstants.USER_ID, "");
        login_user_name = sharedPreferences.getString(CommonConstants.USER_NAME, "");
        soctype = sharedPreferences.getString(CommonConstants.SOCTYPE,"");

        // When not signed in, the raw name is written here, although SetData then hides this view.
        if(login_user_id == null || login_user_id.equals("")) {
            user_name.setText(login_user_name);
        }
        SetData();
    }
    /**
     * Applies fixed colours, Roboto typefaces and captions looked up by key in LanguageManger to
     * the static labels and the two buttons.
     */
    private void SetFontStyle() {

        not_logged_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.pc_gray));
        cancel_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_v3));
        user_name.setTextColor(ContextCompat.getColor(getActivity(), R.color.pc_gray));
        add_header.setText(LanguageManger.getInstance().getCaption("admin_0004"));
        add_header.setTextColor(ContextCompat.getColor(getActivity(), R.color.pc_black));
        subject_header.setTextColor(ContextCompat.getColor(getActivity(), R.color.pc_black));
        subject_header.setText(LanguageManger.getInstance().getCaption("id_subject"));
        info.setTextColor(ContextCompat.getColor(getActivity(), R.color.pc_black));
        info.setText(LanguageManger.getInstance().getCaption("matches_03"));
        not_logged_text.setTypeface(Utility.Roboto_medium_italic(getContext()));
        cancel_text.setTypeface(Utility.Roboto_medium_italic(getContext()));
        user_name.setTypeface(Utility.Roboto_medium_italic(getContext()));
        add_header.setTypeface(Utility.Roboto_boldItalic(getContext()));
        subject_header.setTypeface(Utility.Roboto_medium_italic(getContext()));
        info.setTypeface(Utility.Roboto_medium_italic(getContext()));
        cancel_text.setText(LanguageManger.getInstance().getCaption("cancel"));
        send_text.setText(LanguageManger.getInstance().getCaption("admin_0005"));
    }
    private void InitializeListener() {
send_text.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {

        // Input is read at click time, so whatever is in the boxes when send is pressed is what
        // gets posted.
        String subject = subject_edit.getText().toString();
        String comment = comment_edit.getText().toString();

        // Clicks do nothing without a login id; SetData also disables this view in that state.
        if(login_user_id != null && !login_user_id.equals(""))
        {
            // Nothing to post when both subject and comment are empty
            if((subject == null || subject.equals("")) && comment.equals(""))
            {
                Toast.makeText(getContext(), LanguageManger.getInstance().getCaption("post_info_1"),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // Only the case where both fields are empty is refused; a subject alone or a comment
            // alone, e.g. subject "" and comment "hi", reaches this call. It posts as type "text"
            // with an empty file path and name, using the event and soctype read from preferences.
            PostImageData(event,"text",soctype,login_user_id,subject,comment,"","");
        }
    }
});
// Casts the host to AdminActivity and moves its pager to page 0, then re-reads the preferences so
// the form reflects the current login when shown again.
cancel_text.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        ((AdminActivity)getActivity()).viewPager.setCurrentItem(0);
        GetSharedPreferences();
    }
});

        comment_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // For any action id other than 6, the keyboard is hidden and the event is consumed
                // by returning true; for 6 it returns false, leaving the action to the default
                // handling.
                if (actionId != 6) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(comment_edit.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Sends one post and manages the progress dialog around it. The dialog is created and shown
     * before the call is queued. getColorForProgressBar must run after progress is assigned, since
     * it writes into that dialog. The request carries the static auth token from HomePageActivity
     * and the action name "post_admin" ahead of the post fields.
     */
    private void PostImageData(String event, String post_type, String soctype, String user_id, String msgsubject,
                               String msgbody,String FilePath, String FileName) {

        progress = new ProgressDialog(getContext(),R.style.AppCompatAlertDialogStyle);
        progress.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.progress_dialog));
        progress.setIndeterminate(true);

        getColorForProgressBar();
        progress.setMessage(LanguageManger.getInstance().getCaption("posting_data"));
        progress.show();

        String token = HomePageActivity.auth;

        RequestApi service =
                ServiceGenerator.createService(RequestApi.class);

        Call<PostDataModel> call = service.post_data(token, "post_admin", event, post_type,
                soctype, user_id, msgsubject, msgbody, FilePath, FileName);
        // enqueue returns at once without waiting for the server; the result arrives later in one
        // of the two callbacks below.
        call.enqueue(new Callback<PostDataModel>() {
            @Override
            public void onResponse(Call<PostDataModel> call, Response<PostDataModel> response) {
                try {
                    if(progress != null)
                    {
                        progress.dismiss();
                    }
                    // Only a status of 0 shows the popup and empties both inputs; any other status
                    // leaves the typed text in place. A null body throws here and lands in the
                    // catch, after the dialog was already dismissed.
                    if (response.body().getStatus() == 0) {
                        Utility.AlertPopup(getContext(), LanguageManger.getInstance().getCaption("app_name"), LanguageManger.getInstance().getCaption("post_info_3"),
                                9, 0);
                        subject_edit.setText("");
                        comment_edit.setText("");
                    }
                    if(progress != null)
                    {
                        progress.dismiss();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PostDataModel> call, Throwable t) {
                if(progress != null)
                {
                    progress.dismiss();
                }
            }
        });
    }

    /**
     * Tints the dialog's spinner with the theme colour. A throwaway ProgressBar supplies the
     * platform's default indeterminate drawable. mutate() gives this copy its own state, so the
     * SRC_IN colour filter does not spread to other users of the same drawable.
     */
    private void getColorForProgressBar(){
        ColorThemeManager colorThemeManager = ColorThemeManager.Instance();
        int color = colorThemeManager.getThemeColorValue();
        ProgressBar progressBar = new ProgressBar(getActivity());
        Drawable drawable = progressBar.getIndeterminateDrawable().mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        progress.setIndeterminateDrawable(drawable);
    }
}
