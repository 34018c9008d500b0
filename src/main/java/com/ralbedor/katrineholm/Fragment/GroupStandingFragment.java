/*
 * Shows group standings for the class in GroupFixtureActivity.class_id: two lists of groups, the
 * ordinary groups (queried with "NO") and the playoff groups (queried with "YES"), read from
 * SQLite, plus a team table for the group in the shared static GroupFixtureActivity.group_id.
 * onCreateView finds and styles the views, attaches the click listeners and then loads the data,
 * in that order, because each step uses fields set by the one before. Grid taps, arrow clicks and
 * onChangeGroupPosition all reload the team table for the chosen group, write the id back to the
 * shared static fields and report the change through SelectedGroupChangedListener. A touch
 * listener that turns RecyclerView taps and long presses into item callbacks is nested here as
 * well.
 */
package com.ralbedor.katrineholm.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbedor.katrineholm.Activity.GroupFixtureActivity;
import com.ralbedor.katrineholm.Adapter.GroupListAdapter;
import com.ralbedor.katrineholm.Adapter.GroupMatchAdapterExpandable;
import com.ralbedor.katrineholm.Adapter.GroupMatchesListview;
import com.ralbedor.katrineholm.Adapter.PlayoffAdapter;
import com.ralbedor.katrineholm.Adapter.StandingAdapter;
import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.XML_Model.GroupDataRecords;
import com.ralbedor.katrineholm.Model.XML_Model.GroupTeamDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;

import java.util.ArrayList;

public class GroupStandingFragment extends Fragment {

    /**
     * Adapter fields are rebuilt on each reload; the ones that are never assigned stay null.
     */
    GroupMatchesListview groupMatchesListviewAdapter;
    GroupListAdapter groupListAdapter;
    GroupMatchAdapterExpandable matchAdapter;
    TextView position, score, points, winner, loss, played, draw, set_scores;
    String events = "", language = "";
    GridView standing;
    RelativeLayout group_layout, po_group_layout;
    GridView listview_playoff_po;
    DBHelper dbHelper;
    DBUtility dbUtility;
    ArrayList<GroupDataRecords> groupDataRecords;
    /**
     * Ordinary groups loaded in setData. Grid positions and position_group index into this list.
     */
    ArrayList<GroupDataRecords> groupDataRecordsno;
    /**
     * Playoff groups loaded in setData. Grid positions and position_po index into this list.
     */
    ArrayList<GroupDataRecords> groupDataRecordsyes;
    LinearLayout layout, short_group_name_layout, short_po_group_layout;
    ListView standing_list_view, short_group_name_listView, short_po_group_listView;
    PlayoffAdapter playoffAdapter;
    ArrayList<GroupTeamDataRecords> groupTeamDataRecords;
    StandingAdapter standingAdapter;
    ImageView standing_margin, prev_active, prev_pitchIn_active, next_pitchIN_active, next_pitch_active, prev_active_po, prev_pitchIn_active_po, next_pitchIN_active_po, next_pitch_active_po;
    /**
     * Compact-mode lists. Once compact mode is set up, each holds exactly one record, the group
     * currently shown between the arrows. While empty, they tell onChangeGroupPosition that the
     * full grid is in use.
     */
    ArrayList<GroupDataRecords> groupDataRecordsShortGroup = new ArrayList<>(), groupDataRecordsShortPlayoff = new ArrayList<>();
    /**
     * Indexes of the shown group in groupDataRecordsno and groupDataRecordsyes in compact mode.
     * They start at 0 on a new fragment and are only changed by setData, the arrows and
     * onChangeGroupPosition.
     */
    int position_group, position_po;
    public static String colors = "";
    View vi;
    /**
     * Read from preferences before Initializer runs, because Initializer uses it to choose which
     * score columns to show.
     */
    boolean bUseSetFigures = false;

    /**
     * Stays null until a host registers; every notify site checks for null first.
     */
    SelectedGroupChangedListener groupChangedCallback = null;

    public void setOnSelectedGroupChangedListener(SelectedGroupChangedListener listener)
    {
        groupChangedCallback = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view itself.
        vi = inflater.inflate(R.layout.matches_standing_fragment, container, false);
        dbUtility = DBUtility.Instance(getActivity());
        // The helper is taken from the DBUtility singleton, so this screen uses the same database
        // helper as the rest of the app.
        dbHelper = dbUtility.chatDBHelper;

        SharedPreferences sharedpreferences = getActivity().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);

        bUseSetFigures = sharedpreferences.getBoolean(CommonConstants.USE_SET_FIGURES, false);

        // Initializer must run before InitializeListener and setData, because both use the view
        // fields it assigns.
        Initializer(vi);

        InitializeListener();

        SetFontStyle();
        setData();

        return vi;
    }

    /**
     * Fills both group lists and the team table. It picks one of three layouts for each list:
     * compact with arrows above 9 groups, a full grid for 1 to 9 groups, or, for 0 groups, a
     * hidden header with an empty adapter.
     */
    private void setData() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        groupDataRecords = dbUtility.GetGroupDetailsONClassID(db, GroupFixtureActivity.class_id, "");

        groupDataRecordsno = dbUtility.GetGroupDetailsONClassIDStanding(db, GroupFixtureActivity.class_id, "NO");

        // With many groups only the selected one is shown, with prev/next arrows
        if (groupDataRecordsno.size() > 9) {
            // Finds the index of the preselected group. If no id matches, position_group keeps its
            // earlier value (0 on a new fragment), so the first group is shown. Example: 12 groups
            // with the selected id at index 4 gives position_group 4, and both arrows show.
            for (int i = 0; i < groupDataRecordsno.size(); i++) {
                if (groupDataRecordsno.get(i).getGroup_id().equals(GroupFixtureActivity.group_id)) {
                    position_group = i;
                    break;
                }
            }
            group_layout.setVisibility(View.VISIBLE);
            standing.setVisibility(View.GONE);
            short_group_name_layout.setVisibility(View.VISIBLE);

            // Clearing first keeps the compact list at one item if setData runs again.
            groupDataRecordsShortGroup.clear();
            groupDataRecordsShortGroup.add(groupDataRecordsno.get(position_group));

            // size is above 9 here, so index 0 and the last index are always different.
            changeActivePosition(position_group, groupDataRecordsno.size());

            groupListAdapter = new GroupListAdapter(getActivity(), groupDataRecordsShortGroup);
            short_group_name_listView.setAdapter(groupListAdapter);
        } else if (groupDataRecordsno.size() > 0) {
            group_layout.setVisibility(View.VISIBLE);
            standing.setVisibility(View.VISIBLE);
            short_group_name_layout.setVisibility(View.GONE);
            groupListAdapter = new GroupListAdapter(getActivity(), groupDataRecordsno);
            standing.setAdapter(groupListAdapter);
        } else {
            group_layout.setVisibility(View.GONE);
            standing.setVisibility(View.VISIBLE);
            short_group_name_layout.setVisibility(View.GONE);
            groupListAdapter = new GroupListAdapter(getActivity(), groupDataRecordsno);
            standing.setAdapter(groupListAdapter);
        }

        groupDataRecordsyes = dbUtility.GetGroupDetailsONClassID(db, GroupFixtureActivity.class_id, "YES");

        if (groupDataRecordsyes.size() > 9) {

            // This loop has no break, so if several records carry the id, the last match sets
            // position_po.
            for (int i = 0; i < groupDataRecordsyes.size(); i++) {
                if (groupDataRecordsyes.get(i).getGroup_id().equals(String.valueOf(GroupFixtureActivity.group_id))) {
                    position_po = i;
                }
            }
            po_group_layout.setVisibility(View.VISIBLE);
            listview_playoff_po.setVisibility(View.GONE);
            short_po_group_layout.setVisibility(View.VISIBLE);

            groupDataRecordsShortPlayoff.clear();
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
            // The playoff section is hidden, but the grid still gets an adapter over the empty
            // list.
            po_group_layout.setVisibility(View.GONE);
            playoffAdapter = new PlayoffAdapter(getActivity(), groupDataRecordsyes);
            listview_playoff_po.setAdapter(playoffAdapter);
        }

        // The team table only loads when a group is preselected. Otherwise its container is hidden
        // until a group is picked, and each selection path makes it visible again.
        if (GroupFixtureActivity.group_id != null && !GroupFixtureActivity.group_id.isEmpty()) {
            groupTeamDataRecords = dbUtility.GetGroupTeamDetailsLisList(db, GroupFixtureActivity.class_id, GroupFixtureActivity.group_id);

            standingAdapter = new StandingAdapter(getActivity(), groupTeamDataRecords);
            standing_list_view.setAdapter(standingAdapter);
        } else
            layout.setVisibility(View.GONE);

    }

    /**
     * Sets the arrows for the compact group view. The clickable arrows are prev_active and
     * next_pitch_active, tinted with SRC_OUT. At each end the clickable arrow is swapped for the
     * pitchIn image, which has no listener. Example, size 12: at index 0 prev is hidden and next
     * shows; at 11 next is hidden; at 5 both clickable arrows show.
     */
    private void changeActivePosition(int position, int size) {

        int color = ColorThemeManager.Instance().getThemeColorValue();

        next_pitch_active.setColorFilter(color, PorterDuff.Mode.SRC_OUT);
        prev_active.setColorFilter(color, PorterDuff.Mode.SRC_OUT);

        if (position == 0) {
            next_pitch_active.setVisibility(View.VISIBLE);
            prev_active.setVisibility(View.GONE);
            prev_pitchIn_active.setVisibility(View.VISIBLE);
            next_pitchIN_active.setVisibility(View.GONE);
        } else if (position == size - 1) {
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

    /**
     * Same arrow logic as changeActivePosition, applied to the four playoff arrow views.
     */
    private void changeActivePositionPo(int position, int size) {

        int color = ColorThemeManager.Instance().getThemeColorValue();

        next_pitch_active_po.setColorFilter(color, PorterDuff.Mode.SRC_OUT);
        prev_active_po.setColorFilter(color, PorterDuff.Mode.SRC_OUT);
        if (position == 0) {
            next_pitch_active_po.setVisibility(View.VISIBLE);
            prev_active_po.setVisibility(View.GONE);
            prev_pitchIn_active_po.setVisibility(View.VISIBLE);
            next_pitchIN_active_po.setVisibility(View.GONE);
        } else if (position == size - 1) {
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
     * Wires the grid taps to the full-list handlers, and the arrows to the compact handlers. The
     * arrows step the index before reloading. A GONE arrow gets no clicks, so the index does not
     * leave 0..size-1 through the arrows.
     */
    private void InitializeListener() {
        standing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                onGroupChanged(i);
            }
        });

        listview_playoff_po.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                onPOGroupChanged(i);
            }
        });

        prev_active.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                position_group--;
                groupMatchesSetAdapterShort(position_group);
            }
        });

        next_pitch_active.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                position_group++;
                groupMatchesSetAdapterShort(position_group);
            }
        });

        prev_active_po.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                position_po--;
                PoMatchesSetAdapterShort(position_po);
            }
        });

        next_pitch_active_po.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                position_po++;
                PoMatchesSetAdapterShort(position_po);
            }
        });
    }

    /**
     * Handles a tap on the ordinary-group grid. i indexes groupDataRecordsno.
     */
    private void onGroupChanged(int i) {
        String group_id;

        group_id = groupDataRecordsno.get(i).getGroup_id();

        // Writes the chosen id into the shared static selections. setData reads
        // GroupFixtureActivity.group_id when the screen is rebuilt.
        if (group_id != GroupFixtureActivity.group_id) {
            GroupFixtureActivity.group_id = group_id;
            GroupMatchesFragment.nSelectedGroupID = group_id;
        }

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Uses a new readable handle from the helper to query the chosen group's team rows, and
        // replaces the standing adapter with one built on them.
        groupTeamDataRecords = dbUtility.GetGroupTeamDetailsLisList(db, GroupFixtureActivity.class_id, group_id);

        standingAdapter = new StandingAdapter(getActivity(), groupTeamDataRecords);
        standing_list_view.setAdapter(standingAdapter);
        // The table may have been hidden when the screen opened with no group.
        layout.setVisibility(View.VISIBLE);

        // Both grids are invalidated so their rows redraw against the new shared group id.
        listview_playoff_po.invalidateViews();
        standing.invalidateViews();

        if ( groupChangedCallback != null )
        {
            // Reports the grid index, the tag "Standing" and type 1 for an ordinary group.
            groupChangedCallback.onSelectedGroupChanged( i, "Standing", 1 );
        }
    }

    /**
     * Works like onGroupChanged, but for the playoff grid: i indexes groupDataRecordsyes, and the
     * callback reports type 2.
     */
    private void onPOGroupChanged(int i) {
        String group_id;

        group_id = groupDataRecordsyes.get(i).getGroup_id();

        if (group_id != GroupFixtureActivity.group_id) {
            GroupFixtureActivity.group_id = group_id;
            GroupMatchesFragment.nSelectedGroupID = group_id;
        }

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        groupTeamDataRecords = dbUtility.GetGroupTeamDetailsLisList(db, GroupFixtureActivity.class_id, group_id);

        standingAdapter = new StandingAdapter(getActivity(), groupTeamDataRecords);
        standing_list_view.setAdapter(standingAdapter);
        // The table may have been hidden when the screen opened with no group.
        layout.setVisibility(View.VISIBLE);

        listview_playoff_po.invalidateViews();
        standing.invalidateViews();

        if ( groupChangedCallback != null )
        {
            groupChangedCallback.onSelectedGroupChanged( i, "Standing", 2 );
        }
    }

    /**
     * Shows the playoff group at position in compact mode. The caller must already have set
     * position_po. Otherwise the next arrow click steps from a stale index.
     */
    private void PoMatchesSetAdapterShort(int position) {
        String group_id;

        // Swaps the single shown record in place: remove the old one, then add the new one. The
        // list given to the adapter in setData is edited rather than replaced, and the views are
        // invalidated below.
        if (groupDataRecordsShortPlayoff.size() != 0) {
            groupDataRecordsShortPlayoff.remove(0);
        }

        group_id = groupDataRecordsyes.get(position).getGroup_id();

        // Arrows are updated before the reload, so they match the new index even if a later step
        // throws.
        changeActivePositionPo(position, groupDataRecordsyes.size());

        groupDataRecordsShortPlayoff.add(groupDataRecordsyes.get(position));

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        groupTeamDataRecords = dbUtility.GetGroupTeamDetailsLisList(db, GroupFixtureActivity.class_id, group_id);

        standingAdapter = new StandingAdapter(getActivity(), groupTeamDataRecords);
        standing_list_view.setAdapter(standingAdapter);
        // The table may have been hidden when the screen opened with no group.
        layout.setVisibility(View.VISIBLE);

        if (group_id != GroupFixtureActivity.group_id) {
            GroupFixtureActivity.group_id = group_id;
            GroupMatchesFragment.nSelectedGroupID = group_id;
        }

        // Both compact lists are invalidated so they redraw the swapped record.
        short_po_group_listView.invalidateViews();
        short_group_name_listView.invalidateViews();

        if ( groupChangedCallback != null )
        {
            groupChangedCallback.onSelectedGroupChanged( position, "Standing", 2 );
        }
    }

    /**
     * Compact-mode counterpart for ordinary groups. It swaps the shown record, updates the arrows,
     * reloads the team rows, writes the shared id, redraws, and reports type 1.
     */
    private void groupMatchesSetAdapterShort(int position) {
        String group_id;

        if (groupDataRecordsShortGroup.size() != 0) {
            groupDataRecordsShortGroup.remove(0);
        }

        group_id = groupDataRecordsno.get(position).getGroup_id();

        changeActivePosition(position, groupDataRecordsno.size());

        groupDataRecordsShortGroup.add(groupDataRecordsno.get(position));

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        groupTeamDataRecords = dbUtility.GetGroupTeamDetailsLisList(db, GroupFixtureActivity.class_id, group_id);

        standingAdapter = new StandingAdapter(getActivity(), groupTeamDataRecords);
        standing_list_view.setAdapter(standingAdapter);
        // The table may have been hidden when the screen opened with no group.
        layout.setVisibility(View.VISIBLE);

        if (group_id != GroupFixtureActivity.group_id) {
            GroupFixtureActivity.group_id = group_id;
            GroupMatchesFragment.nSelectedGroupID = group_id;
        }

        short_po_group_listView.invalidateViews();
        short_group_name_listView.invalidateViews();

        if ( groupChangedCallback != null )
        {
            groupChangedCallback.onSelectedGroupChanged( position, "Standing", 1 );
        }
    }

    /**
     * Finds every view in the inflated layout and sets its caption through LanguageManger. Then it
     * tints the headers and arranges the score columns. It relies on bUseSetFigures having been
     * read already.
     */
    private void Initializer(View vi) {
        group_layout = (RelativeLayout) vi.findViewById(R.id.group_layout);
        po_group_layout = (RelativeLayout) vi.findViewById(R.id.playoff_po);
        listview_playoff_po = (GridView) vi.findViewById(R.id.listview_playoff_po);
        position = (TextView) vi.findViewById(R.id.position);
        position.setText(LanguageManger.getInstance().getCaption("pos_01"));

        TextView po_group = vi.findViewById(R.id.Playoff_po);
        po_group.setText(LanguageManger.getInstance().getCaption("pogroup_01") + " :");

        TextView group = vi.findViewById(R.id.group);
        group.setText(LanguageManger.getInstance().getCaption("group_01") + " :");

        played = (TextView) vi.findViewById(R.id.played);
        played.setText(LanguageManger.getInstance().getCaption("id_matched_played"));
        winner = (TextView) vi.findViewById(R.id.winner);
        winner.setText(LanguageManger.getInstance().getCaption("id_matcheswon"));
        draw = (TextView) vi.findViewById(R.id.draw);
        draw.setText(LanguageManger.getInstance().getCaption("id_matches_draw"));
        loss = (TextView) vi.findViewById(R.id.loss);
        loss.setText(LanguageManger.getInstance().getCaption("id_matches_lost"));
        score = (TextView) vi.findViewById(R.id.score);
        score.setText(LanguageManger.getInstance().getCaption("score_01"));
        points = (TextView) vi.findViewById(R.id.points);
        points.setText(LanguageManger.getInstance().getCaption("id_matches_points"));
        standing = (GridView) vi.findViewById(R.id.standing);
        standing_list_view = (ListView) vi.findViewById(R.id.standing_listview);
        standing_margin = (ImageView) vi.findViewById(R.id.standing_margin);

        layout = (LinearLayout) vi.findViewById(R.id.layout);

        short_group_name_layout = (LinearLayout) vi.findViewById(R.id.short_group_name_layout);
        short_group_name_listView = (ListView) vi.findViewById(R.id.short_group_name_listView);
        prev_pitchIn_active = (ImageView) vi.findViewById(R.id.prev_pitchIn_active);
        prev_active = (ImageView) vi.findViewById(R.id.prev_active);
        next_pitchIN_active = (ImageView) vi.findViewById(R.id.next_pitchIN_active);
        next_pitch_active = (ImageView) vi.findViewById(R.id.next_pitch_active);

        short_po_group_layout = (LinearLayout) vi.findViewById(R.id.short_po_group_layout);
        short_po_group_listView = (ListView) vi.findViewById(R.id.short_po_group_listView);
        prev_pitchIn_active_po = (ImageView) vi.findViewById(R.id.prev_pitchIn_active_po);
        prev_active_po = (ImageView) vi.findViewById(R.id.prev_active_po);
        next_pitchIN_active_po = (ImageView) vi.findViewById(R.id.next_pitchIN_active_po);
        next_pitch_active_po = (ImageView) vi.findViewById(R.id.next_pitch_active_po);

        set_scores = (TextView) vi.findViewById(R.id.sets);
        set_scores.setText(LanguageManger.getInstance().getCaption("id_sets"));

        // Must come after all the findViewById calls, because GetColorForImage uses these fields.
        GetColorForImage();

        // With set figures, the draw column is hidden and the two captions swap: the sets view
        // shows the score caption and the score view shows the sets caption. Without them, the
        // sets column is hidden.
        if (bUseSetFigures)
        {
            draw.setVisibility(View.GONE);
            set_scores.setText(LanguageManger.getInstance().getCaption("score_01"));
            score.setText(LanguageManger.getInstance().getCaption("id_sets"));
        } else {
            set_scores.setVisibility(View.GONE);
        }
    }

    /**
     * Tints the column headers and the margin strip with the current theme color. It is called
     * once from Initializer, so the views keep that color after a later theme change.
     */
    private void GetColorForImage() {

        int color = ColorThemeManager.Instance().getThemeColorValue();

        position.setTextColor( color);
        played.setTextColor( color);
        winner.setTextColor( color);
        draw.setTextColor( color);

        set_scores.setTextColor(color);

        loss.setTextColor( color);
        score.setTextColor( color);
        points.setTextColor( color);
        standing_margin.setBackgroundColor(color);
    }

    /**
     * Entry point for the host to select a group by index: group 1 means ordinary groups, group 2
     * means playoff groups. A non-empty compact list means compact mode is active, so that path is
     * used. Otherwise the grid handler runs. Any exception, such as an index outside the list, is
     * printed and ignored. The chosen path also fires groupChangedCallback.
     */
    public void onChangeGroupPosition(int i, int group) {

        try {
        // Any other value of group does nothing.
        switch (group) {
            case 1:
                if (groupDataRecordsShortGroup.size() > 0) {
                    // The arrows step on from the group chosen elsewhere.
                    position_group = i;
                    groupMatchesSetAdapterShort(i);
                } else {
                    onGroupChanged(i);
                }
                break;
            case 2:
                if (groupDataRecordsShortPlayoff.size() > 0) {
                    position_po = i;
                    PoMatchesSetAdapterShort(i);
                } else {
                    onPOGroupChanged(i);
                }
                break;
        }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Empty; it is called from onCreateView but changes nothing.
     */
    private void SetFontStyle() {

    }

    /**
     * Turns RecyclerView touches into item clicks and long presses, with the adapter position of
     * the child view under the finger. It only observes: touches are never intercepted, so the
     * RecyclerView keeps scrolling.
     */
    public static class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

        public interface OnItemClickListener {
            void onItemClick(View view, int position);

            void onItemLongClick(View view, int position);
        }

        private GestureDetector mGestureDetector;
        private OnItemClickListener mListener;

        public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
            mListener = listener;
            // The gesture detector decides when a touch is a tap. onSingleTapUp returning true
            // makes onInterceptTouchEvent report a click only when a tap finishes.
            mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // The long press is matched to the child under the press point. If the press
                    // is on empty space, no callback is made.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && mListener != null)
                        mListener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
            View childView = view.findChildViewUnder(e.getX(), e.getY());
            if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
                mListener.onItemClick(childView, view.getChildAdapterPosition(childView));
            }
            // Returning false leaves the event to the RecyclerView, so scrolling and child
            // handling carry on as usual.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean b) {

        }
    }

    /**
     * Implemented by the host to follow the selection. In this file, group_position indexes the
     * ordinary or playoff list, tag is always "Standing", and group_type is 1 for ordinary groups
     * or 2 for playoff groups.
     */
    public interface SelectedGroupChangedListener
    {
        void onSelectedGroupChanged( int group_position, String tag, int group_type );
    }
}
