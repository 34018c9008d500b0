/*
 * Shows group records as RecyclerView rows of one-character labels and marks the currently
 * selected group. onCreateViewHolder inflates playoff_group_listview, and MyViewHolder keeps only
 * the label view. onBindViewHolder reads the record at the position and uses its group_po flag to
 * decide whether the label is visible and what it says. It then tints the label from the static
 * selection state held in GroupMatchesFragment.
 */
package com.ralbedor.katrineholm.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbedor.katrineholm.Fragment.GroupMatchesFragment;
import com.ralbedor.katrineholm.Model.XML_Model.GroupDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;

import java.util.ArrayList;

public class GroupMatchesListview extends RecyclerView.Adapter<GroupMatchesListview.MyViewHolder> {

    private Context context;
    LayoutInflater vi;
    ArrayList<GroupDataRecords> groupDataRecords;
    String event = "";


    static class viewHolder {
        public TextView playoff_name, group_name, brandName, qual;
        RelativeLayout group_selector_layout;
        public ImageView group_line;
        LinearLayout playoff_layout;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView playoff_name, group_name, brandName, qual, Playoff, group;
        RelativeLayout group_selector_layout;
        public ImageView group_line;
        LinearLayout playoff_layout;

        public MyViewHolder(View view) {
            super(view);
            // Only playoff_name is looked up, bound to the view with id group_name; the holder's
            // other fields stay null.
            playoff_name = (TextView) view.findViewById(R.id.group_name);
        }
    }

    public GroupMatchesListview(Context context, ArrayList<GroupDataRecords> groupDataRecords) {
        this.groupDataRecords = groupDataRecords;
        this.context = context;
        vi = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.playoff_group_listview, parent, false);

        return new MyViewHolder(itemView);


    }

    @Override
    public int getItemCount() {
        return groupDataRecords.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        TextView playoff_name = holder.playoff_name;
        try {
            // Rows whose group_po is "YES" hide the label. Rows with "NO" show the last character
            // of the group name, so "Group B" gives "B". Any other value leaves the visibility the
            // recycled view already had. A null flag or an empty name throws, and the catch below
            // logs it, which leaves the row partly bound.
            if (groupDataRecords.get(position).getGroup_po().equals("YES")) {
                playoff_name.setVisibility(View.GONE);

            } else if (groupDataRecords.get(position).getGroup_po().equals("NO")) {
                String group_name = groupDataRecords.get(position).getGroup_name();
                playoff_name.setVisibility(View.VISIBLE);
                playoff_name.setText(group_name.substring(group_name.length() - 1));
            }


            playoff_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });


            // A row is highlighted only when its group id matches the fragment's static
            // nSelectedGroupID and color_change is 0. Every other row gets the gray_avail tint,
            // which also clears the highlight from recycled rows.
            if (GroupMatchesFragment.nSelectedGroupID.equals(groupDataRecords.get(position).getGroup_id()) && GroupMatchesFragment.color_change == 0) {

                getColors(playoff_name);

            } else {

                ViewCompat.setBackgroundTintList(playoff_name, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.gray_avail)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Uses the current theme color from ColorThemeManager rather than a fixed resource, so the
     * highlight follows the active theme.
     */
    private void getColors(TextView view) {
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(ColorThemeManager.Instance().getThemeColorValue()));
    }

    /**
     * Loads the stored event id into event, or an empty string when the preference is absent.
     */
    private void GetSharedPreferences() {
        SharedPreferences settings = context.getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        event = settings.getString(CommonConstants.EVENT_ID, "");

    }

}
