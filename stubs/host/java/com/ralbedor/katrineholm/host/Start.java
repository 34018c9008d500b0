package com.ralbedor.katrineholm.host;

import android.app.Activity;
import android.content.Intent;

import com.ralbedor.katrineholm.Host;
import com.google.android.material.appbar.AppBarLayout;
import com.ralbedor.katrineholm.MainActivity;
import com.ralbedor.katrineholm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start, a stand-in for the device that runs the app: starts the stub server, builds the real
 * MainActivity under Robolectric and lets the app run through the splash into the screen that it
 * opens, then prints what each screen shows and draws it (1080 x 1920) to target/screens/. Run it with
 * "mvn -B test -Pstart".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        Host.boot();
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        show(screen);
        Intent next = Host.nextStarted(screen, 20000);
        if (next == null) {
            throw new IllegalStateException("the splash did not open the next screen");
        }
        screen = Host.launch(next);
        Host.run(8000);
        show(screen);
        // The cup's name shows in the bar once the header is scrolled away, as a user would.
        Host.paceFrames();
        AppBarLayout bar = screen.findViewById(R.id.app_bar);
        bar.setExpanded(false, false);
        Host.run(2000);
        System.out.println("== scrolled up");
        show(screen);
    }

    private static void show(Activity screen) throws Exception {
        File png = new File("target/screens/" + screen.getClass().getSimpleName() + ".png");
        Host.draw(screen, png);
        System.out.println("== " + screen.getClass().getSimpleName() + " (drawn to " + png + ")");
        for (String text : Host.texts(screen)) {
            System.out.println("   " + text);
        }
    }
}
