/*
 * Shows the user's favourite teams in a ListView. Each row has a flag or club logo, class and team
 * names, a delete button and a notification switch. Row text comes from the searchdata list, while
 * flags, deletion and notification state go through DBUtility and its DBHelper. The event id and
 * the logo setting are loaded from shared preferences once in the constructor. Every position gets
 * its own view type, so a row view is reused only for the same position, and changes made to a
 * row, such as hiding it after deletion, stay with that position.
 */
package com.ralbedor.katrineholm.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.ralbedor.katrineholm.Activity.FavouriteActivity;
import com.ralbedor.katrineholm.Activity.TeamMatchesActivity;
import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.XML_Model.TeamDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;
import com.ralbedor.katrineholm.Utilitys.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Favorites_Adapter extends BaseAdapter {
    LayoutInflater inflater;
    public ArrayList<TeamDataRecords> searchdata;
    Context context;
    /**
     * event holds the stored event id and is passed to GetFavoritesList after a deletion.
     */
    String event,day="",dayOfWeek="",month="";
    /**
     * Shared by all rows: holds the last notification state read or written by any row.
     */
    String favourite_state = "0";
    DBUtility dbUtility;
    DBHelper dbHelper;
    boolean bUseTeamLogo;

    public Favorites_Adapter(Context c, ArrayList<TeamDataRecords> schedularRecord) {
        this.context = c;
        searchdata = schedularRecord;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dbUtility = DBUtility.Instance(c);
        dbHelper = dbUtility.chatDBHelper;

        GetSharedPreferences();
    }

    @Override
    public int getCount() {
        return searchdata.size();
    }

    @Override
    public Object getItem(int i) {
        return searchdata.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Returning the count here, with the position as the view type, gives each row its own
        // type, so a recycled view always returns to the position it was built for.
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder holder;


        if(convertView == null){
            convertView = inflater.inflate(R.layout.favorites_adapter, null);
            holder = new viewHolder();
            holder.delete_fav = (ImageView) convertView.findViewById(R.id.delete_fav);
            holder.flag = (ImageView) convertView.findViewById(R.id.flag);
            holder.team1_name_fav = (TextView) convertView.findViewById(R.id.team1_name_fav);
            holder.second_team_fav = (TextView) convertView.findViewById(R.id.second_team_fav);
            holder.switch1 = (Switch) convertView.findViewById(R.id.switch1);
            holder.fav_image = (ImageView) convertView.findViewById(R.id.fav_image);
            holder.fav_notification = (TextView) convertView.findViewById(R.id.fav_notification);
            holder.flag = (ImageView) convertView.findViewById(R.id.flag);
            convertView.setTag(holder);
        }else{

            holder = (viewHolder) convertView.getTag();

        }

        // Listeners are set on every bind and capture this call's position. The image and the team
        // name both open TeamMatchesActivity with the team's name, id and class as extras.
        holder.fav_image.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                Intent i = new Intent(context,TeamMatchesActivity.class);
                i.putExtra("team_name", searchdata.get(position).getTeam_name());
                i.putExtra("team_id", searchdata.get(position).getTeam_id());
                i.putExtra("team_class",  searchdata.get(position).getTeam_class());
                context.startActivity(i);
            }
        });

        holder.second_team_fav.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i = new Intent(context,TeamMatchesActivity.class);
                i.putExtra("team_name", searchdata.get(position).getTeam_name());
                i.putExtra("team_id", searchdata.get(position).getTeam_id());
                i.putExtra("team_class",  searchdata.get(position).getTeam_class());
                context.startActivity(i);
            }
        });

        holder.team1_name_fav.setTypeface(Utility.Roboto_boldItalic(context));
        holder.second_team_fav.setTypeface(Utility.Roboto_boldItalic(context));

        //get team flag image from db
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The flag is chosen on every bind by looking up the team id in the database, not from the
        // record itself.
        setTeamFlagImage(holder.flag, db, searchdata.get(position).getTeam_id());

        // Example: a class "Boys+12%" is shown as "Boys 12", because "+" becomes a space and "%"
        // is dropped.
        holder.team1_name_fav.setText(searchdata.get(position).getTeam_class().replace("+"," ").replace("%",""));
        holder.second_team_fav.setText(searchdata.get(position).getTeam_name().replace("+"," ").replace("%",""));

        final viewHolder holder1 = holder;
        holder.delete_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(LanguageManger.getInstance().getCaption("add_fav_05"));
                builder.setCancelable(true);

                // On Yes, the team is removed from the favorites table by id and the list is
                // re-read for the stored event. If no favourites remain, the activity's schedule
                // button is hidden, which requires the context to be a FavouriteActivity. The row
                // is then hidden widget by widget. searchdata is left unchanged, so getCount still
                // counts the deleted team.
                builder.setPositiveButton(LanguageManger.getInstance().getCaption("Yes"),
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {
                                SQLiteDatabase db = dbHelper.getWritableDatabase();
                                dbUtility.DeleteFromFavoritesID(db, searchdata.get(position).getTeam_id());

                                ArrayList<TeamDataRecords> arr_List_favorites_updated = new ArrayList<>();
                                arr_List_favorites_updated = dbUtility.GetFavoritesList(db,event);
                                if(arr_List_favorites_updated.size() == 0)
                                {
                                    ((FavouriteActivity)context).schedule_button.setVisibility(View.GONE);
                                }
                                holder1.team1_name_fav.setVisibility(View.GONE);
                                holder1.second_team_fav.setVisibility(View.GONE);
                                holder1.delete_fav.setVisibility(View.GONE);
                                holder1.switch1.setVisibility(View.GONE);
                                holder1.fav_image.setVisibility(View.GONE);
                                holder1.fav_notification.setVisibility(View.GONE);
                                holder1.flag.setVisibility(View.GONE);
                                dialog.cancel();
                            }
                        });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert11 = builder.create();
                alert11.show();
            }
        });

        // This listener is attached before the stored state is applied below. So a setChecked that
        // changes the switch also runs the listener, which writes that same state back through
        // updateNotification.
        holder.switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
                if(b)
                {
                    favourite_state = "1";
                }
                else
                {
                    favourite_state = "0";
                }
                dbUtility.updateNotification(searchdata.get(position).getTeam_id(), favourite_state );
            }
        });
        try
        {
            // A stored state of "1" checks the switch and any other value unchecks it. A
            // NullPointerException from the lookup or from equals is caught and leaves the switch
            // as it was.
            favourite_state = dbUtility.getTeamIspresentInFav(searchdata.get(position).getTeam_id());
            if(favourite_state.equals("1")){
                holder.switch1.setChecked(true);
            }else{
                holder.switch1.setChecked(false);
            }
        }catch (NullPointerException e3)
        {
            e3.printStackTrace();
        }


        return convertView;
    }

    /**
     * Uses the club logo URL from the database when the logo setting is on and the URL is
     * non-empty. If the setting is off, the URL is missing or empty, or starting the Picasso load
     * throws, the team's country read from the database names the drawable shown instead.
     */
    private void setTeamFlagImage(ImageView flag, SQLiteDatabase teamFlag, String teamFlagId) {
        boolean bTeamLogofound = false;
        if(bUseTeamLogo) {
            String logoURL = dbUtility.getTeamLogoFromId(teamFlag, teamFlagId);
            if (logoURL != null && !logoURL.isEmpty()) {
                try {
                    Picasso.with(context).load(logoURL).fit().centerInside().into(flag);
                    bTeamLogofound = true;
                } catch (Exception e) {
                    bTeamLogofound = false;
                }

            }
        }

        // fall back to the country flag drawable
        if(bTeamLogofound == false) {
            String countryName = dbUtility.getCountryFromID(teamFlag, teamFlagId);

            String packageName = context.getApplicationContext().getPackageName();
            // getIdentifier returns 0 when no drawable has the country's name.
            int imgResId = context.getResources().getIdentifier(packageName + ":drawable/" + countryName, null, null);
            Bitmap bm = BitmapFactory.decodeResource(context.getResources(), imgResId);
            flag.setImageBitmap(bm);
        }
    }

    static class viewHolder
    {
        ImageView flag,delete_fav,fav_image;
        TextView team1_name_fav,second_team_fav,fav_notification;
        Switch switch1;

    }

    private void GetSharedPreferences()
    {
        // Called once from the constructor. The event id defaults to an empty string and the logo
        // flag to false when they were never stored.
        SharedPreferences prefs = context.getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        event = prefs.getString(CommonConstants.EVENT_ID, "");
        bUseTeamLogo = prefs.getBoolean(CommonConstants.USE_CLUB_LOGO_FLAG, false);
    }

}
