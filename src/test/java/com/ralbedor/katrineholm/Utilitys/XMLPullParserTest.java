/*
 * Writes one small XML feed to a temporary file and passes its file URI to XMLPullParser. It then
 * reads the result back through DBUtility's getters to check that each section lands in the tables
 * the screens query. The FreshDatabase rule wraps the test. JUnit's TemporaryFolder holds the feed
 * file and deletes it afterwards.
 */
package com.ralbedor.katrineholm.Utilitys;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.FreshDatabase;
import com.ralbedor.katrineholm.Model.XML_Model.GamesDataRecords;
import com.ralbedor.katrineholm.Model.XML_Model.WinnersDataRecords;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class XMLPullParserTest {
    @Rule
    public FreshDatabase freshDatabase = new FreshDatabase();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each section holds one record, and "+" stands for spaces in names. The game and the winner
     * repeat tags that other sections also use (class, round, pitch_id, team1_id, team names).
     * That overlap is what lets the asserts check that a value stays with its own record.
     */
    private static final String FEED = "<root>"
            + "<event_classes><class><class_id>1</class_id><classname>P12</classname></class></event_classes>"
            + "<arenas><arena><arena_id>5</arena_id><arena_name>Backavallen</arena_name></arena></arenas>"
            + "<pitches><pitch><pitch_id>3</pitch_id><pitch_name>Backavallen+1</pitch_name><arena_id>5</arena_id></pitch></pitches>"
            + "<teams><team><team_id>12</team_id><team_name>Katrineholm+SK</team_name><team_class>1</team_class>"
            + "<team_country>Sweden</team_country><team_club>KSK</team_club><team_shirt>Red</team_shirt><team_logo></team_logo></team></teams>"
            + "<games><game><game_nbr>101</game_nbr><class>P12</class><round>A</round><date>2026-06-12</date>"
            + "<pitch_id>3</pitch_id><team1_id>12</team1_id><team1_name>Katrineholm+SK</team1_name>"
            + "<team2_id>7</team2_id><team2_name>Sirius</team2_name><team1_goals>2</team1_goals>"
            + "<team2_goals>1</team2_goals><round_name>Group|A</round_name><time_start>0930</time_start></game></games>"
            + "<winners><winner><class>P12</class><round>F</round><team1_id>12</team1_id><team1_name>Katrineholm+SK</team1_name>"
            + "<team2_id>7</team2_id><team2_name>Sirius</team2_name><this_winner>12</this_winner></winner></winners>"
            + "</root>";

    @Test
    public void feedIsStoredInTheTablesThatTheScreensRead() throws Exception {
        File feed = folder.newFile("feed.xml");
        Files.write(feed.toPath(), FEED.getBytes(StandardCharsets.UTF_8));

        // A file: URI lets the parser read the feed from disk with no network involved.
        XMLPullParser.parseFromUrl(feed.toURI().toString(), RuntimeEnvironment.getApplication());

        DBUtility dbUtility = DBUtility.Instance(RuntimeEnvironment.getApplication());
        // Most getters take this readable database. GetEventClassLisList, GetPitchListByDate and
        // GetWinnersList are called without one.
        SQLiteDatabase db = dbUtility.chatDBHelper.getReadableDatabase();
        assertEquals("P12", dbUtility.GetEventClassLisList().get(0).getClassname());
        assertEquals("Backavallen", dbUtility.GetArenaList(db).get(0).getArena_name());
        // values are URL-decoded
        assertEquals("Katrineholm SK", dbUtility.GetTeamsList(db).get(0).getTeam_name());
        // an empty element stores nothing, not the text before it
        assertEquals("", dbUtility.getTeamLogoFromId(db, "12"));

        // a game's own class, round, date and pitch go to the game, not to the other records
        ArrayList<GamesDataRecords> games = dbUtility.GetGamesLisList(db);
        // The feed has a single game element, so a second row would have to come from another
        // section's tags, such as the winner's team fields.
        assertEquals(1, games.size());
        GamesDataRecords game = games.get(0);
        assertEquals("101", game.getGame_nbr());
        assertEquals("P12", game.getClass_games());
        assertEquals("2026-06-12", game.getDate());
        // The game keeps its own pitch_id 3 rather than another record's field with the same tag.
        assertEquals("3", game.getPitch_id());
        // The feed has "Group|A"; the stored name must be "GroupA".
        assertEquals("GroupA", game.getRound_name());
        // the pitches that have games on that date
        assertEquals("Backavallen 1", dbUtility.GetPitchListByDate("2026-06-12").get(0).getPitch_name());

        // The winner, round F, must keep class P12 and this_winner 12 even though a game with the
        // same class precedes it.
        ArrayList<WinnersDataRecords> winners = dbUtility.GetWinnersList();
        assertEquals(1, winners.size());
        assertEquals("P12", winners.get(0).getClass_winner());
        assertEquals("F", winners.get(0).getRound());
        assertEquals("12", winners.get(0).getThis_winner());
    }
}
