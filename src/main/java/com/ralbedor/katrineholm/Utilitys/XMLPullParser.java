/*
 * Downloads an XML document from a URL and streams it through an XmlPullParser. Element text is
 * copied into model records, and each finished record is written into the app's SQLite database
 * through DBUtility. Start tags create a fresh record for their element and arm routing flags.
 * Text events store the URL-decoded content. End tags either assign that content to a field of the
 * current record or pass the finished record to a DBUtility insert method. When the closing root
 * tag is reached, DeleteAndUpdateData runs a pass over every table. All inserts and that pass
 * share one transaction, so nothing is committed unless the whole document is read without an
 * exception escaping.
 */
package com.ralbedor.katrineholm.Utilitys;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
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

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * All state is static, so the current records and routing flags are shared by every call and carry
 * over from one parse to the next. Two parses running at the same time would write into the same
 * objects.
 */
public class XMLPullParser {

    /**
     * Set at the start of each parseFromUrl call from the DBUtility instance. The end-tag handlers
     * and DeleteAndUpdateData use dbUtility for every insert, update and delete.
     */
    static DBHelper dbHelper;
    static DBUtility dbUtility;

    /**
     * Element names compared with parser.getName(). Some names occur in more than one kind of
     * element, such as class, round, date or pitch_id, and the boolean flags below decide which
     * record receives their text.
     */
    static final String CLASS = "class";
    static final String CLASS_ID = "class_id";
    static final String CLASS_NAME = "classname";

    static final String PITCH = "pitch";
    static final String PITCH_ID = "pitch_id";
    static final String PITCH_NAME = "pitch_name";

    static final String ARENA = "arena";
    static final String ARENA_ID = "arena_id";
    static final String ARENA_NAME = "arena_name";

    static final String ROUND = "round";
    static final String ROUND_ID = "round_id";
    static final String ROUND_NAME = "round_name";

    /**
     * ID is only read while group_class_id is set. NAV is stored on the winner record, and PO on
     * the game record.
     */
    static final String NAV = "nav";
    static final String ID = "id";
    static final String PO = "po";

    static final String TEAM1_ID = "team1_id";
    static final String TEAM2_ID = "team2_id";

    static final String TEAM1_NAME = "team1_name";
    static final String TEAM2_NAME = "team2_name";

    static final String TEAM1_GOAL = "team1_goals";
    static final String TEAM2_GOAL = "team2_goals";

    static final String END_OF_MATCH = "endofmatch";
    static final String THIS_WINNER = "this_winner";
    static final String WINNER = "winner";

    static final String DATES = "dates";
    static final String DATE = "date";

    static  final  String TEAM = "team";
    static  final  String TEAM_ID = "team_id";
    static  final  String TEAM_CLUB = "team_club";
    static  final  String TEAM_NAME = "team_name";
    static  final  String TEAM_COUNTRY = "team_country";
    static  final  String TEAM_DEV_NBR = "team_dev_nbr";
    static  final  String TEAM_LOGO = "team_logo";
    static  final  String TEAM_CLASS = "team_class";
    static  final  String TEAM_SHIRT = "team_shirt";

    /**
     * Children of a po_class element, copied onto poClassDataRecords before the po_class end tag
     * inserts it.
     */
    static  final  String PO_ID = "po_id";
    static  final  String A_PO = "a_po";
    static  final  String B_PO = "b_po";
    static  final  String C_PO = "c_po";
    static  final  String D_PO = "d_po";
    static  final  String QUAL_GAMES = "qual_games";
    static  final  String ENDPOS_GAMES = "endpos_games";

    static  final  String GAME = "game";
    static  final  String GAME_NBR = "game_nbr";
    static  final  String GAME_SET_FIGURE = "set_figures";
    static  final  String TIME_START = "time_start";
    static  final  String TIME_END = "time_end";
    static  final  String LIVE_EXIST = "live_exist";
    static  final  String LIVE_STATUS = "live_status";
    static  final  String POST_EXIST = "post_exist";
    static  final  String WIN2GAME = "win2game";
    static  final  String LOSSE2GAME = "loos2game";
    static  final  String GAME_DEV_NBR = "game_dev_nbr";
    static  final  String GAME_BROADCAST_LINK = "broadcast_link";
    static  final  String GAME_BROADCAST_STATUS = "broadcast_status";

    /**
     * Names for the group_class, group and group_team elements and their children. GROUP_TEAMS and
     * GROUP_TEAM both replace groupTeamDataRecords1 at their start tags.
     */
    static  final  String GROUP = "group";
    static  final  String GROUP_CLASS = "group_class";
    static  final  String GROUP_ID = "group_id";
    static  final  String GROUP_NAME = "group_name";
    static  final  String PO_CLASS = "po_class";
    static  final  String GROUP_PO = "group_po";
    static  final  String GROUP_CLASS_ID = "group_class_id";
    static  final  String GROUP_DOUBLE = "group_double";
    static  final  String GROUP_SHOWTABLE = "group_showtable";
    static  final  String GROUP_TEAMS = "group_teams";
    static  final  String GROUP_TEAM = "group_team";
    static  final  String GROUP_POS = "group_pos";
    static  final  String GROUP_PLAYED = "group_played";
    static  final  String GROUP_WON = "group_won";
    static  final  String GROUP_DRAW = "group_draw";
    static  final  String GROUP_LOST = "group_lost";
    static  final  String GROUP_PGOALS = "group_pgoals";
    static  final  String GROUP_MGOALS = "group_mgoals";
    static  final  String GROUP_PSETFIGURE = "group_psetfigure";
    static  final  String GROUP_MSETFIGURE = "group_msetfigure";
    static  final  String GROUP_POINTS = "group_points";
    static  final  String GROUP_DEV_NBR = "group_dev_nbr";
    static  final  String GROUP_DEV_SEVERITY = "group_dev_severity";
    static  final  String GROUP_TEAM_NAME = "group_team_name";
    static  final  String GROUP_TEAM_ID = "group_team_id";

    /**
     * Each field holds the record being filled between its element's start tag, which replaces it
     * with a new instance, and its end tag, which hands it to DBUtility. Child end tags only set
     * fields on whichever instance is current at that moment.
     */
    static ArenaDataRecords arenaDataRecords;
    static PitchesDataRecords pitchesDataRecords;
    static WinnersDataRecords winnersDataRecords1;
    static DatesDataRecords datesDataRecords;
    static Event_classesDataRecords event_classesDataRecords1;
    static TeamDataRecords teamDataRecords;
    static PoClassDataRecords poClassDataRecords;
    static GamesDataRecords gamesDataRecords;
    static GroupModel groupModel;
    static GroupDataRecords groupDataRecords1;
    static GroupTeamDataRecords groupTeamDataRecords1;
    static GroupNumberOfTeams groupNumberOfTeams1;


    /**
     * True from a winner start tag until the next class end tag, which is then stored on the
     * winner record. While it is true, a class start tag does not replace the event class record.
     */
    private static boolean winner_class = false;
    /**
     * Set at each group_class start tag, and nothing here clears it. From then on every id end
     * tag, in this parse or a later one, is stored as the group class of the current groupModel.
     */
    private static boolean group_class_id = false;

    /**
     * One-shot flags armed at each game start tag. The first end tag of each shared name after
     * that start goes to the game record and clears its flag. Later tags with the same name go to
     * the winner, dates or pitch record instead. For example, after <game>, the first <date> sets
     * the game date and the next <date> sets the dates record.
     */
    private static boolean game_class = false;
    private static boolean game_round = false;
    private static boolean game_team1_id = false;
    private static boolean game_team2_id = false;
    private static boolean game_team1_name = false;
    private static boolean game_team2_name = false;
    private static boolean game_team1_goals = false;
    private static boolean game_team2_goals = false;
    private static boolean game_end_of_match = false;
    private static boolean game_date = false;
    private static boolean game_arena_id = false;
    private static boolean game_pitch_id = false;

    /**
     * Set at pitch and arena start tags; the next arena_id goes to the pitch record if
     * pitch_arena_id is set, otherwise to the arena record. The group_team flags send the first
     * group_id and group_class_id after a group_team start to the group team record instead of the
     * group record.
     */
    private static boolean arena_arena_id = false;
    private static boolean pitch_arena_id = false;
    private static boolean group_team_group_class_id = false;
    private static boolean group_team_group_id = false;

    /**
     * Opens a network connection, so on Android it has to run off the main thread. Any exception
     * from the connection, the parser, an unguarded setter or URL decoding leaves the loop. The
     * finally block then ends the transaction without marking it successful, and SQLite rolls back
     * every insert and update made so far.
     */
    public static void parseFromUrl (String urlString, Context context) throws Exception {

        // The DBUtility instance and its helper are stored in the static fields so that
        // DeleteAndUpdateData and the insert calls below use the same objects.
        dbUtility = DBUtility.Instance(context);
        dbHelper  = dbUtility.chatDBHelper;
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Opened before any parsing, so every insert and the final state pass succeed or roll back
        // together.
        db.beginTransaction();
        try{
            XmlPullParserFactory pullParserFactory;

            pullParserFactory = XmlPullParserFactory.newInstance();
            // Without namespace processing, getName returns the raw tag text, including any
            // prefix, and that is what the string switches compare.
            pullParserFactory.setNamespaceAware(false);

            XmlPullParser parser = pullParserFactory.newPullParser();
            InputStream inputStream = new URL(urlString).openConnection().getInputStream();
            // A null encoding lets the parser work out the encoding from the XML declaration or
            // byte order mark.
            parser.setInput(inputStream, null);
            parser.getEventType();

            int eventType = parser.getEventType();
            String text = "";

            // getName returns null for non-tag events such as TEXT or START_DOCUMENT. That is why
            // the name is only switched on inside the START_TAG and END_TAG cases, where a switch
            // on a null String would otherwise throw.
            while (eventType != XmlPullParser.END_DOCUMENT){
                String name = parser.getName();
                switch (eventType){
                    case XmlPullParser.START_TAG:
                        // An empty element has no TEXT event: its end tag then stores "".
                        text = "";
                        switch (name) {
                            // Inside a winner element, the class child must not replace the event
                            // class record, so a new one is only made when winner_class is false.
                            case CLASS:
                                if (!winner_class)
                                    event_classesDataRecords1 = new Event_classesDataRecords();
                                break;
                            case PITCH:
                                pitch_arena_id = true;
                                pitchesDataRecords = new PitchesDataRecords();
                                break;
                            case ARENA:
                                arena_arena_id = true;
                                arenaDataRecords = new ArenaDataRecords();
                                break;
                            case DATES:
                                datesDataRecords = new DatesDataRecords();
                                break;
                            case TEAM:
                                teamDataRecords = new TeamDataRecords();
                                break;
                            case WINNER:
                                winnersDataRecords1 = new WinnersDataRecords();
                                winner_class = true;
                                break;
                            // Arms group_class_id so that later id end tags are stored on this new
                            // groupModel.
                            case GROUP_CLASS:
                                group_class_id = true;
                                groupModel = new GroupModel();
                                break;
                            case GROUP:
                                groupDataRecords1 = new GroupDataRecords();
                                break;
                            case GROUP_TEAMS:
                                groupTeamDataRecords1 = new GroupTeamDataRecords();
                                break;
                            // Replaces any record made by the surrounding group_teams start tag
                            // and arms the flags, so the first group_id and group_class_id inside
                            // this element belong to the team entry.
                            case GROUP_TEAM:
                                group_team_group_class_id = true;
                                group_team_group_id = true;
                                groupTeamDataRecords1 = new GroupTeamDataRecords();
                                break;
                            case PO_CLASS:
                                poClassDataRecords = new PoClassDataRecords();
                                break;
                            // Re-arms every game flag, so that each game takes the first of its
                            // shared-name children regardless of what earlier games consumed.
                            case GAME:
                                game_class = true;
                                game_round = true;
                                game_team1_id = true;
                                game_team2_id = true;
                                game_team1_name = true;
                                game_team2_name = true;
                                game_team1_goals = true;
                                game_team2_goals = true;
                                game_end_of_match = true;
                                game_date = true;
                                game_arena_id = true;
                                game_pitch_id=true;
                                gamesDataRecords = new GamesDataRecords();
                                break;
                        }
                        break;
                    case XmlPullParser.TEXT:
                        // Keeps only the latest TEXT event, decoded. An end tag therefore stores
                        // whatever text came last since the most recent start tag.
                        text = getPostProcessingXMLString(parser.getText());
                        break;
                    case XmlPullParser.END_TAG:
                        switch (name){
                            // The closing root tag comes after every record in the document has
                            // been inserted, so the per-table pass sees the full new data inside
                            // the same transaction.
                            case "root":
                                DeleteAndUpdateData(db);
                                break;
                            case CLASS_ID:
                                // Both setters target the record created at the last class start
                                // that had winner_class false.
                                event_classesDataRecords1.setClass_id(text);
                                break;
                            case CLASS_NAME:
                                event_classesDataRecords1.setClassname(text);
                                break;
                            case PITCH_ID:
                                // Inside a game, the first pitch_id is the game's pitch. Any later
                                // pitch_id belongs to the current pitch element.
                                if (game_pitch_id) {
                                    gamesDataRecords.setPitch_id(text);
                                    game_pitch_id=false;
                                }else {
                                    pitchesDataRecords.setPitch_id(text);
                                }
                                break;
                            case PITCH_NAME:
                                pitchesDataRecords.setPitch_name(text);
                                break;
                            case ARENA_ID:
                                // Checks the pitch flag first, so an arena_id right after a pitch
                                // start is stored on the pitch even if an arena start also armed
                                // its own flag. An arena_id that matches neither flag is dropped.
                                if (pitch_arena_id){
                                    pitchesDataRecords.setArena_id(text);
                                    pitch_arena_id=false;
                                }else if (arena_arena_id) {
                                    arenaDataRecords.setArena_id(text);
                                    arena_arena_id=false;
                                }else if (game_arena_id){

                                }
                                break;
                            case ARENA_NAME:
                                arenaDataRecords.setArena_name(text);
                                break;
                            case TEAM_ID:
                                teamDataRecords.setTeam_id(text);
                                break;
                            case TEAM_CLUB:
                                teamDataRecords.setTeam_club(text);
                                break;
                            case TEAM_NAME:
                                teamDataRecords.setTeam_name(text);
                                break;
                            case TEAM_COUNTRY:
                                teamDataRecords.setTeam_country(text);
                                break;
                            case TEAM_DEV_NBR:
                                teamDataRecords.setTeam_dev_nbr(text);
                                break;
                            case TEAM_LOGO:
                                teamDataRecords.setTeam_logo(text);
                                break;
                            case TEAM_CLASS:
                                teamDataRecords.setTeam_class(text);
                                break;
                            case TEAM_SHIRT:
                                teamDataRecords.setTeam_shirt(text);
                                break;
                            // The first round after a game start is the game's round. Every later
                            // round goes to the current winner record.
                            case ROUND:
                                if (game_round) {
                                    gamesDataRecords.setRound(text);
                                    game_round = false;
                                }else {
                                    winnersDataRecords1.setRound(text);
                                }
                                break;
                            case NAV:
                                winnersDataRecords1.setNav(text);
                                break;
                            // One end-tag name closes three kinds of element. Inside a winner it
                            // is the winner's class, then inside a game it is the game's class.
                            // Otherwise it closes an event class element and saves it. For
                            // example, <winner><class>U12</class> sets the winner class and clears
                            // winner_class, so a later </class> saves the event class instead.
                            case CLASS:
                                if (winner_class) {
                                    winnersDataRecords1.setClass_winner(text);
                                    winner_class = false;
                                }else if (game_class){
                                    gamesDataRecords.setClass_games(text);
                                    game_class = false;
                                }else if (event_classesDataRecords1.getClass_id() != null && event_classesDataRecords1.getClassname() != null ){
                                    dbUtility.AddToEventClassesListDB(db, event_classesDataRecords1);
                                }
                                break;
                            case TEAM1_ID:
                                if (game_team1_id) {
                                    gamesDataRecords.setTeam1_id(text);
                                    game_team1_id = false;
                                }else {
                                    winnersDataRecords1.setTeam1_id(text);
                                }
                                break;
                            case TEAM2_ID:
                                if (game_team2_id) {
                                    gamesDataRecords.setTeam2_id(text);
                                    game_team2_id = false;
                                }else {
                                    winnersDataRecords1.setTeam2_id(text);
                                }
                                break;
                            case TEAM1_NAME:
                                if (game_team1_name) {
                                    gamesDataRecords.setTeam1_name(text);
                                    game_team1_name = false;
                                }else {
                                    winnersDataRecords1.setTeam1_name(text);
                                }
                                break;
                            case TEAM2_NAME:
                                if (game_team2_name) {
                                    gamesDataRecords.setTeam2_name(text);
                                    game_team2_name = false;
                                }else {
                                    winnersDataRecords1.setTeam2_name(text);
                                }
                                break;
                            case TEAM1_GOAL:
                                if (game_team1_goals) {
                                    gamesDataRecords.setTeam1_goals(text);
                                    game_team1_goals = false;
                                }else {
                                    winnersDataRecords1.setTeam1_goals(text);
                                }
                                break;
                            case TEAM2_GOAL:
                                if (game_team2_goals) {
                                    gamesDataRecords.setTeam2_goals(text);
                                    game_team2_goals = false;
                                }else {
                                    winnersDataRecords1.setTeam2_goals(text);
                                }
                                break;
                            case END_OF_MATCH:
                                if (game_end_of_match) {
                                    gamesDataRecords.setEndofmatch(text);
                                    game_end_of_match = false;
                                }else {
                                    winnersDataRecords1.setEndofmatch(text);
                                }
                                break;
                            case THIS_WINNER:
                                winnersDataRecords1.setThis_winner(text);
                                break;
                            case DATE:
                                if (game_date) {
                                    gamesDataRecords.setDate(text);
                                    game_date = false;
                                }else {
                                    datesDataRecords.setDates(text);
                                }
                                break;
                            // An id equal to "" skips the insert. A null id throws inside the try,
                            // only gets printed, and so the element is skipped while parsing goes
                            // on. The same pattern guards the arena, dates and po_class inserts
                            // below.
                            case PITCH:
                                try {
                                    if (pitchesDataRecords.getPitch_id().equals("") && pitchesDataRecords.getPitch_id().isEmpty()){

                                    }else {
                                        dbUtility.AddToPitchListDB(db, pitchesDataRecords, 0);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case ARENA:
                                try {
                                    if (arenaDataRecords.getArena_id().equals("")  && arenaDataRecords.getArena_id().isEmpty()){

                                    }else {
                                        dbUtility.AddToArenaListDB(db, arenaDataRecords);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case DATES:
                                try {
                                    if (datesDataRecords.getDates().equals("") && datesDataRecords.getDates().isEmpty()){

                                    }else {
                                        dbUtility.AddToDateListDB(db, datesDataRecords);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case WINNER:
                                // Inserts the winner record at its end tag. This call receives
                                // only the record, not the open db handle.
                                dbUtility.AddToWinnersToDB(winnersDataRecords1);
                                break;
                            case TEAM:
                                dbUtility.AddToTeamsDB(db, teamDataRecords);
                                break;
                            case PO_ID:
                                poClassDataRecords.setPo_id(text);
                                break;
                            case A_PO:
                                poClassDataRecords.setA_po(text);
                                break;
                            case B_PO:
                                poClassDataRecords.setB_po(text);
                                break;
                            case C_PO:
                                poClassDataRecords.setC_po(text);
                                break;
                            case D_PO:
                                poClassDataRecords.setD_po(text);
                                break;
                            case QUAL_GAMES:
                                poClassDataRecords.setQual_games(text);
                                break;
                            case ENDPOS_GAMES:
                                poClassDataRecords.setEndpos_games(text);
                                break;
                            case PO_CLASS:
                                try {
                                    if (poClassDataRecords.getPo_id().equals("") && poClassDataRecords.getPo_id().isEmpty()){

                                    }else {
                                        dbUtility.AddToPOClassToDB(db, poClassDataRecords);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case GAME_NBR:
                                gamesDataRecords.setGame_nbr(text);
                                break;
                            case ROUND_ID:
                                gamesDataRecords.setRound_id(text);
                                break;
                            case ROUND_NAME:
                                // Removes every '|' from the round name, so "Semi|final" is stored
                                // as "Semifinal".
                                gamesDataRecords.setRound_name(text.replace("|",""));
                                break;
                            case PO:
                                gamesDataRecords.setPo(text);
                                break;
                            case TIME_START:
                                gamesDataRecords.setTime_start(text);
                                break;
                            case TIME_END:
                                gamesDataRecords.setTime_end(text);
                                break;
                            case LIVE_EXIST:
                                gamesDataRecords.setLive_exist(text);
                                break;
                            case LIVE_STATUS:
                                gamesDataRecords.setLive_status(text);
                                break;
                            case POST_EXIST:
                                gamesDataRecords.setPost_exist(text);
                                break;
                            case WIN2GAME:
                                gamesDataRecords.setWin2game(text);
                                break;
                            case LOSSE2GAME:
                                gamesDataRecords.setLoos2game(text);
                                break;
                            case GAME_SET_FIGURE:
                                gamesDataRecords.setSet_figures(text);
                                break;
                            case GAME_DEV_NBR:
                                gamesDataRecords.setGame_dev_nbr(text);
                                break;
                            case GAME_BROADCAST_LINK:
                                gamesDataRecords.setBroadcast_link(text);
                                break;
                            case GAME_BROADCAST_STATUS:
                                gamesDataRecords.setBroadcast_status(text);
                                break;
                            case GAME:
                                // Inserts the game record built since the last game start. Any
                                // child that did not appear keeps the new record's initial value.
                                dbUtility.AddToGamesListDB(db, gamesDataRecords);
                                break;
                            case GROUP_CLASS:
                                // Saves the group class whose id children were stored on
                                // groupModel since its start tag.
                                dbUtility.AddToGroupsListDB(db, groupModel);
                                break;
                            case ID:
                                if (group_class_id) {
                                    groupModel.setGroup_class(text);
                                }
                                break;
                            // The first group_id after a group_team start belongs to that team
                            // entry. Any other goes to the current group record.
                            case GROUP_ID :
                                if (group_team_group_id) {
                                    groupTeamDataRecords1.setGroup_id(text);
                                    group_team_group_id=false;
                                }else {
                                    groupDataRecords1.setGroup_id(text);
                                }
                                break;
                            case GROUP_NAME:
                                groupDataRecords1.setGroup_name(text);
                                break;
                            case GROUP_PO:
                                groupDataRecords1.setGroup_po(text);
                                break;
                            // Same one-shot routing as group_id: the first group_class_id after a
                            // group_team start fills the team entry, and any later one fills the
                            // group record.
                            case GROUP_CLASS_ID:
                                if (group_team_group_class_id) {
                                    groupTeamDataRecords1.setClass_id(text);
                                    group_team_group_class_id=false;
                                }else {
                                    groupDataRecords1.setClass_id(text);
                                }
                                break;
                            case GROUP_SHOWTABLE:
                                groupDataRecords1.setGroup_showtable(text);
                                break;
                            case GROUP_DOUBLE:
                                groupDataRecords1.setGroup_double(text);
                                break;
                            // Inserts the group record with the fields its children set since the
                            // group start tag.
                            case GROUP:
                                dbUtility.AddToGroupsDetailsListDB(db, groupDataRecords1);
                                break;
                            case GROUP_TEAM_ID:
                                groupTeamDataRecords1.setGroup_team_id(text);
                                break;
                            case GROUP_TEAM_NAME:
                                groupTeamDataRecords1.setGroup_team_name(text);
                                break;
                            case GROUP_POS:
                                groupTeamDataRecords1.setGroup_pos(text);
                                break;
                            case GROUP_PLAYED:
                                groupTeamDataRecords1.setGroup_played(text);
                                break;
                            case GROUP_WON:
                                groupTeamDataRecords1.setGroup_won(text);
                                break;
                            case GROUP_DRAW:
                                groupTeamDataRecords1.setGroup_draw(text);
                                break;
                            case GROUP_LOST:
                                groupTeamDataRecords1.setGroup_lost(text);
                                break;
                            case GROUP_PGOALS:
                                groupTeamDataRecords1.setGroup_pgoals(text);
                                break;
                            case GROUP_MGOALS:
                                groupTeamDataRecords1.setGroup_mgoals(text);
                                break;
                            case GROUP_PSETFIGURE:
                                groupTeamDataRecords1.setGroup_psetfigure(text);
                                break;
                            case GROUP_MSETFIGURE:
                                groupTeamDataRecords1.setGroup_msetfigure(text);
                                break;
                            case GROUP_POINTS:
                                groupTeamDataRecords1.setGroup_points(text);
                                break;
                            case GROUP_DEV_NBR:
                                groupTeamDataRecords1.setGroup_dev_nbr(text);
                                break;
                            case GROUP_DEV_SEVERITY:
                                groupTeamDataRecords1.setGroup_dev_severity(text);
                                break;
                            // Inserts the group team entry. Its fields come from the children read
                            // since the last group_team start tag.
                            case GROUP_TEAM:
                                dbUtility.AddToGroupsTeamDetailsListDB(db, groupTeamDataRecords1);
                                break;
                        }
                        break;
                }
                // Advances to the next event. Parse errors and I/O errors propagate out of the
                // loop and trigger the rollback.
                eventType = parser.next();
            }
            // Reached only when END_DOCUMENT arrives without an exception. Marking the transaction
            // here is what lets endTransaction commit.
            db.setTransactionSuccessful();
        } finally {
            // Commits if the transaction was marked successful, and otherwise rolls back all work
            // done since beginTransaction.
            db.endTransaction();
        }

    }

    /**
     * Runs the same four-step sequence for ten tables in a fixed order. The order is winners,
     * arenas, dates, event classes, teams, groups, group team details, games, pitches, then po
     * classes. It uses the caller's db inside its open transaction, so a failure here also undoes
     * the inserts made during parsing.
     */
    private static void DeleteAndUpdateData(SQLiteDatabase db) {

        // The sequence for winners: query with state 1, and if that reports true, call the update
        // with (2, 1). Then delete by state and call the update with (1, 0). Each later block
        // repeats these calls with its own table's methods.
        if (dbUtility.getWinnerState(db,1)) {
            dbUtility.UpdateToWinnerList(db,2, 1);
        }

        dbUtility.DeleteFromWinnersAccToState(db);
        dbUtility.UpdateToWinnerList(db,1, 0);
        if (dbUtility.getArenaState(db,1)) {
            dbUtility.UpdateToArenaList(db,2, 1);
        }

        dbUtility.DeleteFromArenaAccToState(db);
        dbUtility.UpdateToArenaList(db,1, 0);
        if (dbUtility.getDateState(db,1)) {
            dbUtility.UpdateToDateList(db,2, 1);
        }

        dbUtility.DeleteFromDateAccToState(db);
        dbUtility.UpdateToDateList(db, 1, 0);
        if (dbUtility.getEventClassesState(db,1)) {
            dbUtility.UpdateToEventClassesList(db, 2, 1);
        }

        dbUtility.DeleteFromEventClassesAccToState(db);
        dbUtility.UpdateToEventClassesList(db,1, 0);
        if (dbUtility.getTeamState(db,1)) {
            dbUtility.UpdateToTeamList(db,2, 1);
        }

        dbUtility.DeleteFromTeamAccToState(db);
        dbUtility.UpdateToTeamList(db,1, 0);
        if (dbUtility.getGroupState(db,1)) {
            dbUtility.UpdateToGroupList(db,2, 1);
        }

        dbUtility.DeleteFromGroupDetailsAccToState(db);
        dbUtility.UpdateToGroupList(db,1, 0);
        if (dbUtility.getGroupTeamDetailsState(db,1)) {
            dbUtility.UpdateToGroupTeamDetailsList(db,2, 1);
        }

        dbUtility.DeleteFromGroupTeamDetailsAccToState(db);
        dbUtility.UpdateToGroupTeamDetailsList(db,1, 0);
        if (dbUtility.getGameState(db,1)) {
            dbUtility.UpdateToGameList(db,2, 1);
        }

        dbUtility.DeleteFromGamesAccToState(db);
        dbUtility.UpdateToGameList(db,1, 0);
        if (dbUtility.getPitchState(db,1)) {
            dbUtility.UpdateToPitchList(db,2, 1);
        }

        dbUtility.DeleteFromPitchAccToState(db);
        dbUtility.UpdateToPitchList(db,1, 0);
        if (dbUtility.getPoClassStateState(db,1)) {
            dbUtility.UpdateToPoclassList(db,2, 1);
        }

        dbUtility.DeleteFromPoclassAccToState(db);
        dbUtility.UpdateToPoclassList(db,1, 0);
    }

    /**
     * Returns null instead of throwing when the connection fails, so a caller has to check the
     * result. parseFromUrl opens its own stream and does not go through here.
     */
    public InputStream getInputStream(URL url) {
        try {
            return url.openConnection().getInputStream();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * URL-decodes a piece of element text: "+" becomes a space and each %XX sequence becomes its
     * byte, read as UTF-8. For example, "A+B%26C" becomes "A B&C". A malformed sequence such as a
     * trailing "%" throws IllegalArgumentException, which is not caught here and ends the parse
     * with a rollback.
     */
    private static String getPostProcessingXMLString(String urlString){
        try {
            urlString = URLDecoder.decode(urlString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return urlString;
    }
}
