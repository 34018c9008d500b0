/*
 * Covers the home screen of the tournament: its header and theme colour, its upper and lower tabs,
 * the tile grid, the language list and the ads. Each test starts the app through Host.startApp and
 * waits with runUntil for the feed or a view to be filled before reading, because loading happens
 * after launch. Screens the home screen starts are mostly checked as recorded intents rather than
 * launched.
 */
package com.ralbedor.katrineholm.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ralbedor.katrineholm.FreshDatabase;
import com.ralbedor.katrineholm.Host;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TournamentActivityTest {
    /**
     * Gives each test its own fresh database.
     */
    @Rule
    public FreshDatabase freshDatabase = new FreshDatabase();

    /** The device's browser, which opens the links. */
    private static void installBrowser(Activity activity) {
        // Registers a browser activity that handles VIEW intents for http and https, so link taps
        // resolve to an activity through the package manager.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("http");
        links.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, links);
    }

    private static Class<?> opened(Activity activity) throws Exception {
        Intent next = Host.nextStarted(activity, 3000);
        // Null when nothing starts within 3 s; Class.forName throws for a class name it cannot
        // load.
        return next == null ? null : Class.forName(next.getComponent().getClassName());
    }

    @Test
    public void homeShowsTheCupWithItsTabsAndTheLowerTabsOpenTheirScreens() throws Exception {
        TournamentActivity home = Host.startApp();
        DBUtility db = DBUtility.Instance(home);
        // The result is not asserted, so a timeout carries on and the checks below fail instead.
        Host.runUntil(() -> db.GetGamesLisList(db.chatDBHelper.getReadableDatabase()).size() > 0, 10000);

        assertEquals("Katrineholm Cup 2026", ((TextView) home.findViewById(R.id.name)).getText().toString());
        assertEquals("Jun 12 - Jun 14 2026", ((TextView) home.findViewById(R.id.date)).getText().toString());
        assertNotNull(((ImageView) home.findViewById(R.id.tnt_image)).getDrawable());
        // The theme colour is read from the ColorThemeManager instance after the feed is stored.
        assertEquals("#E10707", ColorThemeManager.Instance().getStrHexThemeColor());
        // admin, social and information are on: tournament, share, news, info and login
        assertEquals(5, ((TabLayout) home.findViewById(R.id.tabs)).getTabCount());

        TabLayout lower = home.findViewById(R.id.tabs_below);
        Class<?>[] screens = {TeamsAcitvity.class, ClassesActivity.class, FixtureActivity.class,
                FavouriteActivity.class, SettingActivity.class};
        // Going from the last tab down to the first makes every select() a change of tab,
        // including tab 0, which TabLayout selects at start.
        for (int i = screens.length - 1; i >= 0; i--) {
            lower.getTabAt(i).select();
            assertEquals(screens[i], opened(home));
        }

        home.onBackPressed();
        // The back press shows a dialog instead of leaving at once.
        TextView question = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Do you want to leave the app?", question.getText().toString());
    }

    @Test
    public void firstRunStoresTheFeedAndEachTileThatTheEventTurnsOnOpensItsPart() throws Exception {
        TournamentActivity home = Host.startApp();
        DBUtility db = DBUtility.Instance(home);
        // Waits for all 13 teams, then checks the games and winners stored in the same load.
        assertTrue(Host.runUntil(() -> db.GetTeamsList(db.chatDBHelper.getReadableDatabase()).size() == 13, 10000));
        assertEquals(25, db.GetGamesLisList(db.chatDBHelper.getReadableDatabase()).size());
        assertEquals(2, db.GetWinnersList().size());

        installBrowser(home);
        RecyclerView grid = home.findViewById(R.id.gridview);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = grid.getAdapter();
        List<String> tiles = new ArrayList<>();
        List<Object> opens = new ArrayList<>();
        // Each tile is bound by hand and clicked; the result is the started activity's short class
        // name, a link's data string, or, when nothing starts, the home view pager's current page,
        // as for the News and Information tiles.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder tile = adapter.createViewHolder(grid, adapter.getItemViewType(i));
            adapter.bindViewHolder(tile, i);
            tiles.add(((TextView) tile.itemView.findViewById(R.id.os_texts)).getText().toString());
            tile.itemView.findViewById(R.id.os_images).performClick();
            Intent next = Host.nextStarted(home, 500);
            opens.add(next == null ? home.viewPager.getCurrentItem()
                    : next.getComponent() != null ? next.getComponent().getShortClassName() : next.getDataString());
        }
        assertEquals(List.of("Team registration", "Referee registration", "News", "Information", "Sponsors", "Map",
                "Winners", "Tournament", "Weather"), tiles);
        assertEquals(List.of("https://katrineholm.example/teamreg", "https://katrineholm.example/refreg", 2, 3,
                ".Activity.SponsorsActivity", ".Activity.MapActivity", ".Activity.WinnersActivity",
                ".Activity.FixtureActivity", "https://weather.example/katrineholm"), opens);
    }

    @Test
    public void pickingALanguageFromTheFlagsListRelabelsTheTabsAndReloadsTheEvent() throws Exception {
        TournamentActivity home = Host.startApp();
        ListView languages = home.findViewById(R.id.language_listView);
        // Waits for the three languages before the list is used.
        assertTrue(Host.runUntil(() -> languages.getAdapter() != null && languages.getAdapter().getCount() == 3, 5000));

        home.findViewById(R.id.language_spinner_image).performClick();
        assertEquals(View.VISIBLE, languages.getVisibility());
        // Position 1 is picked; the expected results are the Swedish labels and "SVE" in the
        // preferences.
        languages.performItemClick(null, 1, 1);

        TabLayout lower = home.findViewById(R.id.tabs_below);
        // Waits for both the relabelled first lower tab and an unread news count of "1", which
        // comes in with the reloaded event.
        assertTrue(Host.runUntil(() -> "Lag".equals(Host.texts(lower).get(0))
                && "1".equals(home.unread_news_count), 5000));
        assertEquals(View.GONE, languages.getVisibility());
        assertEquals("SVE", home.getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, 0)
                .getString(CommonConstants.LANGUAGE, ""));
    }

    /** The list of the ads dialog, once it has been shown. */
    private static ListView adsList() {
        // Looks through every dialog shown so far and returns the first one's ads list; null until
        // that dialog has appeared.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.ads_list) != null) {
                return dialog.findViewById(R.id.ads_list);
            }
        }
        return null;
    }

    @Test
    public void theAdsShowInADialogOnFirstOpenThenInTheBannerWhichOpensTheAdsLink() throws Exception {
        TournamentActivity home = Host.startApp();
        assertTrue(Host.runUntil(() -> adsList() != null, 5000));
        ListView ads = adsList();
        // Two ads are listed in the first-open dialog.
        assertEquals(2, ads.getAdapter().getCount());

        TextView link = home.findViewById(R.id.ad_url);
        // The banner is ready once its link text is filled.
        assertTrue(Host.runUntil(() -> link.getText().length() > 0, 5000));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ad_layout).getVisibility());
        home.findViewById(R.id.ad_image).performClick();
        Intent opened = Host.nextStarted(home, 1000);
        assertEquals(link.getText().toString(), opened.getDataString());
        // Either ad may be in the banner, so both links are accepted, but the opened link must
        // equal the shown one.
        assertTrue(opened.getDataString().matches("https://ad-(one|two).example"));
    }
}
