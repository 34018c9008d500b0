/*
 * Provides the admin login screen: the user types a code, which is sent with the stored event id
 * to the login endpoint. A granted response records the admin login state in shared preferences
 * and opens AdminActivity; otherwise the server's message appears under the field. The loading
 * dialog lives in the progress field between getLogin and its callbacks.
 */
package com.ralbedor.katrineholm.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.ralbedor.katrineholm.Activity.AdminActivity;
import com.ralbedor.katrineholm.Activity.HomePageActivity;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.LoginDataRecords;
import com.ralbedor.katrineholm.Model.LoginModel;
import com.ralbedor.katrineholm.Model.RequestApi;
import com.ralbedor.katrineholm.Model.ServiceGenerator;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginFragment extends Fragment {

    View vi;
    String event = "";
    Button login;
    TextView loginError;
    TextInputEditText loginValue;
    /**
     * Holds the text of the field as read on the last button press.
     */
    String code = "";
    ProgressDialog progress;
    /**
     * Replaced by each successful login response; only element 0 is read.
     */
    ArrayList<LoginDataRecords> loginDataRecords = new ArrayList<LoginDataRecords>();

    /**
     * Fragment constructor
     */
    public LoginFragment() {

    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Preferences are read before any click can send a request, so event is set by the time
        // getLogin runs.
        vi = inflater.inflate(R.layout.login, container, false);
        GetSharedPrefences();
        Initializer(vi);
        InitializeListener();
        SetFontStyle();
        return vi;
    }

    /**
     * This function handles click events with in the fragment views
     */
    private void InitializeListener() {
        /**
         * User click events for login button
         */
        login.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only an exactly empty field is rejected with the localised error; a code of
                // spaces is still sent.
                code = loginValue.getText().toString();
                if (code.equals("")) {
                    loginValue.setError(LanguageManger.getInstance().getCaption("login_01"));

                } else {
                    getLogin(code);
                }

            }
        });
    }

    /**
     * To login with the given code, if the code is correct login
     * successfully with the access to admin page.
     */
    private void getLogin(String code) {
        // getColorForProgressBar below tints this dialog, so the dialog must be created first.
        progress = new ProgressDialog(getContext(), R.style.AppCompatAlertDialogStyle);
        progress.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.progress_dialog));
        progress.setIndeterminate(true);
        getColorForProgressBar();
        progress.setMessage(LanguageManger.getInstance().getCaption("Loading"));
        progress.show();
        Call<LoginModel> loginRequestCall = ServiceGenerator.createService(RequestApi.class).login(HomePageActivity.auth, "login", event, code);
        // Execute the request and retrieve response
        loginRequestCall.enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                // Process request response
                try {
                    // The dialog is closed before the body is read, so it is already gone if a
                    // null body or an empty list throws below.
                    if (progress != null) {
                        progress.dismiss();
                    }
                    if (response.body().getStatus() == 0) {
                        loginDataRecords = response.body().getData();

                        // Granted is compared as the string "1"; an empty data list throws here
                        // and ends in the catch block, which only logs.
                        if (loginDataRecords.get(0).getGranted().equals("1")) {
                            if (progress != null) {
                                progress.dismiss();
                            }
                            loginError.setVisibility(View.VISIBLE);
                            loginError.setText("" + loginDataRecords.get(0).getMsg());
                            loginValue.setText("");
                            // The admin login state is committed synchronously before
                            // AdminActivity starts, so the new screen can already read it.
                            SharedPreferences.Editor editor = getContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE).edit();
                            editor.putString(CommonConstants.ADMIN_LOGIN_STATE, "1"); // Storing string
                            editor.commit();
                            Intent i = new Intent(getActivity(), AdminActivity.class);
                            startActivity(i);


                        } else {
                            if (progress != null) {
                                progress.dismiss();
                            }
                            loginError.setVisibility(View.VISIBLE);
                            // A denied code keeps the entered text and shows the server's message,
                            // with "" + turning a null message into the text "null".
                            loginError.setText("" + loginDataRecords.get(0).getMsg());
                        }


                    }
                    if (progress != null) {
                        progress.dismiss();
                    }
                } catch (
                        Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                // Network errors only close the dialog; the user gets no message.
                if (progress != null) {
                    progress.dismiss();
                }
            }
        });
    }

    /**
     * Tints a mutated copy of the default spinner drawable with the theme colour and sets it on
     * progress, which must already exist.
     */
    private void getColorForProgressBar() {
        int color_value = ColorThemeManager.Instance().getThemeColorValue();
        ProgressBar progressBar = new ProgressBar(getActivity());
        Drawable drawable = progressBar.getIndeterminateDrawable().mutate();
        drawable.setColorFilter(color_value, android.graphics.PorterDuff.Mode.SRC_IN);
        progress.setIndeterminateDrawable(drawable);
    }

    /**
     * This function initializes the view elements
     */
    private void Initializer(View view) {

        login = (Button) view.findViewById(R.id.login_btn);
        loginValue = (TextInputEditText) view.findViewById(R.id.login_value);
        loginError = (TextView) view.findViewById(R.id.login_message);
        // Button, hint and initial message texts come from LanguageManger captions rather than
        // layout strings.
        login.setText(LanguageManger.getInstance().getCaption("admin_login"));
        loginValue.setHint(LanguageManger.getInstance().getCaption("id_enter_login_code"));
        loginError.setText(LanguageManger.getInstance().getCaption("admin_07"));

    }

    private void GetSharedPrefences() {
        SharedPreferences prefs = getContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        // Only the event id is needed here; it defaults to an empty string when no event has been
        // stored.
        event = prefs.getString(CommonConstants.EVENT_ID, "");
    }

    private void SetFontStyle() {
    }
}
