/*
 * Shows the event's clubs as a flat list with blank separator rows between initials, and opens a
 * team's matches on tap. onCreateView inflates the layout, binds both list views, takes the shared
 * DBUtility and its DBHelper, registers the tap handler and then calls SetData. SetData loads the
 * event classes and clubs, then passes each class id and name to UpdateToTeamListClassNameDB
 * inside one transaction. It then builds teamDataRecords1, which both feeds the ListView adapter
 * and answers taps by position.
 */
package com.ralbedor.katrineholm.Fragment;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbedor.katrineholm.Activity.TeamMatchesActivity;
import com.ralbedor.katrineholm.Adapter.ClubAdapter;
import com.ralbedor.katrineholm.Adapter.CulbAdapterListView;
import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Model.XML_Model.Event_classesDataRecords;
import com.ralbedor.katrineholm.Model.XML_Model.TeamDataRecords;
import com.ralbedor.katrineholm.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Its view fields stay null until onCreateView has run Initializer.
 */
public class ClubFragment extends Fragment {
    View vi;
    RecyclerView club_list;
    ListView club_list1;
    ClubAdapter clubAdapter;
    ArrayList<Event_classesDataRecords> event_classesDataRecords = new ArrayList<>();
    /**
     * The display list built by SetData, holding club rows and separator rows in screen order.
     * ListView positions index straight into it.
     */
    ArrayList<TeamDataRecords> teamDataRecords1 = new ArrayList<>();
    /**
     * Clubs as loaded from the database, before separators are added.
     */
    ArrayList<TeamDataRecords> teamDataRecords = new ArrayList<>();
    DBUtility dbUtility;
    DBHelper dbHelper;
    private RecyclerView.LayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        vi = inflater.inflate(R.layout.club_fragment, container, false);
        GetSharedPrefences();
        // Initializer must run before InitializeListener and SetData, because both use club_list1.
        // dbUtility must be set before SetData reads from it.
        Initializer(vi);
        dbUtility = DBUtility.Instance(getActivity());
        dbHelper = dbUtility.chatDBHelper;
        InitializeListener();
        SetFontStyle();

        SetData();
        return vi;
    }

    private void SetData() {
        event_classesDataRecords = dbUtility.GetEventClassLisList();
        teamDataRecords = dbUtility.GetClubList();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // All class-name updates share one transaction. If an update throws,
        // setTransactionSuccessful is skipped and endTransaction in finally rolls every update
        // back, and the exception leaves onCreateView.
        db.beginTransaction();
        int insertIndex = 0;

        try {
            for (int i = 0; i < event_classesDataRecords.size(); i++) {
                dbUtility.UpdateToTeamListClassNameDB(db, event_classesDataRecords.get(i).getClass_id(), event_classesDataRecords.get(i).getClassname());
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // Insert an empty separator row whenever the first letter of the club name changes. A
        // recreated view starts again from an empty list.
        teamDataRecords1.clear();
        // Example: clubs "Alby", "Arboga", "Borås" give Alby, Arboga, separator, Borås. Letters
        // group together only if the input is already ordered by club name, and an empty club list
        // yields an empty display list.
        for (int k = 0; k < teamDataRecords.size(); k++) {
            // Only the first char is compared, case-sensitively, so "alby" and "Alby" count as
            // different letters. An empty club name makes charAt(0) throw
            // StringIndexOutOfBoundsException. The first club is compared with itself, so it gets
            // no separator row.
            String previousInitial = (String.valueOf(teamDataRecords.get(Math.max(k - 1, 0)).getTeam_club().charAt(0)));
            String initial = (String.valueOf(teamDataRecords.get(k).getTeam_club().charAt(0)));
            if (previousInitial.equals(initial)) {
                TeamDataRecords clubRow = new TeamDataRecords();
                clubRow.setTeam_id(teamDataRecords.get(k).getTeam_id());
                clubRow.setTeam_club(teamDataRecords.get(k).getTeam_club());
                clubRow.setTeam_name(teamDataRecords.get(k).getTeam_name());
                clubRow.setTeam_shirt(teamDataRecords.get(k).getTeam_shirt());
                clubRow.setTeam_country(teamDataRecords.get(k).getTeam_country());
                clubRow.setTeam_class(teamDataRecords.get(k).getTeam_class());
                clubRow.setTeam_class_name(teamDataRecords.get(k).getTeam_class_name());
                clubRow.setTeam_logo(teamDataRecords.get(k).getTeam_logo());

                // insertIndex rises after every add, so rows keep loop order.
                teamDataRecords1.add(insertIndex, clubRow);
                insertIndex++;
            } else {
                TeamDataRecords separatorRow = new TeamDataRecords();

                // Separator rows take a single space as team_id and empty strings for the other
                // set fields. team_class_name and team_logo are not set on them.
                separatorRow.setTeam_id(" ");
                separatorRow.setTeam_club("");
                separatorRow.setTeam_name("");
                separatorRow.setTeam_shirt("");
                separatorRow.setTeam_country("");
                separatorRow.setTeam_class("");
                teamDataRecords1.add(insertIndex, separatorRow);
                insertIndex++;

                TeamDataRecords clubRow = new TeamDataRecords();

                clubRow.setTeam_id(teamDataRecords.get(k).getTeam_id());
                clubRow.setTeam_club(teamDataRecords.get(k).getTeam_club());
                clubRow.setTeam_name(teamDataRecords.get(k).getTeam_name());
                clubRow.setTeam_shirt(teamDataRecords.get(k).getTeam_shirt());
                clubRow.setTeam_country(teamDataRecords.get(k).getTeam_country());
                clubRow.setTeam_class(teamDataRecords.get(k).getTeam_class());
                clubRow.setTeam_class_name(teamDataRecords.get(k).getTeam_class_name());
                clubRow.setTeam_logo(teamDataRecords.get(k).getTeam_logo());

                teamDataRecords1.add(insertIndex, clubRow);
                insertIndex++;
            }
        }

        // The adapter gets teamDataRecords1 itself, the same list the click handler indexes.
        CulbAdapterListView culbAdapterListView=new CulbAdapterListView(getActivity(),teamDataRecords1);
        club_list1.setAdapter(culbAdapterListView);


        // LinearLayoutManager lays out vertically by default.
        layoutManager = new LinearLayoutManager(getContext());
        club_list.setLayoutManager(layoutManager);
        club_list.setItemAnimator(new DefaultItemAnimator());

    }

    private void InitializeListener() {
        club_list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes teamDataRecords1 with separator rows included. A tap on a
                // separator therefore sends team_id " " with an empty name and class.
                Intent intent = new Intent(getActivity(), TeamMatchesActivity.class);
                intent.putExtra("team_name", teamDataRecords1.get(position).getTeam_name());
                intent.putExtra("team_id", teamDataRecords1.get(position).getTeam_id());
                intent.putExtra("team_class", teamDataRecords1.get(position).getTeam_class());
                startActivity(intent);
            }
        });
    }

    private void Initializer(View vi) {
        club_list = vi.findViewById(R.id.club_list);
        club_list1 = vi.findViewById(R.id.club_list1);
    }

    private void GetSharedPrefences() {

    }

    private void SetFontStyle() {

    }

    @Override
    public void onStart() {
        super.onStart();
        Date now = Calendar.getInstance().getTime();
    }
}
