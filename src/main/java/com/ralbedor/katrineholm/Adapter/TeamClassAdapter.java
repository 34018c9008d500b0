/*
 * Feeds an expandable list in which each group is an event class and each child is a team of that
 * class, both read by position from the list passed to the constructor. Group headers show the
 * class name and its team count in the theme colour, and a header hides its text and line when the
 * class has no teams. Each child row shows the team's name, shirt, flag and, if enabled, club
 * logo. It also shows a pair of icons that mark and unmark the team as a favourite for the event
 * whose id is stored in shared preferences. The logo setting is read once at construction, while
 * the event id is re-read into the shared event field before each favourite lookup and each add.
 */
package com.ralbedor.katrineholm.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.XML_Model.Event_classesDataRecords;
import com.ralbedor.katrineholm.Model.XML_Model.TeamDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;
import com.ralbedor.katrineholm.Utilitys.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;

public class TeamClassAdapter extends BaseExpandableListAdapter {

    Context context;
    LayoutInflater vi;
    /**
     * Replaced by the constructor's list, which is held by reference, so changes the caller makes
     * to that list show on the next redraw.
     */
    ArrayList<Event_classesDataRecords> event_classesDataRecords = new ArrayList<Event_classesDataRecords>();
    ArrayList<TeamDataRecords> teamDataRecords = new ArrayList<TeamDataRecords>();
    DBUtility dbUtility;
    DBHelper dbHelper;
    /**
     * True when the user setting asks for club logos; read once in the constructor, so a later
     * change to the setting only shows with a new adapter.
     */
    boolean bUseTeamLogo;

    /**
     * Event id last read from shared preferences by GetSharedPreferences; it is the key for the
     * favourite lookup and is stamped on records added as favourites. It is an empty string when
     * no event id is stored.
     */
    String event;

    public TeamClassAdapter(Context context, ArrayList<Event_classesDataRecords> event_classesDataRecords) {
        this.event_classesDataRecords =event_classesDataRecords;
        this.context = context;
        vi = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dbUtility = DBUtility.Instance(context);
        dbHelper = dbUtility.chatDBHelper;
        // Runs after context is assigned, since the preferences are read through it; the logo flag
        // defaults to false when never stored.
        GetValuesFromSharedPreferences();
    }

    void GetValuesFromSharedPreferences()
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, context.MODE_PRIVATE);
        bUseTeamLogo = sharedPreferences.getBoolean(CommonConstants.USE_CLUB_LOGO_FLAG, false);
    }


    @Override
    public int getGroupCount() {
        return event_classesDataRecords.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group's child count is the size of its class's team list; a class with no teams has
        // zero children, and getGroupView hides its header.
        ArrayList<TeamDataRecords> teamDataRecords = event_classesDataRecords.get(groupPosition).getTeamDataRecordses();

        return teamDataRecords.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        // Every id is 0, so none is stable.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        viewHolder vHold = null;
        // The header's views are inflated and looked up only for a new row; a recycled row gets
        // its holder back from the tag.
        if (convertView== null) {

            convertView = vi.inflate(R.layout.team_grop, null);

            vHold = new viewHolder();

            vHold.brandName = (TextView)convertView.findViewById(R.id.head_text);
            vHold.group_line = (ImageView)convertView.findViewById(R.id.group_line);

            convertView.setTag(vHold);
        } else {
            vHold = (viewHolder) convertView.getTag();
        }

        try
        {
            vHold.brandName.setTypeface(Utility.Roboto_boldItalic(context));
            // A class with no teams hides its header text and divider line, leaving an empty
            // header row.
            if(event_classesDataRecords.get(groupPosition).getTeamDataRecordses().size()==0)
            {
                vHold.brandName.setVisibility(View.GONE);
                vHold.group_line.setVisibility(View.GONE);

            }else {
                // The class name has "+" turned into spaces and "%" removed; for example
                // "U12+Boys" with 3 teams becomes "U12 Boys ( 3 " followed by the lowercased teams
                // caption and " )".
                String newStr = event_classesDataRecords.get(groupPosition).getClassname().replace("+", " ").replace("%", "");
                vHold.brandName.setText(newStr + " ( "+event_classesDataRecords.get(groupPosition).getTeamDataRecordses().size() + " "+ LanguageManger.getInstance().getCaption("nav_bot_teams").toLowerCase()+" )");
            }

            // Header text and divider take the current theme colour each time the row is bound, so
            // a theme change shows on redraw.
            int color = ColorThemeManager.Instance().getThemeColorValue();
            vHold.brandName.setTextColor(color);
            vHold.group_line.setBackgroundColor(color);

        } catch (Exception ex)
        {
            // Any failure while binding is printed, and the row is returned with whatever was set
            // before it.
            ex.printStackTrace();
        }

        return convertView;

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds a child row's views; getChildView builds a new one for every row, and the click
     * listeners capture it to swap the two favourite icons.
     */
    static class ChildViewHolder {
        public TextView sub_team;
        public TextView color_text;
        ImageView fav_image, bg_image;
        ImageView flag_image, team_logo;

    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        Calendar.getInstance().getTime();

        // A new row is inflated on every call and convertView is not reused, so each child's views
        // start from the layout's defaults.
        convertView = vi.inflate(R.layout.teams_child_list, null);

        final ChildViewHolder child_holder = new ChildViewHolder();

        child_holder.sub_team = (TextView) convertView.findViewById(R.id.sub_team);
        child_holder.color_text = (TextView) convertView.findViewById(R.id.color_text);
        child_holder.fav_image = (ImageView) convertView.findViewById(R.id.fav_image);
        child_holder.bg_image = (ImageView) convertView.findViewById(R.id.bg_image);
        child_holder.flag_image = (ImageView) convertView.findViewById(R.id.flag_image);
        child_holder.team_logo = (ImageView)convertView.findViewById(R.id.team_logo);

        convertView.setTag(child_holder);

        try {

            // The team for this row; the click listeners look it up again by the same positions
            // when tapped.
            final TeamDataRecords teamDataRecords  = event_classesDataRecords.get(groupPosition).getTeamDataRecordses().get(childPosition);

            child_holder.sub_team.setText(teamDataRecords.getTeam_name());
            child_holder.color_text.setText("- "+teamDataRecords.getTeam_shirt());
            // fav_image is tinted red and bg_image shadow; exactly one of the two is made visible
            // below, and that visibility is what the click handlers read as the favourite state.
            child_holder.fav_image.setColorFilter(ContextCompat.getColor(context, R.color.Red), PorterDuff.Mode.SRC_IN);
            child_holder.bg_image.setColorFilter(ContextCompat.getColor(context, R.color.shadow), PorterDuff.Mode.SRC_IN);


            //Set Club Logo or Flag image based on Setting
            if (bUseTeamLogo) {
                 // With logos enabled, a team without a logo URL keeps the logo's space in the
                 // layout (INVISIBLE); with logos disabled the view takes no space (GONE).
                 if (teamDataRecords.getTeam_logo() != null && !teamDataRecords.getTeam_logo().isEmpty())
                {
                    Picasso.with(context)
                            .load(teamDataRecords.getTeam_logo())
                            .fit().centerInside()
                            .into(child_holder.team_logo);
                }
                else {
                     child_holder.team_logo.setVisibility(View.INVISIBLE);
                 }
            } else {
                child_holder.team_logo.setVisibility(View.GONE);
            }

                    // The flag is looked up as a drawable named after the team's country value
                    // whether or not a logo is shown; getIdentifier returns 0 when no drawable has
                    // that name.
                    String drawableName = teamDataRecords.getTeam_country();
                    int resID = context.getResources().getIdentifier(context.getApplicationContext().getPackageName() + ":drawable/" + drawableName, null, null);
                    Bitmap mBitmap = BitmapFactory.decodeResource(context.getResources(), resID);
                    child_holder.flag_image.setImageBitmap(mBitmap);




            // Refreshes event first so the favourite state reflects the event id stored right now.
            GetSharedPreferences();
            if (dbUtility.getTeamIdIspresentInFav(teamDataRecords.getTeam_id(),event)) {
                child_holder.fav_image.setVisibility(View.VISIBLE);
                child_holder.bg_image.setVisibility(View.GONE);
            } else {
                child_holder.fav_image.setVisibility(View.GONE);
                child_holder.bg_image.setVisibility(View.VISIBLE);
            }



            // Tapping the red icon removes the favourite by team id alone, not by event, and swaps
            // the icons back.
            child_holder.fav_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    TeamDataRecords teamDataRecords = event_classesDataRecords.get(groupPosition).getTeamDataRecordses().get(childPosition);

                    if (child_holder.fav_image.getVisibility() == View.VISIBLE) {
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        dbUtility.DeleteFromFavoritesID(db, teamDataRecords.getTeam_id());
                        child_holder.bg_image.setVisibility(View.VISIBLE);
                        child_holder.fav_image.setVisibility(View.GONE);
                    }
                }
            });


            // Tapping the shadow icon adds the team as a favourite for the current event.
            child_holder.bg_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    final TeamDataRecords teamDataRecords = event_classesDataRecords.get(groupPosition).getTeamDataRecordses().get(childPosition);

                    if (child_holder.bg_image.getVisibility() == View.VISIBLE) {
                        // Re-reads the event id in case it changed after the row was bound.
                        GetSharedPreferences();
                        // A fresh record copies the team's fields and sets favourite_state to "1"
                        // and event_id to the current event, leaving the list's own record
                        // untouched.
                        TeamDataRecords teamDataRecords2 = new TeamDataRecords();
                        teamDataRecords2.setTeam_id(teamDataRecords.getTeam_id());
                        teamDataRecords2.setTeam_club(teamDataRecords.getTeam_club());
                        teamDataRecords2.setTeam_name(teamDataRecords.getTeam_name());
                        teamDataRecords2.setTeam_shirt(teamDataRecords.getTeam_shirt());
                        teamDataRecords2.setTeam_country(teamDataRecords.getTeam_country());
                        teamDataRecords2.setTeam_class(teamDataRecords.getTeam_class());
                        teamDataRecords2.setFavourite_state("1");
                        teamDataRecords2.setEvent_id(event);
                        teamDataRecords2.setTeam_logo(teamDataRecords.getTeam_logo());

                        // The favourite is written only when dbUtility.getTeamIdIspresent returns
                        // true for this id; otherwise only the preference and the icons below
                        // change.
                        if (dbUtility.getTeamIdIspresent(teamDataRecords2.getTeam_id())) {
                            SQLiteDatabase db = dbHelper.getWritableDatabase();
                            dbUtility.AddFavoritesToDB(db, teamDataRecords2);
                        }

                        SharedPreferences sharedPreferences = context.getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE,context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();

                        // SWITCH_STATE is set to "1" after each add; commit writes it
                        // synchronously before the icons swap.
                        editor.putString(CommonConstants.SWITCH_STATE,"1");
                        editor.commit();


                        child_holder.bg_image.setVisibility(View.GONE);
                        child_holder.fav_image.setVisibility(View.VISIBLE);


                    }
                }
            });
            int color = ColorThemeManager.Instance().getThemeColorValue();
            child_holder.color_text.setTextColor(color);


        }catch (Exception ex)
        {
            ex.printStackTrace();
        }

            return convertView;
    }


    /**
     * Reads the stored event id into the event field, defaulting to an empty string; the favourite
     * check and the add path both call this first.
     */
    private void GetSharedPreferences()
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, context.MODE_PRIVATE);
        event = sharedPreferences.getString(CommonConstants.EVENT_ID, "");
    }

    /**
     * Holds a group header's views, stored in the row tag so a recycled header skips the lookups.
     */
    static class viewHolder {
        public TextView brandName;
        public ImageView group_line;

    }
}
