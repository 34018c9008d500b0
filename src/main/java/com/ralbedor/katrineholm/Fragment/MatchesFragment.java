/*
 * Shows the matches of the team chosen in TeamMatchesActivity, read from the local SQLite database
 * and grouped by date. setData asks DBUtility for the team's dates, loads each date's games into
 * its group, binds MatchAdapterExandable and expands every group. It runs in onCreateView and
 * again in each onResume, so the list is reloaded whenever the screen comes back. The listeners
 * keep groups open and, on a tap, start MatchesActivity with the team and the tapped game's
 * details. dbUtility and dbHelper must be set before setData, which is why onCreateView assigns
 * them first.
 */
package com.ralbedor.katrineholm.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.ralbedor.katrineholm.Activity.MatchesActivity;
import com.ralbedor.katrineholm.Activity.TeamMatchesActivity;
import com.ralbedor.katrineholm.Adapter.MatchAdapterExandable;
import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Model.MatchesExpandableListView;
import com.ralbedor.katrineholm.Model.XML_Model.GamesDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;

import java.util.ArrayList;

public class MatchesFragment extends Fragment {

    View rootView;
    ExpandableListView match_listView;
    String events = "";
    String language = CommonConstants.DEFAULT_LANGUAGE_NAME;
    ArrayList<GamesDataRecords> gamesDataRecords = new ArrayList<>();
    ArrayList<MatchesExpandableListView> matchesExpandableListViews = new ArrayList<>();
    MatchAdapterExandable matchAdapter;
    DBUtility dbUtility;
    DBHelper dbHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parentView, Bundle state) {

        rootView = inflater.inflate(R.layout.matches_fragment, parentView, false);
        dbUtility = DBUtility.Instance(getActivity());
        // The helper comes from the DBUtility singleton, so this fragment shares it with other
        // callers of DBUtility.Instance.
        dbHelper = dbUtility.chatDBHelper;
        Initializer(rootView);
        InitializeListener();
        SetFontStyle();
        // setData depends only on TeamMatchesActivity.team_id, not on the preferences read on the
        // next line.
        setData();
        GetSharedPrefences();
        return rootView;
    }

    private void GetSharedPrefences() {
        SharedPreferences getPrefs = getContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        events = getPrefs.getString(CommonConstants.EVENT_ID, "");
        language = getPrefs.getString(CommonConstants.LANGUAGE, CommonConstants.DEFAULT_LANGUAGE_NAME);
    }

    private void setData(){
        // A new list is built on each call, so reloading replaces the groups instead of appending
        // to them.
        matchesExpandableListViews = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        matchesExpandableListViews = dbUtility.getDate(db, TeamMatchesActivity.team_id);
        // getDate may return null; then nothing is bound and any adapter from an earlier call
        // stays in place.
        if(matchesExpandableListViews != null){
            for(int i = 0;i < matchesExpandableListViews.size();i++){
                // Each date group runs its own query for that team and date. With dates A and B,
                // two queries run and group B holds only B's games. The gamesDataRecords field is
                // left holding the last group's list.
                gamesDataRecords = dbUtility.GetGamesOnTeamIDList(db, TeamMatchesActivity.team_id, matchesExpandableListViews.get(i).getDate(), "");
                matchesExpandableListViews.get(i).setGamesDataRecords(gamesDataRecords);
            }
            matchAdapter = new MatchAdapterExandable(getActivity(), matchesExpandableListViews);
            match_listView.setAdapter(matchAdapter);
            // Every group is expanded right after binding, so all games are visible without
            // tapping a header.
            for(int i = 0; i < matchAdapter.getGroupCount(); i++)
                match_listView.expandGroup(i);
        }
    }

    private void Initializer(View view) {
        match_listView = view.findViewById(R.id.match_listView);
    }

    private void SetFontStyle() {

    }

    private void InitializeListener() {
        // Groups are kept expanded at all times
        match_listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener(){
            @Override
            public void onGroupCollapse(int groupPosition) {
                // Expanding again inside the collapse callback undoes any collapse caused by
                // tapping a group header.
                match_listView.expandGroup(groupPosition);
            }
        });
        match_listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(getActivity(), MatchesActivity.class);
                intent.putExtra("team_name", TeamMatchesActivity.team_name);
                intent.putExtra("team_id", TeamMatchesActivity.team_id);
                intent.putExtra("team_class", TeamMatchesActivity.team_class);
                // groupPosition and childPosition index the same list that was handed to the
                // adapter, so they point at the tapped date and game.
                intent.putExtra("date", matchesExpandableListViews.get(groupPosition).getDate());
                intent.putExtra("live_status", matchesExpandableListViews.get(groupPosition).getGamesDataRecords().get(childPosition).getLive_status());
                intent.putExtra("live_exist", matchesExpandableListViews.get(groupPosition).getGamesDataRecords().get(childPosition).getLive_exist());
                intent.putExtra("post_exist", matchesExpandableListViews.get(groupPosition).getGamesDataRecords().get(childPosition).getPost_exist());
                intent.putExtra("game_nbr", matchesExpandableListViews.get(groupPosition).getGamesDataRecords().get(childPosition).getGame_nbr());
                intent.putExtra("endofmatch", matchesExpandableListViews.get(groupPosition).getGamesDataRecords().get(childPosition).getEndofmatch());
                startActivity(intent);
                // Returning false reports the click as not consumed.
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The first resume after onCreateView runs setData a second time. Exceptions are
            // printed so a failed reload does not end the resume.
            setData();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
