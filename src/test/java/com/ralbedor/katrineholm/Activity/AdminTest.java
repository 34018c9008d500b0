/*
 * Robolectric tests that drive the admin and social screens against the stub server reached
 * through ServiceGenerator. They click real views, wait for network replies with Host.runUntil,
 * and check both what the screens show and the post list read straight from the server.
 * adminWithGuest is the shared setup for the posting tests: it saves the admin login state, opens
 * the admin screen and logs a guest in, so later posts carry a user id and name. The photo posts
 * use small PNG files written to a TemporaryFolder and handed back as a gallery result.
 */
package com.ralbedor.katrineholm.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralbedor.katrineholm.FreshDatabase;
import com.ralbedor.katrineholm.Host;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Model.LogsDataRecords;
import com.ralbedor.katrineholm.Model.RequestApi;
import com.ralbedor.katrineholm.Model.ServiceGenerator;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The admin login, guest login, posts and a match's social posts, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AdminTest {
    /**
     * This JUnit rule wraps every test in this class.
     */
    @Rule
    public FreshDatabase freshDatabase = new FreshDatabase();
    /**
     * JUnit deletes this folder after each test, so two tests can both create a file named like
     * photo.png without clashing.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The comments of the event's posts, as the server lists them now. */
    private static List<String> serverPosts() throws Exception {
        List<String> comments = new ArrayList<>();
        // Reads the posts from the server itself, not from a screen, by calling the service
        // interface synchronously with execute for "all_posts" of event 1042; a null body throws
        // here and fails the test.
        for (LogsDataRecords post : ServiceGenerator.createService(RequestApi.class).logs("", "all_posts", "1042").execute().body().getData()) {
            // Each post is reduced to its user_comment; a text post holds its subject and comment
            // joined by a newline, as the later check for "Parking\nPark at the school." shows.
            comments.add(post.getUser_comment());
        }
        return comments;
    }

    private static String popupText() {
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.popup_text);
        // Returns null when the latest dialog has no popup_text view, so a wait comparing against
        // it keeps polling instead of throwing.
        return text == null ? null : text.getText().toString();
    }

    /** The admin screen as the right code opens it, with a guest logged in through its popup. */
    private static AdminActivity adminWithGuest() throws Exception {
        TournamentActivity home = Host.startApp();
        // commit writes synchronously, so the admin screen launched next already sees the login
        // state as "1".
        home.getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, 0).edit().putString(CommonConstants.ADMIN_LOGIN_STATE, "1").commit();
        AdminActivity admin = Host.launch(new Intent(home, AdminActivity.class));
        ((TabLayout) admin.findViewById(R.id.tabs)).getTabAt(2).select();
        // Selecting tab 2 leaves the guest login popup as the latest dialog.
        Dialog popup = ShadowDialog.getLatestDialog();
        // with no name typed, nobody logs in
        popup.findViewById(R.id.guest_login_btnContainer).performClick();
        // After a click with no name, the field is still empty and the same popup stays in use to
        // take the name next.
        assertEquals("", ((EditText) popup.findViewById(R.id.guest_name_edit)).getText().toString());
        ((EditText) popup.findViewById(R.id.guest_name_edit)).setText("Anna");
        popup.findViewById(R.id.guest_login_btnContainer).performClick();
        SharedPreferences settings = admin.getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, 0);
        // Logging in is asynchronous: the test waits up to 5000 ms for USER_ID to become
        // non-empty, and assertTrue fails if runUntil gives false.
        assertTrue(Host.runUntil(() -> !settings.getString(CommonConstants.USER_ID, "").equals(""), 5000));
        assertEquals("Anna", settings.getString(CommonConstants.USER_NAME, ""));
        // A guest login is expected to store SOCTYPE as "0".
        assertEquals("0", settings.getString(CommonConstants.SOCTYPE, ""));
        return admin;
    }

    @Test
    public void theAdminCodeIsCheckedByTheServerAndTheRightOneOpensTheAdminScreen() throws Exception {
        TournamentActivity home = Host.startApp();
        ViewPager pages = home.findViewById(R.id.viewpager);
        // The pager is ready once its adapter has all five pages; page 4 holds the admin login
        // form used below.
        assertTrue(Host.runUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 5, 5000));
        // the code field's focus collapses the header
        Host.paceFrames();
        pages.setCurrentItem(4);
        // Gives the page change 300 ms to settle before its views are looked up.
        Host.run(300);
        EditText code = home.findViewById(R.id.login_value);
        TextView message = home.findViewById(R.id.login_message);

        home.findViewById(R.id.login_btn).performClick();
        // An empty code is rejected with an error on the field, not with the message line.
        assertEquals("Enter the admin code.", String.valueOf(code.getError()));

        code.setText("guess");
        home.findViewById(R.id.login_btn).performClick();
        // The server checks the code, so the test waits for "Wrong code." instead of checking at
        // once.
        assertTrue(Host.runUntil(() -> "Wrong code.".equals(message.getText().toString()), 5000));

        // KCUP26 is the code the stub server accepts.
        code.setText("KCUP26");
        home.findViewById(R.id.login_btn).performClick();
        // The right code starts AdminActivity; nextStarted waits up to 5000 ms for the next
        // started intent.
        Intent admin = Host.nextStarted(home, 5000);
        assertEquals(AdminActivity.class.getName(), admin.getComponent().getClassName());
        // The welcome line includes the event's name.
        assertEquals("Welcome, admin of Katrineholm Cup 2026.", message.getText().toString());

        // from now on the login tab leads straight to the admin screen
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(0).select();
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(4).select();
        // Leaving tab 4 for tab 0 and coming back opens the admin screen again without the code,
        // because the login state was kept.
        assertEquals(AdminActivity.class.getName(), Host.nextStarted(home, 1000).getComponent().getClassName());
    }

    @Test
    public void aGuestPostsTextAndPhotoThatTheLogsListAndDeleteAfterConfirmation() throws Exception {
        AdminActivity admin = adminWithGuest();

        // Page 2 of the admin pager holds the text post form.
        admin.viewPager.setCurrentItem(2);
        Host.run(300);
        View text = admin.postInfoFragment.getView();
        ((EditText) text.findViewById(R.id.subject_edit)).setText("Parking");
        ((EditText) text.findViewById(R.id.comment_edit)).setText("Park at the school.");
        text.findViewById(R.id.send_text).performClick();
        // The popup confirms the post, and the server's list then holds the subject and comment
        // joined by a newline.
        assertTrue(Host.runUntil(() -> "Your post has been published.".equals(popupText()), 5000));
        assertTrue(serverPosts().contains("Parking\nPark at the school."));

        // An 8x8 PNG is a real, decodable image file, which is all the photo post needs.
        File photo = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // the gallery hands back the picked photo
        admin.postPhotoFragment.getView().findViewById(R.id.pick_text).performClick();
        // The pick button must start an ACTION_PICK intent within 500 ms.
        Intent pick = Host.nextStarted(admin, 500);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // receiveResult hands the file's Uri back as if the gallery had returned it.
        shadowOf(admin).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ((EditText) admin.postPhotoFragment.getView().findViewById(R.id.comment_edit)).setText("The pitch");
        ShadowDialog.getLatestDialog().dismiss();
        admin.postPhotoFragment.getView().findViewById(R.id.send_text).performClick();
        assertTrue(Host.runUntil(() -> "Your post has been published.".equals(popupText()), 5000));
        // A photo post stores only its comment, with no subject line in front.
        assertTrue(serverPosts().contains("The pitch"));

        admin.viewPager.setCurrentItem(0);
        // GetLogsData is called directly to fetch the list again after the two posts; page 0 shows
        // the logs.
        admin.logsFragment.GetLogsData();
        AdapterView<?> logs = admin.findViewById(R.id.logs_list);
        // The wait is for at least 2 posts rather than exactly 2, so any posts already on the
        // server don't break it.
        assertTrue(Host.runUntil(() -> logs.getAdapter() != null && logs.getAdapter().getCount() >= 2, 5000));
        View first = logs.getAdapter().getView(0, null, logs);
        List<String> newest = Host.texts(first);
        // Row 0 is the newest post: the photo, which was sent last.
        assertTrue(newest.toString(), newest.contains("The pitch"));
        // The count is taken first so the delete can be checked as exactly one row fewer.
        int before = logs.getAdapter().getCount();
        first.findViewById(R.id.delete_image).performClick();
        // The delete button only asks first; the post is removed only after yes is pressed on the
        // confirmation popup.
        assertEquals("Delete this post?", popupText());
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_yes).performClick();
        assertTrue(Host.runUntil(() -> logs.getAdapter().getCount() == before - 1, 5000));
        // The comment is gone from the server's list too, so the delete reached the server and not
        // just the list on screen.
        assertFalse(serverPosts().contains("The pitch"));
    }

    @Test
    public void facebookLoginGoesThroughTheFacebookSdk() throws Exception {
        TournamentActivity home = Host.startApp();
        AdminActivity admin = Host.launch(new Intent(home, AdminActivity.class));
        ((TabLayout) admin.findViewById(R.id.tabs)).getTabAt(1).select();
        // Tab 1 leaves a login dialog whose Facebook button must start an activity of the Facebook
        // SDK, which the test recognises by its class name prefix.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnFacebookLogin).performClick();
        Intent login = Host.nextStarted(admin, 1000);
        assertTrue(login.toString(), login.getComponent().getClassName().startsWith("com.facebook."));
    }

    @Test
    public void aMatchsFeedTakesTheGuestsCommentAndPhotoWhichShareAndDelete() throws Exception {
        AdminActivity admin = adminWithGuest();
        // Opens game 113 of class P12 for team 3 on 20260613, passed as the extras MatchesActivity
        // reads.
        MatchesActivity match = Host.launch(new Intent(admin, MatchesActivity.class).putExtra("game_nbr", "113")
                .putExtra("team_id", "3").putExtra("team_class", "P12").putExtra("date", "20260613"));
        Host.run(500);
        RecyclerView feed = match.findViewById(R.id.live_list);
        // The stub feed has five items for this game.
        assertTrue(Host.runUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 5, 5000));
        // Row 1 shows a minute and a goal line; Host.texts lists a view's texts in order.
        assertEquals(List.of("12", "0-1 Katrineholm SK 2, Adam Ek"), Host.texts(Host.row(feed, 1)));

        ((EditText) match.findViewById(R.id.comment_edit)).setText("Great final!");
        match.findViewById(R.id.send_text).performClick();
        // A comment post adds a sixth row at the end, at position 5.
        assertTrue(Host.runUntil(() -> feed.getAdapter().getItemCount() == 6, 5000));
        View mine = Host.row(feed, 5);
        assertTrue(Host.texts(mine).toString(), Host.texts(mine).contains("Great final!") && Host.texts(mine).contains("Anna"));
        // The guest's own post shows its delete button.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.delete_image).getVisibility());

        File photo = folder.newFile("goal.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        match.findViewById(R.id.photo_image).performClick();
        Intent pick = Host.nextStarted(match, 500);
        shadowOf(match).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The photo goes out as soon as the pick returns, with no send click, and a seventh row
        // appears.
        assertTrue(Host.runUntil(() -> feed.getAdapter().getItemCount() == 7, 5000));
        assertEquals(View.VISIBLE, Host.row(feed, 6).findViewById(R.id.postImage).getVisibility());

        Host.row(feed, 6).findViewById(R.id.share_layout).performClick();
        // shared through Facebook's SDK, whose dialog can't reach its service here
        Intent share = Host.nextStarted(match, 3000);
        // The share opens FacebookActivity, which is as far as the test can follow it.
        assertEquals("com.facebook.FacebookActivity", share.getComponent().getClassName());

        Host.row(feed, 5).findViewById(R.id.delete_image).performClick();
        // Unlike in the logs list, this delete needs no confirmation: the count drops back to six
        // right after the click.
        assertTrue(Host.runUntil(() -> feed.getAdapter().getItemCount() == 6, 5000));
        List<String> left = new ArrayList<>();
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            left.addAll(Host.texts(Host.row(feed, i)));
        }
        // The texts of every remaining row are collected, so the deleted comment must be missing
        // from all of them.
        assertFalse(left.contains("Great final!"));
    }
}
