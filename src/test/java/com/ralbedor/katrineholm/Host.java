package com.ralbedor.katrineholm;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ralbedor.katrineholm.Activity.TournamentActivity;
import com.ralbedor.katrineholm.Database.DBUtility;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Lets the app run under Robolectric as on a device: the main looper and the app's own threads
 * (network, timers, tasks) run in real time, started activities are followed, and a screen can be
 * read out or drawn.
 */
public final class Host {
    private Host() {
    }

    /** What launch started, to take it through its lifecycle later. */
    private static final Map<Activity, ActivityController<?>> LAUNCHED = new WeakHashMap<>();

    /** Runs the main looper for the given time; its clock keeps pace with the real one. */
    public static void run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Frames come at a display's pace, as the looper's clock moves on, instead of at once. The
     * tournament header's collapse listener asks for a layout on every frame while the header is
     * collapsed; with instant frames that never lets the looper go idle.
     */
    public static void paceFrames() {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    /** Runs the main looper until the condition holds or the time is up; returns the condition. */
    public static boolean runUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            run(50);
        }
        return condition.getAsBoolean();
    }

    /**
     * What the device does before the app's first screen: the stub server is up, the install-time
     * permissions are granted, and the content providers that the manifest names are created
     * (Facebook's SDK initializes itself in one).
     */
    public static void boot() throws Exception {
        StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // granted at install, as on a device
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.RECEIVE_BOOT_COMPLETED);
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
    }

    /**
     * Boots and starts the app from its splash, as the launcher does, and returns the screen that
     * the splash opens.
     */
    public static <T extends Activity> T startApp() throws Exception {
        boot();
        Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        return launch(nextStarted(splash, 20000));
    }

    /** Starts the app, then opens the screen of the home screen's lower tab (lowerTab). */
    public static <T extends Activity> T fromLowerTab(int tab) throws Exception {
        return lowerTab(startApp(), tab);
    }

    /**
     * Waits until the cup's feed is stored, then taps the home screen's lower tab and returns the
     * screen that it opens.
     */
    public static <T extends Activity> T lowerTab(TournamentActivity home, int tab) throws Exception {
        DBUtility db = DBUtility.Instance(home);
        if (!runUntil(() -> db.GetGamesLisList(db.chatDBHelper.getReadableDatabase()).size() > 0, 10000)) {
            throw new AssertionError("the feed was not stored");
        }
        ((TabLayout) home.findViewById(R.id.tabs_below)).getTabAt(tab).select();
        T screen = launch(nextStarted(home, 3000));
        run(300);
        return screen;
    }

    /** Runs until the activity starts another one, and returns its intent (null when none did). */
    public static Intent nextStarted(Activity activity, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            run(50);
        }
        return next;
    }

    /** Creates, starts and resumes the activity that the intent names, as the system would. */
    public static <T extends Activity> T launch(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        LAUNCHED.put(controller.get(), controller);
        return controller.get();
    }

    /** The user goes to another screen and comes back: the activity stops, then starts and resumes again. */
    public static void comeBack(Activity activity) throws InterruptedException {
        LAUNCHED.get(activity).pause().stop().restart().start().resume().postResume();
        run(300);
    }

    /** The user leaves the screen for good: it pauses, stops and is destroyed. */
    public static void leave(Activity activity) {
        LAUNCHED.get(activity).pause().stop().destroy();
    }

    /** The texts that the screen shows, in layout order (after draw, which lays it out). */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts, true);
        return texts;
    }

    /** The texts that a view holds in its visible parts, on screen or not. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts, false);
        return texts;
    }

    private static void collect(View view, List<String> texts, boolean onScreen) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0
                && (!onScreen || view.getGlobalVisibleRect(new Rect()))) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, onScreen);
            }
        }
    }

    /** The row that a RecyclerView's adapter makes for the position, bound as on screen. */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Draws the screen, 1080 x 1920, into a PNG (needs NATIVE graphics mode). */
    public static void draw(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
