/*
 * Shows a class's match schedule as dates with their games, and lets the user switch between
 * ordinary groups, playoff groups and round tabs (A to D, qualifying, end games). onCreateView
 * finds the views and wires the listeners. setData then reads the class's groups and playoff flags
 * through DBUtility, lays out both group pickers and, when a group is set, loads that group's
 * matches. Each pick rebuilds matchesExpandableListViews, the date list behind the expandable list
 * and its child clicks, and group picks write the chosen id back into
 * GroupFixtureActivity.group_id and the static nSelectedGroupID. After each reload the registered
 * SelectedGroupChangedListener is told, and onChangeGroupPosition lets outside code drive the same
 * group reloads.
 */
package com.ralbedor.katrineholm.Fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.ralbedor.katrineholm.Activity.GroupFixtureActivity;
import com.ralbedor.katrineholm.Activity.MatchesActivity;
import com.ralbedor.katrineholm.Adapter.GroupListAdapter;
import com.ralbedor.katrineholm.Adapter.GroupMatchAdapterExpandable;
import com.ralbedor.katrineholm.Adapter.GroupMatchesListview;
import com.ralbedor.katrineholm.Adapter.MatchAdapterExandable;
import com.ralbedor.katrineholm.Adapter.PlayoffAdapter;
import com.ralbedor.katrineholm.Adapter.PlayoffPoAdapter;
import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.MatchesExpandableListView;
import com.ralbedor.katrineholm.Model.XML_Model.GamesDataRecords;
import com.ralbedor.katrineholm.Model.XML_Model.GroupDataRecords;
import com.ralbedor.katrineholm.Model.XML_Model.GroupTeamDataRecords;
import com.ralbedor.katrineholm.Model.XML_Model.PoClassDataRecords;
import com.ralbedor.katrineholm.Model.XML_Model.TeamDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;

import java.util.ArrayList;

/**
 * Takes class_id, group_id and group_name from static fields of GroupFixtureActivity rather than
 * from arguments, so those must be set before the view is created; the group pickers below also
 * write group_id back there.
 */
public class GroupMatchesFragment extends Fragment {
    /**
     * Root view inflated from matches_group_fragment; onCreateView returns it even when setup
     * inside the try block throws.
     */
    View vi;
    /*----------------------------Variables Declaration-------------------------------------*/
    DBUtility dbUtility;
    DBHelper dbHelper;

    /**
     * group_layout wraps the ordinary group picker and po_group_layout the playoff group picker;
     * setData hides either one when its query returns no groups.
     */
    RelativeLayout group_layout, po_group_layout;
    /**
     * Row of round tabs (A to D, qualifying, end games), shown only when setData counts at least
     * one YES flag.
     */
    LinearLayout playoff_po_layout;
    ExpandableListView group_match_listView;

    /**
     * Adapter most recently built by a pick; setData builds its own local adapter instead of using
     * this field.
     */
    MatchAdapterExandable matchAdapter1;
    PlayoffAdapter playoffAdapter;
    PlayoffPoAdapter playoffPoAdapter;
    GroupMatchesListview adapter, groupMatchesListviewAdapter;
    GroupMatchAdapterExpandable matchAdapter;
    /**
     * One entry per date, each carrying that date's games; it backs the current expandable
     * adapter, and the child click handler indexes into it, so every reload reassigns this field
     * together with the adapter.
     */
    public ArrayList<MatchesExpandableListView> matchesExpandableListViews = new ArrayList<>();
    ArrayList<TeamDataRecords> teamDataRecords;
    ArrayList<GroupTeamDataRecords> groupTeamDataRecords;
    ArrayList<PoClassDataRecords> poClassDataRecords;
    /**
     * groupDataRecords is queried with an empty filter, groupDataRecordsno with "NO" (ordinary
     * groups) and groupDataRecordsyes with "YES" (playoff groups); position and position_po index
     * into the last two.
     */
    ArrayList<GroupDataRecords> groupDataRecords, groupDataRecordsno, groupDataRecordsyes;
    /**
     * Grid showing every ordinary group when there are one to nine of them.
     */
    GridView groupMatchesListview;
    GridView listview_palyoff;
    /**
     * Grid showing every playoff group when there are one to nine of them.
     */
    GridView listview_playoff_po;
    /**
     * Round tabs: po_A to po_d pass letters A to D to onClickedPlayOff, qual passes QUAL and
     * endpos passes ENDP.
     */
    TextView po_A, po_B, po_c, po_d, qual, endpos;
    LinearLayout short_group_name_layout;
    ListView short_group_name_listView;
    GroupListAdapter groupListAdapter;
    /**
     * prev_active and next_pitch_active take clicks; the pitchIn/pitchIN images get no listener
     * here and are shown in place of an arrow that is hidden at the first or last index.
     */
    ImageView prev_pitchIn_active, prev_active;
    ImageView next_pitchIN_active, next_pitch_active;
    ImageView next_pitchIN_active_po, next_pitch_active_po;
    ImageView prev_active_po, prev_pitchIn_active_po;
    LinearLayout short_po_group_layout;
    ListView short_po_group_listView;
    /**
     * Index of the group shown in compact mode, into groupDataRecordsno for position and
     * groupDataRecordsyes for position_po; the arrows step it by one.
     */
    int position, position_po;
    /**
     * Holds the one group shown in compact mode; setData adds it, and each step removes the first
     * entry and appends the new group before a fresh adapter is built on it.
     */
    ArrayList<GroupDataRecords> groupDataRecordsShortGroup = new ArrayList<GroupDataRecords>();
    ArrayList<GroupDataRecords> groupDataRecordsShortPlayoff = new ArrayList<GroupDataRecords>();
    String events = "", language = "";
    /**
     * Public static copy of the selected group id, updated whenever a group pick changes
     * GroupFixtureActivity.group_id.
     */
    public static String nSelectedGroupID = "";
    /**
     * Set to 1 when a round tab is picked and back to 0 by poColorDefault.
     */
    public static int color_change;
    /*----------------------------------------------------------------------------------------*/
    GroupStandingFragment.SelectedGroupChangedListener groupChangedCallback = null;

    /**
     * The stored callback is told after each reload as (position, "Matches", type), with type 1
     * for an ordinary group, 2 for a playoff group and 3 for a round tab with position -1; a null
     * callback is skipped.
     */
    public void setOnSelectedGroupChangedListener(
            GroupStandingFragment.SelectedGroupChangedListener groupChangedCallback) {
        this.groupChangedCallback = groupChangedCallback;
    }

    /*----------------------------- On Start Method Calls -------------------------------------*/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The order matters: Initializer finds the views, InitializeListener attaches handlers,
        // and only then can setData call performClick on a tab and fill the lists.
        try {
            vi = inflater.inflate(R.layout.matches_group_fragment, container, false);
            dbUtility = DBUtility.Instance(getActivity());
            dbHelper = dbUtility.chatDBHelper;
            Initializer(vi);
            InitializeListener();
            SetFontStyle();
            setData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs outside the try block, so it is reached even when setup failed; its body is empty.
        GetSharedPreferences();
        return vi;
    }

    private void setData() {
        // This handle serves only the three group queries and the playoff flag query; the later
        // match queries go through dbUtility without it.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        groupDataRecords = dbUtility.GetGroupDetailsONClassID(db, GroupFixtureActivity.class_id, "");
        poClassDataRecords = dbUtility.GetPoclassList(db, GroupFixtureActivity.class_id);

        // A group_name that names a round fires that tab's listener, which tints the tab and loads
        // the round's matches. When group_id is non-null, the block at the end of this method then
        // replaces that list with the group's own dates.
        if (GroupFixtureActivity.group_name.equals("Playoff- A")){
            po_A.performClick();
        }
        if (GroupFixtureActivity.group_name.equals("Playoff- B")){
            po_B.performClick();
        }
        if (GroupFixtureActivity.group_name.equals("Playoff- C")){
            po_c.performClick();
        }
        if (GroupFixtureActivity.group_name.equals("Playoff- D")){
            po_d.performClick();
        }
        if (GroupFixtureActivity.group_name.equals("Qualifying Games")){
            qual.performClick();
        }
        if (GroupFixtureActivity.group_name.equals("END GAMES")){
            endpos.performClick();
        }

        // Counts every YES flag over all playoff records but is only compared with zero. For
        // example, two records that both have A_po YES give 2, po_A shows and the tab row is
        // shown.
        int counts_for_playoff = 0;
        for (int i = 0; i < poClassDataRecords.size(); i++) {
            if (poClassDataRecords.get(i).getA_po() != null && poClassDataRecords.get(i).getA_po().equals("YES")) {
                po_A.setVisibility(View.VISIBLE);
                counts_for_playoff++;
            }
            if (poClassDataRecords.get(i).getB_po() != null && poClassDataRecords.get(i).getB_po().equals("YES")) {
                po_B.setVisibility(View.VISIBLE);
                counts_for_playoff++;
            }
            if (poClassDataRecords.get(i).getC_po() != null && poClassDataRecords.get(i).getC_po().equals("YES")) {
                po_c.setVisibility(View.VISIBLE);
                counts_for_playoff++;
            }
            if (poClassDataRecords.get(i).getD_po() != null && poClassDataRecords.get(i).getD_po().equals("YES")) {
                po_d.setVisibility(View.VISIBLE);
                counts_for_playoff++;
            }
            if (poClassDataRecords.get(i).getEndpos_games() != null && poClassDataRecords.get(i).getEndpos_games().equals("YES")) {
                endpos.setVisibility(View.VISIBLE);
                counts_for_playoff++;
            }
            if (poClassDataRecords.get(i).getQual_games() != null && poClassDataRecords.get(i).getQual_games().equals("YES")) {
                qual.setVisibility(View.VISIBLE);
                counts_for_playoff++;
            }
        }


        if (counts_for_playoff > 0) {
            playoff_po_layout.setVisibility(View.VISIBLE);
        } else {
            playoff_po_layout.setVisibility(View.GONE);
        }

        // Publishes the activity's current group as the selected one before the pickers are built.
        nSelectedGroupID = GroupFixtureActivity.group_id;

        groupDataRecordsno = dbUtility.GetGroupDetailsONClassID(db, GroupFixtureActivity.class_id, "NO");

            int groupsize = groupDataRecordsno.size();
            // More than nine groups switches to compact mode: one group name with prev/next arrows
            // instead of the full grid.
            if (groupsize > 9) {
                for (int i = 0; i < groupsize; i++) {
                    // If the stored id is not among the groups, position keeps its previous value,
                    // which is 0 on first creation.
                    if (groupDataRecordsno.get(i).getGroup_id().equals(GroupFixtureActivity.group_id)) {
                        position = i;
                        break;
                    }
                }
                group_layout.setVisibility(View.VISIBLE);
                groupMatchesListview.setVisibility(View.GONE);
                short_group_name_layout.setVisibility(View.VISIBLE);
                groupDataRecordsShortGroup.add(groupDataRecordsno.get(position));

                // For example, twelve groups with the stored one at index 4 give
                // changeActivePosition(4, 12), which shows both clickable arrows.
                changeActivePosition(position, groupsize);
                groupListAdapter = new GroupListAdapter(getActivity(), groupDataRecordsShortGroup);
                short_group_name_listView.setAdapter(groupListAdapter);
            } else if (groupsize > 0) {
                group_layout.setVisibility(View.VISIBLE);
                groupMatchesListview.setVisibility(View.VISIBLE);
                short_group_name_layout.setVisibility(View.GONE);
                groupListAdapter = new GroupListAdapter(getActivity(), groupDataRecordsno);
                groupMatchesListview.setAdapter(groupListAdapter);
            } else {
                group_layout.setVisibility(View.GONE);
                groupMatchesListview.setVisibility(View.VISIBLE);
                short_group_name_layout.setVisibility(View.GONE);
                groupListAdapter = new GroupListAdapter(getActivity(), groupDataRecordsno);
                groupMatchesListview.setAdapter(groupListAdapter);
            }

        groupDataRecordsyes = dbUtility.GetGroupDetailsONClassID(db, GroupFixtureActivity.class_id, "YES");
            // Same three-way layout as above for playoff groups; here the id is checked for null
            // before comparing.
            if (groupDataRecordsyes.size() > 9) {
                for (int i = 0; i < groupDataRecordsyes.size(); i++) {
                    if (groupDataRecordsyes.get(i).getGroup_id() != null && groupDataRecordsyes.get(i).getGroup_id().equals(GroupFixtureActivity.group_id)) {
                        position_po = i;
                        break;
                    }
                }
                po_group_layout.setVisibility(View.VISIBLE);
                listview_playoff_po.setVisibility(View.GONE);
                short_po_group_layout.setVisibility(View.VISIBLE);
                groupDataRecordsShortPlayoff.add(groupDataRecordsyes.get(position_po));

                changeActivePositionPo(position_po, groupDataRecordsyes.size());
                playoffAdapter = new PlayoffAdapter(getActivity(), groupDataRecordsShortPlayoff);
                short_po_group_listView.setAdapter(playoffAdapter);
            } else if (groupDataRecordsyes.size() > 0) {
                po_group_layout.setVisibility(View.VISIBLE);
                listview_playoff_po.setVisibility(View.VISIBLE);
                short_po_group_layout.setVisibility(View.GONE);
                playoffAdapter = new PlayoffAdapter(getActivity(), groupDataRecordsyes);
                listview_playoff_po.setAdapter(playoffAdapter);
            } else {
                po_group_layout.setVisibility(View.GONE);
                playoffAdapter = new PlayoffAdapter(getActivity(), groupDataRecordsyes);
                listview_playoff_po.setAdapter(playoffAdapter);

            }

        // With no group set, the match list keeps whatever the tab click above loaded, or stays
        // empty.
        if (GroupFixtureActivity.group_id != null) {
            String group_id = GroupFixtureActivity.group_id;
            matchesExpandableListViews = dbUtility.getDateFromClassAndGroup(GroupFixtureActivity.class_id, group_id);
            int i = 0;
            // Each date's games are queried with the group name, minus any '|', and the group id;
            // an exception ends the loop and leaves later dates without loaded games.
            try {
                for (i = 0; i < matchesExpandableListViews.size(); i++) {
                    ArrayList<GamesDataRecords> gamesDataRecords = new ArrayList<>();
                    gamesDataRecords.addAll(dbUtility.GetGamesOnTeamOnClassList(GroupFixtureActivity.class_id,
                            GroupFixtureActivity.group_name.replace("|",""), group_id, "", matchesExpandableListViews.get(i).getDate()));
                    matchesExpandableListViews.get(i).setGamesDataRecords(gamesDataRecords);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Duplicates are removed after loading here; each entry's games are fetched by its own
            // date with the same arguments, so the kept entry holds the same games as any dropped
            // one.
            RemoveDuplicateDates();

            if (matchesExpandableListViews != null) {
                MatchAdapterExandable exandableAdapter = new MatchAdapterExandable(getActivity(), matchesExpandableListViews);
                group_match_listView.setAdapter(exandableAdapter);
                nSelectedGroupID = GroupFixtureActivity.group_id;
                // Every date is expanded so all of its games show at once.
                for (i = 0; i < exandableAdapter.getGroupCount(); i++) {
                    group_match_listView.expandGroup(i);
                }
            }
        }

    }

    // Drops every later entry whose date repeats an earlier one
    void RemoveDuplicateDates() {
        // After a removal j steps back because the next entry shifts into slot j. For dates [d1,
        // d2, d1, d1], i = 0 removes index 2, the last d1 moves there and is removed too, leaving
        // [d1, d2]; a null date never matches.
        for (int i = 0; i < matchesExpandableListViews.size() - 1; i++) {
            for (int j = i + 1; j < matchesExpandableListViews.size(); j++) {
                if (matchesExpandableListViews.get(i).getDate() != null) {
                    if (matchesExpandableListViews.get(j).getDate() != null) {
                        if (matchesExpandableListViews.get(i).getDate().equals(matchesExpandableListViews.get(j).getDate())) {
                            matchesExpandableListViews.remove(j);
                            j--;
                        }
                    }
                }
            }
        }
    }


    /**
     * Playoff counterpart of changeActivePosition, switching the arrows of the compact playoff
     * picker.
     */
    private void changeActivePositionPo(int i, int groupsize) {
        int themeColorValue=ColorThemeManager.Instance().getThemeColorValue();
        // The two clickable arrows are tinted with the current theme colour using PorterDuff
        // SRC_OUT.
        next_pitch_active_po.setColorFilter(themeColorValue, PorterDuff.Mode.SRC_OUT);
        prev_active_po.setColorFilter(themeColorValue, PorterDuff.Mode.SRC_OUT);

        // At index 0 prev_active is hidden and prev_pitchIn_active takes its place; at the last
        // index next_pitch_active gives way to next_pitchIN_active; any index in between shows
        // both clickable arrows.
        if (i == 0) {
            next_pitch_active_po.setVisibility(View.VISIBLE);
            prev_active_po.setVisibility(View.GONE);
            prev_pitchIn_active_po.setVisibility(View.VISIBLE);
            next_pitchIN_active_po.setVisibility(View.GONE);
        } else if (i == groupsize - 1) {
            next_pitch_active_po.setVisibility(View.GONE);
            prev_pitchIn_active_po.setVisibility(View.GONE);
            prev_active_po.setVisibility(View.VISIBLE);
            next_pitchIN_active_po.setVisibility(View.VISIBLE);
        } else {
            next_pitch_active_po.setVisibility(View.VISIBLE);
            prev_pitchIn_active_po.setVisibility(View.GONE);
            prev_active_po.setVisibility(View.VISIBLE);
            next_pitchIN_active_po.setVisibility(View.GONE);
        }
    }

    /**
     * Sets which prev/next images show for index i of groupsize groups. For example, i = 11 of 12
     * hides next_pitch_active and shows prev_active plus next_pitchIN_active, so no step past the
     * end is offered.
     */
    private void changeActivePosition(int i, int groupsize) {
        int themeColorValue=ColorThemeManager.Instance().getThemeColorValue();
        next_pitch_active.setColorFilter(themeColorValue, PorterDuff.Mode.SRC_OUT);
        prev_active.setColorFilter(themeColorValue, PorterDuff.Mode.SRC_OUT);

        if (i == 0) {
            next_pitch_active.setVisibility(View.VISIBLE);
            prev_active.setVisibility(View.GONE);
            prev_pitchIn_active.setVisibility(View.VISIBLE);
            next_pitchIN_active.setVisibility(View.GONE);
        } else if (i == groupsize - 1) {
            next_pitch_active.setVisibility(View.GONE);
            prev_pitchIn_active.setVisibility(View.GONE);
            prev_active.setVisibility(View.VISIBLE);
            next_pitchIN_active.setVisibility(View.VISIBLE);
        } else {
            next_pitch_active.setVisibility(View.VISIBLE);
            prev_pitchIn_active.setVisibility(View.GONE);
            prev_active.setVisibility(View.VISIBLE);
            next_pitchIN_active.setVisibility(View.GONE);
        }
    }

    private void InitializeListener() {
        ColorThemeManager.Instance().getThemeColorValue();

        // Opening a game starts MatchesActivity with the first team's name and id, the second
        // team's id, class, the date of the tapped group and the live/post flags and game number
        // as extras.
        group_match_listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(getActivity(), MatchesActivity.class);
                // groupPosition and childPosition are indexes into this field, so it must be the
                // same list that the adapter currently shown was built from.
                GamesDataRecords item = matchesExpandableListViews.get(groupPosition).getGamesDataRecords().get(childPosition);
                intent.putExtra("team_name", item.getTeam1_name());
                intent.putExtra("team_id", item.getTeam1_id());
                intent.putExtra("team2_id", item.getTeam2_id());
                intent.putExtra("team_class", item.getClass_games());
                intent.putExtra("date", matchesExpandableListViews.get(groupPosition).getDate());
                intent.putExtra("live_status", item.getLive_status());
                intent.putExtra("live_exist", item.getLive_exist());
                intent.putExtra("post_exist", item.getPost_exist());
                intent.putExtra("game_nbr", item.getGame_nbr());
                startActivity(intent);
                // Returning false reports the click as not consumed.
                return false;
            }
        });

        groupMatchesListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Clears any round tab highlight before the group's matches replace the round's.
                poColorDefault(); //---to give default color for all contents
                groupMatchesSetAdapter(position);
            }
        });
        // Tapping a playoff group in the full grid clears the tab highlight and loads that group's
        // dates and games.
        listview_playoff_po.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                poColorDefault();
                PoMatchesSetAdapter(position);

            }
        });

        // The arrow steps the shared index before reloading; changeActivePositionPo hides this
        // arrow at index 0 and the next arrow at the last index, so a click steps only to an
        // existing group. Exceptions during the reload are printed and dropped.
        prev_active_po.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                poColorDefault(); //---to give default color for all contents
                listview_playoff_po.setVisibility(View.GONE);

                short_po_group_layout.setVisibility(View.VISIBLE);
                position_po = position_po - 1;
                try {
                    PoMatchesSetAdapterShort(position_po);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        next_pitch_active_po.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                poColorDefault(); //---to give default color for all contents
                listview_playoff_po.setVisibility(View.GONE);
                short_po_group_layout.setVisibility(View.VISIBLE);
                position_po = position_po + 1;
                try {
                    PoMatchesSetAdapterShort(position_po);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Same step-and-reload as the playoff arrows, for the ordinary group index position.
        prev_active.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                poColorDefault(); //---to give default color for all contents
                groupMatchesListview.setVisibility(View.GONE);
                short_group_name_layout.setVisibility(View.VISIBLE);
                position = position - 1;
                try {
                    groupMatchesSetAdapterShort(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        next_pitch_active.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                poColorDefault(); //---to give default color for all contents
                groupMatchesListview.setVisibility(View.GONE);
                short_group_name_layout.setVisibility(View.VISIBLE);
                position = position + 1;
                try {
                    groupMatchesSetAdapterShort(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Each tab only forwards its code; onClickedPlayOff does the highlighting and loading.
        po_A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickedPlayOff("A");
            }
        });
        po_B.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickedPlayOff("B");
            }
        });
        po_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickedPlayOff("C");
            }
        });
        po_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickedPlayOff("D");
            }
        });
        qual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickedPlayOff("QUAL");
            }
        });
        endpos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickedPlayOff("ENDP");
            }
        });

    }

    /**
     * Loads the matches of one round tab. It resets all tab tints, highlights the chosen one,
     * redraws the five group lists, fetches the round's dates, drops repeated dates, attaches each
     * date's games, and rebuilds and expands the list. GroupFixtureActivity.group_id is not
     * changed here.
     */
    private void onClickedPlayOff(String group) {
        boolean isPO = true;
        poColorDefault();
        // Set after poColorDefault, which resets this flag to 0.
        color_change = 1;
        int themeColorValue = ColorThemeManager.Instance().getThemeColorValue();
        TextView selectedGroup=null;
        // A to D keep isPO true, so they share the "PO" round and differ only by the letter passed
        // with the games query; QUAL and ENDP clear isPO and use their own code as the round.
        if (group.equals("A")) {
            selectedGroup= po_A;
        } else if (group.equals("B")) {
            selectedGroup= po_B;
        } else if (group.equals("C")) {
            selectedGroup= po_c;
        } else if (group.equals("D")) {
            selectedGroup= po_d;
        } else if (group.equals("QUAL")) {
            selectedGroup= qual;
            isPO = false;
        } else if (group.equals("ENDP")) {
            selectedGroup= endpos;
            isPO = false;
        }
        if (selectedGroup!=null) {
            ViewCompat.setBackgroundTintList(selectedGroup, ColorStateList.valueOf(themeColorValue));
        }

        // Forces the group lists to redraw their rows after the selection change.
        short_po_group_listView.invalidateViews();
        listview_palyoff.invalidateViews();
        short_group_name_listView.invalidateViews();
        groupMatchesListview.invalidateViews();
        listview_playoff_po.invalidateViews();
        // For example, po_B asks for the dates of round "PO" and then, per date, calls
        // GetGamesOnTeamOnClassList(class_id, "PO", "", "B", date); QUAL asks for round "QUAL" and
        // uses GetGamesOnTeamOnQUALList.
        matchesExpandableListViews = dbUtility.getDateFromClassAndRound(GroupFixtureActivity.class_id, isPO ? "PO" : group);
        // Here duplicates are dropped before games are fetched, so each kept date is queried only
        // once.
        RemoveDuplicateDates();

        if (matchesExpandableListViews != null) {
            for (int i = 0; i < matchesExpandableListViews.size(); i++) {
                ArrayList<GamesDataRecords> gamesDataRecords;
                if (isPO) {
                    gamesDataRecords = dbUtility.GetGamesOnTeamOnClassList(GroupFixtureActivity.class_id, "PO", "", group,
                            matchesExpandableListViews.get(i).getDate());
                } else {
                    gamesDataRecords = dbUtility.GetGamesOnTeamOnQUALList(GroupFixtureActivity.class_id, group,
                            matchesExpandableListViews.get(i).getDate());
                }
                matchesExpandableListViews.get(i).setGamesDataRecords(gamesDataRecords);
            }
            matchAdapter1 = new MatchAdapterExandable(getActivity(), matchesExpandableListViews);
            group_match_listView.setAdapter(matchAdapter1);
            for (int i = 0; i < matchAdapter1.getGroupCount(); i++) {
                group_match_listView.expandGroup(i);
            }
        }
        // Position -1 and type 3 tell the listener that a round tab, not a group, is selected.
        if (groupChangedCallback != null)
            groupChangedCallback.onSelectedGroupChanged(-1, "Matches", 3);
    }

    /**
     * Shows ordinary group number position in compact mode. It swaps it into the one-entry list,
     * moves the arrows, and loads that group's dates and games into the expandable list; the
     * caller must pass an index inside groupDataRecordsno.
     */
    private void groupMatchesSetAdapterShort(int position) {

        // Keeps the list at a single entry: the previous group is dropped before the new one is
        // appended.
        if (groupDataRecordsShortGroup.size() != 0) {
            groupDataRecordsShortGroup.remove(0);
        }
        groupDataRecordsShortGroup.add(groupDataRecordsno.get(position));
        changeActivePosition(position, groupDataRecordsno.size());
        groupListAdapter = new GroupListAdapter(getActivity(), groupDataRecordsShortGroup);
        short_group_name_listView.setAdapter(groupListAdapter);
        String group_id = groupDataRecordsno.get(position).getGroup_id();
        // The test uses != on the id strings, so dates are re-queried and the shared ids updated
        // only when this id and the stored one are not the same String object; otherwise the
        // current date list is kept and only its games are reloaded.
        if (group_id != GroupFixtureActivity.group_id) {
            matchesExpandableListViews = dbUtility.getDateFromClassAndGroup(GroupFixtureActivity.class_id, group_id);
            GroupFixtureActivity.group_id = group_id;
            nSelectedGroupID = group_id;
        }

        // The group name, with any '|' removed, is passed as the second argument of the games
        // query.
        String group_name=groupDataRecordsno.get(position).getGroup_name().replace("|","");
        if (matchesExpandableListViews != null) {
            for (int i = 0; i < matchesExpandableListViews.size(); i++) {
                ArrayList<GamesDataRecords> gamesDataRecords = dbUtility.GetGamesOnTeamOnClassList(GroupFixtureActivity.class_id, group_name, group_id, "",
                            matchesExpandableListViews.get(i).getDate());
                matchesExpandableListViews.get(i).setGamesDataRecords(gamesDataRecords);
            }
            RemoveDuplicateDates();
            matchAdapter1 = new MatchAdapterExandable(getActivity(), matchesExpandableListViews);
            group_match_listView.setAdapter(matchAdapter1);
            nSelectedGroupID = groupDataRecordsno.get(position).getGroup_id();
            for (int i = 0; i < matchAdapter1.getGroupCount(); i++) {
                group_match_listView.expandGroup(i);
            }
        }
        short_po_group_listView.invalidateViews();
        listview_palyoff.invalidateViews();
        // Type 1 marks an ordinary group; position is its index in groupDataRecordsno.
        if (groupChangedCallback != null)
            groupChangedCallback.onSelectedGroupChanged(position, "Matches", 1);

    }

    /**
     * Playoff counterpart of groupMatchesSetAdapterShort: it swaps the one-entry playoff list,
     * moves the playoff arrows and reloads matches from groupDataRecordsyes at position.
     */
    private void PoMatchesSetAdapterShort(int position) {

        if (groupDataRecordsShortPlayoff.size() != 0) {
            groupDataRecordsShortPlayoff.remove(0);
        }
        groupDataRecordsShortPlayoff.add(groupDataRecordsyes.get(position));
        changeActivePositionPo(position, groupDataRecordsyes.size());
        playoffAdapter = new PlayoffAdapter(getActivity(), groupDataRecordsShortPlayoff);
        short_po_group_listView.setAdapter(playoffAdapter);
        String group_id = groupDataRecordsyes.get(position).getGroup_id();
        // Same != test as in groupMatchesSetAdapterShort: on a match the existing date list is
        // reused and only its games are refreshed.
        if (group_id != GroupFixtureActivity.group_id) {
            matchesExpandableListViews = dbUtility.getDateFromClassAndGroup(GroupFixtureActivity.class_id, group_id);
            GroupFixtureActivity.group_id = group_id;
            nSelectedGroupID = group_id;
        }
        String group_name=groupDataRecordsyes.get(position).getGroup_name().replace("|","");
        if (matchesExpandableListViews != null) {
            for (int i = 0; i < matchesExpandableListViews.size(); i++) {
                ArrayList<GamesDataRecords> gamesDataRecords = new ArrayList<>();

                gamesDataRecords.addAll(dbUtility.GetGamesOnTeamOnClassList(GroupFixtureActivity.class_id, group_name, group_id,
                        "", matchesExpandableListViews.get(i).getDate()));
                matchesExpandableListViews.get(i).setGamesDataRecords(gamesDataRecords);
            }
            RemoveDuplicateDates();

            matchAdapter1 = new MatchAdapterExandable(getActivity(), matchesExpandableListViews);
            group_match_listView.setAdapter(matchAdapter1);
            for (int i = 0; i < matchAdapter1.getGroupCount(); i++) {
                group_match_listView.expandGroup(i);
            }
        }
        short_group_name_listView.invalidateViews();
        listview_palyoff.invalidateViews();
        // Type 2 marks a playoff group; position indexes groupDataRecordsyes.
        if (groupChangedCallback != null)
            groupChangedCallback.onSelectedGroupChanged(position, "Matches", 2);
    }

    /**
     * Loads the matches of playoff group number position picked from the full grid: dates are
     * always re-queried, games are attached per date, duplicates dropped and every date expanded.
     */
    private void PoMatchesSetAdapter(int position) {
        String group_id = groupDataRecordsyes.get(position).getGroup_id();
        // The group's own dates, also when it was picked before and a round tab showed others.
        matchesExpandableListViews = dbUtility.getDateFromClassAndGroup(GroupFixtureActivity.class_id, group_id);
        // equals compares the text, so the shared ids are written only when the id really changes.
        if (!group_id.equals(GroupFixtureActivity.group_id)) {
            GroupFixtureActivity.group_id = group_id;
            nSelectedGroupID = group_id;
        }
        String group_name=groupDataRecordsyes.get(position).getGroup_name().replace("|","");
        if (matchesExpandableListViews != null) {
            for (int i = 0; i < matchesExpandableListViews.size(); i++) {
                ArrayList<GamesDataRecords> gamesDataRecords = new ArrayList<>();

                gamesDataRecords.addAll(dbUtility.GetGamesOnTeamOnClassList(GroupFixtureActivity.class_id, group_name, group_id,
                        "", matchesExpandableListViews.get(i).getDate()));
                matchesExpandableListViews.get(i).setGamesDataRecords(gamesDataRecords);
            }
            RemoveDuplicateDates();
            matchAdapter1 = new MatchAdapterExandable(getActivity(), matchesExpandableListViews);
            group_match_listView.setAdapter(matchAdapter1);
            for (int i = 0; i < matchAdapter1.getGroupCount(); i++) {
                group_match_listView.expandGroup(i);
            }
        }
        // Redraws the grids and the round row after the selection changes.
        groupMatchesListview.invalidateViews();
        listview_playoff_po.invalidateViews();
        listview_palyoff.invalidateViews();
        if (groupChangedCallback != null)
            groupChangedCallback.onSelectedGroupChanged(position, "Matches", 2);

    }

    /**
     * Ordinary group version of PoMatchesSetAdapter: it reads from groupDataRecordsno and reports
     * type 1.
     */
    private void groupMatchesSetAdapter(int position) {
        String group_id = groupDataRecordsno.get(position).getGroup_id();
        // The group's own dates, also when it was picked before and a round tab showed others.
        matchesExpandableListViews = dbUtility.getDateFromClassAndGroup(GroupFixtureActivity.class_id, group_id);
        if (!group_id.equals(GroupFixtureActivity.group_id)) {
            GroupFixtureActivity.group_id = group_id;
            nSelectedGroupID = group_id;
        }

        String group_name=groupDataRecordsno.get(position).getGroup_name().replace("|","");

        if (matchesExpandableListViews != null) {
            for (int i = 0; i < matchesExpandableListViews.size(); i++) {
                ArrayList<GamesDataRecords> gamesDataRecords = new ArrayList<>();
                gamesDataRecords.addAll(dbUtility.GetGamesOnTeamOnClassList(GroupFixtureActivity.class_id, group_name, group_id, "",
                        matchesExpandableListViews.get(i).getDate()));
                matchesExpandableListViews.get(i).setGamesDataRecords(gamesDataRecords);
            }
            RemoveDuplicateDates();
            matchAdapter1 = new MatchAdapterExandable(getActivity(), matchesExpandableListViews);
            group_match_listView.setAdapter(matchAdapter1);
            for (int i = 0; i < matchAdapter1.getGroupCount(); i++) {
                group_match_listView.expandGroup(i);
            }
        }

        groupMatchesListview.invalidateViews();
        listview_playoff_po.invalidateViews();
        listview_palyoff.invalidateViews();
        if (groupChangedCallback != null)
            groupChangedCallback.onSelectedGroupChanged(position, "Matches", 1);

    }

    /**
     * Greys all six round tabs and clears color_change; called before each group or tab pick so
     * only the new choice can be highlighted.
     */
    private void poColorDefault() {
        color_change = 0;
        ViewCompat.setBackgroundTintList(po_B, ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.gray_avail)));
        ViewCompat.setBackgroundTintList(po_A, ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.gray_avail)));
        ViewCompat.setBackgroundTintList(po_c, ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.gray_avail)));
        ViewCompat.setBackgroundTintList(po_d, ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.gray_avail)));
        ViewCompat.setBackgroundTintList(qual, ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.gray_avail)));
        ViewCompat.setBackgroundTintList(endpos, ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.gray_avail)));
    }


    /*----------------------------- Initializing All the Controls -----------------------------*/
    private void Initializer(View vi) {
        // Binds the fields to their layout views; it must run before any other method here, since
        // they all use these fields without null checks.
        group_layout = (RelativeLayout) vi.findViewById(R.id.group_layout);
        po_group_layout = (RelativeLayout) vi.findViewById(R.id.playoff_po);
        playoff_po_layout = (LinearLayout) vi.findViewById(R.id.playoff_layout);
        group_match_listView = (ExpandableListView) vi.findViewById(R.id.match_listView);
        groupMatchesListview = (GridView) vi.findViewById(R.id.listview_group);

        listview_playoff_po = (GridView) vi.findViewById(R.id.listview_playoff_po);
        qual = (TextView) vi.findViewById(R.id.qual1);

        listview_palyoff = (GridView) vi.findViewById(R.id.listview_playoff);

        po_A = (TextView) vi.findViewById(R.id.po_A);

        po_B = (TextView) vi.findViewById(R.id.po_B);

        po_c = (TextView) vi.findViewById(R.id.po_c);

        po_d = (TextView) vi.findViewById(R.id.po_d);
        endpos = (TextView) vi.findViewById(R.id.endpos);


        //------short_group_name_layout

        short_group_name_layout = (LinearLayout) vi.findViewById(R.id.short_group_name_layout);
        short_group_name_listView = (ListView) vi.findViewById(R.id.short_group_name_listView);
        prev_pitchIn_active = (ImageView) vi.findViewById(R.id.prev_pitchIn_active);
        prev_active = (ImageView) vi.findViewById(R.id.prev_active);
        next_pitchIN_active = (ImageView) vi.findViewById(R.id.next_pitchIN_active);
        next_pitch_active = (ImageView) vi.findViewById(R.id.next_pitch_active);

        //------short_po_group_layout

        short_po_group_layout = (LinearLayout) vi.findViewById(R.id.short_po_group_layout);
        short_po_group_listView = (ListView) vi.findViewById(R.id.short_po_group_listView);
        prev_pitchIn_active_po = (ImageView) vi.findViewById(R.id.prev_pitchIn_active_po);
        prev_active_po = (ImageView) vi.findViewById(R.id.prev_active_po);
        next_pitchIN_active_po = (ImageView) vi.findViewById(R.id.next_pitchIN_active_po);
        next_pitch_active_po = (ImageView) vi.findViewById(R.id.next_pitch_active_po);

        TextView group = (TextView) vi.findViewById(R.id.group);
        // The three section labels come from LanguageManger captions by key, each followed by "
        // :".
        group.setText(LanguageManger.getInstance().getCaption("group_01") + " :");

        TextView Playoff_po = (TextView) vi.findViewById(R.id.Playoff_po);
        Playoff_po.setText(LanguageManger.getInstance().getCaption("pogroup_01") + " :");

        TextView Playoff = (TextView) vi.findViewById(R.id.Playoff);
        Playoff.setText(LanguageManger.getInstance().getCaption("playoff_01") + " :");

        // Every round tab starts grey; setData may highlight one afterwards through performClick.
        setColor();
    }

    /**
     * Applies the same grey tint as poColorDefault but leaves color_change unchanged.
     */
    private void setColor() {
        ViewCompat.setBackgroundTintList(po_B, ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.gray_avail)));
        ViewCompat.setBackgroundTintList(po_A, ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.gray_avail)));
        ViewCompat.setBackgroundTintList(po_c, ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.gray_avail)));
        ViewCompat.setBackgroundTintList(po_d, ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.gray_avail)));
        ViewCompat.setBackgroundTintList(qual, ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.gray_avail)));
        ViewCompat.setBackgroundTintList(endpos, ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.gray_avail)));
    }

    private void SetFontStyle() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void GetSharedPreferences() {
    }


    /**
     * Lets outside code select a group by index: type 1 for ordinary groups, type 2 for playoff
     * groups; any other type is ignored. Exceptions from the reload are printed and swallowed.
     */
    public void onChangeGroupPosition(int position, int type) {
        switch (type) {
            case 1:
                try {

                    // The short list gets its entry only in setData's more-than-nine branch, so a
                    // non-empty list means compact mode is active and the compact path must be
                    // used.
                    if (groupDataRecordsShortGroup.size() > 0) {
                        // The arrows step on from the group chosen elsewhere.
                        this.position = position;
                        groupMatchesSetAdapterShort(position);
                    } else {
                        groupMatchesSetAdapter(position);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {

                    // In compact playoff mode the arrow index is synced first so a later prev/next
                    // click moves from this group.
                    if (groupDataRecordsShortPlayoff.size() > 0) {
                        position_po = position;
                        PoMatchesSetAdapterShort(position);
                    } else {
                        PoMatchesSetAdapter(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
