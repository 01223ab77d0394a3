/*
 * Tests the level picker, opened from the start screen after the highest level and the Sound flag
 * have been stored. Levels 2 to 9 each have a cover view named "nivo" plus the number plus
 * "LockedScreen". Tapping a cover plays the locked clip and shakes it, while a level button starts
 * the quiz at that level.
 */
package com.talrevo.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NivoiActivityTest {

    private static NivoiActivity levels(int level, boolean sound) throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("level", level).putBoolean("Sound", sound).apply();
        return StartApp.open(StartApp.launch().get(), R.id.nivoi, NivoiActivity.class).get();
    }

    private static View lock(NivoiActivity levels, int level) {
        return levels.findViewById(levels.getResources().getIdentifier("nivo" + level + "LockedScreen", "id",
                levels.getPackageName()));
    }

    @Test
    public void theStoredLevelUncoversItsLevels() throws Exception {
        NivoiActivity levels = levels(3, true);
        for (int level = 2; level <= 9; level++) {
            // With level 3 stored, the covers on levels 2 and 3 are hidden and those on 4 to 9
            // stay visible.
            assertEquals(level <= 3 ? View.INVISIBLE : View.VISIBLE, lock(levels, level).getVisibility());
        }
        levels.findViewById(R.id.homeLockedScreen).performClick();
        assertTrue(levels.isFinishing());
    }

    @Test
    public void anUnlockedLevelStartsTheQuizAtIt() throws Exception {
        // Clearing the static level first shows that the value asserted below comes from this tap,
        // not from an earlier test.
        IgraActivity.level = null;
        NivoiActivity levels = levels(3, true);
        StartApp.open(levels, R.id.nivo3, IgraActivity.class);
        assertEquals(Integer.valueOf(3), IgraActivity.level);
        // Starting level 3 shows a "Level 3" toast and plays the letsplay clip.
        assertEquals("Level 3", ShadowToast.getTextOfLatestToast());
        assertTrue(StartApp.lastSoundIs("letsplay"));
    }

    @Test
    public void aLockedLevelShakesAndPlaysLocked() throws Exception {
        NivoiActivity levels = levels(1, true);
        ShadowChoreographer.setPaused(true);
        lock(levels, 4).performClick();
        assertTrue(StartApp.lastSoundIs("locked"));
        // A locked level starts no activity.
        assertNull(shadowOf(levels).getNextStartedActivity());
        StartApp.idle(200);
        assertNotEquals(0f, lock(levels, 4).getTranslationY(), 0);
    }

    @Test
    public void withSoundOffNothingPlays() throws Exception {
        NivoiActivity levels = levels(1, false);
        // With Sound false, neither the locked cover nor an open level plays anything. The sound
        // list was cleared by the launch.
        lock(levels, 4).performClick();
        levels.findViewById(R.id.nivo1).performClick();
        assertTrue(StartApp.sounds.isEmpty());
    }
}
