/*
 * Robolectric tests for the event's content screens, each starting the app with Host.startApp
 * against the stub server and then reading real views. They cover the news and information lists
 * on the home pager, the share page's social rows, the sponsors screen and the map's WebView.
 * homeOnTab opens the home screen on one pager page and waits a fixed time for its data. rows
 * joins a RecyclerView's row texts into one list, so a whole list can be compared in one
 * assertion. Taps that open links are checked through the data of the intent Host.nextStarted
 * returns.
 */
package com.ralbedor.katrineholm.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralbedor.katrineholm.FreshDatabase;
import com.ralbedor.katrineholm.Host;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** News, information pages, share links, sponsors and the map, from the stub server. */
@RunWith(RobolectricTestRunner.class)
public class EventPagesTest {
    @Rule
    public FreshDatabase freshDatabase = new FreshDatabase();

    /** The home screen with the given top tab shown. */
    private static TournamentActivity homeOnTab(int tab) throws Exception {
        TournamentActivity home = Host.startApp();
        ViewPager pages = home.findViewById(R.id.viewpager);
        // Only the adapter is awaited, then a fixed 1500 ms lets the chosen page fill; each test
        // still waits for its own list.
        assertTrue(Host.runUntil(() -> pages.getAdapter() != null, 5000));
        pages.setCurrentItem(tab);
        Host.run(1500);
        return home;
    }

    private static List<String> rows(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // The loop goes through adapter positions in order, so all of row 0's texts come before
        // row 1's.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.addAll(Host.texts(Host.row(list, i)));
        }
        return texts;
    }

    private static View row(RecyclerView list, int position) {
        return Host.row(list, position);
    }

    @Test
    public void newsShowInTheChosenLanguageWithDateTextAndImage() throws Exception {
        // The language is saved before the app starts, so the first news load already uses "SVE".
        RuntimeEnvironment.getApplication().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, 0).edit()
                .putString(CommonConstants.LANGUAGE, "SVE").commit();
        TournamentActivity home = homeOnTab(2);
        RecyclerView news = home.findViewById(R.id.news_list);
        assertTrue(Host.runUntil(() -> news.getAdapter() != null && news.getAdapter().getItemCount() == 1, 5000));

        // The one row gives title, body and date in that order; the date is written in the saved
        // language, as "sön jun 14 08:00".
        assertEquals(List.of("Finaldag", "Finalerna börjar kl 11:00 på Backavallen och Sportcentrum. Välkomna!", "sön jun 14 08:00"), rows(news));
        // The image loads after the text, so its drawable is awaited on its own in the first child
        // view.
        assertTrue(Host.runUntil(() -> news.getChildCount() > 0
                && ((ImageView) news.getChildAt(0).findViewById(R.id.news_main_img)).getDrawable() != null, 5000));
    }

    @Test
    public void informationMenuItemsShowTheirPageOrOpenTheirLinkOrDocument() throws Exception {
        TournamentActivity home = homeOnTab(3);
        RecyclerView menu = home.findViewById(R.id.listViewInfo);
        assertTrue(Host.runUntil(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() == 6, 5000));
        // The menu's six items come in the server's order.
        assertEquals(List.of("Practical information", "Food and lodging", "Rules", "Links", "Getting here", "Tickets"), rows(menu));

        row(menu, 2).findViewById(R.id.sub_layout).performClick();
        Host.run(1000);
        // a document opens in the viewer
        assertEquals("https://docs.google.com/viewer?url=https://katrineholm.example/rules.pdf", Host.nextStarted(home, 500).getDataString());
        row(menu, 5).findViewById(R.id.sub_layout).performClick();
        Host.run(1000);
        // Item 5 is a plain link and opens unchanged.
        assertEquals("https://katrineholm.example/tickets", Host.nextStarted(home, 500).getDataString());

        row(menu, 1).findViewById(R.id.sub_layout).performClick();
        Host.run(1500);
        // Item 1 has its own page: svNews becomes visible with the item's header, its HTML goes
        // into the WebView through loadDataWithBaseURL, and its image arrives later.
        assertEquals(View.VISIBLE, home.findViewById(R.id.svNews).getVisibility());
        assertEquals("Food and lodging", ((TextView) home.findViewById(R.id.info_header)).getText().toString());
        assertNotNull(shadowOf((WebView) home.findViewById(R.id.info_text)).getLastLoadDataWithBaseURL());
        assertTrue(Host.runUntil(() -> ((ImageView) home.findViewById(R.id.info_image)).getDrawable() != null, 5000));
    }

    @Test
    public void shareHasARowForEachSocialLinkAndATapOpensIt() throws Exception {
        TournamentActivity home = homeOnTab(1);
        // Each social row is shown only when the event has that link, so the missing Twitter link
        // leaves its row GONE.
        assertEquals(View.VISIBLE, home.findViewById(R.id.fb_layout).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.youtube_layout).getVisibility());
        // the cup has no Twitter link
        assertEquals(View.GONE, home.findViewById(R.id.twitter_layout).getVisibility());

        home.findViewById(R.id.share_fb).performClick();
        // A tap opens the link as the data of the started intent.
        assertEquals("https://facebook.example/katrineholmcup", Host.nextStarted(home, 500).getDataString());
    }

    @Test
    public void sponsorsOpenTheirLinkOrSayTheyHaveNone() throws Exception {
        TournamentActivity home = homeOnTab(0);
        // The event name and dates are passed as extras, taken from the fields the home screen has
        // already loaded.
        SponsorsActivity sponsors = Host.launch(new Intent(home, SponsorsActivity.class)
                .putExtra("event_name", home.event_name).putExtra("start_date", home.startDate).putExtra("end_date", home.endDate));
        RecyclerView list = sponsors.findViewById(R.id.sponsors_list);
        // The stub server lists three sponsors.
        assertTrue(Host.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3, 5000));
        Host.run(300);
        // The screen shows the event name it was given.
        assertTrue(Host.texts(sponsors).contains("Katrineholm Cup 2026"));

        row(list, 0).findViewById(R.id.sponsor_image).performClick();
        assertEquals("https://sponsor-one.example", Host.nextStarted(sponsors, 500).getDataString());
        row(list, 2).findViewById(R.id.sponsor_image).performClick();
        // Row 2 has no link, so a toast says so instead of starting anything.
        assertEquals("This sponsor has no link.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMapShowsTheEventsMapPageOrSaysThereIsNone() throws Exception {
        Activity home = homeOnTab(0);
        MapActivity map = Host.launch(new Intent(home, MapActivity.class));
        WebView page = map.findViewById(R.id.map_webView);
        assertTrue(Host.runUntil(() -> shadowOf(page).getLastLoadedUrl() != null, 5000));
        // The map page address ends with the event's id, 1042 by default.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/adm/map.php?event=1042"));
        // a redirect starts the next page before the first finishes; once it finishes, no wait dialog is left
        WebViewClient client = shadowOf(page).getWebViewClient();
        int before = ShadowDialog.getShownDialogs().size();
        // Two starts before one finish act like a redirect; each start shows a wait dialog.
        client.onPageStarted(page, shadowOf(page).getLastLoadedUrl(), null);
        client.onPageStarted(page, shadowOf(page).getLastLoadedUrl(), null);
        client.onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        // Exactly two new dialogs were shown, and both must be closed, so the single finish has to
        // dismiss every one, not only the latest.
        assertEquals(before + 2, ShadowDialog.getShownDialogs().size());
        for (Dialog dialog : ShadowDialog.getShownDialogs().subList(before, before + 2)) {
            assertFalse(dialog.isShowing());
        }

        // Event 2001 has no map on the stub server, so the screen's dialog must say "No data
        // available."
        home.getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, 0).edit().putString(CommonConstants.EVENT_ID, "2001").commit();
        Host.launch(new Intent(home, MapActivity.class));
        assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && "No data available.".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()), 5000));
    }
}
