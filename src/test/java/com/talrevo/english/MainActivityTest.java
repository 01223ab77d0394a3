/*
 * Tests the picture browser, opened with the start screen's slike button after the last picture
 * (BilaJeSlika) and the highest level have been stored. The browser's state is read from the
 * English caption, which reads "Picture N", from the drawables in the ImageSwitcher's two views,
 * and from the clips that StartApp records. Taps and swipes are synthetic MotionEvents sent
 * through dispatchTouchEvent. Delayed behaviour, such as the held-button repeat, the spin and the
 * vibration, is moved along with StartApp.idle.
 */
package com.talrevo.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static ActivityController<MainActivity> browser(int picture, int level) throws Exception {
        // Both keys must be stored before the launch, because the browser reads them when it is
        // built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("BilaJeSlika", picture).putInt("level", level).apply();
        return StartApp.open(StartApp.launch().get(), R.id.slike, MainActivity.class);
    }

    private static MotionEvent event(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    private static void tap(View button) {
        // DOWN and then UP at (1,1), inside the button, give its touch handling a whole press.
        button.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 1, 1));
        button.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 1, 1));
    }

    /** Touches the middle of the picture and moves by dx, dy before letting go. */
    private static void gesture(Activity browser, float dx, float dy) {
        View picture = browser.findViewById(R.id.Switcher);
        int[] at = new int[2];
        // The gesture starts at the switcher's centre on screen, wherever the layout puts it.
        picture.getLocationOnScreen(at);
        float x = at[0] + picture.getWidth() / 2f;
        float y = at[1] + picture.getHeight() / 2f;
        browser.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
        // One MOVE and an UP at the same offset: dx -150 is a swipe to the left, dy -150 a swipe
        // up, and 0,0 a tap.
        browser.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x + dx, y + dy));
        browser.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x + dx, y + dy));
    }

    private static void assertShows(Activity browser, int picture) {
        assertEquals("Picture " + picture, ((TextView) browser.findViewById(R.id.english)).getText().toString());
        // The switcher's last picture, whichever of its two views holds it.
        ImageSwitcher switcher = browser.findViewById(R.id.Switcher);
        int id = browser.getResources().getIdentifier("slika" + picture, "drawable", browser.getPackageName());
        // The switcher moves each new picture into its other view, so the picture shown may be in
        // either child.
        assertTrue(id == shownId(switcher, 0) || id == shownId(switcher, 1));
    }

    private static int shownId(ImageSwitcher switcher, int child) {
        ImageView view = (ImageView) switcher.getChildAt(child);
        // A child with no drawable yet gives 0, which no resource id has.
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void buttonsAndSwipesStepThroughThePictures() throws Exception {
        MainActivity browser = browser(1, 1).get();
        assertShows(browser, 1);
        // Under the default locale, the second caption is gone.
        assertEquals(View.GONE, browser.findViewById(R.id.srbija).getVisibility());
        tap(browser.findViewById(R.id.desno));
        assertShows(browser, 2);
        tap(browser.findViewById(R.id.levo));
        assertShows(browser, 1);
        // A swipe to the left steps forward and a swipe to the right steps back, while an upward
        // swipe closes the browser.
        gesture(browser, -150, 0);
        assertShows(browser, 2);
        gesture(browser, 150, 0);
        assertShows(browser, 1);
        gesture(browser, 0, -150);
        assertTrue(browser.isFinishing());
    }

    @Test
    public void stepsWrapAtBothEnds() throws Exception {
        // At level 9, picture 180 is reachable. Stepping forward from it wraps to 1, and stepping
        // back from 1 wraps to 180.
        MainActivity browser = browser(180, 9).get();
        tap(browser.findViewById(R.id.desno));
        assertShows(browser, 1);
        tap(browser.findViewById(R.id.levo));
        assertShows(browser, 180);
    }

    @Test
    public void holdingAButtonRepeatsAndVibratesOnce() throws Exception {
        MainActivity browser = browser(1, 9).get();
        View next = browser.findViewById(R.id.desno);
        Vibrator vibrator = (Vibrator) browser.getSystemService(Context.VIBRATOR_SERVICE);
        next.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 1, 1));
        // Pressing down steps once straight away.
        assertShows(browser, 2);
        // Held for 999 ms, the picture does not change. At 1000 ms the repeat starts, steps again
        // and begins a vibration.
        StartApp.idle(999);
        assertShows(browser, 2);
        StartApp.idle(1);
        assertShows(browser, 3);
        assertTrue(shadowOf(vibrator).isVibrating());
        // Each further 250 ms gives one more step, and by then the vibration has stopped.
        StartApp.idle(250);
        assertShows(browser, 4);
        assertFalse(shadowOf(vibrator).isVibrating());
        next.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 1, 1));
        StartApp.idle(2000);
        assertShows(browser, 4);
        // A press that the system cancels stops the repeat as a release does.
        next.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 1, 1));
        next.dispatchTouchEvent(event(MotionEvent.ACTION_CANCEL, 1, 1));
        StartApp.idle(2000);
        // The DOWN itself stepped from 4 to 5, and the cancel kept the repeat from stepping
        // further.
        assertShows(browser, 5);
    }

    @Test
    public void resumingAndTappingSpinThePictureAndPlayItsWord() throws Exception {
        MainActivity browser = browser(5, 1).get();
        // Opening the browser plays the picture's clip and spins the switcher, which stands at 360
        // degrees after 1.3 s.
        assertTrue(StartApp.lastSoundIs("slika5english"));
        StartApp.idle(1300);
        View picture = browser.findViewById(R.id.Switcher);
        assertEquals(360f, picture.getRotation(), 0);
        StartApp.sounds.clear();
        // A tap with no movement plays the clip again and spins back, so the rotation ends at 0.
        gesture(browser, 0, 0);
        assertTrue(StartApp.lastSoundIs("slika5english"));
        StartApp.idle(1300);
        assertEquals(0f, picture.getRotation(), 0);
    }

    @Test
    public void aPictureAboveTheLevelShowsTheLock() throws Exception {
        // With level 1 stored, picture 21 opens behind the lock: both captions are gone and the
        // locked clip plays.
        MainActivity browser = browser(21, 1).get();
        View lock = browser.findViewById(R.id.katanac);
        assertEquals(View.VISIBLE, lock.getVisibility());
        assertEquals(View.GONE, browser.findViewById(R.id.english).getVisibility());
        assertEquals(View.GONE, browser.findViewById(R.id.srbija).getVisibility());
        assertTrue(StartApp.lastSoundIs("locked"));
        // Frames follow the clock from here, so the shake that a tap starts is seen under way.
        ShadowChoreographer.setPaused(true);
        // A tap on the locked picture plays the locked clip again, not a word, and shakes the
        // lock.
        gesture(browser, 0, 0);
        assertTrue(StartApp.lastSoundIs("locked"));
        StartApp.idle(200);
        assertNotEquals(0f, lock.getTranslationY(), 0);
    }

    @Test
    @Config(qualifiers = "sr")
    public void serbianShowsTheSecondCaptionAndPlaysIt() throws Exception {
        // Under the sr qualifier, the second caption shows the translation, and tapping it plays
        // the srpski clip.
        MainActivity browser = browser(3, 1).get();
        TextView second = browser.findViewById(R.id.srbija);
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals("Slika 3", second.getText().toString());
        second.performClick();
        assertTrue(StartApp.lastSoundIs("slika3srpski"));
    }

    @Test
    @Config(qualifiers = "bs")
    public void bosnianShowsTheSecondCaptionWithoutAClip() throws Exception {
        MainActivity browser = browser(3, 1).get();
        TextView second = browser.findViewById(R.id.srbija);
        assertEquals(View.VISIBLE, second.getVisibility());
        second.performClick();
        // Under bs, the caption is shown but the tap plays the English clip. lastSoundIs requires
        // the named resource to exist.
        assertTrue(StartApp.lastSoundIs("slika3english"));
    }

    @Test
    public void leavingRemembersThePicture() throws Exception {
        ActivityController<MainActivity> browser = browser(7, 1);
        tap(browser.get().findViewById(R.id.desno));
        // Destroying the browser after it has stepped from 7 to 8 stores 8, and a browser from a
        // new launch opens on it.
        browser.pause().stop().destroy();
        assertShows(StartApp.open(StartApp.launch().get(), R.id.slike, MainActivity.class).get(), 8);
    }

    @Test
    public void theTenthStepShowsTheInterstitial() throws Exception {
        MainActivity browser = browser(1, 1).get();
        assertTrue(((FrameLayout) browser.findViewById(R.id.bannerAdContainer)).getChildAt(0) instanceof i0.h_2);
        View next = browser.findViewById(R.id.desno);
        // The first nine steps leave an interstitial held. The tenth shows it and clears the
        // field, and five further steps hold a new one.
        for (int step = 1; step < 10; step++) {
            tap(next);
        }
        assertNotNull(StartApp.heldAd(browser));
        tap(next);
        assertNull(StartApp.heldAd(browser));
        for (int step = 1; step <= 5; step++) {
            tap(next);
        }
        assertNotNull(StartApp.heldAd(browser));
    }
}
