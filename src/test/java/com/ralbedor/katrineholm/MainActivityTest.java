/*
 * Checks the splash screen, MainActivity, in three ways: what its setup alone shows and stores,
 * that leaving it early starts no other screen, and that running it to its end loads the server's
 * captions, opens the tournament screen and leaves two jobs scheduled. The last two start the stub
 * server themselves rather than going through Host.boot, so nothing else of the app's start is
 * done for them.
 */
package com.ralbedor.katrineholm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.ralbedor.katrineholm.Activity.TournamentActivity;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public FreshDatabase freshDatabase = new FreshDatabase();

    @Test
    public void splashOpensWithItsLayoutAndSeedsPreferencesAndColours() {
        // No stub server is started here; the asserts read only what the splash shows and stores
        // during setup.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        assertEquals("1.0", ((TextView) activity.findViewById(R.id.build_no)).getText().toString());
        SharedPreferences preferences = activity.getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        assertEquals(CommonConstants.DEFAULT_TOURNAMENT_ID, preferences.getString(CommonConstants.EVENT_ID, ""));
        assertEquals("ENG", preferences.getString(CommonConstants.LANGUAGE, ""));
        // The colour table is seeded into the database with thirteen entries.
        assertEquals(13, DBUtility.Instance(activity).GetColorLisList().size());
        controller.pause().stop().destroy();
    }

    @Test
    public void aSplashLeftBeforeItsTimeOpensNothing() throws Exception {
        StubServer.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The splash is paused, stopped and destroyed straight after it resumes.
        controller.pause().stop().destroy();
        // nextStarted runs the looper for up to four seconds and returns null only if no intent
        // was started in that time.
        assertNull(Host.nextStarted(controller.get(), 4000));
    }

    @Test
    public void splashTakesTheServersCaptionsThenOpensTheTournamentAndSchedulesBothJobs() throws Exception {
        StubServer.start();
        // Swedish captions exist only on the server; the bundled asset is English.
        RuntimeEnvironment.getApplication().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE)
                .edit().putString(CommonConstants.LANGUAGE, "SVE").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Intent next = Host.nextStarted(activity, 20000);

        assertEquals(TournamentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Lag", LanguageManger.getInstance().getCaption("nav_bot_teams"));
        // Only the count of pending jobs is checked, not which jobs they are.
        assertEquals(2, activity.getSystemService(JobScheduler.class).getAllPendingJobs().size());
    }
}
