/*
 * Binds a list of PlayerListModel entries to RecyclerView rows built from the players_adapter
 * layout, using the MyViewHolder class declared here. Each bind reads the entry's side flag ("HT"
 * or "AT") and coach flag ("1"). It makes one of the home/away coach/player panels and its divider
 * visible, hides the others, and writes the name and, for players, the shirt number. GetDate
 * reformats a "year-month-day hour:minute" string for display, and GetTime turns a 24-hour time
 * into a 12-hour one. Neither is used by the binding path.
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
 * The RecyclerView calls onCreateViewHolder only for new rows and onBindViewHolder for every row
 * shown, so all per-row state must be set in the bind step.
 */
public class PlayersAdapter extends RecyclerView.Adapter<PlayersAdapter.MyViewHolder> {

    private Context context;
    ArrayList<PlayerListModel> playerListModels = new ArrayList<PlayerListModel>();

    ProgressDialog progress;
    String event = "";

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to that list are seen by
     * getItemCount once the adapter is notified.
     */
    public PlayersAdapter(Context applicationContext, ArrayList<PlayerListModel> player_list_array) {
        this.context = applicationContext;
        this.playerListModels = player_list_array;
    }


    @Override
    public PlayersAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for layout params but not attached; the
        // RecyclerView attaches it itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.players_adapter, parent, false);
        return new PlayersAdapter.MyViewHolder(v);
    }

    /**
     * Branches first on side and then on coach flag, and every matching branch resets all panel,
     * divider and relevant number views, because a recycled holder may still show another row's
     * state. An entry whose side is neither "HT" nor "AT" leaves the holder untouched. A null flag
     * throws, since equals is called on the flag value.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        if (playerListModels.get(position).getHt_or_at().equals("HT")) {
            // The coach test is an exact match on "1". Any other string, including an empty one,
            // is treated as a player.
            if (playerListModels.get(position).getIs_coach().equals("1")) {
                holder.coach_team2_layout.setVisibility(View.GONE);
                holder.player_team2_layout.setVisibility(View.GONE);

                holder.coach_layout.setVisibility(View.VISIBLE);
                holder.player_layout.setVisibility(View.GONE);

                holder.coach_team1_layout.setVisibility(View.VISIBLE);
                holder.player_team1_layout.setVisibility(View.GONE);

                holder.team1_coach_name.setText(playerListModels.get(position).getPlayername());

                // The visible divider always belongs to the panel being shown: here the team1
                // coach line.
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

                // The number is shown only on the team1 side for a home player, and the team2
                // number view is hidden so a recycled away row's number does not linger.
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

                // Mirror of the home player case: the team2 number is shown and the team1 number
                // hidden.
                holder.team1_player_nbr.setVisibility(View.GONE);
                holder.team2_player_nbr.setVisibility(View.VISIBLE);

                holder.team2_player_nbr.setText(playerListModels.get(position).getPlayernbr());

            }
        }


    }

    @Override
    public int getItemCount() {
        // The row count always equals the size of the list given to the constructor.
        return playerListModels.size();
    }

    /**
     * Holds references to every text, image, layout and divider view in one players_adapter row,
     * found once when the row is created. Binding sets visibility and text on these but never
     * touches the four image views.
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
     * <p>
     * parameters                  String dateinput
     * return value                String date
     * description                 This method is used to GetDate
     */

    public String GetDate(String dateinput) {
        // Stays "" unless parsing succeeds, so a ParseException yields an empty string.
        String date = "";
        try {

            // The five-letter year pattern parses the year literally, so "2023-05-14 18:30" gives
            // 14 May 2023 at 18:30 in the default locale and time zone.
            Date dateobj = new SimpleDateFormat("yyyyy-MM-dd HH:mm").parse(dateinput);
            System.out.println(dateobj);
            String month_name = new SimpleDateFormat("MMM", Locale.ENGLISH).format(dateobj);//output:: Jan

            Calendar cal = Calendar.getInstance();
            SimpleDateFormat monthDate = new SimpleDateFormat("MMM");

            // Compares only month abbreviations, not years: a date in May of any year counts as
            // the current month while the clock is in May. The current month uses the default
            // locale and the parsed month uses English, so they match only where those
            // abbreviations agree.
            String current_month = monthDate.format(cal.getTime());
            // the month is left out when the date falls in the current month
            if (current_month.equals(month_name)) {
                // For the example above this yields "Sun 14 18:30". The other pattern yields "Sun
                // May 14 18:30". Either string is then handed to LanguageManger's
                // convertedDateByLang.
                date = new SimpleDateFormat("EE dd HH:mm", Locale.ENGLISH).format(dateobj);
            } else
                date = new SimpleDateFormat("EE MMM dd HH:mm", Locale.ENGLISH).format(dateobj);

            date = LanguageManger.getInstance().convertedDateByLang(date);

        } catch (ParseException e) {
            e.printStackTrace();
            System.out.println("date :" + date);
        }

        return date;
    }


    /**
     * Parses "H:mm" text and formats it as "hh:mm a" in English. For example, "9:05" gives "09:05
     * AM" and "13:05" gives "01:05 PM". The parse is lenient, so "24:00" rolls over to "12:00 AM".
     * A ParseException leaves the result as "".
     */
    public String GetTime(String time) {
        String time_res = "";
        DateFormat f1 = new SimpleDateFormat("H:mm");
        Date d1 = null;
        try {
            d1 = f1.parse(time);
            System.out.println(d1);

            time_res = new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(d1);

            if (time_res.startsWith("0:00 PM")) {
                time_res = "12:00 PM";
            }


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time_res;
    }

}
