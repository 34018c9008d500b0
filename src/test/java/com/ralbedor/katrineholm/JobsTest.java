/*
 * Drives the app's two background jobs as the system would start them, but by calling
 * onStartJob(null) directly on a service set up by Robolectric. Each test starts the app through
 * Host.startApp, polls the database until the splash's feed is stored, changes the state the job
 * should react to, runs the job, then polls again with Host.runUntil for its effect. The
 * FreshDatabase rule runs before each test, so the feed it waits for is always stored anew.
 * PostedNotifications records notifications in a static list that the second test clears before it
 * runs the job.
 */
package com.ralbedor.katrineholm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.ralbedor.katrineholm.Activity.HomePageActivity;
import com.ralbedor.katrineholm.Activity.MatchesActivity;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Model.RequestApi;
import com.ralbedor.katrineholm.Model.ServiceGenerator;
import com.ralbedor.katrineholm.Model.XML_Model.GamesDataRecords;
import com.ralbedor.katrineholm.Model.XML_Model.TeamDataRecords;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    @Rule
    public FreshDatabase freshDatabase = new FreshDatabase();

    /**
     * Keeps every notification that is posted: the job draws each id at random within the second,
     * so two of them may share one, and the later then replaces the earlier in the manager.
     */
    @Implements(NotificationManager.class)
    public static class PostedNotifications extends ShadowNotificationManager {
        /**
         * Static, so it lives across tests and is only emptied where a test clears it.
         */
        static final List<Notification> posted = new ArrayList<>();

        @Implementation
        @Override
        protected void notify(String tag, int id, Notification notification) {
            posted.add(notification);
            // Still handed to the base shadow, so the manager keeps its usual record besides this
            // list.
            super.notify(tag, id, notification);
        }
    }

    /**
     * Returns the post_exist flag of the first stored game with this number, or null while the
     * game is not stored yet, which keeps runUntil polling instead of failing.
     */
    private static String postExist(DBUtility db, String game) {
        for (GamesDataRecords record : db.GetGamesLisList(db.chatDBHelper.getReadableDatabase())) {
            if (record.getGame_nbr().equals(game)) {
                return record.getPost_exist();
            }
        }
        return null;
    }

    @Test
    public void xmlFetchJobRereadsTheFeedWhenItsIntervalIsDue() throws Exception {
        Activity home = Host.startApp();
        DBUtility db = DBUtility.Instance(home);
        // Starting from a stored "0" means a later "1" can only come from the job reading the feed
        // again.
        assertTrue(Host.runUntil(() -> "0".equals(postExist(db, "104")), 10000));
        // somebody posts on game 104, which the server's feed then flags
        ServiceGenerator.createService(RequestApi.class).post_social_data(HomePageActivity.auth, "post_social", "1042",
                "text", "guest", "104", "", "What a game", null, null).execute();

        // The job is not scheduled here; its start is called once, with no job parameters.
        Robolectric.setupService(XmlFetchJob.class).onStartJob(null);

        assertTrue(Host.runUntil(() -> "1".equals(postExist(db, "104")), 10000));
    }

    @Test
    @Config(shadows = PostedNotifications.class)
    public void myScheduleJobNotifiesEachMessageAboutTheFavouritesAndTheNotificationOpensTheMatch() throws Exception {
        Activity home = Host.startApp();
        DBUtility db = DBUtility.Instance(home);
        SQLiteDatabase sql = db.chatDBHelper.getWritableDatabase();
        // Favourites can only be set on teams that the feed has already stored.
        assertTrue(Host.runUntil(() -> db.GetTeamsList(sql).size() > 0, 10000));
        for (TeamDataRecords team : db.GetTeamsList(sql)) {
            if (team.getTeam_id().equals("12")) {
                team.setFavourite_state("1");
                team.setEvent_id("1042");
                db.AddFavoritesToDB(sql, team);
            }
        }
        SharedPreferences settings = home.getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        // commit writes the setting at once, so it is in place before the job starts reading
        // preferences.
        settings.edit().putString(CommonConstants.SWITCH_STATE, "1").commit();

        PostedNotifications.posted.clear();
        Robolectric.setupService(MyScheduleJob.class).onStartJob(null);

        // Exactly four notifications are awaited, one for each game number accepted below.
        assertTrue(Host.runUntil(() -> PostedNotifications.posted.size() == 4, 10000));
        Notification first = PostedNotifications.posted.get(0);
        Intent tap = shadowOf(first.contentIntent).getSavedIntent();
        assertEquals(MatchesActivity.class.getName(), tap.getComponent().getClassName());
        // Only the first notification is checked, and its game may be any of the four, since the
        // test does not fix the order of posting.
        List<String> games = List.of("201", "203", "205", "206");
        assertTrue(games.contains(tap.getStringExtra("game_nbr")));
        // Opening the tap's intent as the system would, then giving the match screen a second to
        // load before its texts are read.
        MatchesActivity match = Host.launch(tap);
        Host.run(1000);
        assertTrue(Host.texts(match).toString(), Host.texts(match).contains("FC Köln"));
    }
}
