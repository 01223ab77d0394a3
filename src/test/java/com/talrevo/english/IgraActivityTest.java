/*
 * Drives the quiz the way a player reaches it. StartApp launches the app, taps the levels button
 * and then a level button, after the highest level has been written to the default preferences.
 * The helpers find views by their id names and read which picture each of the four slots shows.
 * They then pick a slot that does or does not hold the asked word, IgraActivity.optionOne, and tap
 * the question and then that slot. Assertions read the quiz's static fields, such as level,
 * optionOne and the sound indexes, and StartApp.idle moves the main looper's clock to check
 * delayed steps.
 */
package com.talrevo.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IgraActivityTest {

    /**
     * Slot suffixes: each slot's view id is "polje" plus the suffix, and its answer mark adds "X",
     * as in poljeAX.
     */
    private static final String[] SLOTS = {"A", "B", "C", "D"};

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Opens the quiz from the level picker at the given level, with the given highest level stored. */
    private static ActivityController<IgraActivity> quiz(int stored, int level) throws Exception {
        // apply() updates the in-memory preferences at once, so the screens built on the next
        // lines already see the stored level.
        prefs().edit().putInt("level", stored).apply();
        NivoiActivity levels = StartApp.open(StartApp.launch().get(), R.id.nivoi, NivoiActivity.class).get();
        // Level buttons are found by the id name "nivo" plus the level, for example nivo3 for
        // level 3, and open asserts that the tap started IgraActivity.
        return StartApp.open(levels, levels.getResources().getIdentifier("nivo" + level, "id",
                levels.getPackageName()), IgraActivity.class);
    }

    private static View view(IgraActivity quiz, String name) {
        return quiz.findViewById(quiz.getResources().getIdentifier(name, "id", quiz.getPackageName()));
    }

    private static String text(IgraActivity quiz, String name) {
        return ((TextView) view(quiz, name)).getText().toString();
    }

    /** The picture number that a slot shows, 0 for none. */
    private static int picture(IgraActivity quiz, String slot) {
        ImageView view = (ImageView) view(quiz, "polje" + slot);
        // The shadow keeps the resource id that the drawable was made from, so an entry name such
        // as "slika12" gives the number 12 once "slika" is removed.
        String name = quiz.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
        return Integer.parseInt(name.replace("slika", ""));
    }

    /** The slot that shows the asked picture, or else one that doesn't. */
    private static String slot(IgraActivity quiz, boolean right) {
        for (String slot : SLOTS) {
            // Slots are tried in the order A, B, C, D, and a slot that can no longer be tapped is
            // skipped, so an answered wrong slot is not picked again in the same round.
            if ((picture(quiz, slot) == IgraActivity.optionOne) == right && view(quiz, "polje" + slot).isClickable()) {
                return slot;
            }
        }
        // This is reached when no tappable slot fits, for example when a wrong slot is asked for
        // after every wrong slot has already been tapped.
        throw new AssertionError("no such slot");
    }

    /** Asks a word and answers it; returns the tapped slot. */
    private static String answer(IgraActivity quiz, boolean right) {
        // The question must be tapped first, because slot() compares the slots with optionOne,
        // which this tap sets.
        view(quiz, "question").performClick();
        String slot = slot(quiz, right);
        view(quiz, "polje" + slot).performClick();
        return slot;
    }

    private static int mark(IgraActivity quiz, String slot) {
        ImageView mark = (ImageView) view(quiz, "polje" + slot + "X");
        // The mark has to be visible before its drawable is read, so an unmarked slot fails here.
        assertEquals(View.VISIBLE, mark.getVisibility());
        return shadowOf(mark.getDrawable()).getCreatedFromResId();
    }

    private static void confirm(boolean yes) {
        // This is the confirmation dialog that the reset button or back has just opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        // Running the main-looper tasks that are due now lets the button's effect, such as a
        // finish or a restart, happen before the caller asserts.
        StartApp.idle(0);
    }

    @Test
    public void aRoundAsksAWordAndMarksTheAnswers() throws Exception {
        IgraActivity quiz = quiz(1, 1).get();
        // The banner container's first child is the banner view once setup is done.
        assertTrue(((FrameLayout) view(quiz, "bannerAdContainer")).getChildAt(0) instanceof i0.h_2);
        view(quiz, "question").performClick();
        int asked = IgraActivity.optionOne;
        assertEquals(View.VISIBLE, view(quiz, "cetiriPolja").getVisibility());
        assertTrue(StartApp.lastSoundIs("slika" + asked + "english"));

        view(quiz, "polje" + slot(quiz, false)).performClick();
        // The "level" text counts lives here: it starts at 3, and one wrong tap takes it to 2.
        assertEquals("2", text(quiz, "level"));
        assertTrue(StartApp.lastSoundIs("no" + IgraActivity.noSoundIndex));

        // Clearing the list lets lastSoundIs prove that the next question tap replays the clip
        // itself, not that an older entry is still last.
        StartApp.sounds.clear();
        view(quiz, "question").performClick();
        // After a wrong answer, tapping the question again keeps the same word.
        assertEquals(asked, IgraActivity.optionOne);
        assertTrue(StartApp.lastSoundIs("slika" + asked + "english"));
        String wrong = slot(quiz, false);
        view(quiz, "polje" + wrong).performClick();
        assertEquals(R.drawable.no, mark(quiz, wrong));

        String right = slot(quiz, true);
        view(quiz, "polje" + right).performClick();
        assertEquals("1", text(quiz, "score"));
        assertTrue(StartApp.lastSoundIs("yes" + IgraActivity.yesSoundIndex));
        assertEquals(R.drawable.yes, mark(quiz, right));
        // After 4.1 s of looper time, the slots and the checking view are hidden again and the
        // round is over.
        StartApp.idle(4100);
        assertEquals(View.INVISIBLE, view(quiz, "cetiriPolja").getVisibility());
        assertEquals(View.INVISIBLE, view(quiz, "checking").getVisibility());
    }

    @Test
    public void roundsHoldFourDifferentPicturesAndNeverRepeatTheLastTwoWords() throws Exception {
        IgraActivity quiz = quiz(1, 1).get();
        int previous = 0;
        int last = 0;
        // Over 200 right answers the level rises every 20 right answers, so the word range checked
        // below keeps growing. The level is read after the answer, so on an answer that raises it,
        // the bound is the new, larger level.
        for (int round = 0; round < 200; round++) {
            answer(quiz, true);
            int asked = IgraActivity.optionOne;
            // Every 20th right answer raises the level, and with it the range of words.
            assertTrue(asked != last && asked != previous && asked >= 1 && asked <= IgraActivity.level * 20);
            // Set.add returns false on a repeat, so two slots that show the same picture fail the
            // check.
            Set<Integer> shown = new HashSet<>();
            for (String slot : SLOTS) {
                assertTrue(shown.add(picture(quiz, slot)));
            }
            assertTrue(shown.contains(asked));
            // Both start at 0, which no asked word can be because asked is at least 1, so the
            // first two rounds compare against nothing.
            previous = last;
            last = asked;
        }
    }

    @Test
    public void theLastLifeEndsTheGameAndTheAdStartsANewOne() throws Exception {
        IgraActivity quiz = quiz(1, 1).get();
        // One right answer first makes the score 1, so the "0" after the restart shows a real
        // reset.
        answer(quiz, true);
        answer(quiz, false);
        answer(quiz, false);
        assertEquals("1", text(quiz, "level"));
        answer(quiz, false);
        assertTrue(StartApp.lastSoundIs("gameover"));
        assertEquals(View.VISIBLE, view(quiz, "gameOver").getVisibility());

        // The tap on the game-over view leaves the screen with no interstitial held, puts the
        // score back to 0 and the lives back to 3, and hides the view about a second later.
        view(quiz, "gameOver").performClick();
        assertNull(StartApp.heldAd(quiz));
        assertEquals("0", text(quiz, "score"));
        assertEquals("3", text(quiz, "level"));
        StartApp.idle(1100);
        assertEquals(View.INVISIBLE, view(quiz, "gameOver").getVisibility());
    }

    @Test
    public void twentyRightAnswersRaiseTheLevel() throws Exception {
        IgraActivity quiz = quiz(1, 1).get();
        // A wrong answer breaks the run, so 19 right answers on each side of it raise nothing.
        for (int round = 0; round < 39; round++) {
            // Round 19, the 20th answer, is the wrong one: 19 right answers come before it and 19
            // after it, and the next right answer is the 20th in a row.
            answer(quiz, round != 19);
        }
        view(quiz, "question").performClick();
        // One answer short of 20 in a row, the level-up picture is still hidden.
        assertEquals(View.INVISIBLE, view(quiz, "novaZivotinjaSlika").getVisibility());
        assertEquals(Integer.valueOf(1), IgraActivity.level);
        view(quiz, "polje" + slot(quiz, true)).performClick();
        assertEquals(Integer.valueOf(2), IgraActivity.level);
        // The raised level is also saved under "level". The default of 1 makes this fail if the
        // key is not written.
        assertEquals(2, prefs().getInt("level", 1));
        assertEquals(View.VISIBLE, view(quiz, "novaZivotinjaSlika").getVisibility());
        assertEquals(View.VISIBLE, view(quiz, "novaZivotinjaText").getVisibility());
        assertEquals("Level 2", text(quiz, "ime"));
        assertTrue(StartApp.lastSoundIs("fireworks"));
        // The picture is tapped only after 2 s have passed, and 1.1 s after the tap it and the
        // "ime" caption are hidden.
        StartApp.idle(2000);
        view(quiz, "novaZivotinjaSlika").performClick();
        StartApp.idle(1100);
        assertEquals(View.INVISIBLE, view(quiz, "novaZivotinjaSlika").getVisibility());
        assertEquals(View.INVISIBLE, view(quiz, "ime").getVisibility());
    }

    @Test
    public void atLevelNineTwentyRightAnswersSaySoon() throws Exception {
        // At level 9, 20 right answers in a row show the Soon toast and raise nothing. Both the
        // field and the stored value stay at 9.
        IgraActivity quiz = quiz(9, 9).get();
        for (int round = 0; round < 20; round++) {
            answer(quiz, true);
        }
        assertEquals(quiz.getString(R.string.Soon), ShadowToast.getTextOfLatestToast());
        assertEquals(Integer.valueOf(9), IgraActivity.level);
        assertEquals(9, prefs().getInt("level", 1));
    }

    @Test
    public void idlingShakesTheQuestionOrPlaysTheNextWord() throws Exception {
        IgraActivity quiz = quiz(1, 1).get();
        // With the choreographer paused, animation frames follow the looper clock, so the shake
        // can be seen part-way through.
        ShadowChoreographer.setPaused(true);
        // After 5 s with no question asked, the question starts to shake, and 200 ms later it is
        // off its resting place.
        StartApp.idle(5000);
        StartApp.idle(200);
        assertNotEquals(0f, view(quiz, "question").getTranslationY(), 0);

        answer(quiz, true);
        int asked = IgraActivity.optionOne;
        StartApp.sounds.clear();
        // After an answered round, 5 s of waiting picks a different word by itself and plays its
        // English clip.
        StartApp.idle(5000);
        assertNotEquals(asked, IgraActivity.optionOne);
        assertTrue(StartApp.lastSoundIs("slika" + IgraActivity.optionOne + "english"));
    }

    @Test
    public void resetAsksAndYesStartsOverAtLevelOne() throws Exception {
        // The controller is kept so the test can see whether it still holds the same activity: it
        // does after No, and holds a new one after Yes.
        ActivityController<IgraActivity> controller = quiz(3, 3);
        IgraActivity quiz = controller.get();
        view(quiz, "reset").performClick();
        confirm(false);
        assertEquals(3, prefs().getInt("level", 1));
        assertSame(quiz, controller.get());

        view(quiz, "reset").performClick();
        confirm(true);
        // The default of 3 means only a stored 1 passes, so Yes must write level 1 and not just
        // remove the key.
        assertEquals(1, prefs().getInt("level", 3));
        assertEquals(Integer.valueOf(1), IgraActivity.level);
        assertNotSame(quiz, controller.get());
    }

    @Test
    public void backAsksAndYesLeaves() throws Exception {
        IgraActivity quiz = quiz(1, 1).get();
        // Back opens a confirmation. No leaves the quiz running, and Yes finishes it.
        quiz.onBackPressed();
        confirm(false);
        assertFalse(quiz.isFinishing());
        quiz.onBackPressed();
        confirm(true);
        assertTrue(quiz.isFinishing());
    }
}
