/*
 * Checks the tournament finder from location to chosen event. With location permissions granted
 * and a GPS fix simulated before launch, its nearby list must show four tournaments nearest first.
 * A name search finds matches, and tapping a nearby tournament stores its event id and opens the
 * tournament screen. Intents started before the tap are drained so that the next one read belongs
 * to the tap, and leaving the screen must remove every location listener it registered.
 */
package com.ralbedor.katrineholm.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.AdapterView;
import android.widget.EditText;

import com.ralbedor.katrineholm.FreshDatabase;
import com.ralbedor.katrineholm.Host;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FindTournamentTest {
    /**
     * Gives each test its own fresh database.
     */
    @Rule
    public FreshDatabase freshDatabase = new FreshDatabase();

    /**
     * Reads the first text of each row, using freshly inflated rows; get(0) throws for a row that
     * shows no text.
     */
    private static List<String> names(AdapterView<?> list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(Host.texts(list.getAdapter().getView(i, null, list)).get(0));
        }
        return names;
    }

    @Test
    public void tournamentsNearTheDeviceAndByNameOpenTheChosenOne() throws Exception {
        Host.boot();
        // the device is near Katrineholm, with its location allowed
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // The provider is enabled and the fix, stamped with the current time, is simulated before
        // launch, so it is already the last known location when the screen asks.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(59.0);
        here.setLongitude(16.2);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);

        HomePageActivity find = Host.launch(new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class));
        // it opens the tournament screen once; back from it, this screen stays
        assertEquals(TournamentActivity.class.getName(), Host.nextStarted(find, 1000).getComponent().getClassName());
        // After coming back from the tournament screen, nothing more may start within 200 ms.
        Host.comeBack(find);
        assertNull(Host.nextStarted(find, 200));
        // Shows the nearby list; the run gives it time to start loading.
        find.displayView(0);
        Host.run(500);
        AdapterView<?> nearby = find.findViewById(R.id.tournament_list);
        assertTrue(Host.runUntil(() -> nearby.getAdapter() != null && nearby.getAdapter().getCount() == 4, 5000));
        // nearest first
        assertEquals(List.of("Katrineholm Cup 2026", "Norrkoping Youth Trophy", "Orebro Summer Cup", "Oslo Fjord Cup"), names(nearby));

        ((EditText) find.findViewById(R.id.search_edit)).setText("cup");
        find.findViewById(R.id.search_btn).performClick();
        AdapterView<?> found = find.findViewById(R.id.search_display);
        // The lowercase "cup" matches the three names that contain "Cup", so the search ignores
        // case.
        assertTrue(Host.runUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() == 3, 5000));

        // Drains every intent queued before the tap; each call waits 100 ms, so the loop ends once
        // 100 ms pass with nothing started.
        while (Host.nextStarted(find, 100) != null) {
            // what the screen opened before the tap
        }
        // Position 1 is the second nearest tournament; its event id and the LOADXMLDATA flag are
        // stored before the tournament screen opens.
        nearby.performItemClick(null, 1, 1);
        Intent opened = Host.nextStarted(find, 5000);
        assertEquals(TournamentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2001", find.getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, 0).getString(CommonConstants.EVENT_ID, ""));
        assertEquals("1", find.getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, 0).getString(CommonConstants.LOADXMLDATA, ""));
        // once the screen is left, no location reaches it any more
        assertTrue(shadowOf(locations).getLocationUpdateListeners().size() > 0);
        Host.leave(find);
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }
}
