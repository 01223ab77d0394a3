/*
 * Tests the thumbnail grid, opened from the start screen's slicice button after the highest level
 * has been stored. The grid is a TableLayout of rows of four thumbnails inside a scrolling
 * container, and tapping a thumbnail starts the browser on that picture. The screen holds an
 * interstitial from the start and shows it before it closes.
 */
package com.talrevo.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SliciceActivityTest {

    private static SliciceActivity thumbnails(int level) throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("level", level).apply();
        return StartApp.open(StartApp.launch().get(), R.id.slicice, SliciceActivity.class).get();
    }

    @Test
    public void levelTwoShowsFortyThumbnailsAndOneOpensItsPicture() throws Exception {
        SliciceActivity thumbnails = thumbnails(2);
        // The screen: the scrolling grid above the layout's own slicice bar.
        ViewGroup screen = (ViewGroup) ((ViewGroup) thumbnails.findViewById(android.R.id.content)).getChildAt(0);
        // The grid is the first child of the scrolling container.
        TableLayout grid = (TableLayout) ((ViewGroup) screen.getChildAt(0)).getChildAt(0);
        assertEquals(thumbnails.findViewById(R.id.slicice), screen.getChildAt(1));
        // At level 2 there are 10 rows of 4, which makes 40 thumbnails.
        assertEquals(10, grid.getChildCount());
        for (int row = 0; row < 10; row++) {
            assertEquals(4, ((TableRow) grid.getChildAt(row)).getChildCount());
        }
        // Row 1, column 2 counts as 4 + 3 = 7 with pictures numbered from 1 across the rows, so it
        // holds malaslika7.
        ImageView seventh = (ImageView) ((TableRow) grid.getChildAt(1)).getChildAt(2);
        assertEquals(R.drawable.malaslika7, shadowOf(seventh.getDrawable()).getCreatedFromResId());
        seventh.performClick();
        // The browser is built from the intent that the thumbnail tap started, and it opens on
        // picture 7 instead of a stored picture.
        MainActivity browser = StartApp.started(thumbnails, MainActivity.class).get();
        assertEquals("Picture 7", ((TextView) browser.findViewById(R.id.english)).getText().toString());
    }

    @Test
    public void backAndHomeCloseAfterTheInterstitial() throws Exception {
        SliciceActivity thumbnails = thumbnails(1);
        // An interstitial is held as soon as the screen opens. Back shows it, which clears the
        // field, and then finishes the screen.
        assertNotNull(StartApp.heldAd(thumbnails));
        thumbnails.onBackPressed();
        assertNull(StartApp.heldAd(thumbnails));
        assertTrue(thumbnails.isFinishing());

        // A new launch is needed for the home button, because the first screen is already
        // finishing.
        thumbnails = thumbnails(1);
        thumbnails.findViewById(R.id.home).performClick();
        assertNull(StartApp.heldAd(thumbnails));
        assertTrue(thumbnails.isFinishing());
    }
}
