/*
 * Lists finished games one row each, showing the class, round, both team names and goals, an
 * optional end-of-match note, and a logo or country flag for each team. Each row fetches a
 * readable database handle and passes it to setTeamFlagImage, which chooses between a logo URL and
 * a country drawable for a team id. The logo choice comes from a user setting read once in the
 * constructor. Rows are recycled through the view holder, so every holder field is set again on
 * each bind.
 */
package com.ralbedor.katrineholm.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.XML_Model.WinnersDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;
import com.ralbedor.katrineholm.Utilitys.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class WinnerAdapter extends BaseAdapter {

    /**
     * Public and held by reference, so the caller can change the rows and then redraw.
     */
    public ArrayList<WinnersDataRecords> winnersDataRecords;
    Context context;
    LayoutInflater vi;
    DBUtility dbUtility;
    DBHelper dbHelper;
    /**
     * Read once in the constructor; false when the setting was never stored.
     */
    boolean bUseTeamLogo;
    String day = "";
    String dayOfWeek = "";
    String month = "";

    public WinnerAdapter(Context context, ArrayList<WinnersDataRecords> winnersDataRecords) {
        this.context = context;
        this.winnersDataRecords = winnersDataRecords;
        vi = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dbUtility = DBUtility.Instance(context);
        dbHelper = dbUtility.chatDBHelper;

        SharedPreferences sharedPreferences = context.getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, context.MODE_PRIVATE);
        bUseTeamLogo = sharedPreferences.getBoolean(CommonConstants.USE_CLUB_LOGO_FLAG, false);
    }

    @Override
    public int getCount() {
        return winnersDataRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return winnersDataRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder vHold = null;
        // Views are inflated and looked up only for a new row; a recycled row gets its holder back
        // from the tag.
        if (convertView == null) {
            convertView = vi.inflate(R.layout.winner_adapter_xml, null);
            vHold = new viewHolder();
            vHold.winner_class = (TextView) convertView.findViewById(R.id.winner_class);
            vHold.winner_round_name = (TextView) convertView.findViewById(R.id.winner_round_name);
            vHold.winner_team1_goal = (TextView) convertView.findViewById(R.id.winner_team1_goal);
            vHold.winner_team2_goal = (TextView) convertView.findViewById(R.id.winner_team2_goal);
            vHold.winner_team_1_name = (TextView) convertView.findViewById(R.id.winner_team_1_name);
            vHold.winner_team_2_name = (TextView) convertView.findViewById(R.id.winner_team_2_name);
            vHold.winner_team1_image = (ImageView) convertView.findViewById(R.id.winner_team1_image);
            vHold.winner_team2_image = (ImageView) convertView.findViewById(R.id.winner_team2_image);
            vHold.winner = (TextView) convertView.findViewById(R.id.winner);

            convertView.setTag(vHold);
        } else {
            vHold = (viewHolder) convertView.getTag();
        }
        vHold.winner_class.setTypeface(Utility.Roboto_bold(context));
        vHold.winner_round_name.setTypeface(Utility.Roboto_italic(context));
        vHold.winner_team1_goal.setTypeface(Utility.Roboto_bold(context));
        vHold.winner_team2_goal.setTypeface(Utility.Roboto_bold(context));

        WinnersDataRecords winnersDataRecords1 = winnersDataRecords.get(position);

        // The end-of-match note shows only when non-empty, after
        // LanguageManger.correctedEndofMatch; otherwise the view is hidden so a recycled row does
        // not keep an older note.
        if(winnersDataRecords1.getEndofmatch()!=null && !winnersDataRecords1.getEndofmatch().equals("")){

            vHold.winner.setVisibility(View.VISIBLE);
            vHold.winner.setText(LanguageManger.getInstance().correctedEndofMatch(winnersDataRecords1.getEndofmatch()));
        }
            else{
                vHold.winner.setVisibility(View.GONE);
            }

        // One readable handle is fetched per row and used for both teams' logo or country lookups.
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        vHold.winner_class.setText(winnersDataRecords1.getClass_winner());
        vHold.winner_round_name.setText(winnersDataRecords1.getRound());
        vHold.winner_team1_goal.setText(winnersDataRecords1.getTeam1_goals());
        vHold.winner_team2_goal.setText(winnersDataRecords1.getTeam2_goals());
        vHold.winner_team_1_name.setText(winnersDataRecords1.getTeam1_name());
        vHold.winner_team_2_name.setText(winnersDataRecords1.getTeam2_name());

        // Both names go back to the default typeface first, because a recycled row may still carry
        // the previous row's bold name.
        vHold.winner_team_1_name.setTypeface(Typeface.DEFAULT);
        vHold.winner_team_2_name.setTypeface(Typeface.DEFAULT);
        // The winner is found by elimination: with teams "A" and "B" and winner "B", "A" differs
        // so team 2 is bold; with winner "A", the first test fails and "B" differs so team 1 is
        // bold. If both names equal the winner, neither is bold.
        if(!winnersDataRecords1.getTeam1_name().equals(winnersDataRecords1.getThis_winner())){

            vHold.winner_team_2_name.setTypeface(Utility.Roboto_bold(context));
        }else if(!winnersDataRecords1.getTeam2_name().equals(winnersDataRecords1.getThis_winner())){

            vHold.winner_team_1_name.setTypeface(Utility.Roboto_bold(context));
        }

        //For Team 1 flag image
        setTeamFlagImage(vHold.winner_team1_image,db, winnersDataRecords1.getTeam1_id());

        //For Team 2 flag image
        setTeamFlagImage(vHold.winner_team2_image,db, winnersDataRecords1.getTeam2_id());

        return convertView;
    }

    /**
     * Holds a winner row's views in the row tag for reuse.
     */
    static class viewHolder {
        TextView winner_class;
        TextView winner_round_name;
        TextView winner_team1_goal;
        TextView winner_team2_goal;
        TextView winner;
        TextView winner_team_1_name, winner_team_2_name;
        ImageView winner_team1_image, winner_team2_image;
    }

    /**
     * Shows team argTeamID's club logo in imageView when logos are enabled and a logo URL is
     * stored for the team; otherwise it shows the drawable named after the team's country, both
     * read through db.
     */
    private void setTeamFlagImage(ImageView imageView, SQLiteDatabase db, String argTeamID)
    {
        boolean success = false;
        if(bUseTeamLogo)
        {
            String sLogo = dbUtility.getTeamLogoFromId(db, argTeamID);

            if(sLogo != null && !sLogo.isEmpty())
            {
                try {
                    // Picasso loads asynchronously, so this catch only sees errors raised while
                    // starting the request; a download that fails later still counts as success.
                    Picasso.with(context)
                            .load(sLogo)
                            .fit().centerInside()
                            .into(imageView);
                    success = true;
                }catch(Exception ex)
                {
                    success = false;
                }
            }
        }

        // Fall back to the country flag drawable
        if(!success)
        {
            // A load still pending for the team that this row showed before is let go.
            Picasso.with(context).cancelRequest(imageView);
            String country = dbUtility.getCountryFromID(db, argTeamID);
            // getIdentifier returns 0 when no drawable is named after the country value.
            int resID = context.getResources().getIdentifier(context.getApplicationContext().getPackageName() + ":drawable/" + country, null, null);
            Bitmap mBitmap = BitmapFactory.decodeResource(context.getResources(), resID);
            imageView.setImageBitmap(mBitmap);
        }
    }
}
