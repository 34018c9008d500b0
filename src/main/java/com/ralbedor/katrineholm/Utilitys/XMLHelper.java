/*
 * Downloads an XML feed from the URL given at construction, streams it through a SAX parser with
 * this class as the handler, and turns each recognised section into a model record written to
 * SQLite through DBUtility. startElement clears the text buffer and, on a section's start tag,
 * switches that section's flag on and creates a fresh record; characters gathers the text;
 * endElement passes the closing tag's name to every section handler whose flag is on. Each handler
 * copies the buffered text into the matching field and writes the record when its section's
 * trigger field closes. The constructor must run before get(), and in the XML a record's trigger
 * field has to follow the fields it should carry, because values arriving after the write are not
 * stored.
 */
package com.ralbedor.katrineholm.Utilitys;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.sax.Element;
import android.sax.RootElement;
import android.util.Log;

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

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that keeps one current record object per section and fills it from leaf elements as
 * they close, using the database helpers obtained in the constructor.
 */
public class XMLHelper extends DefaultHandler {
    /**
     * Feed address opened by get() through java.net.URL, so it must be an absolute URL; a
     * malformed one throws inside get()'s try and is only logged.
     */
    private String URL_MAIN = "";
    String TAG = "XMLHelper";
    /**
     * True from a start tag until the next end tag; characters() collects only while it is set, so
     * whitespace between a closing tag and the next opening tag never reaches the buffer.
     */
    Boolean currTag = false;
    /**
     * Reset at every start tag but not at end tags, so when a container such as winner or dates
     * closes it still holds the text of its last child leaf, or its own text if it has no child
     * elements.
     */
    String currTagVal = "";
    /**
     * Instance flag, unlike the static section flags below; a new TeamDataRecords is created only
     * while it is false.
     */
    boolean team=false;

    Context context;
    DBHelper dbHelper;
    DBUtility dbUtility;

    /**
     * One current record per section, replaced whenever that section's start tag appears; handlers
     * always write into whichever object is current at the time.
     */
    Event_classesDataRecords event_classesDataRecords1;
    PitchesDataRecords pitchesDataRecords;
    DatesDataRecords datesDataRecords;
    TeamDataRecords teamDataRecords;
    GroupModel groupModel;
    GroupDataRecords groupDataRecords1;
    GroupNumberOfTeams groupNumberOfTeams1;
    GroupTeamDataRecords groupTeamDataRecords1;
    PoClassDataRecords poClassDataRecords;
    GamesDataRecords gamesDataRecords;
    WinnersDataRecords winnersDataRecords1;
    ArenaDataRecords arenaDataRecords;

    /**
     * These flags are static, so all XMLHelper instances share them and they outlive a single
     * parse. Only the group section is switched off, when its teams begin. Once a section's start
     * tag has been seen, its handler runs on every later end tag and acts only on the field names
     * it knows.
     * Field names shared between sections (pitch_id, arena_id, class, group_id, group_class_id,
     * team1_id and others) therefore reach every section already switched on.
     */
    static boolean event_classes=false;
    static boolean pitch_data=false;
    static boolean dates=false;
    static boolean team_data_records = false;
    static boolean group_class_records=false;
    static boolean group_data_records=false;
    static boolean group_number_of_teams=false;
    static boolean group_team_data_records=false;
    static boolean po_calss=false;
    static boolean game_data=false;
    static boolean winner=false;
    static boolean arena=false;
    static boolean gruop_team=false;

    /**
     * Latest no_of_teams value read; stamped onto each group team record, and null until the first
     * no_of_teams element closes.
     */
    String no_of_teams;

    /**
     * Only stores the URL and looks up the database helpers; nothing is fetched until get() runs.
     */
    public XMLHelper(String url, Context c) {
        this.URL_MAIN = url;
        context = c;

        this.dbUtility = DBUtility.Instance(context);
        // All handlers that pass an SQLiteDatabase take it from this helper's
        // getWritableDatabase().
        this.dbHelper = dbUtility.chatDBHelper;
    }

    /**
     * Fetches and parses the whole feed in one blocking call on the calling thread; as it opens a
     * network stream, Android requires it to run off the main thread.
     */
    public void get() {
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();

            XMLReader xr = sp.getXMLReader();
            // Keep the parser from resolving external entities where it supports it
            try {
                // setFeature throws when a parser does not recognise or support a feature; the
                // catch below only logs a warning and parsing goes ahead.
                xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception e) {
                Log.w(TAG, "Exception: " + e.getMessage());
            }
            // Records are written to the database during the parse itself, so if the stream or the
            // XML fails part way, the rows written before the failure remain.
            xr.setContentHandler(this);
            URL sourceUrl = new URL(URL_MAIN);

            InputStream urlInput = sourceUrl.openStream();

            // Blocks until the document ends or an error is thrown; every callback below runs
            // within this call.
            xr.parse(new InputSource(urlInput));
            RootElement root = new RootElement("root");
            checkData(root);
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());


        }
    }

    /**
     * Builds an android.sax element chain for class, class_id and classname and prints each
     * element's toString to standard output; nothing parsed or stored is read or changed here.
     */
    private void checkData(RootElement rootElement) {


        Element element = new RootElement("class").requireChild("class_id");
        System.out.println("check "+element.toString());
        Element element2 = element.requireChild("classname");

        System.out.println("check "+element2.toString());
    }


    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // Every chunk up to the end tag is kept, as a parser may deliver one text node in several
        // characters() calls.
        if (currTag) {
            // Concatenation joins the chunks, e.g. "Gro" then "up A" gives "Group A".
            currTagVal = currTagVal + new String(ch, start, length);
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        Log.i(TAG, "TAG: " + localName);
        currTag = true;
        currTagVal = "";
        // Start tags are matched on qName; endElement hands the field handlers qName when SAX
        // leaves localName empty. A <class> start tag opens a new event-class record wherever it
        // appears, including inside a game or winner.
        if (qName.equals("class")) {
            event_classes=true;
            event_classesDataRecords1 = new Event_classesDataRecords();
        }if (qName.equals("pitch")) {
            pitch_data=true;
            pitchesDataRecords = new PitchesDataRecords();
       }
        if (qName.equals("dates")) {
            dates=true;
            datesDataRecords = new DatesDataRecords();
        }
        // A new team record is made only when the previous one has been written; if team is still
        // true, the existing object is reused and its fields are overwritten.
        if (qName.equals("team")) {

            if(!team) {
                teamDataRecords = new TeamDataRecords();
                team =true;
            }
            team_data_records = true;
        }
        if (qName.equals("group_class")) {
            group_class_records=true;
            groupModel = new GroupModel();
        }
        if (qName.equals("group")) {
            group_data_records=true;
            groupDataRecords1 = new GroupDataRecords();
        }
        // group_number_of_teams and group_team_data_records are never switched off, so they stay
        // on for every later group.
        if (qName.equals("group_teams")) {
            // The group's own fields are over; group_id and group_class_id below are its teams'.
            group_data_records=false;
            group_number_of_teams=true;
            groupNumberOfTeams1 = new GroupNumberOfTeams();
        }
        if (qName.equals("group_team")) {
            group_team_data_records=true;
            groupTeamDataRecords1 = new GroupTeamDataRecords();
        }
        if (qName.equals("po_class")) {
            po_calss=true;
            poClassDataRecords = new PoClassDataRecords();
        }
        if (qName.equals("game")) {
            game_data=true;
            gamesDataRecords = new GamesDataRecords();
        }
        // The winner record is written when this same tag closes, so every field nested inside it
        // is already set by then.
        if (qName.equals("winner")) {
            winner=true;
            winnersDataRecords1 = new WinnersDataRecords();

        }
            if (qName.equals("arena")) {
                arena=true;
            arenaDataRecords = new ArenaDataRecords();
        }


    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        // Stops collection, so text after this end tag is not appended to the value the handlers
        // read below.
        currTag = false;
        // Without namespace processing SAX leaves localName empty; the field handlers take qName.
        if (localName.isEmpty()) localName = qName;
        System.out.println("currTagVal "+currTagVal+" uri  "+uri+" localName  "+localName+" qName   "+qName);
        // Handlers run in this fixed order and each has its own try, so an exception in one, such
        // as a null record in a section whose record has not been created, does not stop the
        // others. With pitch and game both on, a closing pitch_id inside a game sets the game's
        // pitch_id and then the pitch record's.
        if (winner) {
            try {
                AddWinnerToDataBase(localName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        if (arena) {
            try {
                AddArenaToDatabase(localName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (dates) {
            try {
                AddDateToDataBase(localName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (event_classes) {
            try {
                AddEventClassesToDataBase(localName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (team_data_records) {
            try {
                AddTeamToDataBase(localName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (group_class_records) {
            try {
                AddGroupClassToDataBase(localName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (group_data_records) {
            try {
                AddGroupDataToDatabase(localName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (group_number_of_teams) {
            try {
                AddGroupNoOfTeamToDatabase(localName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (group_team_data_records) {
            try {
                AddGroupTeamToDataBase(localName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (game_data) {
            try {
                AddGameToDataBase(localName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (pitch_data) {
            try {
                AddPitchToDataBase(localName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (po_calss) {
            try {
                AddDataToPoClass(localName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * po_class handler; the record is written when endpos_games closes, so po_id and the other
     * fields must come before it.
     */
    private void AddDataToPoClass(String localName) {
        if (localName.equalsIgnoreCase("po_id")) {
            poClassDataRecords.setPo_id(currTagVal);
        } else if (localName.equalsIgnoreCase("a_po")) {
            poClassDataRecords.setA_po(currTagVal);
        } else if (localName.equalsIgnoreCase("b_po")) {
            poClassDataRecords.setB_po(currTagVal);
        } else if (localName.equalsIgnoreCase("c_po")) {
            poClassDataRecords.setC_po(currTagVal);
        }
        else if (localName.equalsIgnoreCase("d_po")) {
            poClassDataRecords.setD_po(currTagVal);
        }
        else if (localName.equalsIgnoreCase("qual_games")) {
            poClassDataRecords.setQual_games(currTagVal);
        }
        else if (localName.equalsIgnoreCase("endpos_games")) {
            poClassDataRecords.setEndpos_games(currTagVal);
            // State 0 is set on every record before its write, as in all the handlers below.
            poClassDataRecords.setState(0);
            try {
                // Both tests agree, so the write happens exactly when po_id is non-empty; if
                // getPo_id() returns null the call throws, the catch prints it and nothing is
                // written.
                if (!(poClassDataRecords.getPo_id().equals("")) || !(poClassDataRecords.getPo_id().isEmpty())) {
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    dbUtility.AddToPOClassToDB(db, poClassDataRecords);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * arena_id is the trigger, so pitch_id and pitch_name must precede it; as with po_class, the
     * write depends only on pitch_id being non-empty.
     */
    private void AddPitchToDataBase(String localName) {
        if (localName.equalsIgnoreCase("pitch_id")) {
            pitchesDataRecords.setPitch_id(currTagVal);
        } else if (localName.equalsIgnoreCase("pitch_name")) {
            pitchesDataRecords.setPitch_name(currTagVal);
        } else if (localName.equalsIgnoreCase("arena_id")) {
            pitchesDataRecords.setArena_id(currTagVal);
            pitchesDataRecords.setState(0);
            try {
                if (!(pitchesDataRecords.getPitch_id().equals("")) || !(pitchesDataRecords.getPitch_id().isEmpty())) {
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    dbUtility.AddToPitchListDB(db, pitchesDataRecords, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Game handler; the record is written when game_dev_nbr closes, with no check on its contents,
     * and any exception from the write reaches endElement's catch.
     */
    private void AddGameToDataBase(String localName) {
        if (localName.equalsIgnoreCase("game_nbr")) {
            gamesDataRecords.setGame_nbr(currTagVal);
        } else if (localName.equalsIgnoreCase("class")) {
            gamesDataRecords.setClass_games(currTagVal);
        } else if (localName.equalsIgnoreCase("round")) {
            gamesDataRecords.setRound(currTagVal);
        } else if (localName.equalsIgnoreCase("team1_id")) {
            gamesDataRecords.setTeam1_id(currTagVal);
        } else if (localName.equalsIgnoreCase("team2_id")) {
            gamesDataRecords.setTeam2_id(currTagVal);
        } else if (localName.equalsIgnoreCase("team1_name")) {
            gamesDataRecords.setTeam1_name(currTagVal);
        } else if (localName.equalsIgnoreCase("team2_name")) {
            gamesDataRecords.setTeam2_name(currTagVal);
        } else if (localName.equalsIgnoreCase("round_id")) {
            gamesDataRecords.setRound_id(currTagVal);
        } else if (localName.equalsIgnoreCase("round_name")) {

            // Every pipe character is removed, e.g. "Round|1" is stored as "Round1".
            gamesDataRecords.setRound_name(currTagVal.replace("|", ""));

        } else if (localName.equalsIgnoreCase("po")) {
            gamesDataRecords.setPo(currTagVal);
        } else if (localName.equalsIgnoreCase("date")) {
            gamesDataRecords.setDate(currTagVal);
        } else if (localName.equalsIgnoreCase("time_start")) {
            gamesDataRecords.setTime_start(currTagVal);
        } else if (localName.equalsIgnoreCase("time_end")) {
            gamesDataRecords.setTime_end(currTagVal);
        } else if (localName.equalsIgnoreCase("pitch_id")) {
            gamesDataRecords.setPitch_id(currTagVal);
        } else if (localName.equalsIgnoreCase("team1_goals")) {
            gamesDataRecords.setTeam1_goals(currTagVal);
        } else if (localName.equalsIgnoreCase("team2_goals")) {
            gamesDataRecords.setTeam2_goals(currTagVal);
        } else if (localName.equalsIgnoreCase("endofmatch")) {
            gamesDataRecords.setEndofmatch(currTagVal);
        } else if (localName.equalsIgnoreCase("live_status")) {
            gamesDataRecords.setLive_status(currTagVal);
        } else if (localName.equalsIgnoreCase("live_exist")) {
            gamesDataRecords.setLive_exist(currTagVal);
        } else if (localName.equalsIgnoreCase("post_exist")) {
            gamesDataRecords.setPost_exist(currTagVal);
        } else if (localName.equalsIgnoreCase("win2game")) {
            gamesDataRecords.setWin2game(currTagVal);
        } else if (localName.equalsIgnoreCase("loos2game")) {
            gamesDataRecords.setLoos2game(currTagVal);
        } else if (localName.equalsIgnoreCase("set_figures")) {
            gamesDataRecords.setSet_figures(currTagVal);
        } else if (localName.equalsIgnoreCase("broadcast_link")) {
            gamesDataRecords.setBroadcast_link(currTagVal);
        } else if (localName.equalsIgnoreCase("broadcast_status")) {
            gamesDataRecords.setBroadcast_status(currTagVal);
        } else if (localName.equalsIgnoreCase("game_dev_nbr")) {
            gamesDataRecords.setGame_dev_nbr(currTagVal);
            gamesDataRecords.setState(0);

             // Called without a database handle, unlike the pitch, team and group writes, so which
             // database it uses is decided inside DBUtility.
             dbUtility.AddToGamesListDB(gamesDataRecords);

        }
    }

    /**
     * Group team handler; the write is triggered by group_dev_severity, so that field must come
     * last in each group team.
     */
    private void AddGroupTeamToDataBase(String localName) {
        // Runs on every end tag while the section is on, so each record carries whatever
        // no_of_teams was read most recently.
        groupTeamDataRecords1.setGroup_teams_no_of_teams(no_of_teams);
        if (localName.equalsIgnoreCase("group_team_id")) {
            groupTeamDataRecords1.setGroup_team_id(currTagVal);
        } else if (localName.equalsIgnoreCase("group_team_name")) {
            groupTeamDataRecords1.setGroup_team_name(currTagVal);
        } else if (localName.equalsIgnoreCase("group_pos")) {
            groupTeamDataRecords1.setGroup_pos(currTagVal);
        } else if (localName.equalsIgnoreCase("group_played")) {
            groupTeamDataRecords1.setGroup_played(currTagVal);
        } else if (localName.equalsIgnoreCase("group_won")) {
            groupTeamDataRecords1.setGroup_won(currTagVal);
        } else if (localName.equalsIgnoreCase("group_draw")) {
            groupTeamDataRecords1.setGroup_draw(currTagVal);
        } else if (localName.equalsIgnoreCase("group_lost")) {
            groupTeamDataRecords1.setGroup_lost(currTagVal);
        } else if (localName.equalsIgnoreCase("group_pgoals")) {
            groupTeamDataRecords1.setGroup_pgoals(currTagVal);
        } else if (localName.equalsIgnoreCase("group_mgoals")) {
            groupTeamDataRecords1.setGroup_mgoals(currTagVal);
        } else if (localName.equalsIgnoreCase("group_psetfigure")) {
            groupTeamDataRecords1.setGroup_psetfigure(currTagVal);
        } else if (localName.equalsIgnoreCase("group_msetfigure")) {
            groupTeamDataRecords1.setGroup_msetfigure(currTagVal);
        } else if (localName.equalsIgnoreCase("group_points")) {
            groupTeamDataRecords1.setGroup_points(currTagVal);
        }else if (localName.equalsIgnoreCase("group_class_id")) {
            groupTeamDataRecords1.setClass_id(currTagVal);
        } else if (localName.equalsIgnoreCase("group_id")) {
            groupTeamDataRecords1.setGroup_id(currTagVal);
        } else if (localName.equalsIgnoreCase("group_dev_nbr")) {
            groupTeamDataRecords1.setGroup_dev_nbr(currTagVal);
        } else if (localName.equalsIgnoreCase("group_dev_severity")) {
            groupTeamDataRecords1.setGroup_dev_severity(currTagVal);
            groupTeamDataRecords1.setState(0);

                // No emptiness check here; every group_dev_severity end tag writes the current
                // record.
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                dbUtility.AddToGroupsTeamDetailsListDB(db, groupTeamDataRecords1);


        }
    }


    /**
     * Both saves the count for its own record and keeps it in no_of_teams for the group team
     * records that follow.
     */
    private void AddGroupNoOfTeamToDatabase(String localName) {
        if (localName.equalsIgnoreCase("no_of_teams")) {
            groupNumberOfTeams1.setNo_of_teams(currTagVal);
            no_of_teams=currTagVal;
            dbUtility.AddToGroupsTotalTeamsListDB( groupNumberOfTeams1);
        }
    }

    /**
     * Group handler; group_class_id is the trigger, and because the section is switched off at
     * group_teams, only the group's own group_class_id, not its teams', can write a group record.
     */
    private void AddGroupDataToDatabase(String localName) {
        if (localName.equalsIgnoreCase("group_id")) {
            groupDataRecords1.setGroup_id(currTagVal);
        } else if (localName.equalsIgnoreCase("group_name")) {
            groupDataRecords1.setGroup_name(currTagVal);
        } else if (localName.equalsIgnoreCase("group_po")) {
            groupDataRecords1.setGroup_po(currTagVal);
        } else if (localName.equalsIgnoreCase("group_showtable")) {
            groupDataRecords1.setGroup_showtable(currTagVal);
        } else if (localName.equalsIgnoreCase("group_double")) {
            groupDataRecords1.setGroup_double(currTagVal);
        } else if (localName.equalsIgnoreCase("group_class_id")) {
            groupDataRecords1.setClass_id(currTagVal);
            groupDataRecords1.setState(0);

                SQLiteDatabase db = dbHelper.getWritableDatabase();
                dbUtility.AddToGroupsDetailsListDB(db, groupDataRecords1);


        }
    }

    /**
     * Acts only on elements named exactly id (ignoring case); each one overwrites group_class and
     * writes the record again.
     */
    private void AddGroupClassToDataBase(String localName) {
        if (localName.equalsIgnoreCase("id")) {

            groupModel.setGroup_class(currTagVal);


                SQLiteDatabase db = dbHelper.getWritableDatabase();
                dbUtility.AddToGroupsListDB(db, groupModel);

        }


    }

    private void AddTeamToDataBase(String localName) {
        // Set on every end tag in the section, including the closing team tag that follows
        // team_dev_nbr. That closing tag sets team back to true after the write cleared it, so the
        // next team start tag reuses this object rather than creating a new one.
        team = true;
        if (localName.equalsIgnoreCase("team_id")) {
            teamDataRecords.setTeam_id(currTagVal);
        } else if (localName.equalsIgnoreCase("team_class")) {
            teamDataRecords.setTeam_class(currTagVal);
        } else if (localName.equalsIgnoreCase("team_club")) {
            teamDataRecords.setTeam_club(currTagVal);
        } else if (localName.equalsIgnoreCase("team_name")) {
            teamDataRecords.setTeam_name(currTagVal);
        } else if (localName.equalsIgnoreCase("team_shirt")) {
            teamDataRecords.setTeam_shirt(currTagVal);
        } else if (localName.equalsIgnoreCase("team_country")) {
            teamDataRecords.setTeam_country(currTagVal);
        } else if (localName.equalsIgnoreCase("team_logo")) {
            teamDataRecords.setTeam_logo(currTagVal);

        } else if (localName.equalsIgnoreCase("team_dev_nbr")) {
            teamDataRecords.setTeam_dev_nbr(currTagVal);
            // Every team written from the feed is stored with favourite state "1".
            teamDataRecords.setFavourite_state("1");
            teamDataRecords.setState(0);

            SQLiteDatabase db = dbHelper.getWritableDatabase();
            dbUtility.AddToTeamsDB(db, teamDataRecords);
            team =false;

        }


    }

    private void AddEventClassesToDataBase(String localName) {
        if (localName.equalsIgnoreCase("class_id")) {
            event_classesDataRecords1.setClass_id(currTagVal);

        } else if (localName.equalsIgnoreCase("classname")) {
            event_classesDataRecords1.setClassname(currTagVal);
            event_classesDataRecords1.setState(0);
            try {
                // Because && binds tighter than ||, the test reduces to classname being non-empty
                // and class_id is never evaluated: with classname "" every term is false and
                // nothing is written, while with classname "U12" the first term is true and the
                // write happens.
                if (!(event_classesDataRecords1.getClassname().equals("")) || !(event_classesDataRecords1.getClassname().isEmpty()) && !(event_classesDataRecords1.getClass_id().equals("")) || !(event_classesDataRecords1.getClassname().isEmpty())) {
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    dbUtility.AddToEventClassesListDB(db, event_classesDataRecords1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Arena handler; arena_name is the trigger, so arena_id must come before it, and a pitch's
     * arena_id closing while this section is on also overwrites the arena record's id.
     */
    private void AddArenaToDatabase(String localName) {
        if (localName.equalsIgnoreCase("arena_id")) {
            arenaDataRecords.setArena_id(currTagVal);
        } else if (localName.equalsIgnoreCase("arena_name")) {
            arenaDataRecords.setArena_name(currTagVal);
            arenaDataRecords.setState(0);
            try {
                String id=arenaDataRecords.getArena_id();
                // Unlike the pitch and po_class checks, a null id is tested first, so a missing
                // arena_id skips the write without an exception.
                if (id!=null && !(id.equals(""))) {
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    dbUtility.AddToArenaListDB(db, arenaDataRecords);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The winner section's class, team ids, names and goals share their names with game fields, so
     * with both sections on, each such end tag sets the value in both records.
     */
    private void AddWinnerToDataBase(String localName) {
        if (localName.equalsIgnoreCase("class")) {
            winnersDataRecords1.setClass_winner(currTagVal);
        } else if (localName.equalsIgnoreCase("team1_id")) {
            winnersDataRecords1.setTeam1_id(currTagVal);
        } else if (localName.equalsIgnoreCase("team2_id")) {
            winnersDataRecords1.setTeam2_id(currTagVal);
        } else if (localName.equalsIgnoreCase("round")) {
            winnersDataRecords1.setRound(currTagVal);
        } else if (localName.equalsIgnoreCase("team1_name")) {
            winnersDataRecords1.setTeam1_name(currTagVal);
        } else if (localName.equalsIgnoreCase("team2_name")) {
            winnersDataRecords1.setTeam2_name(currTagVal);
        } else if (localName.equalsIgnoreCase("team1_goals")) {
            winnersDataRecords1.setTeam1_goals(currTagVal);
        } else if (localName.equalsIgnoreCase("team2_goals")) {
            winnersDataRecords1.setTeam2_goals(currTagVal);
        } else if (localName.equalsIgnoreCase("endofmatch")) {
            winnersDataRecords1.setEndofmatch(currTagVal);
        } else if (localName.equalsIgnoreCase("this_winner")) {
            winnersDataRecords1.setThis_winner(currTagVal);
        } else if (localName.equalsIgnoreCase("nav")) {
            winnersDataRecords1.setNav(currTagVal);
        } else if (localName.equalsIgnoreCase("winner")) {
            // The closing winner tag is the trigger; no field is checked before the write.
            winnersDataRecords1.setState(0);
            dbUtility.AddToWinnersToDB( winnersDataRecords1);
        }
    }

    /**
     * Fires only on the closing dates tag; the value is the text gathered since the most recent
     * start tag, which is the element's own text when it has no child elements.
     */
    private void AddDateToDataBase(String localName) {
        if (localName.equalsIgnoreCase("dates")) {
            datesDataRecords.setDates(currTagVal);

            try {
                // This local variable shadows the static dates flag inside the block, so the flag
                // stays on after the write.
                String dates=datesDataRecords.getDates();
                if (dates!=null && !(dates.equals(""))) {
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    dbUtility.AddToDateListDB(db, datesDataRecords);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


}
