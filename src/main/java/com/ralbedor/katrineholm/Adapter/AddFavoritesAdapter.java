/*
 * Binds team records to list rows, where each row shows the team's class and name, a club logo or
 * country flag, a favourite switch and an add button. Tapping add stores a copy of the team in the
 * favourites table for the current event, unless that event already holds 25 or more favourites.
 * Toggling the switch writes "1" or "0" as the team's favourite state. The event id and
 * favourite_state are fields shared by all rows, so each handler sets them again before it uses
 * them. The event id is read again from preferences at each bind and each click, not cached once.
 */
package com.ralbedor.katrineholm.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.XML_Model.TeamDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;
import com.ralbedor.katrineholm.Utilitys.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AddFavoritesAdapter extends BaseAdapter
        {
        String day = "";
        String dayOfWeek = "";
        String month = "";
        /**
         * Shared by every row; GetSharedPreferences refreshes it before each favourites lookup or
         * insert.
         */
        String event = "";
        /**
         * Shared by every row; set from the database at bind time and from the switch in its
         * listener.
         */
        String favourite_state = "";
        /**
         * Holds the favourites fetched on each add click; only its size is read, to enforce the
         * 25-team limit.
         */
        ArrayList<TeamDataRecords> teamDataRecords2 = new ArrayList<>();
        DBUtility dbUtility;
        DBHelper dbHelper;
        Context context;
        LayoutInflater vi;
        /**
         * The list the rows show; getCount, getItem and getView all index it by position.
         */
        public ArrayList<TeamDataRecords> searchdata;
        /**
         * Read once in the constructor, with false as the default, so changing the setting later
         * does not affect an adapter that already exists.
         */
        boolean bUseTeamLogo = false;

        public AddFavoritesAdapter(Context context, ArrayList<TeamDataRecords> teamDataRecords)
            {
            this.context = context;
            this.searchdata = teamDataRecords;
            vi = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dbUtility = DBUtility.Instance(context);
            dbHelper = dbUtility.chatDBHelper;

            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);

            bUseTeamLogo = sharedPreferences.getBoolean(CommonConstants.USE_CLUB_LOGO_FLAG,false);

            }

        @Override
        public int getCount()
            {
            return searchdata.size();
            }

        @Override
        public Object getItem(int i)
            {
            return searchdata.get(i);
            }

        @Override
        public long getItemId(int i)
            {
            // The row id is just its position, so ids change if the list is reordered.
            return i;
            }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup)
            {

            final viewHolder holder;

            // Inflates a row only when no recycled view is passed in, and keeps its looked-up
            // views in the tag for later reuse.
            if (convertView == null)
                {
                convertView = vi.inflate(R.layout.add_favorites, null);
                holder = new AddFavoritesAdapter.viewHolder();
                holder.team1_name_fav = (TextView) convertView.findViewById(R.id.team1_name_fav);
                holder.second_team_fav = (TextView) convertView.findViewById(R.id.second_team_fav);
                holder.btn_add_fav = (Button) convertView.findViewById(R.id.btn_add_fav);
                holder.switch1 = (Switch) convertView.findViewById(R.id.switch1);
                holder.flag = (ImageView) convertView.findViewById(R.id.flag);
                convertView.setTag(holder);
                }
            else
                {
                holder = (viewHolder) convertView.getTag();
                }
            // The flag is set again on every bind, because a recycled row may still show another
            // team's image.
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            setTeamFlagImage(holder.flag,db,searchdata.get(position).getTeam_id());

            holder.team1_name_fav.setTypeface(Utility.Roboto_boldItalic(context));
            holder.second_team_fav.setTypeface(Utility.Roboto_boldItalic(context));
            holder.btn_add_fav.setTypeface(Utility.Roboto_boldItalic(context));


            if(holder.team1_name_fav != null && !holder.team1_name_fav.equals(""))
                {
                String team_class = searchdata.get(position).getTeam_class();
                // Plus signs become spaces and percent signs are dropped, so "P+14" is shown as "P
                // 14".
                holder.team1_name_fav.setText(team_class.replace("+"," ").replace("%",""));
                }
            if(holder.second_team_fav != null && !holder.second_team_fav.equals(""))
                {
                String team_name = searchdata.get(position).getTeam_name();
                holder.second_team_fav.setText(team_name.replace("+"," ").replace("%",""));
                }

            // The last team's listener is let go first, so that setting this team's state writes
            // nothing.
            holder.switch1.setOnCheckedChangeListener(null);
            // A favourite state of "1" checks the switch, while any other value, null included,
            // unchecks it; a NullPointerException from the lookup is logged and leaves the switch
            // as it was.
            try
                {
                favourite_state = dbUtility.getTeamInFav(searchdata.get(position).getTeam_id());
                if( favourite_state != null && favourite_state.equals("1"))
                    {
                    holder.switch1.setChecked(true);
                    }
                else
                    {
                    holder.switch1.setChecked(false);
                    }
                }
            catch (NullPointerException e){
                e.printStackTrace();
            }

            // A new listener is attached on each bind, so it closes over this row's position and
            // holder.
            holder.btn_add_fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                    {
                    // The event id is read again at click time, so the limit check and the insert
                    // both use the current event.
                    GetSharedPreferences();
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    teamDataRecords2 = dbUtility.GetFavoritesList(db, event);
                    // At 25 or more favourites for the event, a cancelable dialog with the
                    // "fav_01" caption is shown and nothing is added.
                    if(teamDataRecords2.size() >= 25)
                        {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage(LanguageManger.getInstance().getCaption("fav_01"));
                        builder.setCancelable(true);

                        builder.setPositiveButton(
                                LanguageManger.getInstance().getCaption("Ok"),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });

                        AlertDialog alert11 = builder.create();
                        alert11.show();
                        }

                    else
                        {
                  // Stores a copy of the shown team tagged with the current event, with its
                  // favourite state taken from the switch as "1" or "0".
                  TeamDataRecords teamDataRecords = new TeamDataRecords();
                teamDataRecords.setTeam_id(searchdata.get(position).getTeam_id());
                teamDataRecords.setTeam_club(searchdata.get(position).getTeam_club());
                teamDataRecords.setTeam_name(searchdata.get(position).getTeam_name());
                teamDataRecords.setTeam_shirt(searchdata.get(position).getTeam_shirt());
                teamDataRecords.setTeam_country(searchdata.get(position).getTeam_country());
                teamDataRecords.setTeam_class(searchdata.get(position).getTeam_class());
                teamDataRecords.setEvent_id(event);
                teamDataRecords.setFavourite_state(holder.switch1.isChecked() ? "1" : "0");
                dbUtility.AddFavoritesToDB(db,teamDataRecords);

                // The button is hidden straight away; later binds keep it hidden through the
                // lookup below.
                holder.btn_add_fav.setVisibility(View.GONE);

                SharedPreferences sharedPreferencesAddFav = context.getSharedPreferences(
                CommonConstants.USER_SETTINGS_PREFERENCE,Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferencesAddFav.edit();
                // commit writes the preference synchronously before the click returns.
                editor.putString(CommonConstants.SWITCH_STATE, "1");
                editor.commit();
                        }
                    }
            });

            // The button's visibility is set on every bind, since a recycled row could carry the
            // state of another team: it is hidden when the team is already stored for the current
            // event.
            GetSharedPreferences();
            if(dbUtility.getTeamIdIspresentInFav(searchdata.get(position).getTeam_id(),event))
                {
                holder.btn_add_fav.setVisibility(View.GONE);
                }
            else
                {
                holder.btn_add_fav.setVisibility(View.VISIBLE);
                }

            // Attached only after the switch state is set above, so only a user toggle writes;
            // each toggle saves "1" or "0" for this row's team.
            holder.switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked)
                        {
                        favourite_state = "1";
                        }
                    else
                        {
                        favourite_state = "0";
                        }

                dbUtility.updateFavourite_state(searchdata.get(position).getTeam_id(),favourite_state);

                    }
            });

            return convertView;
            }

        /**
         * Loads the event id into the shared field, with "" when none is stored.
         */
        private void GetSharedPreferences(){
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
            event = sharedPreferences.getString(CommonConstants.EVENT_ID, "");
        }
        /**
         * Caches a row's views so that recycled rows skip findViewById.
         */
        static class viewHolder
            {
                TextView team1_name_fav;
                TextView second_team_fav;
                Button btn_add_fav;
                Switch switch1;

                ImageView flag;

            }

            /**
             * Tries the club logo first when the logo setting is on and the team has a non-empty
             * logo URL, loaded by Picasso to fit the view; if logo_loaded is still false after
             * that, even because the load threw, the country flag drawable is shown instead.
             */
            private void setTeamFlagImage(ImageView flag, SQLiteDatabase db,String team_id) {

                Picasso picasso;

                boolean logo_loaded = false;

                if(bUseTeamLogo)
                {
                    String url = dbUtility.getTeamLogoFromId(db,team_id);

                    if(url != null && !url.isEmpty()) {
                        try {
                            picasso = Picasso.with(context);
                            picasso.load(url).fit().centerInside().into(flag);
                            logo_loaded = true;
                        }
                        catch (Exception e)
                            {}
                    }
                }

                if(!logo_loaded){
                    // A load still pending for the team that this row showed before is let go.
                    Picasso.with(context).cancelRequest(flag);

                    // The country string is used as a drawable resource name, so for "se" the
                    // lookup is packageName + ":drawable/se"; getIdentifier returns 0 when no
                    // drawable has that name.
                    String countryFlag = dbUtility.getCountryFromID(db,team_id);

                    String packageName = context.getApplicationContext().getPackageName();

                    int resourceId = context.getResources().getIdentifier(packageName +":drawable/"+ countryFlag, null, null);

                    // Set the bitmap into ImageView
                    flag.setImageBitmap(
                            BitmapFactory.decodeResource(context.getResources(), resourceId)
                    );
                }

            }

    }
