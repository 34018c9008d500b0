/*
 * Builds the standings tab by reading groups and their team rows from the local database. For each
 * group that contains the selected team, it adds a bold, coloured heading and one row view per
 * team. The team and class come from static fields of TeamMatchesActivity, so those must be set
 * before this view is created. SetCaptions runs first.
 */
package com.ralbedor.katrineholm.Fragment;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralbedor.katrineholm.Activity.TeamMatchesActivity;
import com.ralbedor.katrineholm.Adapter.StandingAdapter;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.XML_Model.GroupDataRecords;
import com.ralbedor.katrineholm.Model.XML_Model.GroupTeamDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;
import com.ralbedor.katrineholm.Utilitys.Utility;

import java.util.ArrayList;

/**
 * Standings tab of a team's matches: the table of each group of the team's class that the team
 * (TeamMatchesActivity.team_id) plays in, from the stored feed, under the group's name.
 */
public class StandingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vi = inflater.inflate(R.layout.standing_fragment, container, false);
        // The theme colour is read once and reused for the captions, the margin strip and every
        // group heading.
        int color = ColorThemeManager.Instance().getThemeColorValue();
        SetCaptions(vi, color);
        vi.findViewById(R.id.standing_margin).setBackgroundColor(color);

        LinearLayout tables = vi.findViewById(R.id.standing_tables);
        DBUtility dbUtility = DBUtility.Instance(getActivity());
        SQLiteDatabase db = dbUtility.chatDBHelper.getReadableDatabase();
        // Groups come from TeamMatchesActivity.team_class, and each group's team rows are fetched
        // separately through the same readable database.
        for (GroupDataRecords group : dbUtility.GetGroupDetailsONClassID(db, TeamMatchesActivity.team_class, "")) {
            ArrayList<GroupTeamDataRecords> teams = dbUtility.GetGroupTeamDetailsLisList(db, TeamMatchesActivity.team_class, group.getGroup_id());
            // plays ends true if any row's group_team_id equals the team id. For example, ids
            // null, 12 and 7 with team id 7 give true, and the null row is skipped rather than
            // throwing.
            boolean plays = false;
            for (GroupTeamDataRecords team : teams) {
                plays |= team.getGroup_team_id() != null && team.getGroup_team_id().equals(TeamMatchesActivity.team_id);
            }
            if (!plays) {
                continue;
            }
            TextView name = new TextView(getActivity());
            // Strips every | from the stored group name before showing it.
            name.setText(group.getGroup_name().replace("|", ""));
            name.setTypeface(Utility.Roboto_bold(getActivity()));
            name.setTextColor(color);
            name.setPadding(8, 24, 8, 8);
            tables.addView(name);
            // Each row comes from the adapter's getView with no view to reuse and goes straight
            // into the LinearLayout, so all rows are inflated at once.
            StandingAdapter standingAdapter = new StandingAdapter(getActivity(), teams);
            for (int i = 0; i < standingAdapter.getCount(); i++) {
                tables.addView(standingAdapter.getView(i, null, tables),
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        return vi;
    }

    /**
     * The column captions, as the group standings set them: with set figures the draw column goes
     * and the sets and score captions swap, as the rows do.
     */
    private void SetCaptions(View vi, int color) {
        // ids and keys are parallel arrays: the caption for keys[i] goes on the view ids[i], so
        // both arrays must keep the same length and order.
        int[] ids = {R.id.position, R.id.played, R.id.winner, R.id.draw, R.id.loss, R.id.score, R.id.points, R.id.sets};
        String[] keys = {"pos_01", "id_matched_played", "id_matcheswon", "id_matches_draw", "id_matches_lost", "score_01", "id_matches_points", "id_sets"};
        for (int i = 0; i < ids.length; i++) {
            TextView caption = vi.findViewById(ids[i]);
            caption.setText(LanguageManger.getInstance().getCaption(keys[i]));
            caption.setTextColor(color);
        }
        // The flag is off by default, so without a stored value the sets column is the one hidden.
        if (getActivity().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE)
                .getBoolean(CommonConstants.USE_SET_FIGURES, false)) {
            vi.findViewById(R.id.draw).setVisibility(View.GONE);
            ((TextView) vi.findViewById(R.id.sets)).setText(LanguageManger.getInstance().getCaption("score_01"));
            ((TextView) vi.findViewById(R.id.score)).setText(LanguageManger.getInstance().getCaption("id_sets"));
        } else {
            vi.findViewById(R.id.sets).setVisibility(View.GONE);
        }
    }
}
