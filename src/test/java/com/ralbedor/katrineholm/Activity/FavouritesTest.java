/*
 * Drives the favourites screen, the team search it opens, the personal schedule built from
 * favourite teams and the settings screen, and checks what each step leaves in the database or
 * preferences. Each test gets a fresh database from the rule and reaches its screen through Host.
 * The fromLowerTab helper also keeps the DBUtility instance in the db field, so favourites() can
 * read back what the screens wrote. Favourites are always read for event id "1042", so rows the
 * tests insert themselves carry that id to be counted.
 */
package com.ralbedor.katrineholm.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralbedor.katrineholm.FreshDatabase;
import com.ralbedor.katrineholm.Host;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Model.XML_Model.TeamDataRecords;
import com.ralbedor.katrineholm.MyScheduleJob;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Favourites, my schedule and settings. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    /**
     * Each test gets its own fresh database, so favourites added in one test are not seen by the
     * next.
     */
    @Rule
    public FreshDatabase freshDatabase = new FreshDatabase();

    /**
     * Set by fromLowerTab or directly inside a test; favourites() fails with a
     * NullPointerException if it runs before either.
     */
    private DBUtility db;

    /** The app started from its splash, with the feed stored; returns the screen of the lower tab. */
    private <T extends Activity> T fromLowerTab(int tab) throws Exception {
        T screen = Host.fromLowerTab(tab);
        // Kept so favourites() and the tests can query and seed the app's tables once the screen
        // is open.
        db = DBUtility.Instance(screen);
        return screen;
    }

    private List<TeamDataRecords> favourites() {
        // Opens a readable handle on each call, so every call sees the latest writes; callers
        // index get(0), which relies on at least one favourite being stored at that point.
        return db.GetFavoritesList(db.chatDBHelper.getReadableDatabase(), "1042");
    }

    /**
     * Passing null as convertView makes the adapter inflate a new row on every call, so each row
     * is independent; the tests pass an existing row instead when they want to check how a reused
     * row is rebound.
     */
    private static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void searchingAddingSwitchingAndRemovingFavourites() throws Exception {
        FavouriteActivity favourites = fromLowerTab(3);
        EditText search = favourites.findViewById(R.id.input_fav_text);
        favourites.findViewById(R.id.fav_search_btn).performClick();
        // An empty search must only set an error on the field; the 200 ms wait then has to find no
        // started screen.
        assertEquals("Enter a team name to search for.", String.valueOf(search.getError()));
        assertNull(Host.nextStarted(favourites, 200));

        search.setText("Kat");
        favourites.findViewById(R.id.fav_search_btn).performClick();
        // Searching "Kat" opens the add-favourites list, launched from the intent the search
        // started; the three rows are the teams whose names start with those letters.
        Add_favorites found = Host.launch(Host.nextStarted(favourites, 1000));
        AdapterView<?> teams = found.findViewById(R.id.add_fav_listView);
        assertEquals(3, teams.getAdapter().getCount());
        assertEquals("Teams starting with \"Kat\": 3", ((TextView) found.findViewById(R.id.add_fav_text)).getText().toString());
        View first = row(teams, 0);
        // another team's switch turned off before the first team is added: the first keeps its own state
        ((Switch) row(teams, 1).findViewById(R.id.switch1)).setChecked(false);
        // The first row was inflated before the other switch was turned off, and its own switch
        // must still read on, so a switch's state belongs to one team and is not shared between
        // rows.
        assertTrue(((Switch) first.findViewById(R.id.switch1)).isChecked());
        first.findViewById(R.id.btn_add_fav).performClick();
        assertEquals("Katrineholm SK", favourites().get(0).getTeam_name());
        // State "1" is stored because the team's switch was on when it was added.
        assertEquals("1", favourites().get(0).getFavourite_state());
        // its row, reused for that other team, leaves its state alone
        teams.getAdapter().getView(1, row(teams, 0), teams);
        // Row 0 was rebound to team 1, whose switch is off; the first team's stored state must
        // still be "1", so rebinding a row must not write the new team's state onto the old one.
        assertEquals("1", db.getTeamInFav(favourites().get(0).getTeam_id()));

        // A new screen rebuilds its list from the database, so exactly the one stored favourite is
        // expected.
        favourites = Host.launch(new Intent(favourites, FavouriteActivity.class));
        AdapterView<?> list = favourites.findViewById(R.id.fav_listView);
        assertEquals(1, list.getAdapter().getCount());
        Switch notify = row(list, 0).findViewById(R.id.switch1);
        // Flipping the switch and then setting it on must leave "1" stored, so the last change is
        // the one that is kept.
        notify.setChecked(!notify.isChecked());
        notify.setChecked(true);
        assertEquals("1", favourites().get(0).getFavourite_state());

        row(list, 0).findViewById(R.id.delete_fav).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Remove this team from your favourites?",
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // Only the positive button deletes; the 100 ms run lets the deletion finish before the
        // count is read.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(100);
        assertEquals(0, favourites().size());
    }

    @Test
    public void atTwentyFiveFavouritesTheSearchIsRefused() throws Exception {
        FavouriteActivity favourites = fromLowerTab(3);
        SQLiteDatabase sql = db.chatDBHelper.getWritableDatabase();
        // Twenty-five rows are written straight into the table with only a team id and the event
        // id set, which is enough for the screen's count check without full team data.
        for (int i = 0; i < 25; i++) {
            TeamDataRecords team = new TeamDataRecords();
            team.setTeam_id("t" + i);
            team.setEvent_id("1042");
            db.AddFavoritesToDB(sql, team);
        }
        ((EditText) favourites.findViewById(R.id.input_fav_text)).setText("Kat");
        favourites.findViewById(R.id.fav_search_btn).performClick();

        // With exactly 25 stored, the search shows a dialog and, per the next check, opens no
        // list.
        assertEquals("You can have at most 25 favourite teams.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertNull(Host.nextStarted(favourites, 200));
    }

    @Test
    public void myScheduleListsTheFavouritesGamesByDateAndTimeUnderDateHeadersAndAGameOpensItsMatch() throws Exception {
        FavouriteActivity favourites = fromLowerTab(3);
        SQLiteDatabase sql = db.chatDBHelper.getWritableDatabase();
        // Copies three stored teams into favourites, tagged with the event id so that the
        // favourites lookup finds them; the schedule then merges the games of all three.
        for (TeamDataRecords team : db.GetTeamsList(sql)) {
            if (team.getTeam_id().matches("1|12|13")) { // 12 and 13 meet in game 201
                team.setEvent_id("1042");
                db.AddFavoritesToDB(sql, team);
            }
        }
        favourites = Host.launch(new Intent(favourites, FavouriteActivity.class));
        favourites.findViewById(R.id.schedule_button).performClick();
        MyScheduleActivity schedule = Host.launch(Host.nextStarted(favourites, 1000));

        AdapterView<?> list = schedule.findViewById(R.id.headerListView);
        // Each row's texts are joined in list order; a row that starts a new day carries the date
        // as its first text, which is why only some lines in the expected block begin with a date.
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.append(Host.texts(row(list, i))).append('\n');
        }
        // both teams' games by date and time, a header where the date changes
        assertEquals("[FRI 12 JUN, 09:00, P12, Group A, Backavallen 1, Katrineholm SK, 2, IFK Norrköping, 1, FT]\n"
                + "[11:00, F12, Qualifying, Sportcentrum B, FC Köln, 3, Sirius, 2, FT]\n"
                + "[14:00, P12, Group A, Backavallen 2, Katrineholm SK, 3, Lyn, 1, FT]\n"
                + "[15:00, F12, Group A, Sportcentrum A, AIK, 2, FC Köln, 2, FT]\n"
                + "[SAT 13 JUN, 09:00, F12, Group A, Backavallen 2, Vålerenga, 2, FC Köln, 1, FT]\n", shown.substring(0, shown.indexOf("[10:00")));
        // a row of the live game, reused for a game that is not live, loses the live mark
        int live = 0;
        // Steps to the first row whose live mark is visible; if no game in the feed is live, the
        // loop runs past the end and fails there.
        while (row(list, live).findViewById(R.id.notification).getVisibility() != View.VISIBLE) {
            live++;
        }
        // Row 1 is the 11:00 game, which is not live; giving it the live row as convertView checks
        // that the adapter sets the mark back to GONE instead of leaving the old visibility.
        assertEquals(View.GONE, list.getAdapter().getView(1, row(list, live), list).findViewById(R.id.notification).getVisibility());
        row(list, 1).findViewById(R.id.content_scheduleitem).performClick();
        Intent match = Host.nextStarted(schedule, 1000);
        assertEquals(MatchesActivity.class.getName(), match.getComponent().getClassName());
        // Row 1 is the game between teams 12 and 13, so its number travels in the "game_nbr"
        // extra.
        assertEquals("201", match.getStringExtra("game_nbr"));

        // FC Köln's games so far: the bronze game has no score and no marker; its row, reused for
        // a game with a score, shows the marker
        MatchesActivity game = Host.launch(match);
        ((ViewPager) game.findViewById(R.id.viewpager)).setCurrentItem(2);
        // The third page loads the previous games; 1500 ms gives it time before the rows are read.
        Host.run(1500);
        AdapterView<?> games = game.findViewById(R.id.win_loose_draw_team1);
        int blank = 0;
        // Rows before the first GONE marker all have a marker, so if blank is above 0, row 0 is a
        // scored game.
        while (row(games, blank).findViewById(R.id.win_loose_draw_image).getVisibility() != View.GONE) {
            blank++;
        }
        // Rebinding to a scored game (row 1 when the blank row is row 0, else row 0) must make the
        // hidden marker visible again.
        assertEquals(View.VISIBLE, games.getAdapter().getView(blank == 0 ? 1 : 0, row(games, blank), games)
                .findViewById(R.id.win_loose_draw_image).getVisibility());
    }

    @Test
    public void settingsShowTheGuestWhoLogsOutTheRefreshBarAndTheSwitchThatStopsTheScheduleJob() throws Exception {
        TournamentActivity home = Host.startApp();
        // A stored user id and name make settings open with the guest layout; mode 0 is
        // MODE_PRIVATE.
        home.getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, 0).edit()
                .putString(CommonConstants.USER_ID, "1001").putString(CommonConstants.USER_NAME, "Anna")
                .putString(CommonConstants.SOCTYPE, "0").commit();
        ((TabLayout) home.findViewById(R.id.tabs_below)).getTabAt(4).select();
        SettingActivity settings = Host.launch(Host.nextStarted(home, 3000));

        assertEquals(View.VISIBLE, settings.findViewById(R.id.guest_layout).getVisibility());
        assertEquals("Anna", ((TextView) settings.findViewById(R.id.guest_username_edit)).getText().toString());
        settings.findViewById(R.id.guest_delete).performClick();
        androidx.appcompat.app.AlertDialog logout = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to log out?", ((TextView) logout.findViewById(android.R.id.message)).getText().toString());
        logout.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(100);
        // The expected value "" differs from the default "x", so logging out must write an empty
        // id rather than remove the key.
        assertEquals("", settings.getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, 0).getString(CommonConstants.USER_ID, "x"));
        assertEquals(View.GONE, settings.findViewById(R.id.guest_layout).getVisibility());
        // the logged-in texts go with it
        List<String> shown = Host.texts(settings.getWindow().getDecorView());
        // The list is given as the failure message, so a failure prints every text on the screen.
        assertFalse(shown.toString(), shown.contains("Logged in as"));

        // eight steps of 30 s above 1 min: 1 to 5 min
        assertEquals(8, ((SeekBar) settings.findViewById(R.id.seekbar)).getMax());
        ((SeekBar) settings.findViewById(R.id.seekbar)).setProgress(2);
        // TournamentActivity.time is static, so the value the seek bar sets is read without a
        // TournamentActivity instance; both it and the toast text are pinned for progress 2.
        assertEquals(90000, TournamentActivity.time);
        assertEquals("2.0 min", ShadowToast.getTextOfLatestToast());

        // notifications off: the schedule job asks nothing and posts nothing
        Switch notify = settings.findViewById(R.id.switch_notify);
        // Turning it on first makes the change to off a real change whatever its start state, so
        // SWITCH_STATE must end as "0".
        notify.setChecked(true);
        notify.setChecked(false);
        assertEquals("0", settings.getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, 0).getString(CommonConstants.SWITCH_STATE, ""));
        db = DBUtility.Instance(home);
        SQLiteDatabase sql = db.chatDBHelper.getWritableDatabase();
        // The assertion makes a 10 s timeout fail here instead of at get(0) on an empty list.
        assertTrue(Host.runUntil(() -> db.GetTeamsList(sql).size() > 0, 10000));
        TeamDataRecords team = db.GetTeamsList(sql).get(0);
        team.setEvent_id("1042");
        team.setFavourite_state("1");
        // A favourite with state "1" gives the job something it could report, so having no
        // notifications shows that the switch stopped it.
        db.AddFavoritesToDB(sql, team);
        // onStartJob is called directly with null parameters on a service that Robolectric creates
        // without scheduling.
        Robolectric.setupService(MyScheduleJob.class).onStartJob(null);
        Host.run(2000);
        // After 2 s of running posted work, no notification may exist.
        assertEquals(0, shadowOf(home.getSystemService(NotificationManager.class)).getAllNotifications().size());
    }
}
