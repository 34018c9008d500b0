/*
 * Walks the browsing screens of one tournament: teams, a team's matches, a single match, classes
 * and their groups, group fixtures and standings, pitches and winners. Each step opens the next
 * screen from the intent the previous one started. The helpers turn adapters into lists of shown
 * texts, so rows are compared by content; they inflate fresh rows, so it is adapter data, not the
 * state of on-screen views, that gets checked. Several tests also pass a used row as convertView,
 * switch pages back and forth or recreate a screen, where stale visibility, duplicated rows or
 * lost selections would show.
 */
package com.ralbedor.katrineholm.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralbedor.katrineholm.FreshDatabase;
import com.ralbedor.katrineholm.Host;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Database.DBUtility;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Teams, matches, classes and groups, fixtures and pitches, and winners, from the stub server's feed. */
@RunWith(RobolectricTestRunner.class)
public class TournamentScreensTest {
    /**
     * Gives each test its own fresh database.
     */
    @Rule
    public FreshDatabase freshDatabase = new FreshDatabase();

    /** Launches what the screen just started, as the system would. */
    private static <T extends Activity> T open(Activity from) throws Exception {
        // Waits up to 3 s for the started intent; if none started, null goes into launch.
        Intent next = Host.nextStarted(from, 3000);
        T screen = Host.launch(next);
        // Gives the new screen 300 ms to finish its first load before the caller reads it.
        Host.run(300);
        return screen;
    }

    private static void click(AdapterView<?> list, int position) {
        // A freshly inflated row is passed as the clicked view for listeners that read from it;
        // the id equals the position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static void clickChild(ExpandableListView list, int group, int child) {
        // ExpandableListView dispatches item clicks by flat position, so the packed group and
        // child position is converted first; the group must be expanded for the flat index to
        // point at that child.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(null, flat, flat);
    }

    /** What each group of the list shows, with its children. */
    private static List<List<String>> shown(ExpandableListView list) {
        // Each entry holds a group header's texts followed by the texts of all its children; the
        // last child is inflated with isLastChild true, as the list itself would do.
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<List<String>> groups = new ArrayList<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            List<String> texts = new ArrayList<>(Host.texts(adapter.getGroupView(g, true, null, list)));
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                texts.addAll(Host.texts(adapter.getChildView(g, c, c == adapter.getChildrenCount(g) - 1, null, list)));
            }
            groups.add(texts);
        }
        return groups;
    }

    /**
     * Texts of one freshly inflated row at the given position.
     */
    private static List<String> shown(AdapterView<?> list, int position) {
        return Host.texts(list.getAdapter().getView(position, null, list));
    }

    @Test
    public void teamsByClassCountryAndClubAndATeamOpensItsMatches() throws Exception {
        // Lower tab 0 is the teams screen, whose pager starts on the classes page.
        TeamsAcitvity teams = Host.fromLowerTab(0);
        ViewPager pages = teams.findViewById(R.id.viewpager);

        List<List<String>> classes = shown((ExpandableListView) teams.findViewById(R.id.team_class_listview));
        // The feed has two classes, and both named teams belong to the first.
        assertEquals(2, classes.size());
        assertTrue(classes.get(0).toString(), classes.get(0).contains("Katrineholm SK") && classes.get(0).contains("Hertha Zehlendorf"));

        pages.setCurrentItem(1);
        Host.run(300);
        // The first country group's header and children include the lowercase country name and its
        // team count.
        List<String> sweden = shown((ExpandableListView) teams.findViewById(R.id.expandableLiseViewCountry)).get(0);
        assertTrue(sweden.toString(), sweden.contains("sweden") && sweden.contains("7 teams"));

        pages.setCurrentItem(2);
        Host.run(300);
        // the clubs in name order, the first one included
        AdapterView<?> clubs = teams.findViewById(R.id.club_list1);
        // The club rows are sorted by name, so the first one starts with the alphabetically first
        // club.
        assertTrue(shown(clubs, 0).get(0).startsWith("AIK"));
        // the blank row before the B clubs is lower than a club's row
        View aik = clubs.getAdapter().getView(0, null, clubs), blank = clubs.getAdapter().getView(1, null, clubs);
        for (View row : List.of(aik, blank)) {
            // Both rows are measured 1080 px wide with unbounded height, so their measured heights
            // can be compared without laying out the list.
            row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        }
        assertTrue(blank.getMeasuredHeight() + " against " + aik.getMeasuredHeight(), blank.getMeasuredHeight() < aik.getMeasuredHeight());
        // back from the classes tab, each club is listed once
        int count = clubs.getAdapter().getCount();
        pages.setCurrentItem(0);
        Host.run(300);
        pages.setCurrentItem(2);
        Host.run(300);
        assertEquals(count, ((AdapterView<?>) teams.findViewById(R.id.club_list1)).getAdapter().getCount());

        pages.setCurrentItem(0);
        clickChild(teams.findViewById(R.id.team_class_listview), 0, 0);
        Intent matches = Host.nextStarted(teams, 1000);
        assertEquals(TeamMatchesActivity.class.getName(), matches.getComponent().getClassName());
        // The first child of the first class is team "1".
        assertEquals("1", matches.getStringExtra("team_id"));
    }

    /** Teams, then Katrineholm SK (the first team of the first class): its matches. */
    private static TeamMatchesActivity katrineholmsMatches() throws Exception {
        // Opens the first team of the first class the same way the teams test does, then launches
        // its matches screen.
        TeamsAcitvity teams = Host.fromLowerTab(0);
        clickChild(teams.findViewById(R.id.team_class_listview), 0, 0);
        return open(teams);
    }

    @Test
    public void aTeamsMatchesAreGroupedByDateAndAMatchOpensIt() throws Exception {
        TeamMatchesActivity matches = katrineholmsMatches();
        ExpandableListView list = matches.findViewById(R.id.match_listView);

        List<List<String>> days = shown(list);
        // Three date groups; the third day holds the 14:00 match.
        assertEquals(3, days.size());
        assertTrue(days.get(0).toString(), days.get(0).contains("IFK Norrköping") && days.get(0).contains("Lyn"));
        assertTrue(days.get(2).toString(), days.get(2).contains("14:00") && days.get(2).contains("HJK"));

        // the standings of the team's group
        ((ViewPager) matches.findViewById(R.id.viewpager)).setCurrentItem(1);
        Host.run(300);
        // The first 14 texts are the column headers, the group name and the first standing row.
        List<String> standings = Host.texts(matches.standingFragment.getView());
        assertEquals(List.of("Pos", "P", "W", "D", "L", "Score", "Pts", "Group A", "1", "Katrineholm SK", "3", "2", "1", "0"),
                standings.subList(0, 14));
        // Only the team's own group appears, so a team from another group is absent.
        assertTrue(standings.toString(), standings.contains("IFK Norrköping") && !standings.contains("HJK"));

        clickChild(list, 2, 1);
        Intent match = Host.nextStarted(matches, 1000);
        assertEquals(MatchesActivity.class.getName(), match.getComponent().getClassName());
        // The second match of the third day is game 116.
        assertEquals("116", match.getStringExtra("game_nbr"));
    }

    @Test
    public void aMatchShowsTheGameWithItsLiveFeedTheLineUpAndThePreviousGames() throws Exception {
        TeamMatchesActivity matches = katrineholmsMatches();
        clickChild(matches.findViewById(R.id.match_listView), 2, 1);
        MatchesActivity match = open(matches);
        // The match loads its data after launch, so 1500 ms pass before its texts are read.
        Host.run(1500);
        List<String> info = Host.texts(match);
        // The date text has two spaces before the time.
        assertTrue(info.toString(), info.contains("1 - 0") && info.contains("1-0 Katrineholm SK, Elias Berg")
                && info.contains("Sun 14 Jun  14:00"));

        ViewPager pages = match.findViewById(R.id.viewpager);
        pages.setCurrentItem(1);
        Host.run(1500);
        // players and coach of each side, from the server
        assertEquals(5, ((RecyclerView) match.findViewById(R.id.player_HT_list)).getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) match.findViewById(R.id.player_AT_list)).getAdapter().getItemCount());

        pages.setCurrentItem(2);
        Host.run(1500);
        // each side's games so far, with a win, draw or loss marker per game
        assertEquals(5, ((AdapterView<?>) match.findViewById(R.id.win_loose_draw_team1)).getAdapter().getCount());
        assertEquals(5, ((AdapterView<?>) match.findViewById(R.id.win_loose_draw_team2)).getAdapter().getCount());
        List<String> previous = shown((ExpandableListView) match.findViewById(R.id.match_listView)).get(0);
        // each team's name beside its own goals
        assertTrue(previous.toString(), Collections.indexOfSubList(previous, List.of("Katrineholm SK", "3", "Lyn", "1")) > 0);
        assertTrue(shown((ExpandableListView) match.findViewById(R.id.team2_match_listView)).get(1).contains("Hertha Zehlendorf"));
    }

    /** The message of the dialog on top, if it has one. */
    private static String message() {
        // Null when no dialog has been shown or the top dialog has no message view.
        TextView message = ShadowDialog.getLatestDialog() == null ? null
                : ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void aClassesGroupsLeadToTheGroupsMatchesStandingsAndDeviationAndBothTabsFollowTheGroup() throws Exception {
        // Lower tab 1 is the classes screen; row 0 opens the first class's groups.
        ClassesActivity classes = Host.fromLowerTab(1);
        click(classes.findViewById(R.id.class_page_listview), 0);
        GroupActivity groups = open(classes);
        AdapterView<?> rows = groups.findViewById(R.id.group_page_listview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            names.addAll(shown(rows, i));
        }
        // the class's groups, then the playoff rows that its po_class turns on
        assertEquals(List.of("Group A", "Group B", "Playoff- A", "Playoff- B"), names);

        // Row 1 is the second group, whose fixture has two days and a walkover game.
        click(rows, 1);
        GroupFixtureActivity fixture = open(groups);
        Host.run(1000);
        List<List<String>> days = shown((ExpandableListView) fixture.findViewById(R.id.match_listView));
        assertEquals(2, days.size());
        assertTrue(days.get(1).toString(), days.get(1).contains("Hertha Zehlendorf") && days.get(1).contains("WO"));

        ((ViewPager) fixture.findViewById(R.id.viewpager)).setCurrentItem(1);
        Host.run(500);
        AdapterView<?> table = fixture.findViewById(R.id.standing_listview);
        // The first standing row is position, team, played, won, drawn, lost, goals and points.
        assertEquals(List.of("1", "HJK", "3", "2", "1", "0", "7-2", "7"), shown(table, 0));
        View hertha = table.getAdapter().getView(3, null, table);
        hertha.findViewById(R.id.severity_image).performClick();
        // Row 3's severity icon opens a dialog; the wait lasts until the top dialog's message is
        // the one for that team, not an earlier one.
        assertTrue(Host.runUntil(() -> message() != null && message().startsWith("Hertha"), 3000));
        assertEquals("Hertha Zehlendorf played an over-age player against HJK.\nThe game is counted as 0-3.", message());

        ((ViewPager) fixture.findViewById(R.id.viewpager)).setCurrentItem(0);
        // The table view read before is reused, so its first row changing shows the standings
        // follow the group picked on the matches tab.
        click(fixture.findViewById(R.id.listview_group), 0);
        Host.run(500);
        // group A picked on the matches tab: the standings follow
        assertEquals("Katrineholm SK", shown(table, 0).get(1));
        // after the B playoff round (Saturday only), group A shows its own days again
        fixture.findViewById(R.id.po_B).performClick();
        click(fixture.findViewById(R.id.listview_group), 0);
        List<List<String>> againA = shown((ExpandableListView) fixture.findViewById(R.id.match_listView));
        assertTrue(againA.toString(), againA.get(0).get(0).startsWith("Fri") && againA.get(1).get(0).startsWith("Sat"));

        // a group of the other class opens under that class's name
        classes = Host.launch(new Intent(fixture, ClassesActivity.class));
        // Row 1 is the other class; its first group's standing button opens a fixture titled with
        // that class's name.
        click(classes.findViewById(R.id.class_page_listview), 1);
        groups = open(classes);
        rows = groups.findViewById(R.id.group_page_listview);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.standing).performClick();
        assertTrue(Host.texts(open(groups)).contains("Fixture - Girls 12"));
    }

    @Test
    public void aClassOfMoreThanNineGroupsPagesThroughThemWithArrowsAndBothTabsFollow() throws Exception {
        // the Norrkoping Youth Trophy, found by name: its Boys 16 have ten groups
        Host.boot();
        // Opens the finder to search by name, as the other class test opens the home screen.
        HomePageActivity find = Host.launch(new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class));
        find.displayView(0);
        Host.run(500);
        ((EditText) find.findViewById(R.id.search_edit)).setText("Norrkoping");
        find.findViewById(R.id.search_btn).performClick();
        AdapterView<?> found = find.findViewById(R.id.search_display);
        assertTrue(Host.runUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1, 5000));
        // Drains intents started before the tap, so the next one read is the chosen tournament's.
        while (Host.nextStarted(find, 100) != null) {
            // what the screen opened before the tap
        }
        found.performItemClick(null, 0, 0);
        // The chosen tournament's screen is launched and its lower tab 1, the classes screen,
        // opened.
        ClassesActivity classes = Host.lowerTab(open(find), 1);
        DBUtility db = DBUtility.Instance(classes);
        // Ten games are stored for this tournament.
        assertEquals(10, db.GetGamesLisList(db.chatDBHelper.getReadableDatabase()).size());
        click(classes.findViewById(R.id.class_page_listview), 0);
        GroupActivity groups = open(classes);
        click(groups.findViewById(R.id.group_page_listview), 0);
        // turned to landscape and back: the screen is made again from its saved state
        GroupFixtureActivity fixture = Robolectric.buildActivity(GroupFixtureActivity.class, Host.nextStarted(groups, 3000))
                .setup().recreate().get();
        Host.run(1000);

        // one group between the arrows: Group 1 has no previous one
        assertEquals(View.GONE, fixture.findViewById(R.id.listview_group).getVisibility());
        AdapterView<?> shortName = fixture.findViewById(R.id.short_group_name_listView);
        assertEquals(List.of("1"), shown(shortName, 0));
        ImageView next = fixture.findViewById(R.id.next_pitch_active);
        assertEquals(View.VISIBLE, next.getVisibility());
        assertNotNull(next.getDrawable());
        // The previous-arrow view exists with an image even on the first group, while the checks
        // above show group 1 and a visible next arrow.
        assertNotNull(((ImageView) fixture.findViewById(R.id.prev_pitchIn_active)).getDrawable());
        assertTrue(shown((ExpandableListView) fixture.findViewById(R.id.match_listView)).get(0).contains("Smedby AIS"));

        // The next arrow moves to group 2, whose matches and first standing row are then checked.
        next.performClick();
        Host.run(500);
        assertEquals(List.of("2"), shown(shortName, 0));
        assertEquals(View.VISIBLE, fixture.findViewById(R.id.prev_active).getVisibility());
        List<String> group2 = shown((ExpandableListView) fixture.findViewById(R.id.match_listView)).get(0);
        assertTrue(group2.toString(), group2.contains("Åby IF") && group2.contains("Eneby BK") && !group2.contains("Smedby AIS"));
        ((ViewPager) fixture.findViewById(R.id.viewpager)).setCurrentItem(1);
        Host.run(500);
        assertEquals(List.of("1", "Åby IF", "1", "1", "0", "0", "2-1", "3"), shown((AdapterView<?>) fixture.findViewById(R.id.standing_listview), 0));

        // each tab's arrows step on from the group that the other tab chose
        View standings = fixture.groupstandingFragment.getView(), matches = fixture.groupmatchesFragment.getView();
        standings.findViewById(R.id.next_pitch_active).performClick();
        Host.run(500);
        // The standings tab's arrow moves from group 2 to 3.
        assertEquals(List.of("3"), shown((AdapterView<?>) standings.findViewById(R.id.short_group_name_listView), 0));
        matches.findViewById(R.id.next_pitch_active).performClick();
        Host.run(500);
        // The matches tab's arrow then moves from 3 to 4, so both tabs step from the shared
        // current group.
        assertEquals(List.of("4"), shown((AdapterView<?>) matches.findViewById(R.id.short_group_name_listView), 0));
    }

    @Test
    public void fixtureLeadsFromArenasToPitchesToAPitchsGamesByDateWithTheLiveMarkAndAGameOpens() throws Exception {
        // Lower tab 2 is the fixture screen, listing arenas; the first arena's pitches, and then
        // its first pitch's games, are opened in turn.
        FixtureActivity arenas = Host.fromLowerTab(2);
        click(arenas.findViewById(R.id.arena_listview), 0);
        PitchListActivity pitches = open(arenas);
        AdapterView<?> pitchList = pitches.findViewById(R.id.class_page_listview);
        assertEquals(List.of("Backavallen 1"), shown(pitchList, 0));
        click(pitchList, 0);
        PitchGamesActivity games = open(pitches);
        Host.run(500);

        TabLayout dates = games.findViewById(R.id.tabs);
        // One tab per date with games; the third holds the semi-final and the final.
        assertEquals(3, dates.getTabCount());
        dates.getTabAt(2).select();
        Host.run(500);
        AdapterView<?> list = games.findViewById(R.id.fixture_listview);
        assertTrue(shown(list, 0).toString(), shown(list, 0).contains("Semi-final A1") && shown(list, 1).contains("Final A"));
        // the live final has the live mark, the semi-final none
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.notification).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.notification).getVisibility());
        // so is the final's row when it is reused for the semi-final
        assertEquals(View.GONE, list.getAdapter().getView(0, list.getAdapter().getView(1, null, list), list)
                .findViewById(R.id.notification).getVisibility());
        // The final is game 116.
        click(list, 1);
        Intent match = Host.nextStarted(games, 1000);
        assertEquals("116", match.getStringExtra("game_nbr"));
        // back from the match, the games are still those of the chosen date
        Host.comeBack(games);
        assertTrue(shown(list, 0).toString(), shown(list, 0).contains("Semi-final A1"));

        // a pitch with no games stored: no date tabs, no games
        DBUtility.Instance(games).chatDBHelper.getWritableDatabase().delete("game", "pitch_id = ?", new String[]{"2"});
        games.findViewById(R.id.next_pitchIV).performClick();
        Host.run(500);
        // The title moves to the next pitch even with no games, and the date tabs and rows are
        // emptied.
        assertTrue(Host.texts(games).contains("Fixture - Backavallen 2"));
        assertEquals(0, dates.getTabCount());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void aWinnerLeadsToItsClasssPlayoffInTheGroupFixture() throws Exception {
        TournamentActivity home = Host.startApp();
        DBUtility db = DBUtility.Instance(home);
        // Waits for both stored winners before opening the winners screen.
        assertTrue(Host.runUntil(() -> db.GetWinnersList().size() == 2, 10000));
        WinnersActivity winners = Host.launch(new Intent(home, WinnersActivity.class));
        AdapterView<?> list = winners.findViewById(R.id.winners_list);
        // extra time shows as such
        assertEquals(List.of("P12", "Final B", "1", "2", "Lyn", "Katrineholm SK 2", "ET"), shown(list, 0));
        click(list, 0);
        // Tapping a winner opens the group fixture for that class's playoff, whose first day holds
        // the same final.
        GroupFixtureActivity playoff = open(winners);
        Host.run(1000);
        List<String> finalB = shown((ExpandableListView) playoff.findViewById(R.id.match_listView)).get(0);
        assertTrue(finalB.toString(), finalB.contains("Final B") && finalB.contains("ET"));
        // no group was chosen: a group tapped in the standings grid shows its table
        ((ViewPager) playoff.findViewById(R.id.viewpager)).setCurrentItem(1);
        Host.run(500);
        View standings = playoff.groupstandingFragment.getView();
        // No group was chosen, so tapping the first group in the standings grid must show its
        // table layout.
        click(standings.findViewById(R.id.standing), 0);
        Host.run(300);
        assertEquals(View.VISIBLE, standings.findViewById(R.id.layout).getVisibility());
    }
}
