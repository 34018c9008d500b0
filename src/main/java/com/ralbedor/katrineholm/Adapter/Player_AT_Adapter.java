/*
 * Feeds a RecyclerView with one row per PlayerListModel. Each row is inflated from the
 * players_adapter layout and wrapped in PlayersAdapter's view holder, not in the holder class
 * nested here. onBindViewHolder reads two string flags from the model: the side ("HT" or "AT") and
 * whether the entry is a coach ("1"). It then shows one of four panels (home coach, home player,
 * away coach, away player) and its divider line, and fills in the name and, for players, the
 * number. GetDate and GetTime are separate string formatters that the binding code does not call.
 */
package com.ralbedor.katrineholm.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.PlayerListModel;
import com.ralbedor.katrineholm.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The adapter is typed on PlayersAdapter.MyViewHolder, so this adapter and PlayersAdapter share
 * one holder class and one row layout.
 */
public class Player_AT_Adapter extends RecyclerView.Adapter<PlayersAdapter.MyViewHolder> {

    private Context context;
    ArrayList<PlayerListModel> playerListModels = new ArrayList<PlayerListModel>();

    ProgressDialog progress;

    /**
     * The caller's list is stored by plain assignment, so getItemCount and binding read that same
     * list, and the adapter must be notified after the caller changes it.
     */
    public Player_AT_Adapter(Context applicationContext, ArrayList<PlayerListModel> player_list_array) {
        this.context = applicationContext;
        this.playerListModels = player_list_array;

    }

    @Override
    public PlayersAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its RecyclerView layout params
        // and leaves adding it to the RecyclerView, which throws if a child already has a parent.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.players_adapter, parent, false);
        return new PlayersAdapter.MyViewHolder(v);
    }

    /**
     * Each matching branch sets all six panel layouts and all four divider lines, because holders
     * are recycled and a row must not keep visibility from an earlier binding. A side flag that is
     * neither "HT" nor "AT" matches no branch, so that recycled holder keeps the previous row's
     * panels and texts. A null side or coach flag throws when equals is called on it.
     */
    @Override
    public void onBindViewHolder(PlayersAdapter.MyViewHolder holder, final int position) {

        // Home side: both team2 panels are hidden, then the coach flag picks between the team1
        // coach panel and the team1 player panel.
        if (playerListModels.get(position).getHt_or_at().equals("HT")) {
            // Only the exact string "1" marks a coach. Any other value, such as "0" or an empty
            // string, takes the player path.
            if (playerListModels.get(position).getIs_coach().equals("1")) {
                holder.coach_team2_layout.setVisibility(View.GONE);
                holder.player_team2_layout.setVisibility(View.GONE);

                holder.coach_layout.setVisibility(View.VISIBLE);
                holder.player_layout.setVisibility(View.GONE);

                holder.coach_team1_layout.setVisibility(View.VISIBLE);
                holder.player_team1_layout.setVisibility(View.GONE);

                holder.team1_coach_name.setText(playerListModels.get(position).getPlayername());

                // Only the divider of the panel being shown stays visible; the other three are
                // hidden.
                holder.team1_coach_line.setVisibility(View.VISIBLE);
                holder.team2_coach_line.setVisibility(View.GONE);
                holder.team1_player_line.setVisibility(View.GONE);
                holder.team2_player_line.setVisibility(View.GONE);
            } else {
                holder.coach_team2_layout.setVisibility(View.GONE);
                holder.player_team2_layout.setVisibility(View.GONE);

                holder.coach_layout.setVisibility(View.GONE);
                holder.player_layout.setVisibility(View.VISIBLE);

                holder.coach_team1_layout.setVisibility(View.GONE);
                holder.player_team1_layout.setVisibility(View.VISIBLE);

                holder.team1_player_name.setText(playerListModels.get(position).getPlayername());


                holder.team1_coach_line.setVisibility(View.GONE);
                holder.team2_coach_line.setVisibility(View.GONE);
                holder.team1_player_line.setVisibility(View.VISIBLE);
                holder.team2_player_line.setVisibility(View.GONE);

                // Player rows show the number on the same side as the name. Coach rows leave both
                // number views as they were.
                holder.team1_player_nbr.setVisibility(View.VISIBLE);
                holder.team2_player_nbr.setVisibility(View.GONE);

                holder.team1_player_nbr.setText(playerListModels.get(position).getPlayernbr());

            }
        } else if (playerListModels.get(position).getHt_or_at().equals("AT")) {
            if (playerListModels.get(position).getIs_coach().equals("1")) {
                holder.coach_team1_layout.setVisibility(View.GONE);
                holder.player_team1_layout.setVisibility(View.GONE);

                holder.coach_layout.setVisibility(View.VISIBLE);
                holder.player_layout.setVisibility(View.GONE);

                holder.coach_team2_layout.setVisibility(View.VISIBLE);
                holder.player_team2_layout.setVisibility(View.GONE);

                holder.team2_coach_name.setText(playerListModels.get(position).getPlayername());

                holder.team1_coach_line.setVisibility(View.GONE);
                holder.team2_coach_line.setVisibility(View.VISIBLE);
                holder.team1_player_line.setVisibility(View.GONE);
                holder.team2_player_line.setVisibility(View.GONE);

            } else {
                holder.coach_team1_layout.setVisibility(View.GONE);
                holder.player_team1_layout.setVisibility(View.GONE);

                holder.coach_layout.setVisibility(View.GONE);
                holder.player_layout.setVisibility(View.VISIBLE);

                holder.coach_team2_layout.setVisibility(View.GONE);
                holder.player_team2_layout.setVisibility(View.VISIBLE);

                holder.team2_player_name.setText(playerListModels.get(position).getPlayername());

                holder.team1_coach_line.setVisibility(View.GONE);
                holder.team2_coach_line.setVisibility(View.GONE);
                holder.team1_player_line.setVisibility(View.GONE);
                holder.team2_player_line.setVisibility(View.VISIBLE);

                holder.team1_player_nbr.setVisibility(View.GONE);
                holder.team2_player_nbr.setVisibility(View.VISIBLE);

                holder.team2_player_nbr.setText(playerListModels.get(position).getPlayernbr());

            }
        }


    }

    @Override
    public int getItemCount() {
        // The count is the size of the list passed to the constructor.
        return playerListModels.size();
    }

    /**
     * Looks up every child view of a players_adapter row once per inflated row, so binding avoids
     * repeated findViewById calls.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView team1_coach_name, team2_coach_name, team1_player_name, team2_player_name, team1_player_nbr, team2_player_nbr;
        ImageView team1_coach_image, team2_coach_image, team1_player_image, team2_player_image;
        RelativeLayout coach_layout, player_layout, coach_team1_layout, coach_team2_layout, player_team1_layout,
                player_team2_layout;
        View team1_coach_line, team2_coach_line, team1_player_line, team2_player_line;

        public MyViewHolder(View view) {
            super(view);
            team1_coach_name = (TextView) view.findViewById(R.id.team1_coach_name);
            team2_coach_name = (TextView) view.findViewById(R.id.team2_coach_name);
            team1_player_name = (TextView) view.findViewById(R.id.team1_player_name);
            team2_player_name = (TextView) view.findViewById(R.id.team2_player_name);

            team1_player_nbr = (TextView) view.findViewById(R.id.team1_player_nbr);
            team2_player_nbr = (TextView) view.findViewById(R.id.team2_player_nbr);

            team1_coach_image = (ImageView) view.findViewById(R.id.team1_coach_image);
            team2_coach_image = (ImageView) view.findViewById(R.id.team2_coach_image);
            team1_player_image = (ImageView) view.findViewById(R.id.team1_player_image);
            team2_player_image = (ImageView) view.findViewById(R.id.team2_player_image);

            coach_layout = (RelativeLayout) view.findViewById(R.id.coach_layout);
            player_layout = (RelativeLayout) view.findViewById(R.id.player_layout);
            coach_team1_layout = (RelativeLayout) view.findViewById(R.id.coach_team1_layout);
            coach_team2_layout = (RelativeLayout) view.findViewById(R.id.coach_team2_layout);
            player_team1_layout = (RelativeLayout) view.findViewById(R.id.player_team1_layout);
            player_team2_layout = (RelativeLayout) view.findViewById(R.id.player_team2_layout);

            team1_coach_line = (View) view.findViewById(R.id.team1_coach_line);
            team2_coach_line = (View) view.findViewById(R.id.team2_coach_line);
            team1_player_line = (View) view.findViewById(R.id.team1_player_line);
            team2_player_line = (View) view.findViewById(R.id.team2_player_line);

        }
    }


    /**
     * Parses dateinput in the default locale and reformats it in English, leaving out the month
     * name when its English abbreviation equals the current month's. For "2023-05-14 18:30" the
     * month is "May". While the device clock is in May of any year, the text before language
     * conversion is "Sun 14 18:30"; otherwise it is "Sun May 14 18:30". That text is passed to
     * LanguageManger's convertedDateByLang, and its result is returned.
     */
    public String GetDate(String dateinput) {
        String date = "";
        try
        {

            // With a year field of more than two letters, SimpleDateFormat reads the year
            // literally, so a four-digit year parses as written.
            Date dateobj = new SimpleDateFormat("yyyyy-MM-dd HH:mm").parse(dateinput);
            System.out.println(dateobj);
            String month_name = new SimpleDateFormat("MMM", Locale.ENGLISH).format(dateobj);//output:: Jan

            Calendar cal = Calendar.getInstance();
            // current_month is formatted in the device's default locale, while month_name uses
            // English. The two are equal only when the default locale's abbreviation matches the
            // English one.
            SimpleDateFormat monthDate = new SimpleDateFormat("MMM");

            String current_month = monthDate.format(cal.getTime());
            // the month is left out when the date falls in the current month
            if(current_month.equals(month_name)){
                date = new SimpleDateFormat("EE dd HH:mm", Locale.ENGLISH).format(dateobj);
            }
            else
                date = new SimpleDateFormat("EE MMM dd HH:mm", Locale.ENGLISH).format(dateobj);

            date = LanguageManger.getInstance().convertedDateByLang(date);

        } catch (ParseException e) {
            // date is still "" here: parse is the only call that throws ParseException, and it
            // runs before any assignment, so a bad input returns the empty string.
            e.printStackTrace();
            System.out.println("date :" + date);
        }

        return date;
    }

    /**
     * Parses a 24-hour "H:mm" string and returns it on a 12-hour English clock. For example,
     * "13:05" becomes "01:05 PM" and "0:30" becomes "12:30 AM". Text that does not parse returns
     * "".
     */
    public String GetTime(String time){
        String time_res="";
        DateFormat f1 = new SimpleDateFormat("H:mm");
        Date d1 = null;
        try {
            // The parsed Date falls on the epoch day in the default time zone, and formatting uses
            // the same zone, so only hour and minute carry through. Lenient parsing lets "25:00"
            // roll over to "01:00 AM".
            d1 = f1.parse(time);

            System.out.println(d1);

            time_res = new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(d1);

            if(time_res.startsWith("0:00 PM")){
                time_res = "12:00 PM";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time_res;
    }

}
