/*
 * Binds team records into ListView rows from club_list. Each row shows club, class name, shirt
 * text and a country flag, plus a club logo loaded by Picasso when the user setting allows it. The
 * logo setting is read from shared preferences once in the constructor, so a change takes effect
 * only in a newly created adapter. Rows are recycled through a viewHolder stored in the view tag.
 */
package com.ralbedor.katrineholm.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbedor.katrineholm.Model.XML_Model.TeamDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CulbAdapterListView extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    ArrayList<TeamDataRecords> teamDataRecords = new ArrayList<TeamDataRecords>();
    boolean bUseTeamLogo;

    public CulbAdapterListView(Context context, ArrayList<TeamDataRecords> data) {
        this.context = context;
        this.teamDataRecords = data;

        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        SharedPreferences prefs = context.getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        // Defaults to false, so logos stay hidden until the setting has been stored as true.
        bUseTeamLogo = prefs.getBoolean(CommonConstants.USE_CLUB_LOGO_FLAG, false);

    }

    @Override
    public int getCount() {
        return teamDataRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return teamDataRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final viewHolder holder;
        // Widget lookups run only for a newly inflated row; recycled rows reuse the holder from
        // the tag.
        if (convertView == null) {
            try {
                convertView = inflater.inflate(R.layout.club_list, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder = new viewHolder();

            holder.color_name = (TextView) convertView.findViewById(R.id.color_name);
            holder.club_name = (TextView) convertView.findViewById(R.id.club_name);
            holder.club_space = (ImageView) convertView.findViewById(R.id.club_space);
            holder.view_layout = (RelativeLayout) convertView.findViewById(R.id.view_layout);
            holder.flag_img = (ImageView) convertView.findViewById(R.id.flag_img);
            holder.team_logo = (ImageView) convertView.findViewById(R.id.team_logo);

            convertView.setTag(holder);


        } else {
            holder = (viewHolder) convertView.getTag();
        }


        try {
            TeamDataRecords record = teamDataRecords.get(position);
            // An empty club name shows only the club_space placeholder. Both branches set both
            // visibilities, so recycled rows are reset.
            if (record.getTeam_club().equals("")) {
                holder.club_space.setVisibility(View.VISIBLE);
                holder.view_layout.setVisibility(View.GONE);
            } else {
                // This uses the class name, not the class field: club "IFK" with class name "P12"
                // shows "IFK,P12 - ".
                holder.club_name.setText(record.getTeam_club() + "," + record.getTeam_class_name() + " - ");
                holder.color_name.setText(record.getTeam_shirt());
                // The logo has three states. With the setting on and a non-empty URL, the logo is
                // loaded and shown. With the setting on and no URL, INVISIBLE keeps the logo's
                // space so rows stay aligned. With the setting off, GONE collapses that space.
                if(bUseTeamLogo)
                {
                    if (record.getTeam_logo() != null && !record.getTeam_logo().isEmpty())
                    {
                        holder.team_logo.setVisibility(View.VISIBLE);
                        Picasso.with(context).load(record.getTeam_logo()).fit().centerInside().into(holder.team_logo);

                    } else {
                        holder.team_logo.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.team_logo.setVisibility(View.GONE);
                }

                String country_name = record.getTeam_country();
                Bitmap bm;
                String packageName = context.getApplicationContext().getPackageName();
                // The flag drawable is looked up using the country string as the resource name;
                // getIdentifier returns 0 when none matches.
                int imgResId = context.getResources().getIdentifier(packageName + ":drawable/" + country_name, null, null);
                bm = BitmapFactory.decodeResource(context.getResources(), imgResId);
                holder.flag_img.setImageBitmap(bm);
                holder.view_layout.setVisibility(View.VISIBLE);
                holder.club_space.setVisibility(View.GONE);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return convertView;
    }


    static class viewHolder {
        public TextView club_name;
        public TextView color_name;
        public ImageView flag_img;
        public ImageView team_logo;
        RelativeLayout view_layout;
        public ImageView club_space;
    }


}
