/*
 * Tests the start screen: each of its three buttons starts the right screen, and the device
 * language is stored under Jezik.
 */
package com.talrevo.english;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class UvodActivityTest {

    @Test
    public void eachButtonOpensItsScreen() throws Exception {
        Activity start = StartApp.launch().get();
        // All three taps are on the same start activity, and each open checks the intent that its
        // own tap has just started.
        StartApp.open(start, R.id.slike, MainActivity.class);
        StartApp.open(start, R.id.slicice, SliciceActivity.class);
        StartApp.open(start, R.id.nivoi, NivoiActivity.class);
    }

    @Test
    @Config(qualifiers = "sr")
    public void storesTheDeviceLanguage() throws Exception {
        Activity start = StartApp.launch().get();
        // The default of "en" means that only a stored "sr", from the sr qualifier, passes.
        assertEquals("sr", PreferenceManager.getDefaultSharedPreferences(start).getString("Jezik", "en"));
    }
}
