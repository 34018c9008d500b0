/*
 * Shows a list of log posts, each with a user name, an HTML comment, a formatted timestamp and an
 * optional image, and lets a post be deleted on the server. getView binds each row and reloads the
 * event id from shared preferences. Its delete icon opens a popup carrying code 7 and the row
 * position. removeDataList looks up the message id and, if the network check passes, calls
 * DeletePost. DeletePost shows a themed progress dialog, sends the delete request through Retrofit
 * and, on status 0, removes the row locally and refreshes the list.
 */
package com.ralbedor.katrineholm.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralbedor.katrineholm.Activity.HomePageActivity;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.DeleteModel;
import com.ralbedor.katrineholm.Model.LogsDataRecords;
import com.ralbedor.katrineholm.Model.RequestApi;
import com.ralbedor.katrineholm.Model.ServiceGenerator;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;
import com.ralbedor.katrineholm.Utilitys.Utility;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Callback;
import retrofit2.Response;

public class LogsDataAdapter extends BaseAdapter {

    /**
     * The constructor stores the caller's list itself, so the removal after a successful delete
     * also changes the list the caller holds.
     */
    public ArrayList<LogsDataRecords> logsDataRecordses;
    Context context;
    LayoutInflater vi;
    /**
     * day, dayOfWeek and month are scratch fields that GetDate overwrites on each call. They keep
     * their last values when a parse fails.
     */
    String day = "";
    String dayOfWeek = "";
    String month = "";
    /**
     * Filled only by GetSharedPreferences, which runs on every getView. DeletePost sends whatever
     * value the most recent bind read, so a delete before any row is bound would send the default
     * "".
     */
    String event = "";
    String recid = "";
    /**
     * Shared between DeletePost, which creates it, and getColorForProgressBar, which tints it. The
     * tint method must run after the dialog exists.
     */
    ProgressDialog progress;

    public LogsDataAdapter(Context context, ArrayList<LogsDataRecords> logsDataRecordses) {
        this.context = context;
        this.logsDataRecordses = logsDataRecordses;
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return logsDataRecordses.size();
    }

    @Override
    public Object getItem(int i) {
        return logsDataRecordses.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it changes for every later row once a row is removed.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        viewHolder holder = null;
        // Rereads the event id on every row so later delete requests use the current preference
        // value.
        GetSharedPreferences();
        if (view == null) {
            view = vi.inflate(R.layout.logs_list, null);

            holder = new viewHolder();
            holder.admin_date = (TextView) view.findViewById(R.id.admin_date);
            holder.user_name = (TextView) view.findViewById(R.id.user_name);
            holder.comment = (TextView) view.findViewById(R.id.comment);
            holder.delete=(ImageView)view.findViewById(R.id.delete_image);
            holder.left_arrow=(ImageView)view.findViewById(R.id.left_arrow);
            holder.post_img = (ImageView) view.findViewById(R.id.post_img);
            view.setTag(holder);
        } else {

            holder = (viewHolder) view.getTag();
        }

        holder.admin_date.setTypeface(Utility.Roboto_bold(context));
        holder.user_name.setTypeface(Utility.Roboto_regular(context));
        holder.comment.setTypeface(Utility.Roboto_bold(context));

        holder.user_name.setText(LanguageManger.getInstance().correctUserName(logsDataRecordses.get(i).getUser_name()));
        // From API 24 the flag-taking fromHtml overload is used; older devices only have the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.comment.setText(Html.fromHtml(logsDataRecordses.get(i).getUser_comment(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.comment.setText(Html.fromHtml(logsDataRecordses.get(i).getUser_comment()));
        }
        holder.admin_date.setText(GetDate(logsDataRecordses.get(i).getUser_ts()));

        // The image view is hidden when the URL is null or empty, so a recycled row does not keep
        // showing an earlier post's image.
        if (logsDataRecordses.get(i).getUser_image() != null && !logsDataRecordses.get(i).getUser_image().equals("")) {

                holder.post_img.setVisibility(View.VISIBLE);

            // Every "tn_" substring is removed from the URL before loading. The image is scaled to
            // fit inside the view.
            Picasso.with(context).load(logsDataRecordses.get(i).getUser_image().replace("tn_", "")).
                    fit().centerInside().into(holder.post_img);

        } else {
           holder.post_img.setVisibility(View.GONE);
        }
        // The listener is set again on each bind, so a recycled row always reports its current
        // position i with the popup.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Utility.AlertPopup(context,
                        LanguageManger.getInstance().getCaption("app_name"), LanguageManger.getInstance().getCaption("logs_02"),7, i);
            }
        });

        System.out.println("imageUrl :"+logsDataRecordses.get(i).getUser_image());

        return view;
    }

    private void GetSharedPreferences() {
        SharedPreferences pref = context.getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);

        event = pref.getString(CommonConstants.EVENT_ID, "");
    }


    /**
     * which is the list position captured when the delete started; it is removed after a success
     * reply without checking it again.
     */
    private void DeletePost(String rid,final int which) {

        // showing progress dialog before making http call
        progress = new ProgressDialog(context,
                R.style.AppCompatAlertDialogStyle);

        progress.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_dialog));
        progress.setMessage(LanguageManger.getInstance().getCaption("id_deleting_data"));

        progress.setIndeterminate(true);
        getColorForProgressBar();
        progress.show();

        RequestApi service = ServiceGenerator.createService(RequestApi.class);

        // Sends the login token held by HomePageActivity, the action "del_post", the event id last
        // read by getView and the message id.
        retrofit2.Call<DeleteModel> call = service.delete_post(HomePageActivity.auth, "del_post",event,rid);

        call.enqueue(new Callback<DeleteModel>() {
            @Override
            public void onResponse(retrofit2.Call<DeleteModel> call, Response<DeleteModel> response) {

                try {

                    if (progress != null)
                        progress.dismiss();

                    // Only status 0 counts as a deletion. In that case it shows the confirmation
                    // popup, drops the row and redraws the list. For any other status the dialog
                    // is only dismissed.
                    if (response.body().getStatus() == 0) {
                        Utility.AlertPopup(context,
                                LanguageManger.getInstance().getCaption("app_name"), LanguageManger.getInstance().getCaption("logs_03"),1,0);
                        logsDataRecordses.remove(which);
                        LogsDataAdapter.this.notifyDataSetChanged();
                    }

                    if (progress != null)
                        progress.dismiss();


                } catch (Exception e) {
                    // Any exception in the handler lands here, including one thrown when getStatus
                    // is called on a null body.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<DeleteModel> call, Throwable t) {
                // On a network failure the dialog is closed and the list is left unchanged.
                if (progress != null)
                    progress.dismiss();

            }
        });
    }


    /**
     * Builds dayOfWeek + " " + day + "," + time. For a Monday the 5th at 14:30 that gives "Mon  05
     * , 14:30 ", which is then passed to the language manager for conversion. When parsing fails
     * it returns "".
     */
    public String GetDate(String dateInput){

        final String OLD_FORMAT = "yyyyy-MM-dd HH:mm:ss";
        String newDateString ="";

        try {
            SimpleDateFormat sdf = new SimpleDateFormat(OLD_FORMAT);
            java.util.Date dates = null;
            dates = sdf.parse(dateInput);

            System.out.println(dates);

            SimpleDateFormat format = new SimpleDateFormat(" HH:mm ", Locale.ENGLISH);

             day = new SimpleDateFormat(" dd ", Locale.ENGLISH).format(dates);

             dayOfWeek = new SimpleDateFormat("EEE", Locale.ENGLISH).format(dates);

             // Despite its name, month holds the time of day here, formatted as " HH:mm ".
             month = format.format(dates);

            newDateString = dayOfWeek+" "+ day+","+month;

            newDateString = LanguageManger.getInstance().convertedDateByLang(newDateString);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        System.out.println("day :"+day);
        System.out.println("dayOfWeek :"+dayOfWeek);
        System.out.println("month :"+month);

        return newDateString;
    }


    static class viewHolder {
        public TextView admin_date;
        public TextView user_name;
        public TextView comment;
        public ImageView delete;
        public ImageView left_arrow;
        public ImageView post_img;

    }
    public void removeDataList(int pos) {

        // The message id is read before the network check, so an invalid pos throws here before
        // any dialog appears.
        recid = logsDataRecordses.get(pos).getMessage_id();


        if (Utility.ShowNetworkDialog(context)) {

            DeletePost(recid,pos);
        }

    }

    /**
     * mutate() gives this dialog its own copy of the default spinner drawable. The theme colour
     * applied with SRC_IN then does not tint other progress bars that share the drawable.
     */
    private void getColorForProgressBar() {
        int color = ColorThemeManager.Instance().getThemeColorValue();
        ProgressBar progressbar = new ProgressBar(context);
        Drawable mDrawable = progressbar.getIndeterminateDrawable().mutate();
        mDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        progress.setIndeterminateDrawable(mDrawable);
    }

}
