/*
 * Colours one result icon per game from the point of view of team 1 of the first match in the
 * hosting MatchesActivity's info list: grey for a draw, red for a loss and green for a win. The
 * games list is held as given and indexed by position. The perspective team is read from the
 * activity's info-match fragment each time a row is bound, so the adapter must be built with that
 * activity as its context.
 */
package com.ralbedor.katrineholm.Adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralbedor.katrineholm.Activity.MatchesActivity;
import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Model.XML_Model.GamesDataRecords;
import com.ralbedor.katrineholm.R;

import java.util.ArrayList;

public class Win_Loose_Draw_Adapter extends BaseAdapter {
    private Context context;
    LayoutInflater vi;
    ArrayList<GamesDataRecords> gamesDataRecords;
    DBUtility dbUtility;
    DBHelper dbHelper;
    public Win_Loose_Draw_Adapter(Context context,ArrayList<GamesDataRecords> gamesDataRecords)
    {
        this.gamesDataRecords = gamesDataRecords;
        this.context = context;
        vi = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        dbUtility = DBUtility.Instance(this.context);
        dbHelper = dbUtility.chatDBHelper;
    }
    @Override
    public int getCount() {
        return gamesDataRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return gamesDataRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder vHold = null;
        if (convertView== null) {

            convertView = vi.inflate(R.layout.win_loss_draw_adapter, null);

            vHold = new viewHolder();

            vHold.win_loose_draw_image = (ImageView) convertView.findViewById(R.id.win_loose_draw_image);


            convertView.setTag(vHold);
        } else {
            vHold = (viewHolder) convertView.getTag();
        }


        try {
            // Nothing is set until the info-match list holds at least one match; the cast throws,
            // uncaught, if the context is not a MatchesActivity.
            if(((MatchesActivity)context).infoMatchFramgent.infomatches.size()>0) {
                GamesDataRecords game = gamesDataRecords.get(position);
                String goals1 = game.getTeam1_goals();
                String goals2 = game.getTeam2_goals();
                // The perspective team is team 1 of the first info match; games it did not play
                // leave the icon as it was.
                String match_team_id = ((MatchesActivity)context).infoMatchFramgent.infomatches.get(0).getTeam1_id();
                if(match_team_id.equals(game.getTeam1_id()) || match_team_id.equals(game.getTeam2_id())) {

                    // Both scores must be non-blank for the icon to show; otherwise it is hidden.
                    if((goals1!=null && !goals1.trim().equals("")) && (goals2!=null && !goals2.trim().equals("")) ){

                        vHold.win_loose_draw_image.setVisibility(View.VISIBLE);

                        // parseInt does not trim, so a score such as " 2" passes the blank check
                        // but throws here, and the catch leaves the icon visible with its previous
                        // tint.
                        int team1_Goal = Integer.parseInt(goals1);
                        int team2_Goal = Integer.parseInt(goals2);

                        // Whether team 1 won is compared with whether the perspective team is team
                        // 1: for 2-1 with the team as team 1, true != true is false, so green; as
                        // team 2, true != false is true, so red. Equal goals, such as 1-1, give
                        // grey.
                        if (team1_Goal == team2_Goal) {
                            vHold.win_loose_draw_image.setColorFilter(ContextCompat.getColor(context, R.color.Gray), PorterDuff.Mode.SRC_IN);
                        } else if ((team1_Goal > team2_Goal) != match_team_id.equals(game.getTeam1_id())) {
                            vHold.win_loose_draw_image.setColorFilter(ContextCompat.getColor(context, R.color.Red), PorterDuff.Mode.SRC_IN);
                        } else {
                            vHold.win_loose_draw_image.setColorFilter(ContextCompat.getColor(context, R.color.Green), PorterDuff.Mode.SRC_IN);
                        }
                    }else{
                        vHold.win_loose_draw_image.setVisibility(View.GONE);
                    }
                }
            }
        } catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Holds the row's result icon in the view tag for reuse.
     */
    static class viewHolder {
        TextView playoff_name;
        ImageView win_loose_draw_image;

    }
}
