/*
 * Feeds an expandable list in which each group is one country's team record and its children are
 * that record's child team records. getGroupView recycles group rows through a tagged viewHolder
 * and paints them in the current theme colour. getChildView renders all of a group's children as
 * one styled text in the first child row and hides the other child rows. A group with more than
 * 152 children has its text built by a background AsyncTask, which shows a progress dialog (held
 * in the shared progress field) until the text is set.
 */
package com.ralbedor.katrineholm.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.XML_Model.Event_classesDataRecords;
import com.ralbedor.katrineholm.Model.XML_Model.TeamDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;
import com.ralbedor.katrineholm.Utilitys.SimpleSpanBuilder;
import com.ralbedor.katrineholm.Utilitys.Utility;

import java.util.ArrayList;
import java.util.Calendar;

public class CountryAdapter extends BaseExpandableListAdapter {
    ArrayList<Event_classesDataRecords> event_classesDataRecords = new ArrayList<Event_classesDataRecords>();
    ArrayList<TeamDataRecords> teamDataRecords = new ArrayList<TeamDataRecords>();

    ProgressDialog progress;
    /**
     * Holds a plain-text copy of the last text built by populateData.
     */
    String text4 = "";
    LayoutInflater inflater;
    Context context;

    public CountryAdapter(Context context, ArrayList<TeamDataRecords> teamDataRecords) {
        this.teamDataRecords = teamDataRecords;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getGroupCount() {
        return teamDataRecords.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // The child count is the size of the group's child list, even though only child position 0
        // displays content.
        return teamDataRecords.get(i).getTeamDataRecordsChild().size();
    }


    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int i, int i1) {
        return null;
    }

    @Override
    public long getGroupId(int i) {
        return 0;
    }

    @Override
    public long getChildId(int i, int i1) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    static class viewHolder {


        public TextView country_name;
        public TextView no_of_teams;
        public TextView percentage;
        public ImageView country_header_line;
        public ImageView country_flag;
    }

    @Override
    public View getGroupView(int i, boolean isExpanded, View convertView, ViewGroup parent) {
        final viewHolder holder;
        // Widgets are inflated and looked up only for a new row; a recycled row brings its holder
        // through the view tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.country_grop, null);
            holder = new viewHolder();

            holder.country_name = (TextView) convertView
                    .findViewById(R.id.country_name);
            holder.no_of_teams = (TextView) convertView
                    .findViewById(R.id.no_of_teams);
            holder.percentage = (TextView) convertView
                    .findViewById(R.id.percentage);
            holder.country_header_line = (ImageView) convertView
                    .findViewById(R.id.country_header_line);
            holder.country_flag = (ImageView) convertView.findViewById(R.id.country_flag);

            convertView.setTag(holder);
        } else {

            holder = (viewHolder) convertView.getTag();
        }


        // The theme colour is applied on every bind, not only at inflation, so recycled rows pick
        // up a changed theme.
        int themeColorValue = ColorThemeManager.Instance().getThemeColorValue();
        holder.country_name.setTextColor(themeColorValue);
        holder.no_of_teams.setTextColor(themeColorValue);
        holder.percentage.setTextColor(themeColorValue);
        holder.country_header_line.setBackgroundColor(themeColorValue);

        final TeamDataRecords record = teamDataRecords.get(i);
        String country_name = record.getTeam_country();

        // The flag drawable is found by name: a country value "sweden" resolves
        // "<package>:drawable/sweden". getIdentifier returns 0 when no drawable has that name.
        String packageName = context.getApplicationContext().getPackageName();
        int imgResId = context.getResources().getIdentifier(packageName + ":drawable/" + country_name, null, null);
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), imgResId);
        holder.country_flag.setImageBitmap(bm);
        holder.country_name.setTypeface(Utility.Roboto_bold(context));
        holder.percentage.setTypeface(Utility.Roboto_bold(context));
        holder.no_of_teams.setTypeface(Utility.Roboto_bold(context));
        holder.country_name.setText(record.getTeam_country());
        // Example: a count of 12 gives "12 " followed by the lowercased nav_bot_teams caption, and
        // a percentage of 40 gives "40 %".
        holder.no_of_teams.setText(record.getCount() + " " + LanguageManger.getInstance().getCaption("nav_bot_teams").toLowerCase());
        holder.percentage.setText("" + record.getPercentage() + " %");

        return convertView;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        Calendar.getInstance().getTime();
        // Each call inflates a fresh child view without using convertView, so the TextView handed
        // to populateData belongs only to this call.
        convertView = inflater.inflate(R.layout.country_child_list, null);

        final viewHolder1 holder = new viewHolder1();

        holder.country_child_text = (TextView) convertView
                .findViewById(R.id.country_child_text);
        convertView.setTag(holder);

        final TeamDataRecords record = teamDataRecords.get(groupPosition);

        try {
            holder.country_child_text.setTypeface(Utility.Roboto_medium_italic(context));
            // All children of the group are drawn as one text in child row 0; every later child
            // row is collapsed with GONE.
            if (childPosition == 0) {
                // large lists are built off the UI thread
                if (record.getTeamDataRecordsChild().size() > 152) {
                    new populateData(groupPosition, holder.country_child_text).execute();
                } else {
                    final SimpleSpanBuilder ssb = new SimpleSpanBuilder();
                    final StringBuilder sb4 = new StringBuilder();
                    // Each child adds its team name in offer_black at normal size, then its class
                    // name with "+" and "%" removed plus " , " in gray at 0.85 size. For example,
                    // name "Lions" and class "P+14%" give "Lions " followed by "P14 , ". Both
                    // getters run before either append, so an exception in either one skips that
                    // child entirely.
                    for (int i = 0; i < record.getTeamDataRecordsChild().size(); i++) {
                        try {
                            String text = "";
                            text = record.getTeamDataRecordsChild().get(i).getTeam_name() + " ";
                            String text1 = "";

                            text1 = record.getTeamDataRecordsChild().get(i).getTeam_class_name().replace("+", "").replace("%", "") + " , ";

                            ssb.append(text, new ForegroundColorSpan(ContextCompat.getColor(context, R.color.offer_black)), new RelativeSizeSpan(1));
                            ssb.append(text1, new ForegroundColorSpan(Color.GRAY), new RelativeSizeSpan(0.85f));

                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }

                    }
                    holder.country_child_text.setText(ssb.build());
                }
            } else {
                holder.country_child_text.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }


    static class viewHolder1 {


        public TextView country_child_text;

    }

    /**
     * Builds the same styled text as the inline path for one group, off the UI thread, and then
     * sets it on the TextView it was given.
     */
    private class populateData extends AsyncTask<String, Void, SpannableStringBuilder> {

        int groupPosition;
        TextView textView;

        public populateData(int groupPosition, TextView country_child_text) {
            this.groupPosition = groupPosition;
            this.textView = country_child_text;

        }

        @Override
        protected SpannableStringBuilder doInBackground(String... strings) {
            String text = "";
            String text1 = "";

            final SimpleSpanBuilder ssb = new SimpleSpanBuilder();
            final StringBuilder sb4 = new StringBuilder();

            final TeamDataRecords record = teamDataRecords.get(groupPosition);

            for (int i = 0; i < record.getTeamDataRecordsChild().size(); i++) {
                try {
                    text = record.getTeamDataRecordsChild().get(i).getTeam_name() + " ";
                    try {
                        // Unlike the inline path, a failing class name becomes "", so the team
                        // name is still appended.
                        text1 = record.getTeamDataRecordsChild().get(i).getTeam_class_name().replace("+", "").replace("%", "") + " , ";
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        // Not the team before's class.
                        text1 = "";
                    }


                    ssb.append(text, new ForegroundColorSpan(ContextCompat.getColor(context, R.color.offer_black)), new RelativeSizeSpan(1));
                    ssb.append(text1, new ForegroundColorSpan(Color.GRAY), new RelativeSizeSpan(0.85f));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

            }
            // The plain string is stored in the adapter's text4 field, and the builder is built
            // again to produce the returned result.
            text4 = ssb.build().toString();

            return ssb.build();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(SpannableStringBuilder result) {
            // Runs on the UI thread after doInBackground: it closes the dialog shown in
            // onPreExecute and then sets the text.
            if (progress != null) {
                progress.dismiss();
            }

            textView.setText(result);

        }

        @Override
        protected void onPreExecute() {
            // progress is shared by every task of this adapter, so a new task first dismisses any
            // dialog an earlier task left showing, then replaces it.
            if (progress != null) {
                progress.dismiss();
            }
            progress = new ProgressDialog(context);
            // Keeps the screen on while the dialog is up. The dialog is cancelable, but cancelling
            // it only closes the dialog; the task keeps running.
            progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            progress.setIndeterminate(true);
            progress.setCancelable(true);
            progress.setMessage(LanguageManger.getInstance().getCaption("toast_1"));
            progress.show();
        }
    }

}
