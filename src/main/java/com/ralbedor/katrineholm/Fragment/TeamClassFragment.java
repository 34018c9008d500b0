/*
 * Lists the event's classes as expanded groups with their teams as children, and opens
 * TeamMatchesActivity for a tapped team. onCreateView binds the list, takes the shared database
 * helper and wires the listeners, then loads the data in SetData. SetData reads the classes and
 * attaches each class's teams. In one write transaction it also passes each class id and name to
 * UpdateToTeamListClassNameDB, and then it builds the adapter. When the database's team list is
 * empty, a dismissible message is shown.
 */
package com.ralbedor.katrineholm.Fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.ralbedor.katrineholm.Activity.TeamMatchesActivity;
import com.ralbedor.katrineholm.Adapter.TeamClassAdapter;
import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.XML_Model.Event_classesDataRecords;
import com.ralbedor.katrineholm.Model.XML_Model.TeamDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TeamClassFragment extends Fragment {

    View rootView;
    ExpandableListView team_class_listview;
    /**
     * This is the same list the adapter shows, so child-click positions index straight into it.
     */
    ArrayList<Event_classesDataRecords> event_classesDataRecords=new ArrayList<Event_classesDataRecords>();
    /**
     * Reassigned for each class in SetData; after the loop it holds the last class's teams.
     */
    ArrayList<TeamDataRecords> teamDataRecords=new ArrayList<TeamDataRecords>();
    TeamClassAdapter teamClassAdapter;
    String events="";
    private int lastPosition = -1;
    TeamDataRecords teamDataRecords1;
    ProgressDialog progress;
    DBUtility dbUtility;
    DBHelper dbHelper;
    String lang="";



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.team_class_fragement, container, false);
        GetSharedPrefences();
        Initializer(rootView);
        // SetData needs dbUtility and dbHelper, so they are set before it is called.
        dbUtility = DBUtility.Instance(getActivity());
        dbHelper = dbUtility.chatDBHelper;
        InitializeListener();
        SetFontStyle();
        SetData();
        return rootView;
    }

    private void SetData() {


        Date currentTime  = Calendar.getInstance().getTime();
        // Prints the start time of the database load to standard output.
        System.out.println("Database calling"+currentTime);
        event_classesDataRecords = dbUtility.GetEventClassLisList();


        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // All class-name updates share one transaction. setTransactionSuccessful is reached only
        // if every update runs without throwing, and endTransaction in finally then commits, or
        // otherwise rolls back all of them while the exception still leaves SetData.
        db.beginTransaction();
        try {

            for(int i=0;i<event_classesDataRecords.size();i++) {
                // Teams are stored on their class record, which is where the adapter and the
                // child-click handler read them.
                teamDataRecords = dbUtility.GetTeamsChildData(event_classesDataRecords.get(i).getClass_id());
                event_classesDataRecords.get(i).setTeamDataRecordses(teamDataRecords);

                dbUtility.UpdateToTeamListClassNameDB(db, event_classesDataRecords.get(i).getClass_id(), event_classesDataRecords.get(i).getClassname());
            }

            db.setTransactionSuccessful();
        }finally {
            db.endTransaction();
        }

        teamClassAdapter = new TeamClassAdapter(getActivity(), event_classesDataRecords);
        team_class_listview.setAdapter(teamClassAdapter);

        // Every group starts expanded, and the collapse listener re-expands any group that is
        // closed.
        for (int i = 0;i<teamClassAdapter.getGroupCount(); i++)
            team_class_listview.expandGroup(i);

        // Shown only when no class has teams.
        if (dbUtility.GetTeamsList(db).size() <= 0) {

            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(LanguageManger.getInstance().getCaption("add_fav_02"));
            // Because it is cancelable, back or a tap outside also closes it, and OK only
            // dismisses.
            builder.setCancelable(true);

            builder.setPositiveButton(
                    "OK ",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                        }
                    });


            AlertDialog alert = builder.create();
            alert.show();
        }

    }

    private void InitializeListener() {

        // Groups stay expanded: re-expand any group the user collapses
        team_class_listview.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                team_class_listview.expandGroup(groupPosition);

            }
        });

        // groupPosition and childPosition index event_classesDataRecords and its team list
        // directly, so the adapter must present them in the same order.
        team_class_listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {

                // The team's name, id and class are passed as extras under these keys.
                Intent intent = new Intent(getActivity(), TeamMatchesActivity.class);
                intent.putExtra("team_name", event_classesDataRecords.get(groupPosition).getTeamDataRecordses().get(childPosition).getTeam_name());
                intent.putExtra("team_id", event_classesDataRecords.get(groupPosition).getTeamDataRecordses().get(childPosition).getTeam_id());
                intent.putExtra("team_class", event_classesDataRecords.get(groupPosition).getTeamDataRecordses().get(childPosition).getTeam_class());
                startActivity(intent);
                // Returning false reports that this listener did not consume the click.
                return false;
            }
        });
    }

    private void Initializer(View view) {
        team_class_listview = (ExpandableListView)view.findViewById(R.id.team_class_listview);
    }

    private void SetFontStyle() {

    }
    private void GetSharedPrefences() {
        SharedPreferences scoringSharedPreference  = getContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        events = scoringSharedPreference.getString(CommonConstants.EVENT_ID, "");
        lang = scoringSharedPreference.getString(CommonConstants.LANGUAGE, CommonConstants.DEFAULT_LANGUAGE_NAME);
    }

    /**
     * Tints a fresh ProgressBar's indeterminate drawable with the theme colour and hands it to
     * progress, which must already exist. mutate() gives this drawable its own state, so the tint
     * does not reach other users of the same drawable.
     */
    private void getColorForProgressBar() {
        int color = ColorThemeManager.Instance().getThemeColorValue();
        ProgressBar progressBar = new ProgressBar(getActivity());
        Drawable progressDrawable = progressBar.getIndeterminateDrawable().mutate();
        progressDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        progress.setIndeterminateDrawable(progressDrawable);
    }

    @Override
    public void onStart() {
        super.onStart();
        Date currentTime  = Calendar.getInstance().getTime();
    }
}
