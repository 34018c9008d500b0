/*
 * Defines the names for the app's local SQLite schema as string constants. Each nested holder
 * gives one table name in TABLE_NAME plus that table's column names. By implementing BaseColumns,
 * each holder also inherits _ID ("_id") and _COUNT ("_count"). Nothing here runs queries or
 * creates tables; the constants only give each name one spelling. Several holders reuse the same
 * column string, such as "team_id", "group_class_id" and "classname", so those names match across
 * tables. The holders are abstract and carry only static fields, so they are read but not
 * instantiated.
 */
package com.ralbedor.katrineholm.Database;

import android.provider.BaseColumns;

/**
 * Holds no state of its own. It only namespaces the table holders below, which are reached as
 * FeedReader.Language, FeedReader.Games and so on.
 */
public class FeedReader {

    /* Inner class that defines the table contents */
    /**
     * Languagedb
     * Language DB
     */
    public static abstract class Language implements BaseColumns {
        /**
         * The "language" table pairs a language name column with a language code column.
         */
        public static final String TABLE_NAME = "language";
        public static final String COLUMN_NAME_LANGUAGE_NAME = "language_name";
        public static final String COLUMN_NAME_LANGUAGE_CODE = "language_code";
    }

    /**
     * find_tournaments
     */
    public static abstract class FindTournaments implements BaseColumns {
        /**
         * Names the columns for tournament search rows: event id and name, start and end dates,
         * city, organizer, position as lat and lng, a url, a distance and a state.
         */
        public static final String TABLE_NAME = "find_tournaments";
        public static final String COLUMN_NAME_EVENT_NAME = "eventname";
        public static final String COLUMN_NAME_EVENT_ID = "eventid";
        public static final String COLUMN_NAME_START_DATE = "startdate";
        public static final String COLUMN_NAME_END_DATE = "enddate";
        public static final String COLUMN_NAME_CITY = "city";
        public static final String COLUMN_NAME_ORGANIZER = "organizer";
        public static final String COLUMN_NAME_LAT = "lat";
        public static final String COLUMN_NAME_LNG = "lng";
        public static final String COLUMN_NAME_URL = "url";
        public static final String COLUMN_NAME_DISTANCE = "distance";
        public static final String COLUMN_NAME_STATE = "state";
        /**
         * SQL and cursors see only the string "use_native", not the name of the constant.
         */
        public static final String COLUMN_NAME_USER_NATIVE = "use_native";
    }


    /**
     * arena
     */
    public static abstract class Arena implements BaseColumns {
        /**
         * Arena rows have an id, a name and a state. The "arena_id" string is also
         * Pitches.COLUMN_ARENA_ID, so the two tables share that column name.
         */
        public static final String TABLE_NAME = "arena";
        public static final String COLUMN_NAME_ARENA_NAME = "arena_name";
        public static final String COLUMN_NAME_ARENA_ID = "arena_id";
        public static final String COLUMN_NAME_ARENA_STATE = "arena_state";
    }

    /**
     * dates
     */
    public static abstract class Date implements BaseColumns {
        /**
         * This nested Date shares its simple name with java.util.Date, so a file using both must
         * qualify one of them, as in FeedReader.Date.TABLE_NAME.
         */
        public static final String TABLE_NAME = "dates";
        public static final String COLUMN_NAME_DATE = "date";
        public static final String COLUMN_NAME_DATE_state = "date_state";
    }

    /**
     * color
     */
    public static abstract class Color implements BaseColumns {
        /**
         * This Color shares its simple name with android.graphics.Color. Its column strings start
         * with capitals, and SQLite matches column names in SQL without regard to case.
         */
        public static final String TABLE_NAME = "color";
        public static final String COLUMN_NAME_COLOR_CODE = "Colorcode";
        public static final String COLUMN_NAME_Hashcode = "Hashcode";
        public static final String COLUMN_NAME_MEANING = "Meaning";
    }


    /**
     * team
     */
    public static abstract class TeamDetails implements BaseColumns {
        /**
         * Eight strings here are the same as in AddFavorites: "team_id", "team_name",
         * "team_shirt", "team_logo", "team_club", "team_country", "team_class" and
         * "favourite_state". "classname" is also EventClasses.COLUMN_CLASS_NAME, so each shared
         * column has one spelling.
         */
        public static final String TABLE_NAME = "team";
        public static final String COLUMN_NAME_TEAM_DEV_NBR = "team_dev_nbr";
        public static final String COLUMN_NAME_TEAM_ID = "team_id";
        public static final String COLUMN_NAME_TEAM_NAME = "team_name";
        public static final String COLUMN_NAME_TEAM_SHIRT = "team_shirt";
        public static final String COLUMN_NAME_TEAM_PERCENTAGE = "percentage";
        public static final String COLUMN_NAME_TEAM_LOGO = "team_logo";
        public static final String COLUMN_NAME_TEAM_CLUB = "team_club";
        public static final String COLUMN_NAME_TEAM_COUNTRY = "team_country";
        public static final String COLUMN_NAME_TEAM_COUNT = "team_count";
        public static final String COLUMN_NAME_TEAM_CLASS = "team_class";
        public static final String COLUMN_NAME_TEAM_CLASS_NAME = "classname";
        public static final String COLUMN_NAME_TEAM_STATE = "team_state";
        public static final String COLUMN_FAVOURITE_STATE="favourite_state";

    }


    /**
     * add_favorites
     */
    public static abstract class AddFavorites implements BaseColumns {
        /**
         * Repeats the team columns named in TeamDetails and adds "event_id", so each favourite row
         * also has a column for an event id.
         */
        public static final String TABLE_NAME = "add_favorites";
        public static final String COLUMN_NAME_TEAM_ID = "team_id";
        public static final String COLUMN_NAME_TEAM_NAME = "team_name";
        public static final String COLUMN_NAME_TEAM_SHIRT = "team_shirt";
        public static final String COLUMN_NAME_TEAM_LOGO = "team_logo";
        public static final String COLUMN_NAME_TEAM_CLUB = "team_club";
        public static final String COLUMN_NAME_TEAM_COUNTRY = "team_country";
        public static final String COLUMN_NAME_TEAM_CLASS = "team_class";
        public static final String COLUMN_EVENT_ID="event_id";
        public static final String COLUMN_FAVOURITE_STATE="favourite_state";

    }


    /**
     * event_classes
     */
    public static abstract class EventClasses implements BaseColumns {
        /**
         * CLASS_ID has no COLUMN_ prefix but is still a column name. The state column of this
         * table is spelled "event_state".
         */
        public static final String TABLE_NAME = "event_classes";
        public static final String CLASS_ID = "class_id";
        public static final String COLUMN_CLASS_NAME = "classname";
        public static final String COLUMN_CLASS_EVENT_CLASSES_STATE = "event_state";

    }


    /**
     * pitch
     */
    public static abstract class Pitches implements BaseColumns {
        /**
         * Pitch rows carry an "arena_id" column, the same string as Arena.COLUMN_NAME_ARENA_ID,
         * next to their own "pitch_id".
         */
        public static final String TABLE_NAME = "pitch";
        public static final String PITCH_ID = "pitch_id";
        public static final String COLUMN_ARENA_ID = "arena_id";
        public static final String COLUMN_PITCH_NAME = "pitch_name";
        public static final String COLUMN_PITCH_STATE = "pitch_state";

    }


    /**
     * po_class
     */
    public static abstract class POClasses implements BaseColumns {
        /**
         * Rows of "po_class" hold a "po_id", columns named for qualification and end-position
         * games, four parallel columns "a_po" through "d_po", and "po_state".
         */
        public static final String TABLE_NAME = "po_class";
        public static final String COLUMN_PO__ID = "po_id";
        public static final String COLUMN_QUAL_GAMES = "qual_games";
        public static final String COLUMN_ENDPOS_GAMES = "endpos_games";
        public static final String COLUMN_A_PO = "a_po";
        public static final String COLUMN_B_PO = "b_po";
        public static final String COLUMN_C_PO = "c_po";
        public static final String COLUMN_D_PO = "d_po";
        public static final String COLUMN_POCLASSES_STATE = "po_state";
    }

    /**
     * groups
     */
    public static abstract class Groups implements BaseColumns {
        /**
         * Holds only the class id column. "group_class_id" is the same string in GroupDetails and
         * GroupTeamDetails.
         */
        public static final String TABLE_NAME = "groups";
        public static final String COLUMN_NAME_GROUP_CLASS_ID = "group_class_id";
    }


    /**
     * group_teams
     */
    public static abstract class GroupNumberOfTeams implements BaseColumns {
        /**
         * "no_of_teams" is the same string as GroupDetails.COLUMN_NAME_GROUP_NUMBER_OF_TEAMS, so
         * the team count has one column name in both tables.
         */
        public static final String TABLE_NAME = "group_teams";
        public static final String COLUMN_NAME_GROUP_NUMBER_OF_TEAMS = "no_of_teams";
    }


    /**
     * group_details
     */
    public static abstract class GroupDetails implements BaseColumns {
        /**
         * One row per group: id, class id, name, team count, the columns named po, showtable and
         * double, and a state.
         */
        public static final String TABLE_NAME = "group_details";
        public static final String COLUMN_NAME_GROUP_ID = "group_id";
        public static final String COLUMN_NAME_GROUP_CLASS_ID = "group_class_id";
        public static final String COLUMN_NAME_GROUP_NAME = "group_name";
        public static final String COLUMN_NAME_GROUP_NUMBER_OF_TEAMS = "no_of_teams";
        public static final String COLUMN_NAME_GROUP_PO = "group_po";
        public static final String COLUMN_NAME_GROUP_SHOWTABLE = "group_showtable";
        public static final String COLUMN_NAME_GROUP_DOUBLE = "group_double";
        public static final String COLUMN_NAME_GROUP_STATE = "group_state";
    }


    /**
     * group_team
     */
    public static abstract class GroupTeamDetails implements BaseColumns {
        /**
         * One row per team within a group, keyed by group, class and team ids. It holds position,
         * points, played, won, lost and draw counts, and goal and set-figure columns in p and m
         * pairs.
         */
        public static final String TABLE_NAME = "group_team";
        public static final String COLUMN_NAME_GROUP_ID = "group_id";
        public static final String COLUMN_NAME_GROUP_CLASS_ID = "group_class_id";
        public static final String COLUMN_NAME_GROUP_DEV_NBR = "group_dev_nbr";
        public static final String COLUMN_NAME_GROUP_DEV_SEVERITY = "group_dev_severity";
        public static final String COLUMN_NAME_GROUP_TEAM_ID = "group_team_id";
        public static final String COLUMN_NAME_GROUP_TEAM_NAME = "group_team_name";
        public static final String COLUMN_NAME_GROUP_POS = "group_pos";
        public static final String COLUMN_NAME_GROUP_POINTS = "group_points";
        public static final String COLUMN_NAME_GROUP_PLAYED = "group_played";
        public static final String COLUMN_NAME_GROUP_WON = "group_won";
        public static final String COLUMN_NAME_GROUP_LOST = "group_lost";
        public static final String COLUMN_NAME_GROUP_DRAW = "group_draw";
        public static final String COLUMN_NAME_GROUP_PGOALS = "group_pgoals";
        public static final String COLUMN_NAME_GROUP_MGOALS = "group_mgoals";
        public static final String COLUMN_NAME_GROUP_PSET_FIGURE = "group_psetfigure";
        public static final String COLUMN_NAME_GROUP_MSET_FIGURE = "group_msetfigure";
        public static final String COLUMN_NAME_GROUP_TEAM_STATE = "group_team_state";
    }


    /**
     * game
     */
    public static abstract class Games implements BaseColumns {
        /**
         * Game rows cover the schedule (date, start and end time, pitch), round and class, and
         * both teams by id and name with their goals. They also hold live and broadcast columns
         * and result columns such as "endofmatch", "win2game" and "set_figures".
         */
        public static final String TABLE_NAME = "game";
        public static final  String COLUMN_NAME_GAME_NBR = "game_nbr";
        public static final String COLUMN_NAME_GAME_DEV_NBR = "game_dev_nbr";
        public static final String COLUMN_NAME_GAME_STATE = "game_state";
        public static final String COLUMN_NAME_GAME_PITCH_ID = "pitch_id";
        public static final String COLUMN_NAME_GAME_TIME_START = "time_start";
        public static final String COLUMN_NAME_GAME_TIME_END = "time_end";
        public static final String COLUMN_NAME_GAME_ROUND_ID = "round_id";
        public static final String COLUMN_NAME_GAME_ROUND = "round";
        public static final String COLUMN_NAME_GAME_ROUND_NAME = "round_name";
        public static final String COLUMN_NAME_GAME_CLASS = "class";
        public static final String COLUMN_NAME_GAME_PO = "po";
        public static final String COLUMN_NAME_GAME_TEAM1_ID = "team1_id";
        public static final String COLUMN_NAME_GAME_TEAM1_NAME = "team1_name";
        public static final String COLUMN_NAME_GAME_TEAM2_ID = "team2_id";
        public static final String COLUMN_NAME_GAME_TEAM2_NAME = "team2_name";
        public static final String COLUMN_NAME_GAME_DATE = "date";
        public static final String COLUMN_NAME_GAME_LIVE_STATUS = "live_status";
        public static final String COLUMN_NAME_GAME_LIVE_EXIST = "live_exist";
        public static final String COLUMN_NAME_GAME_BROADCAST_STATUS = "broadcast_status";
        public static final String COLUMN_NAME_GAME_BROADCAST_LINK = "broadcast_link";
        public static final String COLUMN_NAME_GAME_POST_EXIST = "post_exist";
        public static final String COLUMN_NAME_GAME_TEAM1_GOALS = "team1_goals";
        public static final String COLUMN_NAME_GAME_TEAM2_GOALS = "team2_goals";
        public static final String COLUMN_NAME_GAME_END_OF_MATCH = "endofmatch";
        public static final String COLUMN_NAME_GAME_WIN_2_GAME = "win2game";
        public static final String COLUMN_NAME_GAME_LOOSE_2_GAME = "loos2game";
        public static final String COLUMN_NAME_GAME_SET_FIGURES = "set_figures";
    }


    /**
     * winner
     */
    public static abstract class Winners implements BaseColumns {
        /**
         * Reuses nine Games strings: "round", "class", "team1_id", "team1_name", "team2_id",
         * "team2_name", "team1_goals", "team2_goals" and "endofmatch". It adds "this_winner",
         * "winner_state" and "nav".
         */
        public static final String TABLE_NAME = "winner";
        public static final String COLUMN_NAME_WINNER_ROUND = "round";
        public static final String COLUMN_NAME_WINNER_CLASS = "class";
        public static final String COLUMN_NAME_WINNER_TEAM1_ID = "team1_id";
        public static final String COLUMN_NAME_WINNER_TEAM1_NAME = "team1_name";
        public static final String COLUMN_NAME_WINNER_TEAM2_ID = "team2_id";
        public static final String COLUMN_NAME_WINNER_TEAM2_NAME = "team2_name";
        public static final String COLUMN_NAME_WINNER_TEAM1_GOALS = "team1_goals";
        public static final String COLUMN_NAME_WINNER_TEAM2_GOALS = "team2_goals";
        public static final String COLUMN_NAME_WINNER_END_OF_MATCH = "endofmatch";
        public static final String COLUMN_NAME_WINNER_THIS_WINNER = "this_winner";
        public static final String COLUMN_NAME_WINNER_STATE = "winner_state";
        public static final String COLUMN_NAME_WINNER_NAV = "nav";

    }

}
