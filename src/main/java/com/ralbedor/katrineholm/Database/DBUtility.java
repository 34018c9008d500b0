/*
 * Stores and reads a tournament app's local SQLite data through one shared DBUtility object:
 * nearby tournaments, winners, arenas, pitches, dates, colors, teams, favorites, playoff classes,
 * event classes, games and group tables. Each write method copies a model's getters into
 * ContentValues and inserts one row. Each list read builds a cursor in a package-private GetRows…
 * helper, walks it from the first row to after the last, copies columns into new model objects and
 * closes the cursor. Many tables carry an integer state column: inserts write 0, UpdateTo…List
 * moves every row from one state to another, get…State tests whether any row has a state, and
 * DeleteFrom…AccToState removes rows in state 2. Methods that take an SQLiteDatabase use the
 * caller's handle; the rest open one from the shared DBHelper.
 */
package com.ralbedor.katrineholm.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralbedor.katrineholm.Activity.PitchListActivity;
import com.ralbedor.katrineholm.Model.ColorModel;
import com.ralbedor.katrineholm.Model.MatchesExpandableListView;
import com.ralbedor.katrineholm.Model.NotificationModel;
import com.ralbedor.katrineholm.Model.Tournaments_NearbyRecords;
import com.ralbedor.katrineholm.Model.XML_Model.ArenaDataRecords;
import com.ralbedor.katrineholm.Model.XML_Model.DatesDataRecords;
import com.ralbedor.katrineholm.Model.XML_Model.Event_classesDataRecords;
import com.ralbedor.katrineholm.Model.XML_Model.GamesDataRecords;
import com.ralbedor.katrineholm.Model.XML_Model.GroupDataRecords;
import com.ralbedor.katrineholm.Model.XML_Model.GroupModel;
import com.ralbedor.katrineholm.Model.XML_Model.GroupNumberOfTeams;
import com.ralbedor.katrineholm.Model.XML_Model.GroupTeamDataRecords;
import com.ralbedor.katrineholm.Model.XML_Model.PitchesDataRecords;
import com.ralbedor.katrineholm.Model.XML_Model.PoClassDataRecords;
import com.ralbedor.katrineholm.Model.XML_Model.TeamDataRecords;
import com.ralbedor.katrineholm.Model.XML_Model.WinnersDataRecords;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Singleton facade over the app database. The DBHelper it holds supplies the handle for every
 * method that is not given one.
 */
public class DBUtility {
    /**
     * The one shared instance. Instance creates it lazily, and this class never clears it.
     */
    private static DBUtility _sharedInstance;

    /**
     * Returns the shared instance, building it and its DBHelper on the first call. The context
     * passed on later calls is ignored, so the helper keeps whichever context arrived first.
     */
    public static DBUtility Instance(Context context)
    {
        if (_sharedInstance == null) {
            _sharedInstance = new DBUtility();
            _sharedInstance.chatDBHelper = new DBHelper(context);
        }
        return _sharedInstance;
    }

    /**
     * Helper that opens the database for methods that get their own handle. It is public, so other
     * code can reach the same helper through the instance.
     */
    public DBHelper chatDBHelper;


    /**
     * Inserts one find_tournaments row from the record and returns the new row id, or -1 when
     * SQLiteDatabase.insert fails. Nothing here checks for an existing event id;
     * getPreviousIspresent answers that question.
     */
    public long AddToFindTournamentsDB(Tournaments_NearbyRecords record){
        SQLiteDatabase db = chatDBHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("eventname", record.getEventname());
        values.put("city", record.getCity());
        values.put("distance", record.getDistance());
        values.put("enddate", record.getEnddate());
        values.put("startdate", record.getStartdate());
        values.put("lat", record.getLat());
        values.put("lng", record.getLng());
        values.put("url", record.getUrl());
        values.put("organizer", record.getOrganizer());
        values.put("use_native", record.getUse_native());
        values.put("eventid", record.getEventid());
        values.put("state", record.getState());

        // The handle from getWritableDatabase is left open after the insert; only cursors are
        // closed anywhere in this class.
        long rowId = db.insert("find_tournaments", null, values);
        return  rowId;
    }



    /**
     * Loads every find_tournaments row as records sorted by event name. distance and state are
     * read as ints, the other columns as strings. An empty table gives an empty list.
     */
    public ArrayList<Tournaments_NearbyRecords> GetFindTournamentsList(){

        Cursor cursor= GetRowsFromFindTournamentsDB();
        ArrayList<Tournaments_NearbyRecords> data = new ArrayList<Tournaments_NearbyRecords>();
        // On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop body
        // never runs.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Tournaments_NearbyRecords record = new Tournaments_NearbyRecords();
            record.setEventid(cursor.getString(cursor.getColumnIndex("eventid")));
            record.setEventname(cursor.getString(cursor.getColumnIndex("eventname")));
            record.setEnddate(cursor.getString(cursor.getColumnIndex("enddate")));
            record.setStartdate(cursor.getString(cursor.getColumnIndex("startdate")));
            record.setDistance(cursor.getInt(cursor.getColumnIndex("distance")));
            record.setCity(cursor.getString(cursor.getColumnIndex("city")));
            record.setOrganizer(cursor.getString(cursor.getColumnIndex("organizer")));
            record.setLat(cursor.getString(cursor.getColumnIndex("lat")));
            record.setLng(cursor.getString(cursor.getColumnIndex("lng")));
            record.setUrl(cursor.getString(cursor.getColumnIndex("url")));
            record.setUse_native(cursor.getString(cursor.getColumnIndex("use_native")));
            record.setState(cursor.getInt(cursor.getColumnIndex("state")));
            data.add(record);
            cursor.moveToNext();
        }
        cursor.close();
        return data;
    }

    /**
     * Selects the twelve columns GetFindTournamentsList reads. An empty selection string adds no
     * WHERE clause, so every row is returned. lower(eventname) makes the sort ignore ASCII letter
     * case, so "alpha" comes before "Beta".
     */
    Cursor GetRowsFromFindTournamentsDB() {
        SQLiteDatabase db = chatDBHelper.getReadableDatabase();
        String testCols[] = { "url", "use_native", "lng", "lat", "distance",
                "organizer", "city", "enddate", "eventname", "eventid", "startdate", "state" };

        Cursor c = db.query("find_tournaments", testCols, "", null, null, null, "lower(eventname) ASC ");

        return c;
    }



    /**
     * Inserts one winner row in state 0 and returns the row id, or -1 on failure. The record's
     * class_winner value is stored in the column named class.
     */
    public long AddToWinnersToDB(WinnersDataRecords record){
        SQLiteDatabase db = chatDBHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("class", record.getClass_winner());
        values.put("endofmatch", record.getEndofmatch());
        values.put("round", record.getRound());
        values.put("team1_goals", record.getTeam1_goals());
        values.put("team1_id", record.getTeam1_id());
        values.put("team1_name", record.getTeam1_name());
        values.put("team2_goals", record.getTeam2_goals());
        values.put("team2_id", record.getTeam2_id());
        values.put("team2_name", record.getTeam2_name());
        values.put("nav", record.getNav());
        values.put("this_winner", record.getThis_winner());
        // New winners start in state 0. UpdateToWinnerList moves them to another state later, and
        // DeleteFromWinnersAccToState removes the ones in state 2.
        values.put("winner_state", 0);

        long rowId = db.insert("winner", null, values);
        return  rowId;
    }

    /**
     * Reads every winner row, including winner_state, in whatever order SQLite returns, because
     * the query has no ORDER BY.
     */
    public ArrayList<WinnersDataRecords> GetWinnersList(){
        SQLiteDatabase db = chatDBHelper.getReadableDatabase();
        // The cursor is built on this handle and closed below; the handle itself stays open.
        Cursor cursor= GetRowsFromWinnersDB(db);
        ArrayList<WinnersDataRecords> data = new ArrayList<WinnersDataRecords>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            WinnersDataRecords record = new WinnersDataRecords();
            record.setClass_winner(cursor.getString(cursor.getColumnIndex("class")));
            record.setTeam2_id(cursor.getString(cursor.getColumnIndex("team2_id")));
            record.setTeam1_id(cursor.getString(cursor.getColumnIndex("team1_id")));
            record.setTeam2_name(cursor.getString(cursor.getColumnIndex("team2_name")));
            record.setNav(cursor.getString(cursor.getColumnIndex("nav")));
            record.setTeam1_name(cursor.getString(cursor.getColumnIndex("team1_name")));
            record.setTeam1_goals(cursor.getString(cursor.getColumnIndex("team1_goals")));
            record.setRound(cursor.getString(cursor.getColumnIndex("round")));
            record.setThis_winner(cursor.getString(cursor.getColumnIndex("this_winner")));
            record.setEndofmatch(cursor.getString(cursor.getColumnIndex("endofmatch")));
            record.setTeam2_goals(cursor.getString(cursor.getColumnIndex("team2_goals")));
            record.setState(cursor.getInt(cursor.getColumnIndex("winner_state")));

            data.add(record);
            cursor.moveToNext();

        }
        // make sure to close the cursor
        cursor.close();
        return data;
    }

    /**
     * Projects the twelve winner columns with no filter and no sort.
     */
    Cursor GetRowsFromWinnersDB(SQLiteDatabase db) {

        String testCols[] = { "this_winner", "team2_name", "team1_name", "team2_id", "team1_id", "team2_goals",
                "team1_goals", "round", "endofmatch", "class", "winner_state", "nav" };

        Cursor c = db.query("winner", testCols, "", null, null, null, null);

        return c;
    }



    /**
     * Inserts an arena row in state 0 on the caller's handle, so the insert runs inside any
     * transaction the caller has opened on it. Returns the row id or -1.
     */
    public long AddToArenaListDB(SQLiteDatabase db,ArenaDataRecords record){
        ContentValues values = new ContentValues();
        values.put("arena_id", record.getArena_id());
        values.put("arena_name", record.getArena_name());
        values.put("arena_state", 0);

        long rowId = db.insert("arena", null, values);
        return  rowId;
    }

    /**
     * Returns every arena row with its id, name and arena_state, unfiltered and unsorted.
     */
    public ArrayList<ArenaDataRecords> GetArenaList(SQLiteDatabase db){
        Cursor cursor= GetRowsFromArenaLisDB(db);
        ArrayList<ArenaDataRecords> data = new ArrayList<ArenaDataRecords>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ArenaDataRecords record = new ArenaDataRecords();
            record.setArena_id(cursor.getString(cursor.getColumnIndex("arena_id")));
            record.setArena_name(cursor.getString(cursor.getColumnIndex("arena_name")));
            record.setState(cursor.getInt(cursor.getColumnIndex("arena_state")));

            data.add(record);
            cursor.moveToNext();

        }
        // make sure to close the cursor
        cursor.close();
        return data;
    }


    /**
     * All three arena columns are selected; the empty selection means no WHERE clause.
     */
    Cursor GetRowsFromArenaLisDB(SQLiteDatabase db) {

        String testCols[] = { "arena_name", "arena_id", "arena_state" };

        Cursor c = db.query("arena", testCols, "", null, null, null, null);

        return c;
    }


    /**
     * Inserts one dates row in state 0. Only getDateState, UpdateToDateList and the two date
     * deletes touch this table again here.
     */
    public long AddToDateListDB(SQLiteDatabase db,DatesDataRecords record){
        ContentValues values = new ContentValues();
        values.put("date", record.getDates());
        values.put("date_state", 0);

        long rowId = db.insert("dates", null, values);
        return  rowId;
    }



    /**
     * Inserts one color row. The hex code goes into the column named Hashcode. No state column is
     * written, so colors take no part in the state moves the other tables use.
     */
    public long AddToColorListDB(SQLiteDatabase db,ColorModel colornfo){
        ContentValues values = new ContentValues();
        values.put("Colorcode", colornfo.getColorCode());
        values.put("Hashcode", colornfo.getHexCode());
        values.put("Meaning", colornfo.getMeaning());

        long rowId = db.insert("color", null, values);
        return  rowId;
    }



    /**
     * Reads every color row back into ColorModel objects, mapping Hashcode to the hex code field.
     * The handle comes from the helper through GetRowsFromColorLisDB.
     */
    public ArrayList<ColorModel> GetColorLisList(){
        Cursor cursor= GetRowsFromColorLisDB();
        ArrayList<ColorModel> data = new ArrayList<ColorModel>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ColorModel record = new ColorModel();
            record.setColorCode(cursor.getString(cursor.getColumnIndex("Colorcode")));
            record.setHexCode(cursor.getString(cursor.getColumnIndex("Hashcode")));
            record.setMeaning(cursor.getString(cursor.getColumnIndex("Meaning")));

            data.add(record);
            cursor.moveToNext();

        }
        // make sure to close the cursor
        cursor.close();
        return data;
    }


    /**
     * Opens a readable handle from the helper. Only the returned cursor is closed, by the caller
     * after the loop.
     */
    Cursor GetRowsFromColorLisDB() {
        SQLiteDatabase db = chatDBHelper.getReadableDatabase();
        String testCols[] = { "Meaning", "Hashcode", "Colorcode" };

        Cursor c = db.query("color", testCols, "", null, null, null, null);

        return c;
    }



    /**
     * Inserts one team row after cleaning six text fields: each "+" becomes a space and each "%"
     * is removed, so "Blue+Team%20" is stored as "Blue Team20". Each of those six getters must
     * return non-null, or replace throws NullPointerException. The new team gets favourite_state
     * "1" and team_state 0.
     */
    public long AddToTeamsDB(SQLiteDatabase db,TeamDataRecords record){
        ContentValues values = new ContentValues();
        values.put("team_id", record.getTeam_id().replace("+", " ").replace("%",""));
        values.put("team_class", record.getTeam_class().replace("+", " ").replace("%",""));
        values.put("team_club", record.getTeam_club().replace("+", " ").replace("%",""));
        values.put("team_country", record.getTeam_country().replace("+", " ").replace("%",""));
        values.put("team_name", record.getTeam_name().replace("+", " ").replace("%",""));
        values.put("team_shirt", record.getTeam_shirt().replace("+", " ").replace("%",""));
        // team_count, classname, percentage, team_dev_nbr and team_logo are stored as given,
        // without the "+" and "%" cleaning.
        values.put("team_count", record.getCount());
        values.put("classname", record.getTeam_class_name());
        values.put("percentage", record.getPercentage());
        // Every newly inserted team starts with favourite_state "1". updateFavourite_state changes
        // it later, and getTeamInFav reads it back with "1" as its own fallback.
        values.put("favourite_state", "1");
        values.put("team_state", 0);
        values.put("team_dev_nbr", record.getTeam_dev_nbr());
        values.put("team_logo", record.getTeam_logo());

        long rowId = db.insert("team", null, values);
        return  rowId;
    }



    /**
     * Reads every team row, largest team_count first. team_dev_nbr is read in its own try block,
     * so a failed read is printed and the record is still added with its other fields set.
     */
    public ArrayList<TeamDataRecords> GetTeamsList(SQLiteDatabase db){
        Cursor cursor= GetRowsFromTeamsDB(db);
        ArrayList<TeamDataRecords> data = new ArrayList<TeamDataRecords>();
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            TeamDataRecords record = new TeamDataRecords();
            record.setTeam_id(cursor.getString(cursor.getColumnIndex("team_id")));
            record.setTeam_club(cursor.getString(cursor.getColumnIndex("team_club")));
            record.setTeam_name(cursor.getString(cursor.getColumnIndex("team_name")));
            record.setTeam_shirt(cursor.getString(cursor.getColumnIndex("team_shirt")));
            record.setTeam_country(cursor.getString(cursor.getColumnIndex("team_country")));
            record.setTeam_class(cursor.getString(cursor.getColumnIndex("team_class")));
            record.setTeam_class_name(cursor.getString(cursor.getColumnIndex("classname")));
            record.setCount(cursor.getInt(cursor.getColumnIndex("team_count")));
            record.setPercentage(cursor.getString(cursor.getColumnIndex("percentage")));

            record.setState(cursor.getInt(cursor.getColumnIndex("team_state")));
            record.setTeam_logo(cursor.getString(cursor.getColumnIndex("team_logo")));
            // Any exception from this single read is caught, and the record still goes into the
            // list.
            try{
            record.setTeam_dev_nbr(cursor.getString(cursor.getColumnIndex("team_dev_nbr")));
            }
            catch (Exception ex){
                ex.printStackTrace();
            }

            data.add(record);
            cursor.moveToNext();

        }

        // make sure to close the cursor
        cursor.close();
        return data;
    }


    /**
     * Selects twelve team columns sorted by team_count descending. favourite_state is not among
     * them, so records from GetTeamsList leave it unset.
     */
    Cursor GetRowsFromTeamsDB(SQLiteDatabase db) {

        String testCols[] = { "team_id", "team_shirt", "team_class", "team_country", "team_club", "team_name",
                "team_count", "classname", "percentage", "team_state", "team_dev_nbr", "team_logo" };

        Cursor c = db.query("team", testCols, "", null, null, null, "team_count DESC ");

        return c;
    }



    /**
     * Inserts one add_favorites row that links a team to an event id. The team fields are copied
     * without the cleaning AddToTeamsDB applies. Nothing here blocks a second row for the same
     * team and event; getTeamIdIspresentInFav can check that first.
     */
    public long AddFavoritesToDB(SQLiteDatabase db,TeamDataRecords favordata){
        ContentValues values = new ContentValues();
        values.put("team_id", favordata.getTeam_id());
        values.put("team_class", favordata.getTeam_class());
        values.put("team_club", favordata.getTeam_club());
        values.put("team_country", favordata.getTeam_country());
        values.put("team_name", favordata.getTeam_name());
        values.put("team_shirt", favordata.getTeam_shirt());
        values.put("favourite_state", favordata.getFavourite_state());
        values.put("event_id", favordata.getEvent_id());
        values.put("team_logo", favordata.getTeam_logo());

        long rowId = db.insert("add_favorites", null, values);
        return  rowId;
    }



    /**
     * Returns favorite teams for one event id, or for every event when id is the empty string. id
     * must not be null, because it is compared with equals.
     */
    public ArrayList<TeamDataRecords> GetFavoritesList(SQLiteDatabase db, String id){
        Cursor cursor= GetRowsFromFavoritesDB(db, id);
        ArrayList<TeamDataRecords> data = new ArrayList<TeamDataRecords>();
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            TeamDataRecords record = new TeamDataRecords();
            record.setTeam_id(cursor.getString(cursor.getColumnIndex("team_id")));
            record.setTeam_club(cursor.getString(cursor.getColumnIndex("team_club")));
            record.setTeam_name(cursor.getString(cursor.getColumnIndex("team_name")));
            record.setTeam_shirt(cursor.getString(cursor.getColumnIndex("team_shirt")));
            record.setTeam_country(cursor.getString(cursor.getColumnIndex("team_country")));
            record.setTeam_class(cursor.getString(cursor.getColumnIndex("team_class")));
            record.setFavourite_state(cursor.getString(cursor.getColumnIndex("favourite_state")));
            record.setEvent_id(cursor.getString(cursor.getColumnIndex("event_id")));
            record.setTeam_logo(cursor.getString(cursor.getColumnIndex("team_logo")));
            data.add(record);
            cursor.moveToNext();

        }

        // make sure to close the cursor
        cursor.close();
        return data;
    }

    /**
     * DISTINCT with GROUP BY team_id gives one row per team even when the team is a favorite in
     * several events. For example, team 7 saved for events 1 and 2 comes back once when there is
     * no event filter, and SQLite takes event_id and the other columns from one row of that group.
     */
    Cursor GetRowsFromFavoritesDB(SQLiteDatabase db, String id) {
        String testCols[] = { "team_id", "team_shirt", "team_class", "team_country", "team_club", "team_name", "favourite_state" , "event_id"
         ,"team_logo"};
        String selection = "";
        String[] selectionArgs = null;
        // An empty id means no event filter. Any other value is bound as a parameter rather than
        // placed in the SQL text.
        if(!id.equals("")) {
            selection = "(event_id = ?)";
            selectionArgs = new String[]{ id };
        }
        Cursor c = db.query(true,"add_favorites", testCols,
                selection, selectionArgs,
                "team_id", null, null, null);

        return c;
    }



    /**
     * Inserts one po_class row in state 0. GetPoclassList reads only state 1 rows, so this row
     * stays invisible to it until UpdateToPoclassList moves state 0 rows to state 1.
     */
    public long AddToPOClassToDB(SQLiteDatabase db,PoClassDataRecords poLIstFilldata){
        ContentValues values = new ContentValues();
        values.put("po_id", poLIstFilldata.getPo_id());
        values.put("a_po", poLIstFilldata.getA_po());
        values.put("b_po", poLIstFilldata.getB_po());
        values.put("c_po", poLIstFilldata.getC_po());
        values.put("d_po", poLIstFilldata.getD_po());
        values.put("endpos_games", poLIstFilldata.getEndpos_games());
        values.put("po_state", 0);
        values.put("qual_games", poLIstFilldata.getQual_games());

        long rowId = db.insert("po_class", null, values);
        return  rowId;
    }



    /**
     * Returns the po_class rows for one po_id, limited to rows in state 1, with every column
     * copied into the record.
     */
    public ArrayList<PoClassDataRecords> GetPoclassList(SQLiteDatabase db, String poNbr){
        Cursor cursor= GetRowsFromPoclassDB(db, poNbr);
        ArrayList<PoClassDataRecords> data = new ArrayList<PoClassDataRecords>();
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            PoClassDataRecords record = new PoClassDataRecords();
            record.setPo_id(cursor.getString(cursor.getColumnIndex("po_id")));
            record.setA_po(cursor.getString(cursor.getColumnIndex("a_po")));
            record.setB_po(cursor.getString(cursor.getColumnIndex("b_po")));
            record.setC_po(cursor.getString(cursor.getColumnIndex("c_po")));
            record.setD_po(cursor.getString(cursor.getColumnIndex("d_po")));
            record.setEndpos_games(cursor.getString(cursor.getColumnIndex("endpos_games")));
            record.setQual_games(cursor.getString(cursor.getColumnIndex("qual_games")));
            record.setState(cursor.getInt(cursor.getColumnIndex("po_state")));
            data.add(record);
            cursor.moveToNext();

        }

        // make sure to close the cursor
        cursor.close();
        return data;
    }

    /**
     * The po_state = 1 condition is fixed in the SQL, while po_id is bound. For example, poNbr "3"
     * matches only rows with po_id 3 and po_state 1.
     */
    Cursor GetRowsFromPoclassDB(SQLiteDatabase db, String poNbr) {

        String testCols[] = { "po_id", "endpos_games", "po_state", "c_po", "qual_games",
                "b_po", "a_po", "d_po" };
        String selection = "(po_state = 1 and  po_id = ?)";
        Cursor c = db.query("po_class", testCols, selection, new String[]{ poNbr }, null, null, null);

        return c;
    }



    /**
     * Inserts one event_classes row in state 0. getclassNameFromid later finds its classname
     * through this class_id.
     */
    public long AddToEventClassesListDB(SQLiteDatabase db,Event_classesDataRecords record){
        ContentValues values = new ContentValues();
        values.put("class_id", record.getClass_id());
        values.put("classname", record.getClassname());
        values.put("event_state", 0);

        long rowId = db.insert("event_classes", null, values);
        return  rowId;
    }



    /**
     * Reads every event class with its id, name and state, using a handle from the helper.
     */
    public ArrayList<Event_classesDataRecords> GetEventClassLisList(){
        Cursor cursor= GetRowsFromEventClassesLisDB();
        ArrayList<Event_classesDataRecords> data = new ArrayList<Event_classesDataRecords>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            Event_classesDataRecords record = new Event_classesDataRecords();
            record.setClass_id(cursor.getString(cursor.getColumnIndex("class_id")));
            record.setClassname(cursor.getString(cursor.getColumnIndex("classname")));
            record.setState(cursor.getInt(cursor.getColumnIndex("event_state")));

            data.add(record);
            cursor.moveToNext();

        }
        // make sure to close the cursor
        cursor.close();
        return data;
    }


    /**
     * No filter and no sort are given, so rows come back in SQLite's default order.
     */
    Cursor GetRowsFromEventClassesLisDB() {
        SQLiteDatabase db = chatDBHelper.getReadableDatabase();
        String testCols[] = { "class_id", "classname", "event_state" };

        Cursor c = db.query("event_classes", testCols, "", null, null, null, null);

        return c;
    }



    /**
     * Inserts one pitch row. Unlike the other inserts, the state comes from stateopt, so the
     * caller chooses which state the new pitch starts in.
     */
    public long AddToPitchListDB(SQLiteDatabase db,PitchesDataRecords record, int stateopt){
        ContentValues values = new ContentValues();
        values.put("pitch_id", record.getPitch_id());
        values.put("pitch_name", record.getPitch_name());
        values.put("arena_id", record.getArena_id());
        values.put("pitch_state", stateopt);

        long rowId = db.insert("pitch", null, values);
        return  rowId;
    }


    /**
     * Returns the pitches of one arena, or of every arena when arenaNbr equals
     * PitchListActivity.INVALID_ARENA_ID. Each record carries id, name, arena id and state.
     */
    public ArrayList<PitchesDataRecords> GetPitchList(SQLiteDatabase db, int arenaNbr){
        Cursor cursor= GetRowsFromPitchLisDB(db, arenaNbr);
        ArrayList<PitchesDataRecords> data = new ArrayList<PitchesDataRecords>();
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            PitchesDataRecords record = new PitchesDataRecords();
            record.setPitch_id(cursor.getString(cursor.getColumnIndex("pitch_id")));
            record.setPitch_name(cursor.getString(cursor.getColumnIndex("pitch_name")));
            record.setArena_id(cursor.getString(cursor.getColumnIndex("arena_id")));
            record.setState(cursor.getInt(cursor.getColumnIndex("pitch_state")));
            data.add(record);
            cursor.moveToNext();

        }

        // make sure to close the cursor
        cursor.close();
        return data;
    }


    /**
     * Returns only pitches that have at least one game on the given date, with id and name set;
     * arena id and state stay unset on these records.
     */
    public ArrayList<PitchesDataRecords> GetPitchListByDate(String date){
        Cursor cursor= GetRowsFromPitchListByDateDB(date);
        ArrayList<PitchesDataRecords> data = new ArrayList<PitchesDataRecords>();
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            PitchesDataRecords record = new PitchesDataRecords();
            record.setPitch_id(cursor.getString(cursor.getColumnIndex("pitch_id")));
            record.setPitch_name(cursor.getString(cursor.getColumnIndex("pitch_name")));
            data.add(record);
            cursor.moveToNext();

        }

        // make sure to close the cursor
        cursor.close();
        return data;
    }

    /**
     * The filter is an IN subquery, not a join, so a pitch with five games that day still yields
     * one row. The date is bound and must equal the stored game.date text exactly.
     */
    Cursor GetRowsFromPitchListByDateDB(String date) {
        SQLiteDatabase db = chatDBHelper.getReadableDatabase();
        String testCols[] = { "pitch_id", "pitch_name"};
        String selection = "pitch_id in (select pitch_id from game where date = ? )";
        Cursor c = db.query("pitch", testCols, selection, new String[]{ date }, null, null, null);
        return c;
    }
    /**
     * This three-argument overload filters games by pitch_id and date and sorts them by
     * time_start. The four-argument overload of the same name, further down, filters by team
     * instead.
     */
    Cursor GetRowsFromGamesLisOnTeamIdDB(SQLiteDatabase db, String pitchid, String date) {

        String testCols[] = { "team1_name", "win2game", "time_start", "time_end", "team2_name", "team2_id",
                "team2_goals", "team1_goals", "round_name", "round", "team1_id", "class",
                "date", "endofmatch", "live_exist", "loos2game", "game_nbr", "pitch_id", "po", "post_exist"
                , "round_id", "game_state", "live_status", "set_figures", "broadcast_status", "broadcast_link" };

        // Both values are bound. Games are ordered by the stored time_start values, so the order
        // follows how those values compare, not a parsed time.
        String selection ="(pitch_id = ? and date = ?)";

        Cursor c = db.query("game", testCols, selection, new String[]{ pitchid, date }, null, null, "time_start ASC ");

        return c;
    }



    /**
     * Returns the games on one pitch for one date in start-time order. The first sixteen fields
     * are read outside the try block. An IllegalStateException in any later read is printed, the
     * remaining fields stay unset, and the record is still added.
     */
    public ArrayList<GamesDataRecords> GetGamesOnPitchIdList(SQLiteDatabase db, String pitchId, String date){
        Cursor cursor= GetRowsFromGamesLisOnTeamIdDB(db, pitchId, date);
        ArrayList<GamesDataRecords> data = new ArrayList<GamesDataRecords>();
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            GamesDataRecords record = new GamesDataRecords();
            record.setClass_games(cursor.getString(cursor.getColumnIndex("class")));
            record.setDate(cursor.getString(cursor.getColumnIndex("date")));
            record.setGame_nbr(cursor.getString(cursor.getColumnIndex("game_nbr")));
            record.setLive_exist(cursor.getString(cursor.getColumnIndex("live_exist")));
            record.setLive_status(cursor.getString(cursor.getColumnIndex("live_status")));
            record.setPitch_id(cursor.getString(cursor.getColumnIndex("pitch_id")));
            record.setPost_exist(cursor.getString(cursor.getColumnIndex("post_exist")));
            record.setRound(cursor.getString(cursor.getColumnIndex("round")));
            record.setRound_id(cursor.getString(cursor.getColumnIndex("round_id")));
            record.setRound_name(cursor.getString(cursor.getColumnIndex("round_name")));
            record.setTeam1_id(cursor.getString(cursor.getColumnIndex("team1_id")));
            record.setTeam1_name(cursor.getString(cursor.getColumnIndex("team1_name")));
            record.setTeam2_id(cursor.getString(cursor.getColumnIndex("team2_id")));
            record.setTeam2_name(cursor.getString(cursor.getColumnIndex("team2_name")));
            record.setTime_end(cursor.getString(cursor.getColumnIndex("time_end")));
            record.setTime_start(cursor.getString(cursor.getColumnIndex("time_start")));
            try {
                record.setEndofmatch(cursor.getString(cursor.getColumnIndex("endofmatch")));
                record.setPo(cursor.getString(cursor.getColumnIndex("po")));
                record.setPo(cursor.getString(cursor.getColumnIndex("po")));
                record.setTeam2_goals(cursor.getString(cursor.getColumnIndex("team2_goals")));
                record.setTeam1_goals(cursor.getString(cursor.getColumnIndex("team1_goals")));
                record.setWin2game(cursor.getString(cursor.getColumnIndex("win2game")));
                record.setLoos2game(cursor.getString(cursor.getColumnIndex("loos2game")));
                record.setSet_figures(cursor.getString(cursor.getColumnIndex("set_figures")));
                record.setBroadcast_link(cursor.getString(cursor.getColumnIndex("broadcast_link")));
                record.setBroadcast_status(cursor.getString(cursor.getColumnIndex("broadcast_status")));
            } catch (IllegalStateException ex){
                ex.printStackTrace();
            }
            data.add(record);
            cursor.moveToNext();
        }

        // make sure to close the cursor
        cursor.close();
        return data;
    }


    Cursor GetRowsFromPitchLisDB(SQLiteDatabase db, int arenaId) {
        String selection = "";

        String testCols[] = { "pitch_id", "pitch_name", "arena_id", "pitch_state" };

        // INVALID_ARENA_ID selects the pitches of all arenas
        if(arenaId != PitchListActivity.INVALID_ARENA_ID){
            // arenaId is an int, so only digits and a possible minus sign reach the SQL text. For
            // example, 4 becomes (arena_id ='4').
            selection = "(arena_id ='" + arenaId +"')";
        }

        Cursor c = db.query("pitch", testCols, selection , null, null, null, null);

        return c;
    }


    /**
     * Inserts a game row in state 0 on a writable handle it opens itself. This overload writes no
     * set_figures value, unlike the overload that takes a database.
     */
    public long AddToGamesListDB(GamesDataRecords gamesListFilldata){
        SQLiteDatabase db = chatDBHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("class", gamesListFilldata.getClass_games());
        values.put("date", gamesListFilldata.getDate());
        values.put("endofmatch", gamesListFilldata.getEndofmatch());
        values.put("live_exist", gamesListFilldata.getLive_exist());
        values.put("live_status", gamesListFilldata.getLive_status());
        values.put("loos2game", gamesListFilldata.getLoos2game());
        values.put("game_nbr", gamesListFilldata.getGame_nbr());
        values.put("pitch_id", gamesListFilldata.getPitch_id());
        values.put("po", gamesListFilldata.getPo());
        values.put("post_exist", gamesListFilldata.getPost_exist());
        values.put("round", gamesListFilldata.getRound());
        values.put("round_id", gamesListFilldata.getRound_id());
        values.put("round_name", gamesListFilldata.getRound_name());
        values.put("team1_goals", gamesListFilldata.getTeam1_goals());
        values.put("team1_id", gamesListFilldata.getTeam1_id());
        values.put("team1_name", gamesListFilldata.getTeam1_name());
        values.put("team2_goals", gamesListFilldata.getTeam2_goals());
        values.put("team2_id", gamesListFilldata.getTeam2_id());
        values.put("team2_name", gamesListFilldata.getTeam2_name());
        values.put("time_end", gamesListFilldata.getTime_end());
        values.put("time_start", gamesListFilldata.getTime_start());
        values.put("win2game", gamesListFilldata.getWin2game());
        values.put("game_state", 0);
        values.put("game_dev_nbr", gamesListFilldata.getGame_dev_nbr());
        values.put("broadcast_link", gamesListFilldata.getBroadcast_link());
        values.put("broadcast_status", gamesListFilldata.getBroadcast_status());

        long rowId = db.insert("game", null, values);
        return  rowId;
    }

    /**
     * Same insert on the caller's handle, and it also writes set_figures, so games added inside a
     * caller's transaction keep their set figures.
     */
    public long AddToGamesListDB(SQLiteDatabase db,GamesDataRecords gamesListFilldata){
        ContentValues values = new ContentValues();
        values.put("class", gamesListFilldata.getClass_games());
        values.put("date", gamesListFilldata.getDate());
        values.put("endofmatch", gamesListFilldata.getEndofmatch());
        values.put("live_exist", gamesListFilldata.getLive_exist());
        values.put("live_status", gamesListFilldata.getLive_status());
        values.put("loos2game", gamesListFilldata.getLoos2game());
        values.put("game_nbr", gamesListFilldata.getGame_nbr());
        values.put("pitch_id", gamesListFilldata.getPitch_id());
        values.put("po", gamesListFilldata.getPo());
        values.put("post_exist", gamesListFilldata.getPost_exist());
        values.put("round", gamesListFilldata.getRound());
        values.put("round_id", gamesListFilldata.getRound_id());
        values.put("round_name", gamesListFilldata.getRound_name());
        values.put("team1_goals", gamesListFilldata.getTeam1_goals());
        values.put("team1_id", gamesListFilldata.getTeam1_id());
        values.put("team1_name", gamesListFilldata.getTeam1_name());
        values.put("team2_goals", gamesListFilldata.getTeam2_goals());
        values.put("team2_id", gamesListFilldata.getTeam2_id());
        values.put("team2_name", gamesListFilldata.getTeam2_name());
        values.put("time_end", gamesListFilldata.getTime_end());
        values.put("time_start", gamesListFilldata.getTime_start());
        values.put("win2game", gamesListFilldata.getWin2game());
        values.put("game_state", 0);
        values.put("game_dev_nbr", gamesListFilldata.getGame_dev_nbr());
        values.put("set_figures", gamesListFilldata.getSet_figures());
        values.put("broadcast_link", gamesListFilldata.getBroadcast_link());
        values.put("broadcast_status", gamesListFilldata.getBroadcast_status());

        long rowId = db.insert("game", null, values);
        return  rowId;
    }



    /**
     * Sets post_exist on every game with that game number, then reports true. A failing statement
     * throws SQLException from execSQL rather than returning false.
     */
    public boolean UpdatePostExist(String matchno, String postExist)
    {
        SQLiteDatabase db = chatDBHelper.getWritableDatabase();
        // Both values are bound, so the game number is matched exactly as passed, with no quoting
        // concerns.
        String updateQuery = "UPDATE game Set post_exist = ? where game_nbr = ?";

        db.execSQL(updateQuery, new Object[]{ postExist, matchno });
        return true;
    }



    /**
     * Reads every game row, including game_state and game_dev_nbr. The later fields sit in a try
     * block, so a read that throws IllegalStateException leaves the rest of that record unset but
     * still adds it.
     */
    public ArrayList<GamesDataRecords> GetGamesLisList(SQLiteDatabase db){
        Cursor cursor= GetRowsFromGamesLisDB(db);
        ArrayList<GamesDataRecords> data = new ArrayList<GamesDataRecords>();
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
        GamesDataRecords record = new GamesDataRecords();
            record.setClass_games(cursor.getString(cursor.getColumnIndex("class")));
            record.setDate(cursor.getString(cursor.getColumnIndex("date")));
            record.setGame_nbr(cursor.getString(cursor.getColumnIndex("game_nbr")));
            record.setLive_exist(cursor.getString(cursor.getColumnIndex("live_exist")));
            record.setLive_status(cursor.getString(cursor.getColumnIndex("live_status")));
            record.setPitch_id(cursor.getString(cursor.getColumnIndex("pitch_id")));
            record.setPost_exist(cursor.getString(cursor.getColumnIndex("post_exist")));
            record.setRound(cursor.getString(cursor.getColumnIndex("round")));
            record.setRound_id(cursor.getString(cursor.getColumnIndex("round_id")));
            record.setRound_name(cursor.getString(cursor.getColumnIndex("round_name")));
            record.setTeam1_id(cursor.getString(cursor.getColumnIndex("team1_id")));
            record.setTeam1_name(cursor.getString(cursor.getColumnIndex("team1_name")));
            record.setState(cursor.getInt(cursor.getColumnIndex("game_state")));
            record.setTeam2_id(cursor.getString(cursor.getColumnIndex("team2_id")));
            record.setTeam2_name(cursor.getString(cursor.getColumnIndex("team2_name")));
            record.setTime_end(cursor.getString(cursor.getColumnIndex("time_end")));
            record.setTime_start(cursor.getString(cursor.getColumnIndex("time_start")));

            try {
                record.setEndofmatch(cursor.getString(cursor.getColumnIndex("endofmatch")));
                record.setPo(cursor.getString(cursor.getColumnIndex("po")));
                record.setPo(cursor.getString(cursor.getColumnIndex("po")));
                record.setTeam2_goals(cursor.getString(cursor.getColumnIndex("team2_goals")));
                record.setGame_dev_nbr(cursor.getString(cursor.getColumnIndex("game_dev_nbr")));
                record.setTeam1_goals(cursor.getString(cursor.getColumnIndex("team1_goals")));
                record.setWin2game(cursor.getString(cursor.getColumnIndex("win2game")));
                record.setLoos2game(cursor.getString(cursor.getColumnIndex("loos2game")));
                record.setSet_figures(cursor.getString(cursor.getColumnIndex("set_figures")));
                record.setBroadcast_link(cursor.getString(cursor.getColumnIndex("broadcast_link")));
                record.setBroadcast_status(cursor.getString(cursor.getColumnIndex("broadcast_status")));
            } catch (IllegalStateException ex){
                ex.printStackTrace();
            }
            data.add(record);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return data;
    }


    /**
     * Twenty-seven game columns with no filter or sort. GetGamesLisList reads each of them.
     */
    Cursor GetRowsFromGamesLisDB(SQLiteDatabase db) {

        String testCols[] = { "team1_name", "win2game", "time_start", "time_end", "team2_name", "team2_id",
                "team2_goals", "team1_goals", "round_name", "round", "team1_id", "class",
                "date", "endofmatch", "live_exist", "loos2game", "game_nbr", "pitch_id", "po", "post_exist"
                , "round_id", "live_status", "game_state", "game_dev_nbr", "set_figures", "broadcast_link", "broadcast_status" };

        Cursor c = db.query("game", testCols, "", null, null, null, null);

        return c;
    }



    /**
     * Inserts a groups row holding only the class id taken from the model's group class.
     */
    public long AddToGroupsListDB(SQLiteDatabase db, GroupModel record){
        ContentValues values = new ContentValues();
        values.put("group_class_id", record.getGroup_class());

        long rowId = db.insert("groups", null, values);
        return  rowId;
    }


    /**
     * Inserts one group_teams row with only no_of_teams, on a writable handle opened from the
     * helper.
     */
    public long AddToGroupsTotalTeamsListDB(GroupNumberOfTeams groupteamlistFilldata){
        SQLiteDatabase db = chatDBHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("no_of_teams", groupteamlistFilldata.getNo_of_teams());

        long rowId = db.insert("group_teams", null, values);
        return  rowId;
    }


    /**
     * Inserts one group_details row in state 0. The group's team count goes into no_of_teams, and
     * its po value into group_po, which the group detail queries below filter on.
     */
    public long AddToGroupsDetailsListDB(SQLiteDatabase db,GroupDataRecords record){
        ContentValues values = new ContentValues();
        values.put("group_class_id", record.getClass_id());
        values.put("group_double", record.getGroup_double());
        values.put("group_id", record.getGroup_id());
        values.put("group_name", record.getGroup_name());
        values.put("group_po", record.getGroup_po());
        values.put("group_showtable", record.getGroup_showtable());
        values.put("no_of_teams", record.getGroup_teams_no_of_teams());
        values.put("group_state", 0);

        long rowId = db.insert("group_details", null, values);
        return  rowId;

    }


    /**
     * Inserts one standings row for a team in a group, with group_team_state 0. group_class_id and
     * group_id together form the key that GetGroupTeamDetailsLisList searches by.
     */
    public long AddToGroupsTeamDetailsListDB(SQLiteDatabase db,GroupTeamDataRecords record){
        ContentValues values = new ContentValues();
        values.put("group_class_id", record.getClass_id());
        values.put("group_draw", record.getGroup_draw());
        values.put("group_lost", record.getGroup_lost());
        values.put("group_mgoals", record.getGroup_mgoals());
        values.put("no_of_teams", record.getGroup_teams_no_of_teams());
        values.put("group_pgoals", record.getGroup_pgoals());
        values.put("group_played", record.getGroup_played());
        values.put("group_points", record.getGroup_points());
        values.put("group_pos", record.getGroup_pos());
        values.put("group_team_id", record.getGroup_team_id());
        values.put("group_team_name", record.getGroup_team_name());
        values.put("group_won", record.getGroup_won());
        values.put("group_id", record.getGroup_id());
        values.put("group_team_state", 0);
        values.put("group_dev_severity", record.getGroup_dev_severity());
        values.put("group_dev_nbr", record.getGroup_dev_nbr());
        values.put("group_psetfigure", record.getGroup_psetfigure());
        values.put("group_msetfigure", record.getGroup_msetfigure());

        long rowId = db.insert("group_team", null, values);
        return  rowId;
    }



    /**
     * Returns the standings rows for one class id and group id, unsorted. Severity and dev number
     * are read in their own try block, so a failed read is printed and the record is kept.
     */
    public ArrayList<GroupTeamDataRecords> GetGroupTeamDetailsLisList(SQLiteDatabase db, String classId, String groupId){
        Cursor cursor= GetRowsGroupsTeamDetailsLisDB(db, classId, groupId);
        ArrayList<GroupTeamDataRecords> data = new ArrayList<GroupTeamDataRecords>();
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            GroupTeamDataRecords record = new GroupTeamDataRecords();
            record.setGroup_points(cursor.getString(cursor.getColumnIndex("group_points")));
            record.setGroup_mgoals(cursor.getString(cursor.getColumnIndex("group_mgoals")));
            record.setGroup_pgoals(cursor.getString(cursor.getColumnIndex("group_pgoals")));
            record.setGroup_lost(cursor.getString(cursor.getColumnIndex("group_lost")));
            record.setGroup_draw(cursor.getString(cursor.getColumnIndex("group_draw")));
            record.setGroup_won(cursor.getString(cursor.getColumnIndex("group_won")));
            record.setGroup_played(cursor.getString(cursor.getColumnIndex("group_played")));
            record.setGroup_pos(cursor.getString(cursor.getColumnIndex("group_pos")));
            record.setGroup_team_name(cursor.getString(cursor.getColumnIndex("group_team_name")));
            record.setGroup_team_id(cursor.getString(cursor.getColumnIndex("group_team_id")));
            record.setClass_id(cursor.getString(cursor.getColumnIndex("group_class_id")));
            record.setGroup_id(cursor.getString(cursor.getColumnIndex("group_id")));
            record.setGroup_teams_no_of_teams(cursor.getString(cursor.getColumnIndex("no_of_teams")));
            record.setState(cursor.getInt(cursor.getColumnIndex("group_team_state")));
            record.setGroup_psetfigure(cursor.getString(cursor.getColumnIndex("group_psetfigure")));
            record.setGroup_msetfigure(cursor.getString(cursor.getColumnIndex("group_msetfigure")));

            try
            {
            record.setGroup_dev_severity(cursor.getString(cursor.getColumnIndex("group_dev_severity")));
            record.setGroup_dev_nbr(cursor.getString(cursor.getColumnIndex("group_dev_nbr")));
            } catch (Exception ex){
                ex.printStackTrace();
            }
            data.add(record);

            cursor.moveToNext();

        }

        // make sure to close the cursor
        cursor.close();
        return data;
    }


    /**
     * Eighteen standings columns; both ids are bound, and no ORDER BY is given.
     */
    Cursor GetRowsGroupsTeamDetailsLisDB(SQLiteDatabase db, String classId, String groupId) {

        String testCols[] = { "no_of_teams", "group_class_id", "group_won", "group_team_name", "group_pos",
                "group_points", "group_played", "group_pgoals", "group_mgoals",
                "group_lost", "group_draw", "group_team_id", "group_id", "group_team_state"
                , "group_dev_severity", "group_dev_nbr", "group_psetfigure", "group_msetfigure"};
        String selection = "(group_class_id = ? and group_id = ?)";
        Cursor c = db.query("group_team", testCols, selection, new String[]{ classId, groupId }, null, null, null);

        return c;
    }


    /**
     * Summarises teams by country: one record per country with its team count and its share of all
     * team rows as a percent string, most common country first. Exceptions are printed and shown
     * in a long Toast through con, and the list gathered so far is returned.
     */
    public ArrayList<TeamDataRecords> getTeamCountryData(SQLiteDatabase db, Context con) {
        Cursor cursor = null;
        ArrayList<TeamDataRecords> teamArrayList= new ArrayList<TeamDataRecords>();
        try {
            String teamCountry = "";
            int teamCountryCount = 0;
            String teamCountryPercent = "";
            // GROUP BY yields one row per team_country, with its size aliased as count, ordered by
            // that count descending. Teams with a null country form their own group.
            String selectQuery = "Select team_country,count(team_country) as count from team GROUP BY team_country Order by COUNT(team_country) DESC ";
            cursor =  db.rawQuery(selectQuery,null);
            if( cursor.getCount()>0){
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    try {
                        teamCountry = cursor.getString(cursor.getColumnIndex("team_country"));
                        teamCountryCount = cursor.getInt(cursor.getColumnIndex("count"));
                    }catch (Exception ex){
                        ex.printStackTrace();
                        Toast.makeText(con, "data Enter"+ex.getMessage(),Toast.LENGTH_LONG).show();
                    }
                    try{
                        // getProfilesCount counts team rows through the helper's own handle rather
                        // than db. It runs once for each country row.
                        double profiles_count=getProfilesCount();
                        // profiles_count is a double, so this is not integer division. For
                        // example, 3 teams out of 8 gives 3 / 8.0 * 100 = 37.5.
                        double percentage = (teamCountryCount/profiles_count)*100;
                        // The pattern ".##" keeps at most two decimals and forces no integer
                        // digit: 37.5 stays "37.5", 100.0 becomes "100", 2 of 3 gives 66.666…
                        // shown as "66.67", and 0.5 becomes ".5". The decimal separator follows
                        // the default locale.
                        DecimalFormat df = new DecimalFormat(".##");
                        teamCountryPercent = df.format(percentage);
                    }catch (Exception ex){
                        Toast.makeText(con, "calculation"+ex.getMessage(),Toast.LENGTH_LONG).show();
                        ex.printStackTrace();
                    }
                    TeamDataRecords teamCountrydata = new TeamDataRecords();
                    teamCountrydata.setTeam_country(teamCountry);
                    teamCountrydata.setCount(teamCountryCount);
                    teamCountrydata.setPercentage(teamCountryPercent);
                    teamArrayList.add(teamCountrydata);
                    cursor.moveToNext();
                }
            }

        }catch (Exception ex){
            Toast.makeText(con, "Main"+ex.getMessage(),Toast.LENGTH_LONG).show();
            ex.printStackTrace();
        }
        finally {
            // cursor is still null here only when rawQuery itself threw. Otherwise it is closed
            // even after an exception in the loop.
            if(cursor != null){
                cursor.close();
            }
        }
        return teamArrayList;
    }

    /**
     * Moves every winner row from oldstate to newstate in one statement. Both ints are written
     * into the SQL text. For example, (1, 0) turns every state 0 row into state 1.
     */
    public void UpdateToWinnerList(SQLiteDatabase db, int newstate, int oldstate){
        String updateQuery = "UPDATE winner Set winner_state = "+newstate+" where winner_state = "+oldstate;
        db.execSQL(updateQuery);
    }

    /**
     * Returns true when at least one winner row has the given state. Whole rows are fetched only
     * to count them.
     */
    public boolean getWinnerState(SQLiteDatabase db,int state) {
        Boolean isExist = false;
        String selectQuery = "Select * from winner where winner_state = " + state;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            isExist = true;
        } else {
            isExist = false;
        }
        cursor.close();
        return isExist;
    }

    /**
     * Same existence test for arena_state: true when any arena row has the given state.
     */
    public boolean getArenaState(SQLiteDatabase db,int state) {
        Boolean isExist = false;
        String selectQuery = "Select * from arena where arena_state = " + state;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            isExist = true;
        } else {
            isExist = false;
        }
        cursor.close();
        return isExist;
    }
    /**
     * Existence test for date_state in the dates table.
     */
    public boolean getDateState(SQLiteDatabase db,int state) {
        Boolean isExist = false;
        String selectQuery = "Select * from dates where date_state = " + state;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            isExist = true;
        } else {
            isExist = false;
        }
        cursor.close();
        return isExist;
    }

    /**
     * Existence test for event_state in event_classes.
     */
    public boolean getEventClassesState(SQLiteDatabase db,int state) {
        Boolean isExist = false;
        String selectQuery = "Select * from event_classes where event_state = " + state;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            isExist = true;
        } else {
            isExist = false;
        }
        cursor.close();
        return isExist;
    }
    /**
     * Existence test for team_state in the team table.
     */
    public boolean getTeamState(SQLiteDatabase db,int state) {
        Boolean isExist = false;
        String selectQuery = "Select * from team where team_state = " + state;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            isExist = true;
        } else {
            isExist = false;
        }
        cursor.close();
        return isExist;
    }
    /**
     * Existence test for group_state in group_details.
     */
    public boolean getGroupState(SQLiteDatabase db,int state) {
        Boolean isExist = false;
        String selectQuery = "Select * from group_details where group_state = " + state;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            isExist = true;
        } else {
            isExist = false;
        }
        cursor.close();
        return isExist;
    }

    /**
     * Existence test for group_team_state in the standings table group_team.
     */
    public boolean getGroupTeamDetailsState(SQLiteDatabase db,int state) {
        Boolean isExist = false;
        String selectQuery = "Select * from group_team where group_team_state = " + state;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            isExist = true;
        } else {
            isExist = false;
        }
        cursor.close();
        return isExist;
    }

    /**
     * Existence test for game_state in the game table.
     */
    public boolean getGameState(SQLiteDatabase db,int state) {
        Boolean isExist = false;
        String selectQuery = "Select * from game where game_state = " + state;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            isExist = true;
        } else {
            isExist = false;
        }
        cursor.close();
        return isExist;
    }
    /**
     * Existence test for pitch_state. Pitches can start in any state, because AddToPitchListDB
     * takes the state from its caller.
     */
    public boolean getPitchState(SQLiteDatabase db,int state) {
        Boolean isExist = false;
        String selectQuery = "Select * from pitch where pitch_state = " + state;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            isExist = true;
        } else {
            isExist = false;
        }
        cursor.close();
        return isExist;
    }

    /**
     * Existence test for po_state. Because GetPoclassList shows only state 1 rows, a call with
     * state 1 tells whether that list can return anything for any po_id.
     */
    public boolean getPoClassStateState(SQLiteDatabase db,int state) {
        Boolean isExist = false;
        String selectQuery = "Select * from po_class where po_state = " + state;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            isExist = true;
        } else {
            isExist = false;
        }
        cursor.close();
        return isExist;
    }

    /**
     * Moves every arena row from oldstate to newstate. Rows in other states are untouched.
     */
    public void UpdateToArenaList(SQLiteDatabase db, int newstate, int oldstate){
        String updateQuery = "UPDATE arena Set arena_state = "+newstate+" where arena_state = "+oldstate;
        db.execSQL(updateQuery);
    }

    /**
     * Moves dates rows between states the same way.
     */
    public void UpdateToDateList(SQLiteDatabase db, int newstate, int oldstate){
        String updateQuery = "UPDATE dates Set date_state = "+newstate+" where date_state = "+oldstate;
        db.execSQL(updateQuery);
    }
    /**
     * Moves event_classes rows between states.
     */
    public void UpdateToEventClassesList(SQLiteDatabase db, int newstate, int oldstate){
        String updateQuery = "UPDATE event_classes Set event_state = "+newstate+" where event_state = "+oldstate;
        db.execSQL(updateQuery);
    }
    /**
     * Moves team rows between states. This does not touch favourite_state or the add_favorites
     * table.
     */
    public void UpdateToTeamList(SQLiteDatabase db, int newstate, int oldstate){
        String updateQuery = "UPDATE team Set team_state = "+newstate+" where team_state = "+oldstate;
        db.execSQL(updateQuery);
    }
    /**
     * Moves group_details rows between states.
     */
    public void UpdateToGroupList(SQLiteDatabase db, int newstate, int oldstate){
        String updateQuery = "UPDATE group_details Set group_state = "+newstate+" where group_state = "+oldstate;
        db.execSQL(updateQuery);
    }
    /**
     * Moves group_team standings rows between states.
     */
    public void UpdateToGroupTeamDetailsList(SQLiteDatabase db, int newstate, int oldstate){
        String updateQuery = "UPDATE group_team Set group_team_state = "+newstate+" where group_team_state = "+oldstate;
        db.execSQL(updateQuery);
    }
    /**
     * Moves game rows between states.
     */
    public void UpdateToGameList(SQLiteDatabase db, int newstate, int oldstate){
        String updateQuery = "UPDATE game Set game_state = "+newstate+" where game_state = "+oldstate;
        db.execSQL(updateQuery);
    }

    /**
     * Marks one game number with post_exist '1', stored as text. UpdatePostExist writes the same
     * value when it is given "1".
     */
    public void UpdateToGameListPOLIst(SQLiteDatabase db, String gamnbri){
        String updateQuery = "UPDATE game Set post_exist = '1' where game_nbr = ?";
        db.execSQL(updateQuery, new Object[]{ gamnbri });
    }


    /**
     * Moves pitch rows between states.
     */
    public void UpdateToPitchList(SQLiteDatabase db, int newstate, int oldstate){
        String updateQuery = "UPDATE pitch Set pitch_state = "+newstate+" where pitch_state = "+oldstate;
        db.execSQL(updateQuery);
    }
    /**
     * Moves po_class rows between states. Moving 0 to 1 is what makes new rows visible to
     * GetPoclassList.
     */
    public void UpdateToPoclassList(SQLiteDatabase db, int newstate, int oldstate){
        String updateQuery = "UPDATE po_class Set po_state = "+newstate+" where po_state = "+oldstate;
        db.execSQL(updateQuery);
    }

    /**
     * Deletes the team's favorite rows for every event, because only team_id is matched.
     */
    public void DeleteFromFavoritesID(SQLiteDatabase db, String id){
        String deleteQuery = "delete from  add_favorites where team_id = ?";
        db.execSQL(deleteQuery, new Object[]{ id });
    }

    /**
     * Empties the team table regardless of state. add_favorites is untouched, so favorites can
     * still name team ids that are no longer present.
     */
    public void DeleteFromTeam(SQLiteDatabase db){
        String deleteQuery = "delete from  team";
        db.execSQL(deleteQuery);
    }
    /**
     * Empties the game table regardless of game_state.
     */
    public void DeleteFromGames(SQLiteDatabase db){
        String deleteQuery = "delete from  game";
        db.execSQL(deleteQuery);
    }
    /**
     * Empties the group_team standings table regardless of state.
     */
    public void DeleteFromGroups(SQLiteDatabase db){
        String deleteQuery = "delete from  group_team";
        db.execSQL(deleteQuery);
    }
    /**
     * Empties group_details regardless of group_state.
     */
    public void DeleteFromGroupsDetails(SQLiteDatabase db){
        String deleteQuery = "delete from  group_details";
        db.execSQL(deleteQuery);
    }

    /**
     * Empties the winner table regardless of winner_state.
     */
    public void DeleteFromWinners(SQLiteDatabase db){
        String deleteQuery = "delete from  winner";
        db.execSQL(deleteQuery);
    }


    /**
     * Removes only winners in state 2. For example, UpdateToWinnerList(db, 2, 1) followed by this
     * call drops every row that was in state 1.
     */
    public void DeleteFromWinnersAccToState(SQLiteDatabase db){
        String deleteQuery = "delete from  winner where winner_state = 2";
        db.execSQL(deleteQuery);
    }
    /**
     * Removes arena rows in state 2.
     */
    public void DeleteFromArenaAccToState(SQLiteDatabase db){
        String deleteQuery = "delete from  arena where arena_state = 2";
        db.execSQL(deleteQuery);
    }
    /**
     * Removes dates rows in state 2.
     */
    public void DeleteFromDateAccToState(SQLiteDatabase db){
        String deleteQuery = "delete from  dates where date_state = 2";
        db.execSQL(deleteQuery);
    }
    /**
     * Removes event_classes rows in state 2.
     */
    public void DeleteFromEventClassesAccToState(SQLiteDatabase db){
        String deleteQuery = "delete from  event_classes where event_state = 2";
        db.execSQL(deleteQuery);
    }
    /**
     * Removes team rows in state 2.
     */
    public void DeleteFromTeamAccToState(SQLiteDatabase db){
        String deleteQuery = "delete from  team where team_state = 2";
        db.execSQL(deleteQuery);
    }
    /**
     * Removes group_details rows in state 2.
     */
    public void DeleteFromGroupDetailsAccToState(SQLiteDatabase db){
        String deleteQuery = "delete from  group_details where group_state = 2";
        db.execSQL(deleteQuery);
    }
    /**
     * Removes game rows in state 2.
     */
    public void DeleteFromGamesAccToState(SQLiteDatabase db){
        String deleteQuery = "delete from  game where game_state = 2";
        db.execSQL(deleteQuery);
    }
    /**
     * Removes pitch rows in state 2.
     */
    public void DeleteFromPitchAccToState(SQLiteDatabase db){
        String deleteQuery = "delete from  pitch where pitch_state = 2";
        db.execSQL(deleteQuery);
    }
    /**
     * Removes po_class rows in state 2. State 1 rows, the ones GetPoclassList shows, stay.
     */
    public void DeleteFromPoclassAccToState(SQLiteDatabase db){
        String deleteQuery = "delete from  po_class where po_state = 2";
        db.execSQL(deleteQuery);
    }
    /**
     * Removes group_team rows in state 2.
     */
    public void DeleteFromGroupTeamDetailsAccToState(SQLiteDatabase db){
        String deleteQuery = "delete from  group_team where group_team_state = 2";
        db.execSQL(deleteQuery);
    }



    /**
     * Empties event_classes, so later getclassNameFromid calls return "".
     */
    public void DeleteFromEventClass(SQLiteDatabase db){
        String deleteQuery = "delete from  event_classes";
        db.execSQL(deleteQuery);
    }
    /**
     * Empties the pitch table regardless of pitch_state.
     */
    public void DeleteFromPitches(SQLiteDatabase db){
        String deleteQuery = "delete from  pitch";
        db.execSQL(deleteQuery);
    }
    /**
     * Empties the arena table regardless of arena_state.
     */
    public void DeleteFromArena(SQLiteDatabase db){
        String deleteQuery = "delete from  arena";
        db.execSQL(deleteQuery);
    }
    /**
     * Empties the dates table regardless of date_state.
     */
    public void DeleteFromDates(SQLiteDatabase db){
        String deleteQuery = "delete from  dates";
        db.execSQL(deleteQuery);
    }



    /**
     * Finds teams whose name starts with name, using LIKE with "%" appended. SQLite's LIKE ignores
     * ASCII letter case by default, so "blue" matches "Blue Stars". An empty name becomes "%" and
     * matches every non-null name, and a "%" or "_" inside name acts as a wildcard.
     */
    public ArrayList<TeamDataRecords> getSearchData(SQLiteDatabase db,String name) {
        String country = "";
        String teamClass = "";
        String shirt = "";
        String teamName = "";
        String clubName = "";
        Cursor cursor = null;
        ArrayList<TeamDataRecords> searchdata = new ArrayList<>();
        try {
            // Joins the six column names with commas to form the SELECT list.
            String query = TextUtils.join(",", new String[]{"team_id", "team_country", "team_class", "team_shirt", "team_name", "team_club"});
            // Only the pattern is bound. Each record gets these six fields and nothing else, such
            // as count or logo.
            cursor = db.rawQuery(" SELECT " + query + " From team  where team_name like ?",  new String[]{name + "%"});
            int count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    TeamDataRecords data = new TeamDataRecords();
                    String team_id = cursor.getString(cursor.getColumnIndex("team_id"));
                    country = cursor.getString(cursor.getColumnIndex("team_country"));
                    teamClass = cursor.getString(cursor.getColumnIndex("team_class"));
                    shirt = cursor.getString(cursor.getColumnIndex("team_shirt"));
                    teamName = cursor.getString(cursor.getColumnIndex("team_name"));
                    clubName = cursor.getString(cursor.getColumnIndex("team_club"));
                    data.setTeam_id(team_id);
                    data.setTeam_class(teamClass);
                    data.setTeam_country(country);
                    data.setTeam_shirt(shirt);
                    data.setTeam_name(teamName);
                    data.setTeam_club(clubName);
                    searchdata.add(data);
                    cursor.moveToNext();

                }
            }
        } finally {
            if(cursor != null){
                cursor.close();
            }
        }

        return searchdata;
    }

    /**
     * Returns true when find_tournaments already has a row with this event id, using a handle from
     * the helper.
     */
    public boolean getPreviousIspresent(String eventid) {
        SQLiteDatabase db =  chatDBHelper.getReadableDatabase();
        Boolean isExist = false;
        int count = 0;
        String selectQuery = "Select * from find_tournaments where eventid = ?";
        Cursor cursor =  db.rawQuery(selectQuery, new String[]{ eventid });
        count = cursor.getCount();
        if(count>0){
            isExist = true;
        }else {
            isExist = false;
        }
        cursor.close();
        return isExist;
    }


    /**
     * Sets classname on every team of one class; for example, every row with team_class "5" gets
     * the given name. An SQLException is printed and swallowed, and the rows stay unchanged.
     */
    public void UpdateToTeamListClassNameDB(SQLiteDatabase db, String teamClass, String className) {
        try{
            String updateTeamClassName =  "UPDATE team SET classname = ? WHERE team_class = ?";
            db.execSQL(updateTeamClassName, new Object[]{ className, teamClass });
        }catch (SQLException ex){
            ex.printStackTrace();
        }

    }

    /**
     * Returns the teams of one country, sorted by club name ascending, with class name, count and
     * logo, but without percentage, state or dev number.
     */
    public ArrayList<TeamDataRecords> GetTeamsCountryList(SQLiteDatabase db, String countryname){

        Cursor cursor= GetRowsFromTeamsCountryDB(db, countryname);
        ArrayList<TeamDataRecords> data = new ArrayList<TeamDataRecords>();
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            TeamDataRecords record = new TeamDataRecords();
            record.setTeam_id(cursor.getString(cursor.getColumnIndex("team_id")));
            record.setTeam_club(cursor.getString(cursor.getColumnIndex("team_club")));
            record.setTeam_name(cursor.getString(cursor.getColumnIndex("team_name")));
            record.setTeam_shirt(cursor.getString(cursor.getColumnIndex("team_shirt")));
            record.setTeam_country(cursor.getString(cursor.getColumnIndex("team_country")));
            record.setTeam_class(cursor.getString(cursor.getColumnIndex("team_class")));
            record.setTeam_class_name(cursor.getString(cursor.getColumnIndex("classname")));
            record.setCount(cursor.getInt(cursor.getColumnIndex("team_count")));
            record.setTeam_logo(cursor.getString(cursor.getColumnIndex("team_logo")));
            data.add(record);
            cursor.moveToNext();

        }

        // make sure to close the cursor
        cursor.close();
        return data;
    }

    Cursor GetRowsFromTeamsCountryDB(SQLiteDatabase db, String countryname) {

        String testCols[] = { "team_id", "team_shirt", "team_class", "team_country", "team_club", "team_name", "team_count", "classname", "team_logo"};
        String selection = "(team_country = ?)";

        Cursor c = db.query("team", testCols, selection, new String[]{ countryname }, null, null, "team_club ASC ");

        return c;
    }

    /**
     * Counts team rows by fetching them all and reading the cursor's count. getTeamCountryData
     * uses this count as its denominator.
     */
    public int getProfilesCount() {
        int profiles_count;
        String countQuery = "SELECT  * FROM team";
        SQLiteDatabase db = chatDBHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        profiles_count = cursor.getCount();
        cursor.close();

        return profiles_count;

    }

    /**
     * Returns the teams of one class, largest team_count first, or every team when teamClass is
     * null or empty.
     */
    public ArrayList<TeamDataRecords> GetTeamsChildData(String teamClass){
        Cursor cursor= GetChildTeams(teamClass);
        ArrayList<TeamDataRecords> data = new ArrayList<TeamDataRecords>();
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            TeamDataRecords record = new TeamDataRecords();
            record.setTeam_id(cursor.getString(cursor.getColumnIndex("team_id")));
            record.setTeam_club(cursor.getString(cursor.getColumnIndex("team_club")));
            record.setTeam_name(cursor.getString(cursor.getColumnIndex("team_name")));
            record.setTeam_shirt(cursor.getString(cursor.getColumnIndex("team_shirt")));
            record.setTeam_country(cursor.getString(cursor.getColumnIndex("team_country")));
            record.setTeam_class(cursor.getString(cursor.getColumnIndex("team_class")));
            record.setTeam_class_name(cursor.getString(cursor.getColumnIndex("classname")));
            record.setCount(cursor.getInt(cursor.getColumnIndex("team_count")));
            record.setTeam_logo(cursor.getString(cursor.getColumnIndex("team_logo")));
            data.add(record);
            cursor.moveToNext();

        }

        // make sure to close the cursor
        cursor.close();
        return data;
    }

    Cursor GetChildTeams(String className) {
        SQLiteDatabase db = chatDBHelper.getReadableDatabase();
        String testCols[] = { "team_id", "team_shirt", "team_class", "team_country", "team_club", "team_name", "team_count", "classname", "team_logo"};
        String selection = "";
        String[] selectionArgs = null;
        // A null or empty class leaves the selection empty, which means no WHERE clause, so all
        // teams are returned.
        if(className != null && !className.equals("")) {
            selection = "(team_class = ?)";
            selectionArgs = new String[]{ className };
        }

        Cursor c = db.query("team", testCols, selection, selectionArgs, null, null, "team_count DESC ");

        return c;
    }

    /**
     * Returns every team sorted by club name, with the same fields as GetTeamsCountryList.
     */
    public ArrayList<TeamDataRecords> GetClubList(){

        Cursor cursor= GetRowsFromClubDB();
        ArrayList<TeamDataRecords> data = new ArrayList<TeamDataRecords>();
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            TeamDataRecords record = new TeamDataRecords();
            record.setTeam_id(cursor.getString(cursor.getColumnIndex("team_id")));
            record.setTeam_club(cursor.getString(cursor.getColumnIndex("team_club")));
            record.setTeam_name(cursor.getString(cursor.getColumnIndex("team_name")));
            record.setTeam_shirt(cursor.getString(cursor.getColumnIndex("team_shirt")));
            record.setTeam_country(cursor.getString(cursor.getColumnIndex("team_country")));
            record.setTeam_class(cursor.getString(cursor.getColumnIndex("team_class")));
            record.setTeam_class_name(cursor.getString(cursor.getColumnIndex("classname")));
            record.setCount(cursor.getInt(cursor.getColumnIndex("team_count")));
            record.setTeam_logo(cursor.getString(cursor.getColumnIndex("team_logo")));
            data.add(record);
            cursor.moveToNext();

        }

        // make sure to close the cursor
        cursor.close();
        return data;
    }


    Cursor GetRowsFromClubDB() {
        SQLiteDatabase db = chatDBHelper.getReadableDatabase();
        String testCols[] = { "team_id", "team_shirt", "team_class", "team_country", "team_club", "team_name", "team_count", "classname", "team_logo"};
        Cursor c = db.query("team", testCols, "", null, null, null, "team_club ASC ");

        return c;
    }



    /**
     * Returns true when any team row has this id.
     */
    public boolean getTeamIdIspresent(String id) {
        SQLiteDatabase db =  chatDBHelper.getReadableDatabase();
        Boolean isExist = false;
        int count = 0;
        String selectQuery = "Select * from team where team_id = ?";
        Cursor cursor =  db.rawQuery(selectQuery, new String[]{ id });
        count = cursor.getCount();
        if(count>0){
            isExist = true;
        }else {
            isExist = false;
        }
        cursor.close();
        return isExist;
    }


    /**
     * Returns true only when the team is a favorite for this exact event; the same team saved
     * under another event does not count.
     */
    public boolean getTeamIdIspresentInFav(String id, String event_id) {
        SQLiteDatabase db = chatDBHelper.getReadableDatabase();
        Boolean isExist = false;
        int count = 0;
        String selectQuery = "Select * from add_favorites where team_id = ? and event_id = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{ id, event_id });
        count = cursor.getCount();
        if (count > 0) {
            isExist = true;
        } else {
            isExist = false;
        }
        cursor.close();


        return isExist;
    }

    /**
     * Counts favorite rows for one event. Duplicate rows for the same team each add one.
     */
    public int getFavoriteTeamCount(String event_id) {
        SQLiteDatabase db = chatDBHelper.getReadableDatabase();
        int profiles_count;
        String countQuery = "Select * from add_favorites where event_id = ?";
        Cursor cursor = db.rawQuery(countQuery, new String[]{ event_id });
        profiles_count = cursor.getCount();
        cursor.close();
        return profiles_count;
    }


    /**
     * Returns the games in which the team plays on either side, on one date or on every date when
     * currentDay_date is empty, ordered by time_start.
     */
    public ArrayList<GamesDataRecords> GetGamesOnTeamIDList(SQLiteDatabase db, String team_id, String currentDay_date, String championshipornot){
        Cursor cursor= GetRowsFromGamesLisOnTeamIdDB(db, team_id, currentDay_date, championshipornot);
        ArrayList<GamesDataRecords> data = new ArrayList<GamesDataRecords>();
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            GamesDataRecords record = new GamesDataRecords();
            record.setClass_games(cursor.getString(cursor.getColumnIndex("class")));
            record.setDate(cursor.getString(cursor.getColumnIndex("date")));
            record.setGame_nbr(cursor.getString(cursor.getColumnIndex("game_nbr")));
            record.setLive_exist(cursor.getString(cursor.getColumnIndex("live_exist")));
            record.setLive_status(cursor.getString(cursor.getColumnIndex("live_status")));
            record.setPitch_id(cursor.getString(cursor.getColumnIndex("pitch_id")));
            record.setPost_exist(cursor.getString(cursor.getColumnIndex("post_exist")));
            record.setRound(cursor.getString(cursor.getColumnIndex("round")));
            record.setRound_id(cursor.getString(cursor.getColumnIndex("round_id")));
            record.setRound_name(cursor.getString(cursor.getColumnIndex("round_name")));
            record.setTeam1_id(cursor.getString(cursor.getColumnIndex("team1_id")));
            record.setTeam1_name(cursor.getString(cursor.getColumnIndex("team1_name")));
            record.setTeam2_id(cursor.getString(cursor.getColumnIndex("team2_id")));
            record.setTeam2_name(cursor.getString(cursor.getColumnIndex("team2_name")));
            record.setTime_end(cursor.getString(cursor.getColumnIndex("time_end")));
            record.setTime_start(cursor.getString(cursor.getColumnIndex("time_start")));
            try {
                record.setEndofmatch(cursor.getString(cursor.getColumnIndex("endofmatch")));
                record.setPo(cursor.getString(cursor.getColumnIndex("po")));
                record.setTeam2_goals(cursor.getString(cursor.getColumnIndex("team2_goals")));
                record.setTeam1_goals(cursor.getString(cursor.getColumnIndex("team1_goals")));
                record.setWin2game(cursor.getString(cursor.getColumnIndex("win2game")));
                record.setLoos2game(cursor.getString(cursor.getColumnIndex("loos2game")));
                record.setSet_figures(cursor.getString(cursor.getColumnIndex("set_figures")));
                record.setBroadcast_link(cursor.getString(cursor.getColumnIndex("broadcast_link")));
                record.setBroadcast_status(cursor.getString(cursor.getColumnIndex("broadcast_status")));
            } catch (IllegalStateException ex){
                ex.printStackTrace();
            }
            data.add(record);
            cursor.moveToNext();

        }

        // make sure to close the cursor
        cursor.close();
        return data;
    }

    Cursor GetRowsFromGamesLisOnTeamIdDB(SQLiteDatabase db, String team_id, String currentDay_date, String championshipornot) {

        String testCols[] = { "team1_name", "win2game", "time_start", "time_end", "team2_name", "team2_id",
                "team2_goals", "team1_goals", "round_name", "round", "team1_id", "class",
                "date", "endofmatch", "live_exist", "loos2game", "game_nbr", "pitch_id", "po", "post_exist", "round_id", "live_status", "set_figures", "broadcast_status", "broadcast_link" };

        String selection = "";

        String[] selectionArgs;
        // An empty date drops the date test, leaving only the team match.
        if(currentDay_date.equals("")){
            selection = "((team1_id = ? OR team2_id = ?) ) ";
            selectionArgs = new String[]{ team_id, team_id };
        }
        else{
            // The parentheses keep the OR inside the date test. For example, team "12" on date d
            // binds ("12", "12", d) and matches only that team's games on d.
            selection = "((team1_id = ? OR team2_id = ?) and date = ? ) ";
            selectionArgs = new String[]{ team_id, team_id, currentDay_date };
        }

        Cursor c = db.query("game", testCols,selection, selectionArgs, null, null, "time_start ASC ");

        return c;
    }

    /**
     * Returns the distinct game dates for one pitch, sorted by the stored date values. Each result
     * carries only its date, and each date is also printed to standard output.
     */
    public ArrayList<MatchesExpandableListView> getAllDate(SQLiteDatabase db, String pitch_id) {
        Cursor cursor = null;
        ArrayList<MatchesExpandableListView> matchesExpandableListViewses= new ArrayList<MatchesExpandableListView>();
        try{
            String matchDate = "";
            String selectQuery = "SELECT  DISTINCT date From game where pitch_id = ? ORDER BY date ASC";
            cursor = db.rawQuery(selectQuery, new String[]{ pitch_id });
            int count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    MatchesExpandableListView matchesDate = new MatchesExpandableListView();
                    matchDate = cursor.getString(cursor.getColumnIndex("date"));
                    System.out.println("pitch game date: "+matchDate);
                    matchesDate.setDate(matchDate);
                    matchesExpandableListViewses.add(matchesDate);
                    cursor.moveToNext();
                }
            }
        }
        finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return matchesExpandableListViewses;
    }

    /**
     * Returns the distinct dates on which the team plays on either side. Any exception is
     * swallowed, so a failure returns whatever dates were collected, possibly none.
     */
    public ArrayList<MatchesExpandableListView> getDate(SQLiteDatabase db, String team_id) {
        Cursor cursor = null;
        ArrayList<MatchesExpandableListView> matchesExpandableListViewses= new ArrayList<MatchesExpandableListView>();
        try{
            String key = "";
            String selectQuery = " SELECT  DISTINCT date From game where team1_id = ? OR team2_id = ? ORDER BY date ASC";
            cursor = db.rawQuery(selectQuery, new String[]{ team_id, team_id });
            int count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    MatchesExpandableListView matchesDate = new MatchesExpandableListView();
                    key = cursor.getString(cursor.getColumnIndex("date"));
                    matchesDate.setDate(key);
                    matchesExpandableListViewses.add(matchesDate);
                    cursor.moveToNext();
                }

            }
        }catch (Exception ex){

        }
        finally {
            if(cursor != null){
                cursor.close();
            }
        }

        return matchesExpandableListViewses;
    }
    /**
     * Returns the distinct dates of games that match both class and round, using a handle from the
     * helper.
     */
    public ArrayList<MatchesExpandableListView> getDateFromClassAndRound(String round_classname, String round) {
        Cursor cursor = null;
        SQLiteDatabase db = chatDBHelper.getReadableDatabase();
        ArrayList<MatchesExpandableListView> matchesExpandableListViewses= new ArrayList<MatchesExpandableListView>();
        try{
            String key = "";
            String selectQuery = " SELECT  DISTINCT date From game where class = ? AND round = ? ORDER BY date ASC";
            cursor = db.rawQuery(selectQuery, new String[]{ round_classname, round });
            int count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    MatchesExpandableListView matchesDate = new MatchesExpandableListView();
                    key = cursor.getString(cursor.getColumnIndex("date"));
                    matchesDate.setDate(key);
                    matchesExpandableListViewses.add(matchesDate);
                    cursor.moveToNext();
                }

            }
        }
        finally {
            if(cursor != null){
                cursor.close();
            }
        }

        return matchesExpandableListViewses;
    }

    /**
     * Returns the distinct dates of games in one class whose round_id equals group_name.
     */
    public ArrayList<MatchesExpandableListView> getDateFromClassAndGroup(String class_name, String group_name) {
        Cursor cursor = null;
        SQLiteDatabase db = chatDBHelper.getReadableDatabase();
        ArrayList<MatchesExpandableListView> matchesExpandableListViewses= new ArrayList<MatchesExpandableListView>();
        try{
            String key = "";
            String selectQuery = " SELECT  DISTINCT date From game where class = ? AND round_id = ? ORDER BY date ASC";
            cursor = db.rawQuery(selectQuery, new String[]{ class_name, group_name });
            int count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    MatchesExpandableListView matchesDate = new MatchesExpandableListView();
                    key = cursor.getString(cursor.getColumnIndex("date"));
                    matchesDate.setDate(key);
                    matchesExpandableListViewses.add(matchesDate);
                    cursor.moveToNext();
                }

            }
        }
        finally {
            if(cursor != null){
                cursor.close();
            }
        }

        return matchesExpandableListViewses;
    }



    /**
     * Returns the ids of all teams, largest team_count first. Exceptions while reading are
     * swallowed, and the partial list is returned.
     */
    public ArrayList<NotificationModel> GetNotificationData(){

        Cursor cursor= GetRowsFromNotificationDataDB();
        ArrayList<NotificationModel> data = new ArrayList<NotificationModel>();
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    NotificationModel record = new NotificationModel();
                    record.setTeam_id(cursor.getString(cursor.getColumnIndex("team_id")));
                    data.add(record);
                    cursor.moveToNext();

                }
            }}catch (Exception ex){

        }
        // The cursor is closed outside the try block, so this also runs after a swallowed
        // exception.
        cursor.close();
        return data;
    }

    /**
     * Opens a readable handle from the helper and selects only team_id.
     */
    Cursor GetRowsFromNotificationDataDB() {

        String testCols[] = { "team_id" };

        Cursor c = chatDBHelper.getReadableDatabase().query("team",testCols,"",null,null,null,"team_count DESC ");

        return c;
    }



    /**
     * Looks up the country of the team with this id. With several matches the loop keeps the last
     * row's value; with none it returns "".
     */
    public String getCountryFromID(SQLiteDatabase db,String id){
        String teamCountry = "";
        Cursor cursor= null;
        try
        {
            String selectQuery=" SELECT team_country From team where team_id = ?";

            cursor= db.rawQuery(selectQuery, new String[]{ id });
            if(cursor.getCount()>0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    teamCountry = cursor.getString(cursor.getColumnIndex("team_country"));
                    cursor.moveToNext();
                }
            }
        }
        finally {
            if(cursor != null){
                cursor.close();
            }
        }

        return teamCountry;
    }


    /**
     * Same lookup keyed by team name instead of id; the parameter named id holds the name.
     */
    public String getCountryFromName(SQLiteDatabase db,String id){
        String teamCountry = "";
        Cursor cursor= null;
        try{
            String selectQuery=" SELECT team_country From team where team_name = ?";
            cursor= db.rawQuery(selectQuery, new String[]{ id });
            if(cursor.getCount()>0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    teamCountry = cursor.getString(cursor.getColumnIndex("team_country"));
                    cursor.moveToNext();
                }
            }
        } finally {
            if(cursor != null){
                cursor.close();
            }
        }


        return teamCountry;
    }

    /**
     * A null db falls back to the helper's readable handle. Returns the pitch name for the id, or
     * "" when no pitch matches.
     */
    public String getPitchNameFromid(SQLiteDatabase db,String id){
        if( db == null ) {
            db = chatDBHelper.getReadableDatabase();
        }

        String pitchname = "";
        Cursor cursor= null;
        try
        {
            String selectQuery="SELECT pitch_name From pitch where pitch_id = ?";
            cursor = db.rawQuery(selectQuery, new String[]{ id });
            if(cursor.getCount()>0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    pitchname = cursor.getString(cursor.getColumnIndex("pitch_name"));
                    cursor.moveToNext();
                }
            }
        }
        finally {
            if(cursor != null){
                cursor.close();
            }
        }


        return pitchname;
    }

    /**
     * Returns the class name for an event class id, or "" when it is absent. A null db again falls
     * back to the helper's handle.
     */
    public String getclassNameFromid(SQLiteDatabase db,String id){
        if( db == null ) {
            db = chatDBHelper.getReadableDatabase();
        }
        String classname = "";
        Cursor cursor= null;
        try
        {
            String selectQuery="SELECT classname From event_classes where class_id = ?";
            cursor = db.rawQuery(selectQuery, new String[]{ id });
            if(cursor.getCount()>0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    classname = cursor.getString(cursor.getColumnIndex("classname"));
                    cursor.moveToNext();
                }
            }
        }
        finally {
            if(cursor != null){
                cursor.close();
            }
        }


        return classname;
    }


    /**
     * Returns the group detail rows of one class. A non-empty groupId narrows them to rows whose
     * group_po equals it.
     */
    public ArrayList<GroupDataRecords> GetGroupDetailsONClassID(SQLiteDatabase db, String classId, String groupId){
        Cursor cursor= GetRowsGroupsDetailsONclassIDLisDB(db, classId, groupId);
        ArrayList<GroupDataRecords> data = new ArrayList<GroupDataRecords>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            GroupDataRecords record = new GroupDataRecords();
            record.setGroup_double(cursor.getString(cursor.getColumnIndex("group_double")));
            record.setGroup_showtable(cursor.getString(cursor.getColumnIndex("group_showtable")));
            record.setGroup_po(cursor.getString(cursor.getColumnIndex("group_po")));
            record.setGroup_name(cursor.getString(cursor.getColumnIndex("group_name")));
            record.setGroup_id(cursor.getString(cursor.getColumnIndex("group_id")));
            record.setClass_id(cursor.getString(cursor.getColumnIndex("group_class_id")));
            record.setGroup_teams_no_of_teams(cursor.getString(cursor.getColumnIndex("no_of_teams")));
            data.add(record);
            cursor.moveToNext();
        }
        cursor.close();
        return data;
    }

    Cursor GetRowsGroupsDetailsONclassIDLisDB(SQLiteDatabase db, String classId, String groupId) {

        String testCols[] = { "no_of_teams", "group_class_id", "group_showtable", "group_po",
                "group_name", "group_id" , "group_double"};
        String selection="";
        String[] selectionArgs;

        // groupId is compared with group_po, not group_id. For example, ("7", "A") returns the
        // groups of class 7 whose po value is "A".
        if(!groupId.equals("")){
            selection = "(group_class_id = ? and group_po = ?)";
            selectionArgs = new String[]{ classId, groupId };
        }else{
            selection = "(group_class_id = ?)";
            selectionArgs = new String[]{ classId };
        }

        Cursor c = db.query("group_details", testCols,selection, selectionArgs, null, null, null);

        return c;
    }


    /**
     * Like GetGroupDetailsONClassID, except that a non-empty groupId also requires group_showtable
     * to equal 'YES'. With an empty groupId the showtable test is not applied.
     */
    public ArrayList<GroupDataRecords> GetGroupDetailsONClassIDStanding(SQLiteDatabase db, String classId, String groupId){
        Cursor cursor= GetRowsGroupsDetailsONclassIDLisDBStanding(db, classId, groupId);
        ArrayList<GroupDataRecords> data = new ArrayList<GroupDataRecords>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            GroupDataRecords record = new GroupDataRecords();
            record.setGroup_double(cursor.getString(cursor.getColumnIndex("group_double")));
            record.setGroup_showtable(cursor.getString(cursor.getColumnIndex("group_showtable")));
            record.setGroup_po(cursor.getString(cursor.getColumnIndex("group_po")));
            record.setGroup_name(cursor.getString(cursor.getColumnIndex("group_name")));
            record.setGroup_id(cursor.getString(cursor.getColumnIndex("group_id")));
            record.setClass_id(cursor.getString(cursor.getColumnIndex("group_class_id")));
            record.setGroup_teams_no_of_teams(cursor.getString(cursor.getColumnIndex("no_of_teams")));
            data.add(record);
            cursor.moveToNext();
        }
        cursor.close();
        return data;
    }

    Cursor GetRowsGroupsDetailsONclassIDLisDBStanding(SQLiteDatabase db, String classId, String groupId) {

        String testCols[] = { "no_of_teams", "group_class_id", "group_showtable", "group_po",
                "group_name", "group_id" , "group_double"};
        String selection="";
        String[] selectionArgs;
        if(!groupId.equals("")){
            selection = "(group_class_id = ? and group_po = ? and group_showtable ='YES')";
            selectionArgs = new String[]{ classId, groupId };
        }else{
            selection = "(group_class_id = ?)";
            selectionArgs = new String[]{ classId };
        }

        Cursor c = db.query("group_details", testCols,selection, selectionArgs, null, null, null);

        return c;
    }

    /**
     * Sets favourite_state on every add_favorites row of that team across events. team_id is
     * rewritten with its own value, so only favourite_state changes.
     */
    public void updateNotification(String team_id, String favState){
        SQLiteDatabase db = chatDBHelper.getWritableDatabase();
        String updateNotificationDetailsQuery = "update add_favorites set team_id = ?, favourite_state = ? where team_id = ?";
        db.execSQL(updateNotificationDetailsQuery, new Object[]{ team_id, favState, team_id });
    }

    /**
     * Same update on the team table, whose favourite_state getTeamInFav reads.
     */
    public void updateFavourite_state(String team_id, String favState){
        SQLiteDatabase db = chatDBHelper.getWritableDatabase();
        String updateQuery = "update team set team_id = ?, favourite_state = ? where team_id = ?";
        db.execSQL(updateQuery, new Object[]{ team_id, favState, team_id });
    }
    /**
     * Returns the standings rows of one group within a class, or of the whole class when
     * group_id_team is "", without the state and severity columns.
     */
    public ArrayList<GroupTeamDataRecords> GetGroupTeamIDOngroupIDLisList(String group_id_team, String classId){
        Cursor cursor= GetRowsGroupsTeamDetailsListDB(group_id_team, classId);
        ArrayList<GroupTeamDataRecords> data = new ArrayList<>();
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            GroupTeamDataRecords record = new GroupTeamDataRecords();
            record.setGroup_points(cursor.getString(cursor.getColumnIndex("group_points")));
            record.setGroup_mgoals(cursor.getString(cursor.getColumnIndex("group_mgoals")));
            record.setGroup_pgoals(cursor.getString(cursor.getColumnIndex("group_pgoals")));
            record.setGroup_lost(cursor.getString(cursor.getColumnIndex("group_lost")));
            record.setGroup_draw(cursor.getString(cursor.getColumnIndex("group_draw")));
            record.setGroup_won(cursor.getString(cursor.getColumnIndex("group_won")));
            record.setGroup_played(cursor.getString(cursor.getColumnIndex("group_played")));
            record.setGroup_pos(cursor.getString(cursor.getColumnIndex("group_pos")));
            record.setGroup_team_name(cursor.getString(cursor.getColumnIndex("group_team_name")));
            record.setGroup_team_id(cursor.getString(cursor.getColumnIndex("group_team_id")));
            record.setClass_id(cursor.getString(cursor.getColumnIndex("group_class_id")));
            record.setGroup_id(cursor.getString(cursor.getColumnIndex("group_id")));
            record.setGroup_teams_no_of_teams(cursor.getString(cursor.getColumnIndex("no_of_teams")));
            record.setGroup_psetfigure(cursor.getString(cursor.getColumnIndex("group_psetfigure")));
            record.setGroup_msetfigure(cursor.getString(cursor.getColumnIndex("group_msetfigure")));
            data.add(record);
            cursor.moveToNext();
        }

        // make sure to close the cursor
        cursor.close();
        return data;
    }


    Cursor GetRowsGroupsTeamDetailsListDB(String group_id_team,String classId) {
        SQLiteDatabase db = chatDBHelper.getReadableDatabase();
        String testCols[] = { "no_of_teams", "group_class_id", "group_won", "group_team_name", "group_pos",
                "group_points", "group_played", "group_pgoals", "group_mgoals",
                "group_lost", "group_draw", "group_team_id", "group_id", "group_psetfigure", "group_msetfigure"};

        String selection="";
        String[] selectionArgs;
        // "".equals leaves the empty string as the only value that widens the query to the whole
        // class.
        if(!"".equals(group_id_team)) {
             selection = "(group_id = ? and group_class_id = ?)";
             selectionArgs = new String[]{ group_id_team, classId };
        }else{
             selection = "(group_class_id = ?)";
             selectionArgs = new String[]{ classId };
        }
        Cursor c = db.query("group_team", testCols, selection, selectionArgs, null, null, null);

        return c;
    }

    /**
     * Returns the team's shirt. The cursor is sorted by team_count descending and the loop keeps
     * the last row, so with several matches the row with the smallest count wins. Exceptions are
     * swallowed, leaving "" or the last value read.
     */
    public String GetTeamsshirt(SQLiteDatabase db, String team_id) {
        String shirt="";
        Cursor cursor = null;
        try {
            cursor = GetRowsFromShirt(db, team_id);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                shirt = cursor.getString(cursor.getColumnIndex("team_shirt"));
                cursor.moveToNext();
            }
        }
        catch (Exception ex){

        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return shirt;
    }



    Cursor GetRowsFromShirt(SQLiteDatabase db, String team_id) {

        String testCols[] = { "team_shirt" };
        String selection = "";
        selection = "(team_id = ?)";
        Cursor c = db.query("team", testCols, selection, new String[]{ team_id }, null, null, "team_count DESC ");

        return c;
    }

    /**
     * Returns group_won from the last group_team row for this team id, or "" when none matches.
     * The query has no ORDER BY, so with several rows which one is last is not fixed.
     */
    public String GetTeamWonValue(String teamId) {
        Cursor cursor = GetRowsTeamWon(teamId);
        String wonCount = "";
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            wonCount = cursor.getString(cursor.getColumnIndex("group_won"));
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return wonCount;
    }

    Cursor GetRowsTeamWon(String teamId) {

        SQLiteDatabase db = chatDBHelper.getReadableDatabase();
        String testCols[] = {"group_won"};
        String selection = "(group_team_id = ?)";
        Cursor c = db.query("group_team", testCols, selection, new String[]{ teamId }, null, null, null);

        return c;
    }



    /**
     * Returns group_draw from the last matching group_team row, by the same rule as
     * GetTeamWonValue.
     */
    public String GetTeamDrawValue(String teamId) {
        Cursor cursor = GetRowsTeamDraw(teamId);

        String drawCount = "";
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            drawCount = cursor.getString(cursor.getColumnIndex("group_draw"));
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return drawCount;
    }



    Cursor GetRowsTeamDraw(String teamId) {

        SQLiteDatabase db = chatDBHelper.getReadableDatabase();
        String testCols[] = {"group_draw"};
        String selection = "(group_team_id = ?)";
        Cursor c = db.query("group_team", testCols, selection, new String[]{ teamId }, null, null, null);

        return c;
    }



    /**
     * Returns group_lost from the last matching group_team row, or "" when the team has none.
     */
    public String GetTeamLostValue(String teamId) {
        Cursor cursor = GetRowsTeamLost(teamId);
        String lostCount = "";
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            lostCount = cursor.getString(cursor.getColumnIndex("group_lost"));
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return lostCount;
    }



    Cursor GetRowsTeamLost(String teamId) {

        SQLiteDatabase db = chatDBHelper.getReadableDatabase();
        String testCols[] = {"group_lost"};
        String selection = "(group_team_id = ?)";
        Cursor c = db.query("group_team", testCols, selection, new String[]{ teamId }, null, null, null);

        return c;
    }

    /**
     * Returns a class's games on one date in start-time order. The mode depends on val, as
     * GetRowsFromGamesLisOnClassDB shows.
     */
    public ArrayList<GamesDataRecords> GetGamesOnTeamOnClassList(String className,String round,String roundId, String val, String currentDate){
        Cursor cursor= GetRowsFromGamesLisOnClassDB(className,round,roundId, val, currentDate);
        ArrayList<GamesDataRecords> data = new ArrayList<GamesDataRecords>();
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            GamesDataRecords record = new GamesDataRecords();
            record.setClass_games(cursor.getString(cursor.getColumnIndex("class")));
            record.setDate(cursor.getString(cursor.getColumnIndex("date")));
            record.setGame_nbr(cursor.getString(cursor.getColumnIndex("game_nbr")));
            record.setLive_exist(cursor.getString(cursor.getColumnIndex("live_exist")));
            record.setLive_status(cursor.getString(cursor.getColumnIndex("live_status")));
            record.setPitch_id(cursor.getString(cursor.getColumnIndex("pitch_id")));
            record.setPost_exist(cursor.getString(cursor.getColumnIndex("post_exist")));
            record.setRound(cursor.getString(cursor.getColumnIndex("round")));
            record.setRound_id(cursor.getString(cursor.getColumnIndex("round_id")));
            record.setRound_name(cursor.getString(cursor.getColumnIndex("round_name")));
            record.setTeam1_id(cursor.getString(cursor.getColumnIndex("team1_id")));
            record.setTeam1_name(cursor.getString(cursor.getColumnIndex("team1_name")));
            record.setTeam2_id(cursor.getString(cursor.getColumnIndex("team2_id")));
            record.setTeam2_name(cursor.getString(cursor.getColumnIndex("team2_name")));
            record.setTime_end(cursor.getString(cursor.getColumnIndex("time_end")));
            record.setTime_start(cursor.getString(cursor.getColumnIndex("time_start")));
            try {
                record.setEndofmatch(cursor.getString(cursor.getColumnIndex("endofmatch")));
                record.setPo(cursor.getString(cursor.getColumnIndex("po")));
                record.setPo(cursor.getString(cursor.getColumnIndex("po")));
                record.setTeam2_goals(cursor.getString(cursor.getColumnIndex("team2_goals")));
                record.setTeam1_goals(cursor.getString(cursor.getColumnIndex("team1_goals")));
                record.setWin2game(cursor.getString(cursor.getColumnIndex("win2game")));
                record.setLoos2game(cursor.getString(cursor.getColumnIndex("loos2game")));
                record.setSet_figures(cursor.getString(cursor.getColumnIndex("set_figures")));
                record.setBroadcast_link(cursor.getString(cursor.getColumnIndex("broadcast_link")));
                record.setBroadcast_status(cursor.getString(cursor.getColumnIndex("broadcast_status")));
            } catch (IllegalStateException ex){
                ex.printStackTrace();
            }

            data.add(record);
            cursor.moveToNext();

        }

        // make sure to close the cursor
        cursor.close();
        return data;
    }

    Cursor GetRowsFromGamesLisOnClassDB(String className,String round,String roundId, String val, String currentDate) {
        SQLiteDatabase db = chatDBHelper.getReadableDatabase();
        String testCols[] = { "team1_name", "win2game", "time_start", "time_end", "team2_name", "team2_id",
                "team2_goals", "team1_goals", "round_name", "round", "team1_id", "class",
                "date", "endofmatch", "live_exist", "loos2game", "game_nbr", "pitch_id",
                "po", "post_exist", "round_id", "live_status", "set_figures", "broadcast_status", "broadcast_link" };

        String selection="";
        String[] selectionArgs;
        // A non-empty val matches date, round, class and po = val. For example, val "A", round "2"
        // and class "7" return round 2 games of class 7 with po "A".
        if(!val.equals("")) {
            selection = "(date = ? and round = ? and class = ? and po = ? )";
            selectionArgs = new String[]{ currentDate, round, className, val };
        }else{
            // With an empty val, the round argument is compared with round_name and roundId with
            // round_id.
            selection = "(date = ? and round_name = ? and round_id = ? and class = ? )";
            selectionArgs = new String[]{ currentDate, round, roundId, className };
        }

        Cursor c = db.query("game", testCols, selection, selectionArgs, null, null, "time_start ASC ");

        return c;
    }


    /**
     * Returns the games on one date that match one round value and one class, sorted by start
     * time.
     */
    public ArrayList<GamesDataRecords> GetGamesOnTeamOnQUALList(String classAndQUAL,String qual,String splittedCurrentDate){
        Cursor cursor= GetRowsFromGamesLisOnClassQUALDB(classAndQUAL,qual,splittedCurrentDate);
        ArrayList<GamesDataRecords> data = new ArrayList<GamesDataRecords>();
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            GamesDataRecords record = new GamesDataRecords();
            record.setClass_games(cursor.getString(cursor.getColumnIndex("class")));
            record.setDate(cursor.getString(cursor.getColumnIndex("date")));
            record.setGame_nbr(cursor.getString(cursor.getColumnIndex("game_nbr")));
            record.setLive_exist(cursor.getString(cursor.getColumnIndex("live_exist")));
            record.setLive_status(cursor.getString(cursor.getColumnIndex("live_status")));
            record.setPitch_id(cursor.getString(cursor.getColumnIndex("pitch_id")));
            record.setPost_exist(cursor.getString(cursor.getColumnIndex("post_exist")));
            record.setRound(cursor.getString(cursor.getColumnIndex("round")));
            record.setRound_id(cursor.getString(cursor.getColumnIndex("round_id")));
            record.setRound_name(cursor.getString(cursor.getColumnIndex("round_name")));
            record.setTeam1_id(cursor.getString(cursor.getColumnIndex("team1_id")));
            record.setTeam1_name(cursor.getString(cursor.getColumnIndex("team1_name")));
            record.setTeam2_id(cursor.getString(cursor.getColumnIndex("team2_id")));
            record.setTeam2_name(cursor.getString(cursor.getColumnIndex("team2_name")));
            record.setTime_end(cursor.getString(cursor.getColumnIndex("time_end")));
            record.setTime_start(cursor.getString(cursor.getColumnIndex("time_start")));
            try {
                record.setEndofmatch(cursor.getString(cursor.getColumnIndex("endofmatch")));
                record.setPo(cursor.getString(cursor.getColumnIndex("po")));
                record.setPo(cursor.getString(cursor.getColumnIndex("po")));
                record.setTeam2_goals(cursor.getString(cursor.getColumnIndex("team2_goals")));
                record.setTeam1_goals(cursor.getString(cursor.getColumnIndex("team1_goals")));
                record.setWin2game(cursor.getString(cursor.getColumnIndex("win2game")));
                record.setLoos2game(cursor.getString(cursor.getColumnIndex("loos2game")));
                record.setSet_figures(cursor.getString(cursor.getColumnIndex("set_figures")));
                record.setBroadcast_link(cursor.getString(cursor.getColumnIndex("broadcast_link")));
                record.setBroadcast_status(cursor.getString(cursor.getColumnIndex("broadcast_status")));
            } catch (IllegalStateException ex){
                ex.printStackTrace();
            }
            data.add(record);
            cursor.moveToNext();

        }

        // make sure to close the cursor
        cursor.close();
        return data;
    }

    Cursor GetRowsFromGamesLisOnClassQUALDB(String classAndQUAL,String qual,String splittedCurrentDate) {
        SQLiteDatabase db = chatDBHelper.getReadableDatabase();
        String testCols[] = { "team1_name", "win2game", "time_start", "time_end", "team2_name", "team2_id",
                "team2_goals", "team1_goals", "round_name", "round", "team1_id", "class",
                "date", "endofmatch", "live_exist", "loos2game", "game_nbr", "pitch_id",
                "po", "post_exist", "round_id", "live_status", "set_figures", "broadcast_status", "broadcast_link" };

        String selection = "(date = ? and round = ? and class = ? )";

        Cursor c = db.query("game", testCols, selection, new String[]{ splittedCurrentDate, qual, classAndQUAL }, null, null, "time_start ASC ");

        return c;
    }
    /**
     * Returns the distinct dates on which a team plays, matched by team name on either side.
     * DATE(date) gives a value only for formats SQLite's date functions accept; other values
     * become NULL and sort first in ascending order.
     */
    public ArrayList<MatchesExpandableListView> getDatebyTeamName(String team_name) {
        SQLiteDatabase db = chatDBHelper.getReadableDatabase();
        ArrayList<MatchesExpandableListView> matchesExpandableListViewses= new ArrayList<MatchesExpandableListView>();
        Cursor cursor = null;
        try {
            String matchDate = "";
            String selectQuery = " SELECT  DISTINCT date From game where team1_name = ? OR team2_name = ? GROUP BY date Order by DATE(date) ASC ";
            cursor = db.rawQuery(selectQuery, new String[]{ team_name, team_name });
            int count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    MatchesExpandableListView matchesDate = new MatchesExpandableListView();
                    matchDate = cursor.getString(cursor.getColumnIndex("date"));
                    matchesDate.setDate(matchDate);
                    matchesExpandableListViewses.add(matchesDate);
                    cursor.moveToNext();
                }
            }
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }

        return matchesExpandableListViewses;
    }

    /**
     * Returns a team's favorite state from add_favorites. Exactly one row gives its stored
     * favourite_state; zero rows, or several, such as the team saved under two events, give the
     * default "1".
     */
    public String getTeamIspresentInFav(String id) {
        SQLiteDatabase db =  chatDBHelper.getReadableDatabase();
        String favouriteState = "1";
        String selectQuery = "Select * from add_favorites where team_id = ?";
        Cursor cursor =  db.rawQuery(selectQuery, new String[]{ id });
        int count = cursor.getCount();
        if(count == 1){
            cursor.moveToFirst();
             favouriteState = cursor.getString(cursor.getColumnIndex("favourite_state"));
        }
        else{
             favouriteState = "1";
        }

        // make sure to close the cursor
        cursor.close();


        return favouriteState;
    }

    /**
     * Same rule on the team table: exactly one row gives its favourite_state, otherwise "1" is
     * returned.
     */
    public String getTeamInFav(String id) {
        SQLiteDatabase db =  chatDBHelper.getReadableDatabase();
        String favouriteState = "1";
        String selectQuery = "Select * from team where team_id = ?";
        Cursor cursor =  db.rawQuery(selectQuery, new String[]{ id });
        int count = cursor.getCount();
        if(count == 1){
            cursor.moveToFirst();
            favouriteState = cursor.getString(cursor.getColumnIndex("favourite_state"));
        }
        else{
            favouriteState = "1";
        }

        // make sure to close the cursor
        cursor.close();


        return favouriteState;
    }



    /**
     * Loads games for notifications. With a round name, it returns every game on the date in that
     * round; without one, it returns the game with that number in which the team plays on the
     * date.
     */
    public ArrayList<GamesDataRecords> getTeamDbData(String game_nbr, String team_id, String currentDay_date, String round_name) {
        SQLiteDatabase db = chatDBHelper.getReadableDatabase();
        ArrayList<GamesDataRecords> notificationArrList = new ArrayList<GamesDataRecords>();
        Cursor notificationCursor = null;
        String selectQuery = "";
        try{
            String selection = "";

            if(!round_name.equals("")){
                selection = "(date ='"+currentDay_date+"' and round_name ='"+round_name+"' )";
            }
            else{
                selection = "(team1_id ='"+team_id+"' OR team2_id ='"+team_id+"' and date ='"+currentDay_date+"' ) ";
            }

            String[] selectionArgs;
            if(!round_name.equals("")){
                // DISTINCT * drops only rows that are identical in every column.
                selectQuery = " SELECT  DISTINCT * From game where date = ? and round_name = ?";
                selectionArgs = new String[]{ currentDay_date, round_name };
            }
            else{
                // Every value is bound. The parentheses keep the team OR inside the game number
                // and date tests.
                selectQuery = " SELECT  DISTINCT * From game where game_nbr = ? and (team1_id = ? OR team2_id = ?) and date = ?";
                selectionArgs = new String[]{ game_nbr, team_id, team_id, currentDay_date };
            }

            notificationCursor = db.rawQuery(selectQuery, selectionArgs);

            if (notificationCursor.getCount() > 0) {
                notificationCursor.moveToFirst();
                while (!notificationCursor.isAfterLast()) {
                    GamesDataRecords notification_data = new GamesDataRecords();
                    notification_data.setClass_games(notificationCursor.getString(notificationCursor.getColumnIndex("class")));
                    notification_data.setDate(notificationCursor.getString(notificationCursor.getColumnIndex("date")));
                    notification_data.setGame_nbr(notificationCursor.getString(notificationCursor.getColumnIndex("game_nbr")));
                    notification_data.setLive_exist(notificationCursor.getString(notificationCursor.getColumnIndex("live_exist")));
                    notification_data.setLive_status(notificationCursor.getString(notificationCursor.getColumnIndex("live_status")));
                    notification_data.setPitch_id(notificationCursor.getString(notificationCursor.getColumnIndex("pitch_id")));
                    notification_data.setPost_exist(notificationCursor.getString(notificationCursor.getColumnIndex("post_exist")));
                    notification_data.setRound(notificationCursor.getString(notificationCursor.getColumnIndex("round")));
                    notification_data.setRound_id(notificationCursor.getString(notificationCursor.getColumnIndex("round_id")));
                    notification_data.setRound_name(notificationCursor.getString(notificationCursor.getColumnIndex("round_name")));
                    notification_data.setTeam1_id(notificationCursor.getString(notificationCursor.getColumnIndex("team1_id")));
                    notification_data.setTeam1_name(notificationCursor.getString(notificationCursor.getColumnIndex("team1_name")));
                    notification_data.setTeam2_id(notificationCursor.getString(notificationCursor.getColumnIndex("team2_id")));
                    notification_data.setTeam2_name(notificationCursor.getString(notificationCursor.getColumnIndex("team2_name")));
                    notification_data.setTime_end(notificationCursor.getString(notificationCursor.getColumnIndex("time_end")));
                    notification_data.setTime_start(notificationCursor.getString(notificationCursor.getColumnIndex("time_start")));
                    try {
                        notification_data.setEndofmatch(notificationCursor.getString(notificationCursor.getColumnIndex("endofmatch")));
                        notification_data.setPo(notificationCursor.getString(notificationCursor.getColumnIndex("po")));
                        notification_data.setTeam2_goals(notificationCursor.getString(notificationCursor.getColumnIndex("team2_goals")));
                        notification_data.setTeam1_goals(notificationCursor.getString(notificationCursor.getColumnIndex("team1_goals")));
                        notification_data.setWin2game(notificationCursor.getString(notificationCursor.getColumnIndex("win2game")));
                        notification_data.setLoos2game(notificationCursor.getString(notificationCursor.getColumnIndex("loos2game")));
                        notification_data.setSet_figures(notificationCursor.getString(notificationCursor.getColumnIndex("set_figures")));
                        notification_data.setBroadcast_link(notificationCursor.getString(notificationCursor.getColumnIndex("broadcast_link")));
                        notification_data.setBroadcast_status(notificationCursor.getString(notificationCursor.getColumnIndex("broadcast_status")));
                    } catch (IllegalStateException ex){
                        ex.printStackTrace();
                    }

                    notificationArrList.add(notification_data);
                    notificationCursor.moveToNext();
                }
            }
        }
        finally {
            if(notificationCursor != null){
                notificationCursor.close();
            }
        }
        return notificationArrList;
    }



    /**
     * Looks up games by match number. With a roundname it matches game_nbr and round_name;
     * otherwise it matches game_nbr where team val plays on either side. game_dev_nbr is the first
     * read in the try block, so if it throws, every later field stays unset.
     */
    public ArrayList<GamesDataRecords> GetGamesOnMatchNumber(SQLiteDatabase db, String val, String match_no, String roundname){
        Cursor cursor= GetRowsFromGamesLisOnMatchNumber(db, val, match_no, roundname);
        ArrayList<GamesDataRecords> data = new ArrayList<GamesDataRecords>();
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            GamesDataRecords record = new GamesDataRecords();
            record.setClass_games(cursor.getString(cursor.getColumnIndex("class")));
            record.setDate(cursor.getString(cursor.getColumnIndex("date")));
            record.setGame_nbr(cursor.getString(cursor.getColumnIndex("game_nbr")));
            record.setLive_exist(cursor.getString(cursor.getColumnIndex("live_exist")));
            record.setLive_status(cursor.getString(cursor.getColumnIndex("live_status")));
            record.setPitch_id(cursor.getString(cursor.getColumnIndex("pitch_id")));
            record.setPost_exist(cursor.getString(cursor.getColumnIndex("post_exist")));
            record.setRound(cursor.getString(cursor.getColumnIndex("round")));
            record.setRound_id(cursor.getString(cursor.getColumnIndex("round_id")));
            record.setRound_name(cursor.getString(cursor.getColumnIndex("round_name")));
            record.setTeam1_id(cursor.getString(cursor.getColumnIndex("team1_id")));
            record.setTeam1_name(cursor.getString(cursor.getColumnIndex("team1_name")));
            record.setTeam2_id(cursor.getString(cursor.getColumnIndex("team2_id")));
            record.setTeam2_name(cursor.getString(cursor.getColumnIndex("team2_name")));
            record.setTime_end(cursor.getString(cursor.getColumnIndex("time_end")));
            record.setTime_start(cursor.getString(cursor.getColumnIndex("time_start")));
            try {
                record.setGame_dev_nbr(cursor.getString(cursor.getColumnIndex("game_dev_nbr")));
                record.setEndofmatch(cursor.getString(cursor.getColumnIndex("endofmatch")));
                record.setPo(cursor.getString(cursor.getColumnIndex("po")));
                record.setTeam2_goals(cursor.getString(cursor.getColumnIndex("team2_goals")));
                record.setTeam1_goals(cursor.getString(cursor.getColumnIndex("team1_goals")));
                record.setWin2game(cursor.getString(cursor.getColumnIndex("win2game")));
                record.setLoos2game(cursor.getString(cursor.getColumnIndex("loos2game")));
                record.setSet_figures(cursor.getString(cursor.getColumnIndex("set_figures")));
                record.setBroadcast_link(cursor.getString(cursor.getColumnIndex("broadcast_link")));
                record.setBroadcast_status(cursor.getString(cursor.getColumnIndex("broadcast_status")));
            } catch (IllegalStateException ex){
                ex.printStackTrace();
            }

            data.add(record);
            cursor.moveToNext();

        }

        // make sure to close the cursor
        cursor.close();
        return data;
    }

    Cursor GetRowsFromGamesLisOnMatchNumber(SQLiteDatabase db, String val, String match_no, String roundname) {
        String testCols[] = { "team1_name", "win2game", "time_start", "time_end", "team2_name", "team2_id",
                "team2_goals", "team1_goals", "round_name", "round", "team1_id", "class",
                "date", "endofmatch", "live_exist", "loos2game", "game_nbr", "pitch_id", "po", "post_exist", "round_id", "live_status", "game_dev_nbr", "set_figures", "broadcast_status",
                "broadcast_link"};
        String selection="";
        String[] selectionArgs;
        // A non-empty roundname ignores val entirely, so any team's game with that number and
        // round matches.
        if(!roundname.equals("")) {
            selection = "(game_nbr = ? and round_name = ? )";
            selectionArgs = new String[]{ match_no, roundname };
        }else{

            selection = "((team1_id = ? OR team2_id = ?) and game_nbr = ? ) ";
            selectionArgs = new String[]{ val, val, match_no };
        }

        Cursor c = db.query("game", testCols,selection, selectionArgs, null, null, "time_start ASC ");

        return c;
    }


    /**
     * Returns team_dev_nbr only when exactly one team row has this id; none or several give "".
     */
    public String GetSeverityImageValue(String teamId) {
        SQLiteDatabase db =  chatDBHelper.getReadableDatabase();
        String devNbr = "";
        String selectQuery = "Select * from team where team_id = ?";
        Cursor cursor =  db.rawQuery(selectQuery, new String[]{ teamId });
        int count = cursor.getCount();
        if(count == 1){
            cursor.moveToFirst();
            devNbr = cursor.getString(cursor.getColumnIndex("team_dev_nbr"));
        }
        else{
            devNbr = "";
        }

        // make sure to close the cursor
        cursor.close();

        return devNbr;
    }



    /**
     * Returns the logo of the team with this id. With several matches the last row wins, and with
     * none the result is "".
     */
    public String getTeamLogoFromId(SQLiteDatabase db,String id){
        String teamLogo = "";
        Cursor cursor= null;
        try
        {
            String selectQuery=" SELECT team_logo From team where team_id = ?";

            cursor= db.rawQuery(selectQuery, new String[]{ id });
            if(cursor.getCount()>0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    teamLogo = cursor.getString(cursor.getColumnIndex("team_logo"));
                    cursor.moveToNext();
                }
            }
        }
        finally {
            if(cursor != null){
                cursor.close();
            }
        }

        return teamLogo;
    }

}
