/*
 * Shows the app's settings screen: a notification switch, a refresh-interval seek bar and the
 * signed-in account, which is either a guest name or a Facebook profile. onCreate finds the views,
 * attaches listeners, loads the user settings preferences and then lays the screen out from them,
 * with SetData choosing which account section shows from the stored user id and soctype. Signing
 * in goes through AlertPopupLogin, by guest name or by Facebook, and ends in GetLoginPost, which
 * posts to the server and stores the returned user id, name and soctype in those same preferences.
 * Removing an account clears those three keys and runs SetData again. Google sign-in results that
 * arrive in onActivityResult fetch an OAuth token on a background task.
 */
package com.ralbedor.katrineholm.Activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.LocalNotificationModel;
import com.ralbedor.katrineholm.Model.LoginDataModel;
import com.ralbedor.katrineholm.Model.NotificationModel;
import com.ralbedor.katrineholm.Model.PostLoginRecords;
import com.ralbedor.katrineholm.Model.RequestApi;
import com.ralbedor.katrineholm.Model.ServiceGenerator;
import com.ralbedor.katrineholm.Model.XML_Model.TeamDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;
import com.ralbedor.katrineholm.Utilitys.Utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Keeps login and profile state in fields shared by the view listeners, the network callbacks and
 * the token task, rather than passing it through calls.
 */
public class SettingActivity extends AppCompatActivity {
    public ImageView home_icon;
    public TextView admin_header_title, header;
    public RelativeLayout admin_layout;
    public ImageView fb_image;
    ImageView guest_line, fb_delete, guest_delete;
    TextView settings_header1, fb_user_name,
    guest_username_edit;
    LinearLayout facebookLayout, guest_layout;
    ImageView notification_margin2;
    SeekBar seekBar;
    TextView notification, refresh_header, seconds_text, minutes_text,
            fb_header, check_logging, guest_header, guest_chekking_login;
    /**
     * The last name typed into the guest field of the login popup.
     */
    String guest_name = "";
    ProgressDialog progress;
    LoginButton btnFacebookLogin;
    /**
     * The login popup from AlertPopupLogin; the login flows pass it to GetLoginPost so it is
     * closed after a successful login.
     */
    Dialog dialog;
    /**
     * Profile values read from the Facebook Graph response; each one keeps its earlier value when
     * a response lacks that field.
     */
    String fbFName = "";
    String fbLName = "";
    String fbGender = "";
    String fbDob = "";
    String fbImage = "";
    /**
     * Event id from preferences, sent with each login post.
     */
    String event = "";
    String login_user_name = "";
    String login_user_id = "";
    /**
     * Account kind from preferences: "0" is a guest, and SetData treats any other value as
     * Facebook; GetLoginPost stores "1" for Facebook logins.
     */
    String soctype = "";
    Switch switch_notify;
    String gFName = "";
    String gLName = "";
    String gGender = "";
    String gDob = "";
    String gImage = "";
    String android_id = "";
    DBHelper dbHelper;
    DBUtility dbUtility;
    String access_token = "";
    ArrayList<LocalNotificationModel> localNotificationModels = new ArrayList<>();
    String listString = "";
    String language = CommonConstants.DEFAULT_LANGUAGE_NAME;
    long refresh_value = 0L;
    private int combinedNotificationCounter;
    private int currentNotificationID = 0;
    private android.app.NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private String notificationTitle;
    private String notificationText;
    private Bitmap icon;
    ArrayList<NotificationModel> notificationModels = new ArrayList<>();
    CallbackManager callbackManager;
    /**
     * Request code whose result onActivityResult hands to the Google sign-in handler.
     */
    private static final int RC_SIGN_IN = 7;
    private static final String TAG = SettingActivity.class.getSimpleName();
    /**
     * Request code used when the token task opens the Google consent screen.
     */
    private static final int REQ_SIGN_IN_REQUIRED = 55664;
    /**
     * Records from the last successful login response; only the first entry's user id is stored.
     */
    ArrayList<PostLoginRecords> postLoginRecordses;
    String googleProfileEmail;
    String googleProfileToken;
    String googleProfileId;

    ArrayList<TeamDataRecords> fav_teamdataRecords = new ArrayList<>();
    /**
     * User id and token from the Facebook access token, set in onSuccess; both must be non-empty
     * before the login is posted.
     */
    String facebookId;
    String facebookAuth;
    String firstName1;
    String lastName1;
    String gender1;
    String email1;
    String dob1;
    String city;
    String imageUrl1;
    Timer updateTimer;
    TimerTask updateTimerTask;
    /**
     * Stored notification switch state: "1" is on, "0" is off, and it is empty before the switch
     * is first changed.
     */
    String switch_state = "0";
    /**
     * Static, so the last seek bar position outlives this activity and initializeListener restores
     * it on the next visit.
     */
    public static int progress_set;
    /**
     * Timer period in milliseconds; it starts at one minute and then follows the seek bar as
     * (progress + 1) * 30000.
     */
    int time = 60000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setStatusBarColor exists only from Lollipop on, so the status bar is painted black only
        // on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.pc_black));
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_page);
        // Shows only the custom view, which getColorForActionBar then sets to the shared action
        // bar layout.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getColorForActionBar();
        dbUtility = DBUtility.Instance(getApplicationContext());
        dbHelper = dbUtility.chatDBHelper;
        // Order matters here. Views must be found before listeners attach, and listeners attach
        // before preferences load, so setting the switch in GetSharedPreferences goes through its
        // listener.
        initializer();
        initializeListener();
        GetSharedPreferences();
        // SetFontStyle fills guest_username_edit with a hint caption; SetData runs afterwards and
        // replaces it with the stored guest name when a guest is signed in.
        SetFontStyle();
        SetData();
        getAndroidId();


    }

    /**
     * Starts a new repeating timer only when notifications are switched on. The task runs at once
     * and then every time ms, for example every 90000 ms at seek bar position 2.
     */
    public void startUpdateTimer() {
        if (switch_notify.isChecked()) {
            updateTimer = new Timer();

            initializeUpdateTimerTask();
            updateTimer.schedule(updateTimerTask, 0, time);
        }
    }


    /**
     * The timer thread cannot touch views, so each tick posts a Runnable through updateHandler to
     * the main thread.
     */
    private void initializeUpdateTimerTask() {
        updateTimerTask = new TimerTask() {
            public void run() {
                updateHandler.post(new Runnable() {
                    public void run() {
                    }
                });
            }
        };
    }


    /**
     * Created during construction on the main thread, so it uses that thread's looper and posted
     * work runs on the UI thread.
     */
    final Handler updateHandler = new Handler();

    /**
     * Lays out the account area from preferences. With no user id, both sections are hidden and
     * the delete and name controls are disabled. With soctype "0", the guest section shows the
     * stored name. Any other soctype, including empty, shows the Facebook section with the name.
     */
    private void SetData() {
        // Rereads preferences first so that callers which just cleared or wrote keys see the new
        // values.
        GetSharedPreferences();

        if (login_user_id == null
                || login_user_id.equals("")) {
            fb_delete.setEnabled(false);
            guest_delete.setEnabled(false);
            guest_username_edit.setEnabled(false);
            facebookLayout.setVisibility(View.GONE);
            guest_layout.setVisibility(View.GONE);
            notification_margin2.setVisibility(View.GONE);
            guest_line.setVisibility(View.GONE);
        } else {
            if (soctype.equals("0")) {
                guest_layout.setVisibility(View.VISIBLE);
                facebookLayout.setVisibility(View.GONE);
                notification_margin2.setVisibility(View.GONE);
                fb_image.setVisibility(View.GONE);
                guest_username_edit.setText(login_user_name);

            } else {
                guest_layout.setVisibility(View.GONE);
                facebookLayout.setVisibility(View.VISIBLE);
                fb_image.setVisibility(View.VISIBLE);
                notification_margin2.setVisibility(View.GONE);
                fb_user_name.setText(login_user_name);

            }

        }

    }

    /**
     * Copies the stored settings into fields, using empty strings, the default language and 0 when
     * a key is absent. It then sets the switch from switch_state, where only "1" counts as on.
     */
    private void GetSharedPreferences() {
        SharedPreferences settings = getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        event = settings.getString(CommonConstants.EVENT_ID, "");
        login_user_id = settings.getString(CommonConstants.USER_ID, "");
        login_user_name = settings.getString(CommonConstants.USER_NAME, "");
        language = settings.getString(CommonConstants.LANGUAGE, CommonConstants.DEFAULT_LANGUAGE_NAME);
        refresh_value = settings.getLong(CommonConstants.REFRESH_TIME, 0);
        switch_state = settings.getString(CommonConstants.SWITCH_STATE, "");
        soctype = settings.getString(CommonConstants.SOCTYPE, "");

        // Once listeners are attached, a state change here fires the switch listener, which writes
        // "1" or "0" back to preferences.
        if (switch_state.equals("1")) {
            switch_notify.setChecked(true);
        } else {
            switch_notify.setChecked(false);
        }

    }

    /**
     * Reads the device's Settings.Secure ANDROID_ID; only the Google token task uses it, and only
     * to print it.
     */
    public void getAndroidId() {
        android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    /**
     * Wires the home, seek bar, account delete and switch listeners. It restores the seek bar
     * before attaching that listener, so the restore does not change the timer period.
     */
    private void initializeListener() {
        home_icon.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                // Home returns to TournamentActivity and finishes this screen, so it does not stay
                // on the back stack.
                Intent intent = new Intent(SettingActivity.this, TournamentActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Both branches set the seek bar to the remembered position; the static field is 0 on the
        // first visit.
        switch (progress_set) {
            case 0:
                seekBar.setProgress(0);
                break;
            default:
                seekBar.setProgress(progress_set);
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Writes the new period to TournamentActivity's static time as well as to this
                // screen's. For example, progress 0 gives 30000 ms and progress 3 gives 120000 ms.
                TournamentActivity.time = (progress + 1) * 30000;
                time = TournamentActivity.time;
                // Remembered in the static field so the next visit restores this position.
                progress_set = progress;

                if (progress == 1) {
                    // The toast value is a double in minutes, for example progress 1 gives 3 *
                    // 30000 = 90000 ms, which is 90 s and shows as 1.5.
                    double millis = ((progress + 2) * 30000.0);

                    double converted_sec = millis / 1000;
                    double min_val = converted_sec / 60;

                    Toast.makeText(SettingActivity.this, min_val + LanguageManger.getInstance().getCaption("sett_05"), Toast.LENGTH_SHORT).show();
                } else {
                    // The same calculation for other positions, for example progress 4 gives 6 *
                    // 30000 = 180000 ms, which shows as 3.0.
                    double millis = ((progress + 2) * 30000.0);
                    double converted_sec = millis / 1000;
                    double min_val = converted_sec / 60;

                    Toast.makeText(SettingActivity.this, min_val + LanguageManger.getInstance().getCaption("sett_05"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Removing the Facebook account asks for confirmation, then clears the user id, name and
        // soctype. commit writes synchronously, so SetData rereads an empty id and hides both
        // sections.
        fb_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SettingActivity.this);
                alertDialogBuilder.setMessage(LanguageManger.getInstance().getCaption("sett_09")).setCancelable(false)
                        .setPositiveButton(LanguageManger.getInstance().getCaption("Yes"), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                SharedPreferences settings = getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, MODE_PRIVATE);
                                SharedPreferences.Editor editor;
                                editor = settings.edit();
                                editor.putString(CommonConstants.USER_ID, "");
                                editor.putString(CommonConstants.USER_NAME, "");
                                editor.putString(CommonConstants.SOCTYPE, "");
                                editor.commit();
                                fb_user_name.setText("");
                                facebookLayout.setVisibility(View.GONE);
                                SetData();
                            }
                        })
                        .setNegativeButton(LanguageManger.getInstance().getCaption("No"), null)
                        .show();
            }
        });


        // Does the same clearing for the guest account; the cleared id makes SetData disable the
        // controls again.
        guest_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SettingActivity.this);
                alertDialogBuilder.setMessage(LanguageManger.getInstance().getCaption("sett_09")).setCancelable(false)
                        .setPositiveButton(LanguageManger.getInstance().getCaption("Yes"), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                SharedPreferences settings = getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, MODE_PRIVATE);
                                SharedPreferences.Editor editor;
                                editor = settings.edit();
                                editor.putString(CommonConstants.USER_ID, "");
                                editor.putString(CommonConstants.USER_NAME, "");
                                editor.putString(CommonConstants.SOCTYPE, "");
                                editor.commit();
                                guest_username_edit.setText("");
                                SetData();
                            }
                        })
                        .setNegativeButton(LanguageManger.getInstance().getCaption("No"), null)
                        .show();


            }
        });


        // Saves the switch as "1" or "0" each time it changes, so GetSharedPreferences can restore
        // it.
        switch_notify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Setting the state the switch already has does not call the listener again,
                    // so this does not recurse.
                    switch_notify.setChecked(true);
                    SharedPreferences settings = getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, MODE_PRIVATE);
                    SharedPreferences.Editor editor;
                    editor = settings.edit();
                    editor.putString(CommonConstants.SWITCH_STATE, "1");
                    editor.commit();
                } else {
                    switch_notify.setChecked(false);
                    SharedPreferences settings = getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, MODE_PRIVATE);
                    SharedPreferences.Editor editor;
                    editor = settings.edit();
                    editor.putString(CommonConstants.SWITCH_STATE, "0");
                    editor.commit();
                }
            }
        });


    }

    /**
     * Paints the action bar in the theme color from ColorThemeManager and uses the shared custom
     * action bar layout.
     */
    private void getColorForActionBar() {
        ColorThemeManager colorThemeManager = ColorThemeManager.Instance();
        int color = colorThemeManager.getThemeColorValue();
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
        getSupportActionBar().setCustomView(R.layout.actionbar);

    }


    /**
     * Finds all views, so it must run before any method that uses these fields. It also hides the
     * plain header and shows the admin title with the localized settings caption.
     */
    private void initializer() {
        fb_image = (ImageView) findViewById(R.id.fb_image);
        settings_header1 = (TextView) findViewById(R.id.settings_header1);

        home_icon = (ImageView) findViewById(R.id.home_icon);
        admin_header_title = (TextView) findViewById(R.id.admin_header_title);
        header = (TextView) findViewById(R.id.header);

        admin_layout = (RelativeLayout) findViewById(R.id.admin_layout);
        header.setVisibility(View.GONE);
        admin_layout.setVisibility(View.VISIBLE);
        admin_header_title.setText(LanguageManger.getInstance().getCaption("nav_bot_settings"));


        seekBar = (SeekBar) findViewById(R.id.seekbar);
        notification = (TextView) findViewById(R.id.notification);
        refresh_header = (TextView) findViewById(R.id.refresh_header);
        seconds_text = (TextView) findViewById(R.id.seconds_text);
        minutes_text = (TextView) findViewById(R.id.minutes_text);
        fb_header = (TextView) findViewById(R.id.fb_header);
        check_logging = findViewById(R.id.check_logging);
        fb_user_name = (TextView) findViewById(R.id.fb_user_name);
        guest_header = (TextView) findViewById(R.id.guest_header);
        guest_chekking_login = (TextView) findViewById(R.id.guest_chekking_login);
        guest_username_edit = (TextView) findViewById(R.id.guest_username_edit);
        guest_username_edit.setHint(LanguageManger.getInstance().getCaption("sett_12"));
        facebookLayout = (LinearLayout) findViewById(R.id.facebookLayout);
        guest_layout = (LinearLayout) findViewById(R.id.guest_layout);
        notification_margin2 = (ImageView) findViewById(R.id.notification_margin2);
        guest_line = (ImageView) findViewById(R.id.guest_line);
        switch_notify = (Switch) findViewById(R.id.switch_notify);
        fb_delete = (ImageView) findViewById(R.id.fb_delete);
        guest_delete = (ImageView) findViewById(R.id.guest_delete);


    }

    /**
     * Applies Roboto typefaces and localized captions from LanguageManger to the fixed labels.
     */
    private void SetFontStyle() {
        settings_header1.setTypeface(Utility.Roboto_boldItalic(this));
        notification.setTypeface(Utility.Roboto_light_italic(this));
        refresh_header.setTypeface(Utility.Roboto_boldItalic(this));
        minutes_text.setTypeface(Utility.Roboto_regular(this));
        seconds_text.setTypeface(Utility.Roboto_regular(this));
        fb_header.setTypeface(Utility.Roboto_boldItalic(this));
        check_logging.setTypeface(Utility.Roboto_light_italic(this));
        guest_header.setTypeface(Utility.Roboto_boldItalic(this));
        guest_chekking_login.setTypeface(Utility.Roboto_light_italic(this));
        guest_username_edit.setTypeface(Utility.Roboto_light_italic(this));

        settings_header1.setText(LanguageManger.getInstance().getCaption("sett_02"));

        notification.setText(LanguageManger.getInstance().getCaption("sett_03"));
        refresh_header.setText(LanguageManger.getInstance().getCaption("sett_04"));
        // The labels at the ends of the seek bar are fixed text built around caption sett_05; they
        // are not read from the seek bar range.
        minutes_text.setText("5 " + LanguageManger.getInstance().getCaption("sett_05").toUpperCase());
        seconds_text.setText("1" + LanguageManger.getInstance().getCaption("sett_05"));

        fb_header.setText(LanguageManger.getInstance().getCaption("sett_08"));
        check_logging.setText(LanguageManger.getInstance().getCaption("sett_10"));

        guest_header.setText(LanguageManger.getInstance().getCaption("sett_11"));
        guest_chekking_login.setText(LanguageManger.getInstance().getCaption("sett_10"));
        guest_username_edit.setText(LanguageManger.getInstance().getCaption("sett_12"));


    }

    /**
     * Builds a login popup that cannot be cancelled, with a guest-name field, a Facebook button
     * and a cancel button. Its Dialog is kept in the dialog field so the login flow can close it.
     * Nothing logs in until a button is pressed.
     */
    public void AlertPopupLogin(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_login);
        dialog.setCancelable(false);
        TextView header_login = (TextView) dialog.findViewById(R.id.header_login);
        final EditText guest_name_edit = (EditText) dialog.findViewById(R.id.guest_name_edit);
        LinearLayout guest_login_btnContainer = (LinearLayout) dialog.findViewById(R.id.guest_login_btnContainer);
        Button cancel_btn = (Button) dialog.findViewById(R.id.cancel_btn);
        btnFacebookLogin = (LoginButton) dialog.findViewById(R.id.btnFacebookLogin);
        TextView login_content = (TextView) dialog.findViewById(R.id.login_content);
        TextView guest_login_btn = (TextView) dialog.findViewById(R.id.guest_login_btn);


        header_login.setText(LanguageManger.getInstance().getCaption("admin_0006"));
        guest_name_edit.setHint(LanguageManger.getInstance().getCaption("sett_12"));
        login_content.setText(LanguageManger.getInstance().getCaption("login_content"));
        guest_login_btn.setText(LanguageManger.getInstance().getCaption("id_guest_login_btn"));
        cancel_btn.setText(LanguageManger.getInstance().getCaption("cancel"));


        cancel_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancel closes the popup and enables the seek bar and switch again.
                dialog.dismiss();
                seekBar.setEnabled(true);
                switch_notify.setEnabled(true);

            }
        });

        // The callback must be registered before the login starts, so facebookLoginSettings runs
        // first. The login itself starts only when Utility.ShowNetworkDialog returns true.
        btnFacebookLogin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                facebookLoginSettings();
                fb_image.setVisibility(View.VISIBLE);

                if (Utility.ShowNetworkDialog(SettingActivity.this))
                    try {
                        LoginManager.getInstance().logInWithReadPermissions(SettingActivity.this, Arrays.asList("public_profile", "email"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        });

        // An empty name only turns the hint red. A non-empty name posts a guest login with soctype
        // "0" and no social id.
        guest_login_btnContainer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                guest_name = guest_name_edit.getText().toString();
                if (guest_name == null || guest_name.equals("")) {
                    guest_name_edit.setHintTextColor(Color.RED);
                    fb_image.setVisibility(View.GONE);
                    guest_name_edit.setHint(LanguageManger.getInstance().getCaption("sett_12"));

                } else {
                    GetLoginPost("0", "", guest_name, dialog);
                    seekBar.setEnabled(true);
                    switch_notify.setEnabled(true);
                    fb_image.setVisibility(View.GONE);
                }

            }
        });

        dialog.show();
    }


    /**
     * Registers the Facebook login callback on the popup's button, using a new CallbackManager
     * that onActivityResult forwards results to. It does nothing when Utility.ShowNetworkDialog
     * returns false.
     */
    public void facebookLoginSettings() {
        if (Utility.ShowNetworkDialog(SettingActivity.this)) {
            callbackManager = CallbackManager.Factory.create();
            btnFacebookLogin.setReadPermissions(Arrays.asList("user_location", "public_profile", "email", "user_birthday", "user_friends"));
            btnFacebookLogin.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

                @Override
                public void onSuccess(final LoginResult loginResult) {

                    // On success, asks the Graph API for the signed-in user's profile; the
                    // callback fills the fb fields, email1 and city, then posts the login.
                    GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {
                            // A failed request has no object: no field is read, and the popup below says so.
                            if (object == null) object = new JSONObject();
                            // Each field is read in its own try block, so a missing field is
                            // logged and leaves that variable at its previous value without
                            // stopping the others.
                            try {
                                email1 = object.getString("email");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                fbFName = object.getString("first_name");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            try {
                                fbLName = object.getString("last_name");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            try {
                                // Gender is stored as "0" for female and "1" for any other value.
                                fbGender = object.getString("gender");
                                if (fbGender.equals("female"))
                                    fbGender = "0";
                                else
                                    fbGender = "1";
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                fbDob = object.getString("birthday");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                city = object.getJSONObject("location").getString("name");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                fbImage = object.getJSONObject("picture").getJSONObject("data").getString("url");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Log.v("LoginActivity", response.toString());
                            if (Utility.ShowNetworkDialog(SettingActivity.this)) {

                                // Logs out of the Facebook session once the profile has been read;
                                // the app's own login comes from the server in GetLoginPost.
                                LoginManager.getInstance().logOut();
                                // The login is posted only when email, user id and token are all
                                // non-empty. The name sent is the first and last name joined by a
                                // space, for example "A" and "B" give "A B".
                                if (email1 != null
                                        && !email1.equals("")
                                        && facebookId != null
                                        && !facebookId.equals("")
                                        && facebookAuth != null
                                        && !facebookAuth.equals("")) {
                                    System.out.println("facebook login successed! => " + fbFName);
                                    GetLoginPost("1", facebookId, fbFName + " " + fbLName, dialog);
                                } else {
                                    Utility.AlertPopup(SettingActivity.this, LanguageManger.getInstance().getCaption("set_13"), LanguageManger.getInstance().getCaption("sett_13"), 1, 0);
                                }
                            }

                        }
                    });
                    Bundle parameters = new Bundle();
                    // The fields parameter chooses what the Graph response contains;
                    // picture.height asks for a large picture URL.
                    parameters.putString("fields", "id,first_name,last_name,email,location, birthday,gender, picture.height(8000)");
                    request.setParameters(parameters);
                    request.executeAsync();
                    // facebookId and facebookAuth are set right after the request is queued; the
                    // completion callback checks them before posting.
                    facebookId = loginResult.getAccessToken().getUserId().toString();
                    facebookAuth = loginResult.getAccessToken().getToken().toString();
                }

                // Cancel and error do nothing, so the popup stays open.
                @Override
                public void onCancel() {

                }

                @Override
                public void onError(FacebookException exception) {
                }
            });

        }
    }


    /**
     * Passes every result to the Facebook CallbackManager. The try catches the case where
     * callbackManager is still null because facebookLoginSettings never ran.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A Google sign-in result is read from the returned intent and handed to
        // handleSignInResult.
        if (requestCode == RC_SIGN_IN) {
            try {
                switch (requestCode) {

                    case RC_SIGN_IN:
                        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

                        handleSignInResult(result);
                        break;
                    default:
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * On success, saves the account id, photo URL, email and display name, then fetches an OAuth
     * token for the email on a background task. On failure it shows an alert.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Log.d(TAG, "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            // Signed in successfully, show authenticated UI.
            GoogleSignInAccount acct = result.getSignInAccount();
            Log.e(TAG, "display name: " + acct.getDisplayName());
            try {
                googleProfileId = acct.getId();
                // The photo URL may be null, and then gImage keeps its old value.
                if (acct.getPhotoUrl() != null)
                    gImage = acct.getPhotoUrl().toString();
                googleProfileEmail = acct.getEmail();
                gFName = acct.getDisplayName().toString();
            } catch (Exception e) {
                e.printStackTrace();
            }


            new RetrieveTokenTask().execute(googleProfileEmail);
        } else {
            Utility.AlertPopup(this, LanguageManger.getInstance().getCaption("admin_07"), LanguageManger.getInstance().getCaption("admin_08"), 1, 0);
        }
    }

    /**
     * Posts a login with the given soctype ("0" guest, "1" Facebook), social user id and name,
     * showing a progress dialog until the call ends. Retrofit delivers the callbacks on the main
     * thread, so they can update views directly.
     */
    public void GetLoginPost(final String soctype, final String userid, final String user_name, final Dialog dialog) {
        progress = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        progress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_dialog));
        progress.setMessage(LanguageManger.getInstance().getCaption("id_logging"));
        progress.show();

        RequestApi requestApi = ServiceGenerator.createService(RequestApi.class);

        Log.d("Procup", "social login started");

        // HomePageActivity.auth and the event id from preferences are sent with every login post.
        requestApi.Post_login(HomePageActivity.auth, "post_login", event, soctype, userid, user_name).enqueue(new retrofit2.Callback<LoginDataModel>() {
            @Override
            public void onResponse(Call<LoginDataModel> call,
                                   Response<LoginDataModel> response) {
                try {
                    // Status 0 means success: the first record's user id is stored as USER_ID,
                    // together with the name and soctype passed in. Any other status only closes
                    // the progress dialog.
                    if (response.body().getStatus() == 0) {
                        postLoginRecordses = new ArrayList<>();
                        postLoginRecordses = response.body().getData();
                        SharedPreferences settings = getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, MODE_PRIVATE);
                        SharedPreferences.Editor editor;
                        editor = settings.edit();
                        editor.putString(CommonConstants.USER_ID, postLoginRecordses.get(0).getUserid());
                        editor.putString(CommonConstants.USER_NAME, user_name);
                        editor.putString(CommonConstants.SOCTYPE, soctype);
                        editor.commit();
                        Log.d("Procup", "soctype => " + soctype);
                        // Shows the name in the section that matches the kind of login.
                        if (soctype.equals("0")) {
                            guest_username_edit.setText(user_name);
                        } else if (soctype.equals("1")) {
                            Log.d("Procup", "update user_name => " + user_name);
                            fb_user_name.setText(user_name);

                        }

                        // Closes the popup and reloads preferences into the fields.
                        if (dialog != null) {
                            dialog.dismiss();
                            GetSharedPreferences();
                        }
                    }
                    if (progress != null)
                        progress.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                    // No body or no record: the login did not go through.
                    progress.dismiss();
                    Utility.AlertPopup(SettingActivity.this, LanguageManger.getInstance().getCaption("invalid_data"), LanguageManger.getInstance().getCaption("admin_06"), 1, 0);
                }
            }

            @Override
            public void onFailure(Call<LoginDataModel> call, Throwable t) {
                // A network failure closes the progress dialog without any message and leaves the
                // popup open.
                if (progress != null)
                    progress.dismiss();
            }
        });
    }

    /**
     * AsyncTask to retrieve oauth2 token
     */
    private class RetrieveTokenTask extends AsyncTask<String, Void, String> {

        /**
         * Runs on a background thread because GoogleAuthUtil.getToken blocks. The token is stored
         * in googleProfileToken and also returned. IO and auth errors are only logged, so the
         * field keeps its earlier value, which is null on first use.
         */
        @Override
        protected String doInBackground(String... params) {
            final String g_mail = params[0];
            try {
                googleProfileToken = GoogleAuthUtil.getToken(getApplicationContext(), g_mail, "oauth2:profile email");
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
            } catch (UserRecoverableAuthException ex) {
                // A recoverable error carries an intent that lets the user grant access; it is
                // launched with REQ_SIGN_IN_REQUIRED.
                startActivityForResult(ex.getIntent(), REQ_SIGN_IN_REQUIRED);
            } catch (GoogleAuthException e) {
                Log.e(TAG, e.getMessage());
            }
            return googleProfileToken;
        }

        @Override
        protected void onPostExecute(String token) {
            super.onPostExecute(token);
            if (Utility.ShowNetworkDialog(SettingActivity.this)) {
                if (googleProfileEmail != null && !googleProfileEmail.equals("") &&
                        googleProfileToken != null && !googleProfileToken.equals("") && googleProfileId != null && !googleProfileId.equals("")

                        ) {
                    System.out.println("g_mail" + googleProfileEmail);
                    System.out.println("g_profileid" + googleProfileId);
                    System.out.println("andriodid" + android_id);
                    System.out.println("access_tocken" + access_token);

                } else {
                    Utility.AlertPopup(SettingActivity.this, LanguageManger.getInstance().getCaption("invalid_data"), LanguageManger.getInstance().getCaption("admin_06"), 1, 0);
                }
            }
        }
    }


}
