/*
 * Defines the local SQLite schema as CREATE TABLE strings and keeps existing databases in step
 * with it. SQLiteOpenHelper runs onCreate the first time the database file is opened and does not
 * exist, creating all sixteen tables in one pass. When a file with a lower stored version is
 * opened, it runs onUpgrade instead, which adds only the columns introduced since that version.
 * Tables have no keys or constraints, and nearly every value is stored as TEXT, so any checking or
 * parsing is left to the callers.
 */
package com.ralbedor.katrineholm.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One helper instance serves one database file; callers get a database from it, and the framework
 * decides whether creation or upgrade runs first.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * Each type fragment is wrapped in spaces, so a column name can be joined straight to its type
     * and then to COMMA_SEP or the closing " )".
     */
    private static final String TEXT_TYPE = " TEXT ";
    private static final String DOUBLE_TYPE = " DOUBLE ";
    private static final String LONG_TYPE = " LONG ";
    /**
     * There is no trailing space here, which is fine because an INTEGER column is always followed
     * by COMMA_SEP or " )" in the statements below.
     */
    private static final String INTEGER_TYPE = " INTEGER";
    private static final String COMMA_SEP = ",";

    //Increase the value if DB table has some update
    public static final int DATABASE_VERSION = 3;


    /**
     * This is the file name handed to the framework; changing it would open a separate, empty
     * database and leave the old file where it was.
     */
    public static final String DATABASE_NAME = "Procup.db";
    /**
     * Concatenation example: this builds "CREATE TABLE language (language_code TEXT ,language_name
     * TEXT  )". SQLite accepts the extra spaces.
     */
    public static final String SQL_CREATE_LANGUAGE_TABLE =
            "CREATE TABLE language (" +
                    "language_code" + TEXT_TYPE + COMMA_SEP +
                    "language_name" + TEXT_TYPE +
                    " )";

    /**
     * "distance" and "state" are the only INTEGER columns here; lat and lng are stored as TEXT, so
     * readers must parse them.
     */
    public static final String SQL_CREATE_FIND_TOURNAMENTS_TABLE =
            "CREATE TABLE find_tournaments (" +
                    "eventid" + TEXT_TYPE + COMMA_SEP +
                    "eventname" + TEXT_TYPE + COMMA_SEP +
                    "startdate" + TEXT_TYPE + COMMA_SEP +
                    "enddate" + TEXT_TYPE + COMMA_SEP +
                    "city" + TEXT_TYPE + COMMA_SEP +
                    "organizer" + TEXT_TYPE + COMMA_SEP +
                    "distance" + INTEGER_TYPE + COMMA_SEP +
                    "lat" + TEXT_TYPE + COMMA_SEP +
                    "lng" + TEXT_TYPE + COMMA_SEP +
                    "use_native" + TEXT_TYPE + COMMA_SEP +
                    "state" + INTEGER_TYPE + COMMA_SEP +
                    "url" + TEXT_TYPE +
                    " )";

    public static final String SQL_CREATE_COLOR_CODE_TABLE =
            "CREATE TABLE color (" +
                    "Colorcode" + TEXT_TYPE + COMMA_SEP +
                    "Hashcode" + TEXT_TYPE + COMMA_SEP +
                    "Meaning" + TEXT_TYPE +
                    " )";

    /**
     * team_logo also appears in onUpgrade for versions below 2. Any column added to a create
     * statement must get a matching ALTER in onUpgrade, or upgraded installs will lack it.
     */
    public static final String SQL_CREATE_TEAM_DETAILS_TABLE =
            "CREATE TABLE team (" +
                    "team_id" + TEXT_TYPE + COMMA_SEP +
                    "percentage" + TEXT_TYPE + COMMA_SEP +
                    "team_state" + INTEGER_TYPE + COMMA_SEP +
                    "team_dev_nbr" + TEXT_TYPE + COMMA_SEP +
                    "team_class" + TEXT_TYPE + COMMA_SEP +
                    "team_club" + TEXT_TYPE + COMMA_SEP +
                    "team_country" + TEXT_TYPE + COMMA_SEP +
                    "team_count" + INTEGER_TYPE + COMMA_SEP +
                    "team_name" + TEXT_TYPE + COMMA_SEP +
                    "classname" + TEXT_TYPE + COMMA_SEP +
                    "favourite_state" + TEXT_TYPE + COMMA_SEP +
                    "team_shirt" + TEXT_TYPE + COMMA_SEP +
                    "team_logo" + TEXT_TYPE +
                    " )";



    /**
     * team_logo is the only column here that onUpgrade adds to this table for versions below 2, so
     * it and this statement must stay in step.
     */
    public static final String SQL_CREATE_ADD_FAVORITES_TABLE =
            "CREATE TABLE add_favorites (" +
                    "team_id" + TEXT_TYPE + COMMA_SEP +
                    "team_class" + TEXT_TYPE + COMMA_SEP +
                    "team_club" + TEXT_TYPE + COMMA_SEP +
                    "team_country" + TEXT_TYPE + COMMA_SEP +
                    "team_name" + TEXT_TYPE + COMMA_SEP +
                    "favourite_state" + TEXT_TYPE + COMMA_SEP +
                    "event_id" + TEXT_TYPE + COMMA_SEP +
                    "team_shirt" + TEXT_TYPE + COMMA_SEP +
                    "team_logo" + TEXT_TYPE +
                    " )";


    public static final String SQL_CREATE_EVENT_CLASSES_TABLE =
            "CREATE TABLE event_classes (" +
                    "class_id" + TEXT_TYPE + COMMA_SEP +
                    "event_state" + INTEGER_TYPE + COMMA_SEP +
                    "classname" + TEXT_TYPE +
                    " )";

    public static final String SQL_CREATE_WINNERS_TABLE =
            "CREATE TABLE winner (" +
                    "class" + TEXT_TYPE + COMMA_SEP +
                    "endofmatch" + TEXT_TYPE + COMMA_SEP +
                    "round" + TEXT_TYPE + COMMA_SEP +
                    "team1_goals" + TEXT_TYPE + COMMA_SEP +
                    "team2_goals" + TEXT_TYPE + COMMA_SEP +
                    "team1_id" + TEXT_TYPE + COMMA_SEP +
                    "team2_id" + TEXT_TYPE + COMMA_SEP +
                    "team1_name" + TEXT_TYPE + COMMA_SEP +
                    "team2_name" + TEXT_TYPE + COMMA_SEP +
                    "winner_state" + INTEGER_TYPE + COMMA_SEP +
                    "nav" + TEXT_TYPE + COMMA_SEP +
                    "this_winner" + TEXT_TYPE +
                    " )";

    /**
     * This is a one-column table with no key, so the same group_class_id can be stored more than
     * once.
     */
    public static final String SQL_CREATE_GROUPS_TABLE =
            "CREATE TABLE groups (" +
                    "group_class_id" + TEXT_TYPE +
                    " )";

    /**
     * Like groups, this has a single TEXT column and no key.
     */
    public static final String SQL_CREATE_GROUP_NUMBER_OF_TEAMS_TABLE =
            "CREATE TABLE group_teams (" +
                    "no_of_teams" + TEXT_TYPE +
                    " )";

    /**
     * The leading spaces before CREATE and group_double are ignored by SQLite, so the statement
     * parses normally.
     */
    public static final String SQL_CREATE_GROUP_DETAILS_TABLE =
            " CREATE TABLE group_details (" +
                    " group_double" + TEXT_TYPE + COMMA_SEP +
                    "group_id" + TEXT_TYPE + COMMA_SEP +
                    "group_name" + TEXT_TYPE + COMMA_SEP +
                    "group_po" + TEXT_TYPE + COMMA_SEP +
                    "group_class_id" + TEXT_TYPE + COMMA_SEP +
                    "no_of_teams" + TEXT_TYPE + COMMA_SEP +
                    "group_state" + INTEGER_TYPE + COMMA_SEP +
                    "group_showtable" + TEXT_TYPE +
                    " )";

    /**
     * group_psetfigure and group_msetfigure come last here and are also added by onUpgrade for
     * versions below 2, so column order matches on fresh and upgraded databases.
     */
    public static final String SQL_CREATE_GROUP_TEAM_DETAILS_TABLE =
            " CREATE TABLE group_team (" +
                    "group_draw" + TEXT_TYPE + COMMA_SEP +
                    "group_lost" + TEXT_TYPE + COMMA_SEP +
                    "group_mgoals" + TEXT_TYPE + COMMA_SEP +
                    "group_pgoals" + TEXT_TYPE + COMMA_SEP +
                    "group_played" + TEXT_TYPE + COMMA_SEP +
                    "group_points" + TEXT_TYPE + COMMA_SEP +
                    "group_pos" + TEXT_TYPE + COMMA_SEP +
                    "group_team_id" + TEXT_TYPE + COMMA_SEP +
                    "group_team_name" + TEXT_TYPE + COMMA_SEP +
                    "no_of_teams" + TEXT_TYPE + COMMA_SEP +
                    "group_class_id" + TEXT_TYPE + COMMA_SEP +
                    "group_id" + TEXT_TYPE + COMMA_SEP +
                    "group_dev_nbr" + TEXT_TYPE + COMMA_SEP +
                    "group_dev_severity" + TEXT_TYPE + COMMA_SEP +
                    "group_team_state" + INTEGER_TYPE + COMMA_SEP +
                    "group_won" + TEXT_TYPE + COMMA_SEP +
                    "group_psetfigure" + TEXT_TYPE + COMMA_SEP +
                    "group_msetfigure" + TEXT_TYPE +
                    " )";



    /**
     * po_state is the only INTEGER column; the rest are TEXT.
     */
    public static final String SQL_CREATE_POCLASSES_TABLE =
            "CREATE TABLE po_class (" +
                    "qual_games" + TEXT_TYPE + COMMA_SEP +
                    "po_id" + TEXT_TYPE + COMMA_SEP +
                    "a_po" + TEXT_TYPE + COMMA_SEP +
                    "b_po" + TEXT_TYPE + COMMA_SEP +
                    "c_po" + TEXT_TYPE + COMMA_SEP +
                    "d_po" + TEXT_TYPE + COMMA_SEP +
                    "po_state" + INTEGER_TYPE + COMMA_SEP +
                    "endpos_games" + TEXT_TYPE +
                    " )";


    public static final String SQL_CREATE_DATE_TABLE =
            "CREATE TABLE dates (" +
                    "date_state" + INTEGER_TYPE + COMMA_SEP +
                    "date" + TEXT_TYPE +
                    " )";


    public static final String SQL_CREATE_ARENA_TABLE =
            "CREATE TABLE arena (" +
                    "arena_id" + TEXT_TYPE + COMMA_SEP +
                    "arena_state" + INTEGER_TYPE + COMMA_SEP +
                    "arena_name" + TEXT_TYPE +
                    " )";


    public static final String SQL_CREATE_PITCH_TABLE =
            "CREATE TABLE pitch (" +
                    "pitch_id" + TEXT_TYPE + COMMA_SEP +
                    "arena_id" + TEXT_TYPE + COMMA_SEP +
                    "pitch_state" + INTEGER_TYPE + COMMA_SEP +
                    "pitch_name" + TEXT_TYPE +
                    " )";



    /**
     * set_figures, broadcast_link and broadcast_status are also added by onUpgrade. Because the
     * upgrade adds broadcast_status before broadcast_link, an upgraded table has those two in the
     * opposite order from a fresh one. Reading by column name gives the same result, but reading
     * by index does not.
     */
    public static final String SQL_CREATE_GAME_TABLE =
            "CREATE TABLE game (" +
                    "class" + TEXT_TYPE + COMMA_SEP +
                    "game_dev_nbr" + TEXT_TYPE + COMMA_SEP +
                    "endofmatch" + TEXT_TYPE + COMMA_SEP +
                    "live_exist" + TEXT_TYPE + COMMA_SEP +
                    "live_status" + TEXT_TYPE + COMMA_SEP +
                    "loos2game" + TEXT_TYPE + COMMA_SEP +
                    "game_state" + INTEGER_TYPE + COMMA_SEP +
                    "game_nbr" + TEXT_TYPE + COMMA_SEP +
                    "pitch_id" + TEXT_TYPE + COMMA_SEP +
                    "po" + TEXT_TYPE + COMMA_SEP +
                    "post_exist" + TEXT_TYPE + COMMA_SEP +
                    "round" + TEXT_TYPE + COMMA_SEP +
                    "round_id" + TEXT_TYPE + COMMA_SEP +
                    "round_name" + TEXT_TYPE + COMMA_SEP +
                    "team1_goals" + TEXT_TYPE + COMMA_SEP +
                    "team2_goals" + TEXT_TYPE + COMMA_SEP +
                    "team2_id" + TEXT_TYPE + COMMA_SEP +
                    "team2_name" + TEXT_TYPE + COMMA_SEP +
                    "time_end" + TEXT_TYPE + COMMA_SEP +
                    "time_start" + TEXT_TYPE + COMMA_SEP +
                    "team1_id" + TEXT_TYPE + COMMA_SEP +
                    "team1_name" + TEXT_TYPE + COMMA_SEP +
                    "win2game" + TEXT_TYPE + COMMA_SEP +
                    "date" + TEXT_TYPE + COMMA_SEP +
                    "set_figures" + TEXT_TYPE + COMMA_SEP +
                    "broadcast_link" + TEXT_TYPE + COMMA_SEP +
                    "broadcast_status" + TEXT_TYPE +
                    " )";


    /**
     * The framework calls this inside a transaction. If any execSQL throws, nothing is committed
     * and the version is not recorded, so creation is tried again on the next open.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each statement is printed to standard output just before it runs, so a failing statement
        // can be spotted in the log.
        System.out.println(SQL_CREATE_LANGUAGE_TABLE);
        db.execSQL(SQL_CREATE_LANGUAGE_TABLE);
        System.out.println(SQL_CREATE_FIND_TOURNAMENTS_TABLE);
        db.execSQL(SQL_CREATE_FIND_TOURNAMENTS_TABLE);
        System.out.println(SQL_CREATE_COLOR_CODE_TABLE);
        db.execSQL(SQL_CREATE_COLOR_CODE_TABLE);
        System.out.println(SQL_CREATE_TEAM_DETAILS_TABLE);
        db.execSQL(SQL_CREATE_TEAM_DETAILS_TABLE);
        System.out.println(SQL_CREATE_ADD_FAVORITES_TABLE);
        db.execSQL(SQL_CREATE_ADD_FAVORITES_TABLE);
        System.out.println(SQL_CREATE_EVENT_CLASSES_TABLE);
        db.execSQL(SQL_CREATE_EVENT_CLASSES_TABLE);
        System.out.println(SQL_CREATE_WINNERS_TABLE);
        db.execSQL(SQL_CREATE_WINNERS_TABLE);
        System.out.println(SQL_CREATE_GROUPS_TABLE);
        db.execSQL(SQL_CREATE_GROUPS_TABLE);
        System.out.println(SQL_CREATE_GROUP_NUMBER_OF_TEAMS_TABLE);
        db.execSQL(SQL_CREATE_GROUP_NUMBER_OF_TEAMS_TABLE);
        System.out.println(SQL_CREATE_GROUP_DETAILS_TABLE);
        db.execSQL(SQL_CREATE_GROUP_DETAILS_TABLE);
        System.out.println(SQL_CREATE_GROUP_TEAM_DETAILS_TABLE);
        db.execSQL(SQL_CREATE_GROUP_TEAM_DETAILS_TABLE);
        // No table refers to another, so the creation order here need not follow the declaration
        // order above.
        System.out.println(SQL_CREATE_GAME_TABLE);
        db.execSQL(SQL_CREATE_GAME_TABLE);
        System.out.println(SQL_CREATE_PITCH_TABLE);
        db.execSQL(SQL_CREATE_PITCH_TABLE);
        System.out.println(SQL_CREATE_ARENA_TABLE);
        db.execSQL(SQL_CREATE_ARENA_TABLE);
        System.out.println(SQL_CREATE_DATE_TABLE);
        db.execSQL(SQL_CREATE_DATE_TABLE);
        System.out.println(SQL_CREATE_POCLASSES_TABLE);
        db.execSQL(SQL_CREATE_POCLASSES_TABLE);



    }

    /**
     * The framework calls this only when the stored version is lower than DATABASE_VERSION. Blocks
     * are cumulative, not exclusive: a version 1 database runs both blocks, and a version 2
     * database runs only the second.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The guard skips all changes unless the version actually increases.
        if(oldVersion < newVersion)
        {
            // Example: with oldVersion 1 and newVersion 3, this block adds five columns and the
            // next adds two more, ending with the same columns onCreate produces.
            if(oldVersion<2) {
                // This builds "ALTER TABLE team ADD COLUMN team_logo TEXT ", where TEXT_TYPE
                // supplies the space. Rows that already exist get NULL in the new column.
                db.execSQL("ALTER TABLE team ADD COLUMN team_logo"  + TEXT_TYPE);
                db.execSQL("ALTER TABLE add_favorites ADD COLUMN team_logo"  + TEXT_TYPE);
                db.execSQL("ALTER TABLE group_team ADD COLUMN group_psetfigure"  + TEXT_TYPE);
                db.execSQL("ALTER TABLE group_team ADD COLUMN group_msetfigure"  + TEXT_TYPE);
                db.execSQL("ALTER TABLE game ADD COLUMN set_figures"  + TEXT_TYPE);

            }
            // Every step must stay separate and ordered like this, so a database skipping several
            // versions still gets each change exactly once. Re-running an ADD COLUMN on a table
            // that already has it would throw.
            if(oldVersion<3) {
                db.execSQL("ALTER TABLE game ADD COLUMN broadcast_status" + TEXT_TYPE);
                db.execSQL("ALTER TABLE game ADD COLUMN broadcast_link" + TEXT_TYPE);
            }

        }
    }

    /**
     * Creating the helper does not open the file; onCreate or onUpgrade runs on the first call
     * that gets a readable or writable database.
     */
    public DBHelper(Context context) {
        // Passing null uses the default cursor factory, and DATABASE_VERSION is compared with the
        // version stored in the file to choose between onCreate and onUpgrade.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

}
