/*
 * Binds a list of team records into RecyclerView rows inflated from club_list. MyViewHolder looks
 * up the row widgets once per inflated view, and onBindViewHolder fills them for each position.
 * The adapter holds the same list object passed to its constructor, so that list's size drives
 * getItemCount.
 */
package com.ralbedor.katrineholm.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbedor.katrineholm.Model.XML_Model.TeamDataRecords;
import com.ralbedor.katrineholm.R;

import java.util.ArrayList;

public class ClubAdapter extends RecyclerView.Adapter<ClubAdapter.MyViewHolder> {
    Context context;

    LayoutInflater inflater;
    ArrayList<TeamDataRecords> teamDataRecords = new ArrayList<TeamDataRecords>();
    String first_letter;


    public ClubAdapter(Context context, ArrayList<TeamDataRecords> teamDataRecords) {
        this.context = context;
        this.teamDataRecords = teamDataRecords;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // create a new view
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.club_list, viewGroup, false);

        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    @Override
    public int getItemCount() {
        return teamDataRecords.size();
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final TextView club_name, color_text;
        ImageView flag_img;

        final RelativeLayout view_layout;
        club_name = holder.club_name;
        color_text = holder.color_text;
        flag_img = holder.flag_img;
        view_layout = holder.view_layout;


        // A record with an empty club name shows only the club_space placeholder and hides the
        // details layout. Both branches set both visibilities, so a recycled holder never keeps
        // the previous row's state.
        if (teamDataRecords.get(position).getTeam_club().equals("")) {
            holder.club_space.setVisibility(View.VISIBLE);
            holder.view_layout.setVisibility(View.GONE);
        } else {
            // Example: club "IFK" and class "P12" give the label "IFK,P12 - ", and the shirt text
            // goes into color_text.
            holder.club_name.setText(teamDataRecords.get(position).getTeam_club() + "," + teamDataRecords.get(position).getTeam_class() + " - ");
            holder.color_text.setText(teamDataRecords.get(position).getTeam_shirt());
            holder.view_layout.setVisibility(View.VISIBLE);
            holder.club_space.setVisibility(View.GONE);
        }
    }


    static class viewHolder {


        public TextView club_name;
        public TextView color_text;
        public ImageView flag_img;
        public RelativeLayout view_layout;
        public ImageView club_space;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView flag_img, club_space;
        TextView club_name, color_text;
        RelativeLayout view_layout;


        public MyViewHolder(View v) {
            super(v);

            // color_text is bound to the color_name id. These lookups run once per inflated view,
            // so binding repeats no findViewById calls.
            club_space = (ImageView) v.findViewById(R.id.club_space);
            club_name = (TextView) v.findViewById(R.id.club_name);
            color_text = (TextView) v.findViewById(R.id.color_name);
            flag_img = (ImageView) v.findViewById(R.id.flag_img);
            view_layout = (RelativeLayout) v.findViewById(R.id.view_layout);

        }
    }


}
