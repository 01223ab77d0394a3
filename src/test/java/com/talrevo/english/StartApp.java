package com.talrevo.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The start: the host's part, as the program that loads the app does it. It makes the media known
 * to the player, starts the manifest's launcher activity and saves a picture of its screen to
 * target/screen.png. The screens' tests start the app through it too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** What the app's players were given to play, in order. */
    static final List<DataSource> sounds = new ArrayList<>();

    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        // Cleared here, so each test sees only its own sounds.
        sounds.clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sounds.add(source);
            // Any source is accepted as a 100 ms clip with no preparation delay, so every player
            // the app creates can play.
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        Context context = RuntimeEnvironment.getApplication();
        // This is the manifest's launcher activity, so the tests start where a user would.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup takes the activity through create, start and resume until it is visible.
        return Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
    }

    /** Taps the view and starts the activity that the tap asked for, which must be of the given class. */
    static <T extends Activity> ActivityController<T> open(Activity from, int viewId, Class<T> type) {
        from.findViewById(viewId).performClick();
        return started(from, type);
    }

    /** Starts the activity that the given one asked for last, which must be of the given class. */
    static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        // This takes the intent out of the queue, so a second call sees the next intent instead.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    /** True when the last sound given to a player is the existing raw resource of that name. */
    static boolean lastSoundIs(String name) {
        Context context = RuntimeEnvironment.getApplication();
        int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        // A name with no raw resource gives id 0 and never matches. The player's source is the
        // android.resource URI of the id.
        return id != 0 && !sounds.isEmpty() && sounds.get(sounds.size() - 1)
                .equals(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + id));
    }

    /** The interstitial that the screen holds, null when it has none. */
    static Object heldAd(Activity screen) throws ReflectiveOperationException {
        // Read by reflection from the field mInterstitialAd. A screen without that field throws
        // NoSuchFieldException.
        Field ad = screen.getClass().getDeclaredField("mInterstitialAd");
        ad.setAccessible(true);
        return ad.get(screen);
    }

    static void idle(long millis) {
        // Advances the main looper's clock, running every task posted for that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch().get();
        View screen = activity.getWindow().getDecorView();
        // Drawing into the bitmap relies on the native graphics mode set on this class.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertNotEquals(0, ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }
}
