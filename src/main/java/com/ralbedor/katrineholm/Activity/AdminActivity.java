/*
 * Shows an admin screen of three fragments in a tabbed ViewPager. Any tab other than the first
 * asks for a login when no user id is stored in the settings preferences. The login popup offers a
 * guest login by typed name or a Facebook login. Both routes end in GetLoginPost, which posts to
 * the login API and, on status 0, saves the returned user id, name and soctype, then rebuilds the
 * pager on the chosen tab. The static backAdmin counter, raised by tab switches, decides whether
 * back returns to the first tab or leaves.
 */
package com.ralbedor.katrineholm.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.tabs.TabLayout;
import com.ralbedor.katrineholm.Fragment.LogsFragment;
import com.ralbedor.katrineholm.Fragment.PostInfoFragment;
import com.ralbedor.katrineholm.Fragment.PostPhotoFragment;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.LoginDataModel;
import com.ralbedor.katrineholm.Model.PostLoginRecords;
import com.ralbedor.katrineholm.Model.RequestApi;
import com.ralbedor.katrineholm.Model.ServiceGenerator;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;
import com.ralbedor.katrineholm.Utilitys.Utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Registers as a Google API connection-failure listener. It also gets Google sign-in and Facebook
 * login results through onActivityResult.
 */
public class AdminActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    private TabLayout tabLayout;
    public ImageView home_icon;
    public ViewPager viewPager;
    public TextView header, admin_header_title;
    public RelativeLayout admin_layout;

    Dialog dialog;

    /**
     * The three fragment instances are created once per activity. Each adapter that setupViewPager
     * builds reuses them.
     */
    public LogsFragment logsFragment = new LogsFragment();
    public PostInfoFragment postInfoFragment = new PostInfoFragment();
    public PostPhotoFragment postPhotoFragment = new PostPhotoFragment();

    /**
     * Static, so one value is shared by every instance in the process and outlives a single
     * activity. Tab 0 sets it to 0, each selection of tab 1 or 2 adds one, and onBackPressed
     * treats any nonzero value as "not on the first tab".
     */
    public static int backAdmin = 0;

    /**
     * event, login_user_id and login_user_name are filled only by GetSharedPreferences; a missing
     * key leaves "". An empty login_user_id is what makes the tab listener open the login popup.
     */
    String event = "";
    String login_user_id = "";
    String login_user_name = "";

    //----------facebook-----------
    LoginButton btnFacebookLogin;
    /**
     * Null until facebookLoginSettings runs. onActivityResult forwards every result here inside a
     * try, so a result arriving earlier only prints a stack trace.
     */
    CallbackManager callbackManager;
    String fbFName = "";
    String fbLName = "";
    String fbGender = "";
    String fbDob = "";
    String fbImage = "";
    /**
     * Filled by the Graph "me" callback. email1 must be non-empty for the Facebook login to go on.
     */
    String email1, firstName1, lastName1, gender1, dob1, imageUrl1, city;
    /**
     * Taken from the access token in onSuccess, right after the Graph request is queued.
     */
    String facebookId, facebookAuth;
    String access_token = "";

    ArrayList<LoginDataModel> loginDataModels;
    ArrayList<PostLoginRecords> postLoginRecordses;
    /**
     * Carries the tab index from the popup's Facebook button to the asynchronous Graph callback,
     * which passes it to GetLoginPost.
     */
    int position = 0;
    //-------facbook-----------------

    //------------------------google-------------------------
    private static final int RC_SIGN_IN = 7;
    private static final String TAG = AdminActivity.class.getSimpleName();
    /**
     * Request code used to launch the consent intent from UserRecoverableAuthException. Results
     * with this code reach only the Facebook forwarding in onActivityResult.
     */
    private static final int REQ_SIGN_IN_REQUIRED = 55664;
    String googleProfileId;
    String gFName = "";
    String gLName = "";
    String gGender = "";
    String gDob = "";
    String gImage = "";
    String googleProfileEmail;
    String googleProfileToken;
    String android_id = "";
    //------------------------google-------------------------

    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setStatusBarColor exists only from API 21. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set
        // for the color to be drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.pc_black));
        }
        super.onCreate(savedInstanceState);
        // Order matters: the layout must be set before Initializer finds views. Initializer must
        // run before InitializeListener, which attaches listeners to the tabLayout and home_icon
        // it found.
        setContentView(R.layout.admin_page);

        progress = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);

        ActionBar actionBar = getSupportActionBar();
        // With only DISPLAY_SHOW_CUSTOM, the bar shows just the custom view installed in
        // getColorForActionBar.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getColorForActionBar();

        Initializer();

        InitializeListener();

        GetSharedPreferences();
    }


    /**
     * Reads the three values from private preferences, defaulting each to "". It is called again
     * after a login so that login_user_id picks up the id GetLoginPost just committed.
     */
    private void GetSharedPreferences() {

        SharedPreferences sharedPreferences = getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Activity.MODE_PRIVATE);
        event = sharedPreferences.getString(CommonConstants.EVENT_ID, "");
        login_user_id = sharedPreferences.getString(CommonConstants.USER_ID, "");
        login_user_name = sharedPreferences.getString(CommonConstants.USER_NAME, "");

    }

    //---------------------------- Admin page  --------------------------------------------------
    //---------------------------- Initialize --------------------------------------------------
    @Override
    protected void onResume() {
        super.onResume();

        // Views are looked up again and their visibility reset on every resume, so returning to
        // this screen keeps the generic header hidden and the admin title shown.
        this.home_icon = (ImageView) this.findViewById(R.id.home_icon);
        this.admin_header_title = (TextView) this.findViewById(R.id.admin_header_title);
        this.header = (TextView) this.findViewById(R.id.header);
        this.admin_layout = (RelativeLayout) this.findViewById(R.id.admin_layout);


        this.header.setVisibility(View.GONE);
        this.admin_layout.setVisibility(View.VISIBLE);
        this.admin_header_title.setVisibility(View.VISIBLE);

    }

    /**
     * Finds the header views and builds the pager. It then styles and links the tabs, which must
     * come after setupViewPager so the tabs can take their titles from the adapter.
     */
    private void Initializer() {

        this.home_icon = (ImageView) this.findViewById(R.id.home_icon);
        this.admin_header_title = (TextView) this.findViewById(R.id.admin_header_title);
        this.header = (TextView) this.findViewById(R.id.header);
        this.admin_layout = (RelativeLayout) this.findViewById(R.id.admin_layout);


        this.header.setVisibility(View.GONE);
        this.admin_layout.setVisibility(View.VISIBLE);
        this.admin_header_title.setVisibility(View.VISIBLE);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        // Adds an 0x88 alpha to the theme color: "#FF0000" becomes "#88FF0000", red at 136/255
        // (about 53%) opacity. This assumes a six-digit "#RRGGBB" string; an eight-digit one would
        // grow to ten digits and make parseColor throw.
        int tabColor = Color.parseColor(ColorThemeManager.Instance().
                getStrHexThemeColor().replace("#", "#88")); //inActiveColor
        int selectColor = ColorThemeManager.Instance().getThemeColorValue(); //activeColor
        tabLayout.setTabTextColors(tabColor, selectColor);
        tabLayout.setSelectedTabIndicatorColor(selectColor);

        // Creates one tab per adapter page, titled by getPageTitle, and keeps tab and pager
        // selection in step.
        tabLayout.setupWithViewPager(viewPager);

    }

    private void InitializeListener() {

        // Reloads preferences so the listener below sees the current login state.
        GetSharedPreferences();

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                admin_layout.setVisibility(View.VISIBLE);

                // A stored user id means the user is logged in, so a tab change only updates the
                // header caption and the back counter.
                if (login_user_id != null && !login_user_id.equals("")) {
                    if (tab.getPosition() == 0) {
                        admin_header_title.setText(LanguageManger.getInstance().getCaption("admin_01"));
                        backAdmin = 0;
                    } else if (tab.getPosition() == 1) {
                        admin_header_title.setText(LanguageManger.getInstance().getCaption("admin_02"));
                        // Tabs 1 and 2 share the caption key admin_02. Each visit adds one, e.g.
                        // tab 1 then tab 2 leaves backAdmin at 2, and any nonzero value makes back
                        // return to tab 0.
                        backAdmin = backAdmin + 1;
                    } else if (tab.getPosition() == 2) {
                        admin_header_title.setText(LanguageManger.getInstance().getCaption("admin_02"));
                        backAdmin = backAdmin + 1;
                    }
                } else {
                    // Not logged in: the popup is built for every tab but shown only for positions
                    // 1 and 2. The caption and counter are updated either way.
                    if (tab.getPosition() == 0) {
                        AlertPopupLogin(AdminActivity.this, tab.getPosition());
                        admin_header_title.setText(LanguageManger.getInstance().getCaption("admin_01"));
                        backAdmin = 0;
                    } else if (tab.getPosition() == 1) {
                        AlertPopupLogin(AdminActivity.this, tab.getPosition());
                        admin_header_title.setText(LanguageManger.getInstance().getCaption("admin_02"));
                        backAdmin = backAdmin + 1;
                    } else if (tab.getPosition() == 2) {
                        AlertPopupLogin(AdminActivity.this, tab.getPosition());
                        admin_header_title.setText(LanguageManger.getInstance().getCaption("admin_02"));
                        backAdmin = backAdmin + 1;
                    }

                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Starts HomePageActivity without finishing this activity or setting flags, so this screen
        // stays on the back stack.
        home_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AdminActivity.this, HomePageActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Builds a fresh adapter from the same three fragments. The order of addFragment fixes the tab
     * positions (0 logs, 1 photo, 2 info), and titles come from caption keys admin_03 to admin_05.
     * It is called at startup, after a successful login and on back.
     */
    private void setupViewPager(ViewPager viewPager) {

        GetSharedPreferences();
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(logsFragment, LanguageManger.getInstance().getCaption("admin_03"));
        adapter.addFragment(postPhotoFragment, LanguageManger.getInstance().getCaption("admin_04"));
        adapter.addFragment(postInfoFragment, LanguageManger.getInstance().getCaption("admin_05"));
        viewPager.setAdapter(adapter);

    }

    /**
     * Keeps two parallel lists that addFragment grows together, so index i of each refers to the
     * same page. A position at or beyond getCount makes getItem or getPageTitle throw.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
    //-------------------------------------Facebook login------------------------------------
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every result goes first to Facebook's callbackManager, then results with code RC_SIGN_IN
        // are parsed as Google sign-in. Separate try blocks keep a failure in one step from
        // stopping the other.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Calling a new function to handle signin
        if (requestCode == RC_SIGN_IN) {
            try {

                // A null or unexpected intent surfaces as an exception here and is printed by the
                // catch below.
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                handleSignInResult(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Google API connection failures get no handling or user feedback.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }




    /*
      ----------Method to handle results after Sign in--------------
     */

    private void handleSignInResult(GoogleSignInResult result) {
        // On success, copies the account id, email, display name (into gFName) and, if present,
        // the photo URL. gImage stays "" when there is none. An exception while reading, e.g. a
        // null display name, keeps the fields already set and still starts the token task.
        Log.d(TAG, "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            Log.e(TAG, "display name: " + acct.getDisplayName());
            try {

                googleProfileId = acct.getId();
                if (acct.getPhotoUrl() != null) {
                    gImage = acct.getPhotoUrl().toString();
                }

                googleProfileEmail = acct.getEmail();
                gFName = acct.getDisplayName().toString();

            } catch (Exception e) {

                e.printStackTrace();
            }


            // The email is passed as the account name for the token request.
            new RetrieveTokenTask().execute(googleProfileEmail);


        } else {
            // A failed sign-in shows a popup with caption keys admin_07 and admin_08.
            Utility.AlertPopup(this, LanguageManger.getInstance().getCaption("admin_07"), LanguageManger.getInstance().getCaption("admin_08"), 1, 0);
        }
    }

    /**
     * Fetches an OAuth2 token off the main thread, as GoogleAuthUtil.getToken requires, and hands
     * it to onPostExecute on the main thread.
     */
    private class RetrieveTokenTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String accountName = params[0];
            // Requests the "profile" and "email" scopes in the "oauth2:" scope-string form.
            String scopes = "oauth2:profile email";
            String token = null;
            try {
                token = GoogleAuthUtil.getToken(getApplicationContext(), accountName, scopes);
                // The token is kept in the field as well as returned. On any exception the field
                // keeps its earlier value, which is null before the first success.
                googleProfileToken = token;
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
            } catch (UserRecoverableAuthException e) {
                // Launches the consent screen the exception carries. The token is not retried
                // here, so this run returns the previous value.
                startActivityForResult(e.getIntent(), REQ_SIGN_IN_REQUIRED);
            } catch (GoogleAuthException e) {
                Log.e(TAG, e.getMessage());
            }
            // Returns the field rather than the local token.
            return googleProfileToken;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Only when Utility.ShowNetworkDialog returns true. All three of email, token and id
            // must be non-null and non-empty, otherwise the popup with set_13 and info_01 is
            // shown.
            if (Utility.ShowNetworkDialog(AdminActivity.this)) {
                if (googleProfileEmail != null && !googleProfileEmail.equals("")
                        && googleProfileToken != null && !googleProfileToken.equals("")
                        && googleProfileId != null && !googleProfileId.equals("")
                        ) {


                    System.out.println("g_mail" + googleProfileEmail);
                    System.out.println("g_profileid" + googleProfileId);
                    System.out.println("andriodid" + android_id);

                } else {
                    Utility.AlertPopup(AdminActivity.this, LanguageManger.getInstance().getCaption("set_13"), LanguageManger.getInstance().getCaption("info_01"), 1, 0);

                }
            }
        }
    }

    /**
     * Builds a new non-cancelable login dialog on each call and stores it in the shared dialog
     * field. pos is the tab the user picked. It is kept for both login routes so a successful
     * login can reopen that tab.
     */
    public void AlertPopupLogin(Context context, final int pos) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_login);
        // Back and outside touches do not close it. Only Cancel, either login button or
        // GetLoginPost dismisses it.
        dialog.setCancelable(false);

        TextView headertv = dialog.findViewById(R.id.header_login);
        headertv.setText(LanguageManger.getInstance().getCaption("admin_0006"));
        final EditText guest_name_edit = (EditText) dialog.findViewById(R.id.guest_name_edit);
        LinearLayout button = (LinearLayout) dialog.findViewById(R.id.guest_login_btnContainer);
        TextView content = (TextView) dialog.findViewById(R.id.login_content);
        content.setText(LanguageManger.getInstance().getCaption("login_content"));
        guest_name_edit.setHint(LanguageManger.getInstance().getCaption("sett_12"));
        Button cancel = (Button) dialog.findViewById(R.id.cancel_btn);
        // The Facebook button lives inside the dialog layout, so facebookLoginSettings registers
        // its callback on this instance.
        btnFacebookLogin = (LoginButton) dialog.findViewById(R.id.btnFacebookLogin);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView guestloginBtn = (TextView) dialog.findViewById(R.id.guest_login_btn);
        guestloginBtn.setText(LanguageManger.getInstance().getCaption("id_guest_login_btn"));
        TextView namePlaceholder = (TextView) dialog.findViewById(R.id.name_placeholder);
        namePlaceholder.setText(LanguageManger.getInstance().getCaption("id_placeholder_name"));
        cancel.setText(LanguageManger.getInstance().getCaption("cancel"));
        btnFacebookLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the tab for the asynchronous Graph callback. facebookLoginSettings must
                // run before the login starts so a CallbackManager exists to receive the result.
                position = pos;
                facebookLoginSettings();

                if (Utility.ShowNetworkDialog(AdminActivity.this)) {
                    try {
                        // Starts Facebook login asking for public_profile and email. The outcome
                        // comes back through onActivityResult to callbackManager.
                        LoginManager.getInstance().logInWithReadPermissions(AdminActivity.this, Arrays.asList("public_profile", "email"));

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // The dialog closes as soon as login starts; GetLoginPost later receives this
                // already dismissed dialog.
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String user_name = guest_name_edit.getText().toString();
                // getText().toString() does not return null here, so this is in effect an empty
                // check. A name of only spaces passes.
                if (user_name == null || user_name.equals("")) {
                    guest_name_edit.setHintTextColor(Color.RED);
                    guest_name_edit.setHint(LanguageManger.getInstance().getCaption("sett_12"));

                } else {
                    // soctype "0" with an empty social id marks a guest login by name.
                    GetLoginPost("0", "", user_name, dialog, pos);

                }
            }
        });
        // The first tab needs no login popup
        if (pos == 0) {
            dialog.dismiss();
        } else {

            dialog.show();
        }

    }

    /**
     * Runs only when Utility.ShowNetworkDialog returns true. Each call creates a new
     * CallbackManager, so onActivityResult forwards to the most recent one.
     */
    public void facebookLoginSettings() {
        if (Utility.ShowNetworkDialog(AdminActivity.this)) {

            callbackManager = CallbackManager.Factory.create();
            btnFacebookLogin.setReadPermissions(Arrays.asList("user_location", "public_profile", "email", "user_birthday", "user_friends"));

            btnFacebookLogin.registerCallback(callbackManager
                    , new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            // On success, queues a Graph "me" request. Its callback runs after
                            // onSuccess returns, so facebookId and facebookAuth, set below, are
                            // already filled when it checks them.
                            GraphRequest request = GraphRequest.newMeRequest(
                                    loginResult.getAccessToken(),
                                    new GraphRequest.GraphJSONObjectCallback() {
                                        @Override
                                        public void onCompleted(
                                                JSONObject object,
                                                GraphResponse response) {
                                            // A failed request has no object: no field is read, and the popup below says so.
                                            if (object == null) object = new JSONObject();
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
                                                fbGender = object.getString("gender");
                                                // Maps "female" to "0" and any other value, e.g.
                                                // "male", to "1". A missing field leaves the
                                                // previous value.
                                                if (fbGender.equals("female")) {
                                                    fbGender = "0";
                                                } else {
                                                    fbGender = "1";
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            try {
                                                fbDob = object.getString("birthday");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            try {
                                                // Reads the nested form {"location":{"name":...}}. A
                                                // missing location leaves city unchanged.
                                                city = object.getJSONObject("location").getString("name");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            try {
                                                // The picture URL sits at picture.data.url in the
                                                // response.
                                                fbImage = object.getJSONObject("picture").getJSONObject("data").getString("url");

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }


                                        Log.v("LoginActivity", response.toString());

                                        if (Utility.ShowNetworkDialog(AdminActivity.this)) {
                                            // Logs out of Facebook once the profile has been read,
                                            // so each Facebook login goes through the login flow
                                            // again.
                                            LoginManager.getInstance().logOut();

                                            // Email, Facebook id and token must all be non-empty.
                                            // A response without an email shows the set_13 and
                                            // sett_13 popup instead.
                                            if ((email1 != null && !email1.equals(""))
                                                    && (facebookId != null && !facebookId.equals(""))
                                                    && (facebookAuth != null && !facebookAuth.equals(""))) {
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                }
                                                // soctype "1" sends the Facebook user id and "first
                                                // last" as the name. position is the tab saved when
                                                // the button was pressed.
                                                GetLoginPost("1", facebookId, fbFName + " " + fbLName, dialog, position);


                                            } else {

                                                Utility.AlertPopup(AdminActivity.this, LanguageManger.getInstance().getCaption("set_13"), LanguageManger.getInstance().getCaption("sett_13"), 1, 0);

                                            }
                                        }
                                    }
                            });
                            Bundle parameters = new Bundle();
                            // The fields parameter names every value the callback above reads.
                            parameters.putString("fields", "id,first_name,last_name,email,location, birthday,gender, picture.height(8000)");
                            request.setParameters(parameters);
                            request.executeAsync();

                            Profile.getCurrentProfile();
                            // These run on the main thread before the queued Graph callback, which
                            // depends on them.
                            facebookId = loginResult.getAccessToken().getUserId().toString();
                            facebookAuth = loginResult.getAccessToken().getToken().toString();

                        }

                        // Cancelled or failed Facebook logins are ignored with no message.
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
     * Closes the login dialog and shows progress, then queues the login call. Retrofit delivers
     * its callbacks on the main thread. The dialog parameter hides the field of the same name.
     */
    public void GetLoginPost(String soctype, String socid, String user_name, Dialog dialog, final int pos) {
        if (dialog != null) {
            dialog.dismiss();
        }
        progress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_dialog));
        progress.setMessage(LanguageManger.getInstance().getCaption("id_logging"));
        progress.show();

        RequestApi service = ServiceGenerator.createService(RequestApi.class);
        // Sends the shared auth value from HomePageActivity, the action "post_login", the event id
        // from preferences, soctype, socid and the user name.
        Call<LoginDataModel> call = service.Post_login(HomePageActivity.auth, "post_login", event, soctype, socid, user_name);
        call.enqueue(new retrofit2.Callback<LoginDataModel>() {
            @Override
            public void onResponse(Call<LoginDataModel> call, Response<LoginDataModel> response) {


                try {

                    LoginDataModel loginDataModel = response.body();
                    // Status 0 means success. Any other status only closes the progress dialog,
                    // with no message.
                    int success = loginDataModel.getStatus();

                    if (success == 0) {
                        postLoginRecordses = new ArrayList<PostLoginRecords>();
                        postLoginRecordses = response.body().getData();
                        SharedPreferences.Editor editor = getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Activity.MODE_PRIVATE).edit();
                        // Only the first record's user id is stored. An empty list throws and
                        // reaches the catch below.
                        editor.putString(CommonConstants.USER_ID, postLoginRecordses.get(0).getUserid());
                        editor.putString(CommonConstants.USER_NAME, user_name);
                        editor.putString(CommonConstants.SOCTYPE, soctype);

                        // commit writes synchronously, so the GetSharedPreferences call below
                        // already reads the new user id. From then on, tab changes skip the popup.
                        editor.commit();
                        // Rebuilds the pager so the fragments are set up again after login.
                        setupViewPager(viewPager);


                        if (dialog != null) {
                            dialog.dismiss();
                            GetSharedPreferences();

                            // Opens the tab that triggered the login. Both callers pass the dialog
                            // field, so this runs whenever that field is set.
                            viewPager.setCurrentItem(pos);
                        }
                    }
                    if (progress != null) {
                        progress.dismiss();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // No body or no record: the login did not go through.
                    progress.dismiss();
                    Utility.AlertPopup(AdminActivity.this, LanguageManger.getInstance().getCaption("invalid_data"), LanguageManger.getInstance().getCaption("admin_06"), 1, 0);
                }
            }

            @Override
            public void onFailure(Call<LoginDataModel> call, Throwable t) {
                if (progress != null) {
                    progress.dismiss();
                }
            }
        });

    }
    //---------------------------SetTopBar----------------------------------------------------------------------------
    private void getColorForActionBar() {
        // Uses the active theme color as the action bar background and installs the custom bar
        // layout that DISPLAY_SHOW_CUSTOM displays.
        int selectColor = ColorThemeManager.Instance().getThemeColorValue(); //activeColor
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(selectColor));
        getSupportActionBar().setCustomView(R.layout.actionbar);

    }

    @Override
    public void onBackPressed() {

        getSupportFragmentManager().getBackStackEntryCount();

        // Return to the first tab before leaving the screen
        if (backAdmin != 0 ) {
            // Example: after selecting tab 1 (backAdmin 1), back rebuilds the pager on tab 0 and
            // resets the counter, and a second back leaves. Because backAdmin is static, a count
            // left by another instance also sends the first back to tab 0.
            setupViewPager(viewPager);
            viewPager.setCurrentItem(0);
            backAdmin = 0;
        } else {
            super.onBackPressed();
        }

    }
}
