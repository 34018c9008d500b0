/*
 * Shows teams grouped by country in an ExpandableListView that is kept fully expanded.
 * onCreateView reads the event id and language from shared preferences, binds the views and takes
 * the shared DBUtility and its DBHelper. It then installs the collapse handler and fills the list.
 * SetData loads the country rows, attaches the teams of each country as that row's children, and
 * hands the result to CountryAdapter.
 */
package com.ralbedor.katrineholm.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.ralbedor.katrineholm.Adapter.CountryAdapter;
import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Model.XML_Model.Event_classesDataRecords;
import com.ralbedor.katrineholm.Model.XML_Model.TeamDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CountryFragment extends Fragment {
    View vi;
    ListView team_country_fragement;
    ArrayList<Event_classesDataRecords> event_classesDataRecords = new ArrayList<>();
    ArrayList<TeamDataRecords> teamDataRecords = new ArrayList<>();
    DBUtility dbUtility;
    DBHelper dbHelper;
    ExpandableListView expandableListView;
    TeamDataRecords teamDataRecords1;
    Event_classesDataRecords event_classesDataRecords1;
    String events = "", lang = "";
    ProgressDialog progress;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        vi = inflater.inflate(R.layout.country_fragement, container, false);
        GetSharedPrefences();
        Initializer(vi);
        dbUtility = DBUtility.Instance(getActivity());
        dbHelper = dbUtility.chatDBHelper;
        InitializeListener();
        SetFontStyle();
        SetData();
        return vi;
    }


    private void SetData() {
        // One readable database handle serves the country query and every per-country team query.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        teamDataRecords = dbUtility.getTeamCountryData(db, getActivity());
        // Runs one extra query per country, so with 3 countries SetData makes 1 + 3 = 4 queries.
        for (int i = 0; i < teamDataRecords.size(); i++) {
            ArrayList<TeamDataRecords> countryTeamDataRecords = dbUtility.GetTeamsCountryList(db, teamDataRecords.get(i).getTeam_country());
            teamDataRecords.get(i).setTeamDataRecordsChild(countryTeamDataRecords);
        }


        CountryAdapter countryAdapter = new CountryAdapter(getActivity(), teamDataRecords);
        expandableListView.setAdapter(countryAdapter);


        // Comes after setAdapter, because getGroupCount() and expandGroup need the adapter. An
        // empty list expands nothing.
        for (int i = 0; i < countryAdapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }

    }


    private void InitializeListener() {

        // Keep every group expanded
        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                // Expanding again inside the collapse callback undoes a tap on a group header.
                expandableListView.expandGroup(groupPosition);
            }
        });

    }

    private void Initializer(View view) {
        team_country_fragement = view.findViewById(R.id.team_country_listview);
        expandableListView = view.findViewById(R.id.expandableLiseViewCountry);
    }

    private void GetSharedPrefences() {
        // Missing keys fall back to "" for the event id and to
        // CommonConstants.DEFAULT_LANGUAGE_NAME for the language.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        events = sharedPreferences.getString(CommonConstants.EVENT_ID, "");
        lang = sharedPreferences.getString(CommonConstants.LANGUAGE, CommonConstants.DEFAULT_LANGUAGE_NAME);
    }

    private void SetFontStyle() {

    }

    /**
     * Tints the dialog's spinner with the theme color. A throwaway ProgressBar supplies the
     * default indeterminate drawable, and mutate() gives it its own state so the filter does not
     * reach other drawables sharing it. SRC_IN paints the color only where the drawable is opaque.
     * progress must already hold a dialog when this runs.
     */
    private void getColorForProgressBar() {
        int color = ColorThemeManager.Instance().getThemeColorValue();
        ProgressBar mProgressBar = new ProgressBar(getActivity());
        Drawable drawable = mProgressBar.getIndeterminateDrawable().mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        progress.setIndeterminateDrawable(drawable);
    }

    @Override
    public void onStart() {
        super.onStart();
        Date now = Calendar.getInstance().getTime();
    }
}
