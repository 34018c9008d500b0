/*
 * Shows a list of log records fetched from the server for the event saved in user settings.
 * onCreateView inflates the layout, finds the list view and reads the event id from shared
 * preferences. It then starts the request, but only when Utility.ShowNetworkDialog returns true.
 * GetLogsData shows a theme-tinted progress dialog and enqueues an asynchronous Retrofit call that
 * uses HomePageActivity.auth. The callback closes the dialog and, on status 0 with a non-empty
 * data list, binds a new LogsDataAdapter to the list.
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralbedor.katrineholm.Activity.HomePageActivity;
import com.ralbedor.katrineholm.Adapter.LogsDataAdapter;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.LogsDataModel;
import com.ralbedor.katrineholm.Model.LogsDataRecords;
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

public class LogsFragment extends Fragment {

    View rootView;
    ListView logs_list;
    ProgressDialog progress;
    public LogsDataAdapter logsDataAdapter;
    ArrayList<LogsDataRecords> logsDataRecordses;
    ArrayList<LogsDataModel> logsDataModels;
    TextView admin_header_title;
    String event = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parentView, Bundle state) {

        rootView = inflater.inflate(R.layout.logs_fragment, parentView, false);
        Initializer(rootView);
        InitializeListener();
        SetFontStyle();
        // Must run before GetLogsData so the request carries the stored event id instead of the
        // empty default.
        GetSharedPreferences();
        // When the network check returns false no request is made and the list keeps no adapter.
        if (Utility.ShowNetworkDialog(getContext()))
            GetLogsData();
        return rootView;
    }

    private void GetSharedPreferences() {
        SharedPreferences get_prefs = getContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        // A missing key yields an empty string, which is sent to the server unchanged.
        event = get_prefs.getString(CommonConstants.EVENT_ID, "");
    }

    public void GetLogsData(){
        // A dialog left from an earlier call is dismissed first, so repeated calls show a single
        // dialog.
        if(progress != null)
            progress.dismiss();
        progress = new ProgressDialog(getContext(), R.style.AppCompatAlertDialogStyle);
        progress.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.progress_dialog));
        progress.setIndeterminate(true);
        // getColorForProgressBar tints the progress field, so it has to run after the dialog is
        // created above.
        getColorForProgressBar();
        progress.setMessage(LanguageManger.getInstance().getCaption("Loading_logs"));
        progress.show();

        RequestApi requestApi = ServiceGenerator.createService(RequestApi.class);
        // The literal "all_posts" goes out with the auth token and event id; the result arrives
        // later on the callback below.
        Call<LogsDataModel> modelCall = requestApi.logs(HomePageActivity.auth, "all_posts", event);
        modelCall.enqueue(new Callback<LogsDataModel>() {
            @Override
            public void onResponse(Call<LogsDataModel> call, Response<LogsDataModel> response) {
                try {
                    if(progress != null)
                        progress.dismiss();
                    // Status 0 counts as success; any other status leaves the list as it was. A
                    // null body throws and lands in the catch below.
                    if(response.body().getStatus() == 0){
                        logsDataRecordses = new ArrayList<>();
                        logsDataRecordses = response.body().getData();
                        // An empty data list keeps whatever adapter the list already had.
                        if(logsDataRecordses.size() != 0){
                            logsDataAdapter = new LogsDataAdapter(getContext(),logsDataRecordses);
                            logs_list.setAdapter(logsDataAdapter);
                        }
                    }
                    if(progress != null)
                        progress.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<LogsDataModel> call, Throwable t) {
                // On a network failure only the dialog is closed and the list is left unchanged.
                if(progress != null)
                    progress.dismiss();
            }
        });

    }

    private void Initializer(View view) {
        logs_list = view.findViewById(R.id.logs_list);

    }

    private void getColorForProgressBar() {
        int color = ColorThemeManager.Instance().getThemeColorValue();
        // A throwaway ProgressBar supplies the platform's indeterminate drawable. mutate gives it
        // its own state, so the SRC_IN theme tint does not leak into other drawables that share
        // it.
        Drawable drawable = new ProgressBar(getActivity()).getIndeterminateDrawable().mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        progress.setIndeterminateDrawable(drawable);
    }

    private void SetFontStyle() {

    }

    private void InitializeListener() {

    }
}
