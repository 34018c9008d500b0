/*
 * Builds the rows of a standings table from a list of GroupTeamDataRecords, one row per team, and
 * lets the user open a server-provided note on a team's deviation. The constructor reads two user
 * settings once. One chooses between a club logo and a country flag, the other between a sets
 * column and a draws column. getView reuses row views through viewHolder and binds the text, the
 * severity bullet and the flag image, using lookups in a local database. Tapping the bullet first
 * loads the event and language into fields through GetSharedPreferences, then showPopUp sends a
 * Retrofit request and shows the reply in an AlertDialog.
 */
package com.ralbedor.katrineholm.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.ralbedor.katrineholm.Activity.HomePageActivity;
import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.RequestApi;
import com.ralbedor.katrineholm.Model.ServiceGenerator;
import com.ralbedor.katrineholm.Model.SeverityDataRecords;
import com.ralbedor.katrineholm.Model.SeverityModel;
import com.ralbedor.katrineholm.Model.XML_Model.GroupTeamDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;
import com.ralbedor.katrineholm.Utilitys.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StandingAdapter extends BaseAdapter {
    LayoutInflater vi;
    Context context;
    /**
     * The list behind every count, item and row; positions index straight into it, so rows appear
     * in the list's own order.
     */
    ArrayList<GroupTeamDataRecords> event_classesDataRecords;
    ProgressDialog progress;
    /**
     * Filled only by GetSharedPreferences, which the bullet's click handler calls just before
     * showPopUp, so each request carries the settings current at tap time rather than at
     * construction.
     */
    String language, event;
    /**
     * Read once in the constructor, so a changed setting affects only adapters created afterwards.
     */
    boolean  bUseTeamLogo;
    DBUtility dbUtility;
    DBHelper dbHelper;
    boolean bUseSetfigures = false;

    /**
     * Caches the inflater, the shared database helper and both display flags so that getView does
     * no setup per row.
     */
    public StandingAdapter(Context context, ArrayList<GroupTeamDataRecords> group_team_data) {
        this.context = context;
        this.event_classesDataRecords = group_team_data;
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        dbUtility = DBUtility.Instance(context);
        dbHelper = dbUtility.chatDBHelper;

        SharedPreferences settings = context.getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        bUseTeamLogo = settings.getBoolean(CommonConstants.USE_CLUB_LOGO_FLAG, false);
        bUseSetfigures = settings.getBoolean(CommonConstants.USE_SET_FIGURES, false);
    }

    @Override
    public int getCount() {
        return event_classesDataRecords.size();
    }

    /**
     * Row ids are simply positions, so an id follows the position, not the team, if the list is
     * reordered.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public Object getItem(int position) {
        return event_classesDataRecords.get(position);
    }

    @Override
    public View getView(final int position, View convertview, ViewGroup viewGroup) {
        viewHolder holder = null;
        // Obtained on each bind; it serves the logo and country lookups further down.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // A new view is inflated and its child views found once, then stored in a holder set as
        // the tag; a recycled view hands back that holder so the lookups are not repeated.
        if (convertview == null) {
            try {
                convertview = vi.inflate(R.layout.standing_adapter, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder = new viewHolder();
            holder.severity_image = (ImageView) convertview.findViewById(R.id.severity_image);
            holder.standing_index = (TextView) convertview.findViewById(R.id.standing_index);
            holder.team_name = (TextView) convertview.findViewById(R.id.team_name);
           holder.played = (TextView) convertview.findViewById(R.id.played);
            holder.won = (TextView) convertview.findViewById(R.id.won);
            holder.draw = (TextView) convertview.findViewById(R.id.draw);
            holder.loss = (TextView) convertview.findViewById(R.id.loss);
            holder.score = (TextView) convertview.findViewById(R.id.score);
            holder.pts = (TextView) convertview.findViewById(R.id.pts);
            holder.standing_flag = (ImageView) convertview.findViewById(R.id.standing_flag);
            holder.sets = (TextView) convertview.findViewById(R.id.sets);
            convertview.setTag(holder);
        } else {
            holder = (viewHolder) convertview.getTag();
        }
        try {

            final GroupTeamDataRecords group_team_data = event_classesDataRecords.get(position);
            holder.standing_index.setText(group_team_data.getGroup_pos());
            holder.team_name.setText(group_team_data.getGroup_team_name());
            holder.played.setText(group_team_data.getGroup_played());
            holder.won.setText(group_team_data.getGroup_won());
            holder.loss.setText(group_team_data.getGroup_lost());
            // Goals for and against are joined with a dash, so 5 and 2 give "5-2".
            holder.score.setText(group_team_data.getGroup_pgoals() + "-" + group_team_data.getGroup_mgoals());
            holder.pts.setText(group_team_data.getGroup_points());

            // The flag is fixed for the adapter's life, so every recycled row takes the same
            // branch and the hidden column stays hidden.
            if  (bUseSetfigures) { // hide draw column and add sets
                holder.draw.setVisibility(View.GONE);
                holder.sets.setText(group_team_data.getGroup_psetfigure() + "-" + group_team_data.getGroup_msetfigure());
            } else {
                holder.draw.setText(group_team_data.getGroup_draw());
                holder.sets.setVisibility(View.GONE);
            }



            //checking devaition is exist or not exist
            boolean check_deviation = false;
            try {
                // A null or empty deviation number means no deviation and hides the bullet; any
                // other value shows it.
                if (group_team_data.getGroup_dev_nbr() == null || group_team_data.getGroup_dev_nbr().equals("")) {
                    check_deviation = false;
                } else {
                    check_deviation = true;
                }
            } catch (Exception e) {
                check_deviation = false;
                e.printStackTrace();
            }
            if (check_deviation == true) {
                holder.severity_image.setVisibility(View.VISIBLE);
                // "H" selects the high-severity drawable and "L" the low one; the API level check
                // uses setBackground where it exists and setBackgroundDrawable on older versions.
                if (group_team_data.getGroup_dev_severity().equals("H")) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        holder.severity_image.setBackground(context.getResources().getDrawable(R.drawable.high_severity));
                    } else {
                        holder.severity_image.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.high_severity));
                    }
                } else if (group_team_data.getGroup_dev_severity().equals("L")) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        holder.severity_image.setBackground(context.getResources().getDrawable(R.drawable.low_severity));
                    } else {
                        holder.severity_image.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.low_severity));
                    }
                }
            } else {
                holder.severity_image.setVisibility(View.GONE);
            }

            // The listener is replaced on every bind, and when tapped it reads the deviation
            // number from the list by position rather than from the record bound here.
            holder.severity_image.setOnClickListener(new View.OnClickListener() {//on ImageView SEverity bullet click listener
                @Override
                public void onClick(View arg0) {
                    GetSharedPreferences();
                    showPopUp(event_classesDataRecords.get(position).getGroup_dev_nbr());

                }
            });

            boolean flagResourceSet = false;
            // The logo URL comes from the database by team id; Picasso loads it asynchronously, so
            // flagResourceSet records only that a load was started, not that it succeeded.
            if (bUseTeamLogo) {
                String teamLogoURL = dbUtility.getTeamLogoFromId(db, group_team_data.getGroup_team_id());
                if (teamLogoURL != null && !teamLogoURL.isEmpty()) {
                    try {
                        Picasso.with(context)
                                .load(teamLogoURL)
                                .fit()
                                .centerInside()
                                .into(holder.standing_flag);
                        flagResourceSet = true;
                    } catch (Exception e) {
                        flagResourceSet = false;
                    }
                }
            }

            // fall back to the country flag drawable
            if  (!flagResourceSet) {
                // A load still pending for the team that this row showed before is let go.
                Picasso.with(context).cancelRequest(holder.standing_flag);
                // The team's country name from the database becomes a drawable resource name in
                // this app's package, which is looked up by name and decoded into a bitmap.
                String teamLogoCountryName = dbUtility.getCountryFromID(db, group_team_data.getGroup_team_id());
                String fileName = context.getApplicationContext().getPackageName() + ":drawable/" + teamLogoCountryName;
                int teamLogoImageResource = context.getResources().getIdentifier(fileName, null, null);
                Bitmap bitmapRaw = BitmapFactory.decodeResource(context.getResources(), teamLogoImageResource);
                holder.standing_flag.setImageBitmap(bitmapRaw);
            }


        } catch (Exception e) {
            // Any failure while binding is printed, and the row is returned as far as it got
            // rather than failing the whole list.
            e.printStackTrace();
        }

        return convertview;
    }


    /**
     * Holds a row's child views so a recycled row can be rebound without repeated findViewById
     * calls.
     */
    static class viewHolder {
        public TextView sets;
        public TextView standing_index;
        public TextView team_name;
        public TextView played;
        public TextView won;
        public TextView draw;
        public TextView loss;
        public TextView score;
        public TextView pts;
        ImageView severity_image, standing_flag;
    }


    /**
     * Asks the server, with the shared auth token, for the text of one deviation number in the
     * current event and language; the reply arrives later on the callback, so nothing here waits
     * for it.
     */
    private void showPopUp(String deviation_nbr) {
        RequestApi requestApi;
        requestApi = ServiceGenerator.createService(RequestApi.class);
        Call<SeverityModel> call = requestApi.severity_data(HomePageActivity.auth, "deviation", event, language, deviation_nbr);
        call.enqueue(new Callback<SeverityModel>() {

            @Override
            public void onResponse(Call<SeverityModel> call, Response<SeverityModel> response) {
                try {

                    // Status 0 shows the first data record's message in a dialog; any other status
                    // shows the server's error text in a toast.
                    if (response.body().getStatus() == 0) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                        ArrayList<SeverityDataRecords> dataRecords = response.body().getData();
                        // The order of replacements matters. "&lt;" and "&gt;" are decoded before
                        // "<br>" is replaced, so an escaped break also becomes a newline. For
                        // example, "a&lt;br&gt;b" becomes "a<br>b", then "a", a newline and "b".
                        String message = dataRecords.get(0).getMessage().replace("&lt;br;gt;", "\n").replace("&lt;", "<").replace("&gt;", ">").replace("<br>", "\n").replace("&nbsp;", " ");
                        alertDialogBuilder.setMessage(message);
                        alertDialogBuilder.setCancelable(true);

                        alertDialogBuilder.setPositiveButton(LanguageManger.getInstance().getCaption("btn_ok_title"), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }

                        });

                        AlertDialog alert11 = alertDialogBuilder.create();

                        alert11.show();
                        alert11.getWindow().getAttributes();


                        // The cast below requires the adapter's context to be an Activity.
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        double screen_width = displayMetrics.widthPixels;

                        // scale the text size down on screens narrower than 1080 px
                        double ratio = screen_width / 1080;
                        // A 720 px wide screen gives a ratio of 0.667, and 7 × 0.667 = 4.67 is cut
                        // to 4; screens 1080 px or wider keep 7.
                        int text_size = 7;
                        if (ratio < 1) {
                            text_size = (int) (7 * ratio);
                        }
                        // The message view is looked up after show(), once the dialog's content
                        // has been built, and is then given black Courier text at the computed
                        // size.
                        TextView textView = (TextView) alert11.findViewById(android.R.id.message);
                        textView.setTextSize(text_size);
                        textView.setTextColor(ContextCompat.getColor(context, R.color.Black));
                        textView.setTypeface(Utility.Courier(context));


                    } else {
                        // for showing error messages from server
                        Toast toast = Toast.makeText(context, response.body().getError(), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                    if (progress != null)
                        progress.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A network or parsing failure shows the throwable's message in a long toast, and no
            // dialog appears.
            @Override
            public void onFailure(Call<SeverityModel> call, Throwable t) {
                Toast toast = Toast.makeText(context, t.getMessage(), Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }

    /**
     * Reloads the event id, empty by default, and the language, which falls back to the default
     * language name, from the same settings file the constructor reads.
     */
    private void GetSharedPreferences() {
        SharedPreferences settings = context.getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        event = settings.getString(CommonConstants.EVENT_ID, "");
        language = settings.getString(CommonConstants.LANGUAGE, CommonConstants.DEFAULT_LANGUAGE_NAME);
    }


}
