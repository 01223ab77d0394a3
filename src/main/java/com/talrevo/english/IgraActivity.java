/*
 * Runs a listening quiz: each round draws a target number from 1 to level*20 and three distinct
 * distractors, shows their images shuffled over four slots and plays the target's English sound,
 * and the stisnuo handlers judge the chosen slot. Correct answers add to score and streak, and
 * levelGoal answers in a row raise the level, up to 9, storing any new highest level in shared
 * preferences. A miss costs a life; losing the last one runs gameOver, and ugasiGameOver then
 * shows a loaded interstitial or resets. An idle timer repeats every five seconds to replay the
 * question or shake its image. Static fields keep the level and recent targets across instances.
 */
package com.talrevo.english;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.b_2;

import i0.e_2;
import i0.h_2;
import i0.j_2;
import i0.k_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import r0.a_2;

public class IgraActivity extends Activity {

    /**
     * Current level, shared statically; pickNewNumber and the distractor pickers draw from 1 to
     * level*20, so level 1 offers 20 numbers and level 9 offers 180.
     */
    public static Integer level;
    /**
     * Consecutive correct answers needed to advance; compared with correctStreak through equals,
     * so the two Integers compare by value rather than by reference.
     */
    public static Integer levelGoal = 20;
    /**
     * Targets of the last two rounds; pickNewNumber rejects both, so after targets 7 and then 12
     * the next target can be neither 7 nor 12.
     */
    static int lastNumber;
    static int previousNumber;
    /**
     * Target number of the current round; optionTwo to optionFour are distractors kept distinct
     * from it and from each other.
     */
    static int optionOne;
    static int optionTwo;
    static int optionThree;
    static int optionFour;
    /**
     * Random suffixes drawn per choice, 1 to 5 for noSoundIndex and 1 to 15 for yesSoundIndex,
     * used to build the raw resource names no<n> and yes<n>.
     */
    static int noSoundIndex;
    static int yesSoundIndex;
    /**
     * Built once and reused for the banner load and every interstitial load.
     */
    private final e_2 adRequest = new e_2.a_2().c();
    /**
     * Started as the field is initialised, and onFinish restarts it, so it fires every five
     * seconds until cancelled; handlers cancel and restart it to begin a fresh five-second
     * countdown.
     */
    private final CountDownTimer idleTimer = new CountDownTimer(5000, 1000) {
        public void onTick(long millisUntilFinished) {
        }

        // Restarting first keeps the loop going whichever branch runs below.
        public void onFinish() {
            IgraActivity.this.idleTimer.start();
            // A fully transparent slots table means no round is on screen, so a round is shown (or
            // replayed); otherwise the question image is shaken vertically as a prompt.
            if (IgraActivity.this.slotsTable.getAlpha() == 0) {
                IgraActivity.this.PoslusajSliku(null);
            } else {
                IgraActivity.this.shake(IgraActivity.this.questionImage, 1000, "translationY");
            }
        }
    }.start();
    private TextView scoreText;
    private TextView livesText;
    /**
     * Raw resource id that playSound plays; each caller assigns it just before calling playSound.
     */
    private int soundTrack;
    private Integer score;
    /**
     * Correct answers in a row; set to 0 by a miss, a level-up and resetGame.
     */
    private Integer correctStreak;
    private Integer lives;
    private ImageView gameOverImage;
    private ImageView questionImage;
    private ImageView newAnimalImage;
    private ImageView fireworksImage;
    /**
     * Last chosen slot and its overlay view; each stisnuo handler sets both before onCorrectAnswer
     * or onWrongAnswer reads them.
     */
    private ImageView selectedReveal;
    private ImageView selectedSlot;
    private ImageView revealA;
    private ImageView revealB;
    private ImageView revealC;
    private ImageView revealD;
    private ImageView slotA;
    private ImageView slotB;
    private ImageView slotC;
    private ImageView slotD;
    /**
     * Highest level stored in preferences; a level-up past it gets fireworks and is written back.
     */
    private Integer savedLevel;
    private TextView newAnimalText;
    private TextView nameText;
    private TableLayout slotsTable;
    private TableLayout checkingTable;
    /**
     * False while the level-up fireworks play; skloniNovu hides the level-up overlay only once
     * this is true.
     */
    private Boolean newAnimalReady;
    private Boolean vibrationEnabled;
    private Boolean soundEnabled;
    private SharedPreferences.Editor prefsEditor;
    private MediaPlayer mediaPlayer;
    private a_2 mInterstitialAd;
    /**
     * Numbers shown in slots A to D after prepareRound shuffles the four options; since the
     * options are distinct, exactly one of them equals optionOne.
     */
    private int sloj0;
    private int sloj1;
    private int sloj2;
    private int sloj3;

    @Override
    @SuppressLint("CommitPrefEdits")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_igra);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Kept for later writes of "level" and "MaksimalnaSlika".
        prefsEditor = prefs.edit();

        View bannerPlace = findViewById(R.id.MestoZaBanner);
        // The banner height comes from "visinaBannera" in pixels, as LayoutParams takes them, and
        // is 50 when the key is absent.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, prefs.getInt("visinaBannera", 50));
        bannerPlace.setLayoutParams(lp);

        vibrationEnabled = prefs.getBoolean("Vibracija", true);
        soundEnabled = prefs.getBoolean("Sound", true);

        savedLevel = prefs.getInt("level", 1); // broj nivoa koji je apk zapamtio

        questionImage = findViewById(R.id.question);
        gameOverImage = findViewById(R.id.gameOver);
        newAnimalImage = findViewById(R.id.novaZivotinjaSlika);
        fireworksImage = findViewById(R.id.novaZivotinjaVatromet);
        newAnimalText = findViewById(R.id.novaZivotinjaText);
        nameText = findViewById(R.id.ime);
        slotsTable = findViewById(R.id.cetiriPolja);
        checkingTable = findViewById(R.id.checking);
        slotA = findViewById(R.id.poljeA);
        slotB = findViewById(R.id.poljeB);
        slotC = findViewById(R.id.poljeC);
        slotD = findViewById(R.id.poljeD);
        revealA = findViewById(R.id.poljeAX);
        revealB = findViewById(R.id.poljeBX);
        revealC = findViewById(R.id.poljeCX);
        revealD = findViewById(R.id.poljeDX);
        scoreText = findViewById(R.id.score);
        livesText = findViewById(R.id.level);

        // Each screen opens with a fresh score and 3 lives. livesText is the view with id level.
        score = 0;
        correctStreak = 0;
        lives = 3;
        scoreText.setText(String.valueOf(score));
        livesText.setText(String.valueOf(lives));

        // Also starts the interstitial load through loadInterstitial.
        setupBanner();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases a player that is still playing or has not yet reached its completion listener.
        if (mediaPlayer != null) mediaPlayer.release();
        if (idleTimer != null) idleTimer.cancel();
    }

    /**
     * Reached from onWrongAnswer when the last life is lost; the idle timer is cancelled so no
     * replay or shake runs behind the overlay.
     */
    public void gameOver() {
        idleTimer.cancel();
        if (soundEnabled) {
            soundTrack = R.raw.gameover;
            playSound();
        }

        if (vibrationEnabled) {
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // Pattern starts at once, vibrates 1500 ms, then pauses 300 ms and vibrates 200 ms
            // three times; -1 means it plays once without repeating.
            v.vibrate(new long[]{0, 1500, 300, 200, 300, 200, 300, 200}, -1);
        }

        // Alpha is raised again because resetGame leaves the image faded to 0.
        gameOverImage.setAlpha(1f);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
        gameOverImage.startAnimation(animation);
        gameOverImage.setVisibility(View.VISIBLE);
    }

    /**
     * After the player confirms, this stores level 1 and "MaksimalnaSlika" 20, sets the current
     * level back to 1, then recreates the activity so the new values are read in onCreate.
     */
    public void resetujSve(View v) {

        // One listener serves both buttons; only the positive button acts, and the negative one
        // just lets the dialog close.
        DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
            if (which == AlertDialog.BUTTON_POSITIVE) {
                prefsEditor.putInt("MaksimalnaSlika", 20);
                prefsEditor.putInt("level", 1);
                prefsEditor.apply();
                level = 1;
                recreate();
            }
        };

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        View customTitleView = View.inflate(getBaseContext(), R.layout.dialog, null);
        TextView tView = customTitleView.findViewById(R.id.textNaslova);
        tView.setText(getString(R.string.ResetGame));

        adb.setCustomTitle(customTitleView)
                .setMessage(getString(R.string.progressLost))
                .setPositiveButton(getString(R.string.Yes), dialogClickListener)
                .setNegativeButton(getString(R.string.No), dialogClickListener)
                .show();
    }

    /**
     * Dismisses the level-up overlay: restarts the idle countdown that showNewAnimal cancelled,
     * hides the overlay only once the fireworks have ended, and in every case re-enables the
     * question image that a level-up disabled.
     */
    public void skloniNovu(View v) {
        idleTimer.cancel();
        idleTimer.start();
        if (newAnimalReady) {
            // Stops the fireworks sound if it is still playing.
            if (mediaPlayer != null) mediaPlayer.release();
            // Visibility becomes INVISIBLE only after the one-second fade ends, so the fade stays
            // visible.
            newAnimalImage.animate()
                    .alpha(0f)
                    .setDuration(1000)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator a) {
                            newAnimalImage.setVisibility(View.INVISIBLE);
                        }
                    });
            nameText.setVisibility(View.INVISIBLE);
            newAnimalText.setVisibility(View.INVISIBLE);
            fireworksImage.setVisibility(View.INVISIBLE);
        }
        questionImage.setClickable(true);
    }


    /**
     * Judges slot A by comparing its shown number sloj0 with the target; the other three handlers
     * do the same for their own slot.
     */
    public void stisnuoA(View v) {
        idleTimer.cancel();
        idleTimer.start();
        selectedSlot = slotA;
        selectedReveal = findViewById(R.id.poljeAX);
        Random r = new Random();
        if (sloj0 == optionOne) {
            yesSoundIndex = r.nextInt(15) + 1; //random dodatak uz niz zvukova tacno (takav da ima i 1 i 15)
            onCorrectAnswer();
        } else {
            noSoundIndex = r.nextInt(5) + 1;
            onWrongAnswer();
        }
    }

    /**
     * Same as stisnuoA for slot B and sloj1.
     */
    public void stisnuoB(View v) {
        idleTimer.cancel();
        idleTimer.start();
        selectedSlot = slotB;
        selectedReveal = findViewById(R.id.poljeBX);
        Random r = new Random();
        noSoundIndex = r.nextInt(5) + 1;
        if (sloj1 == optionOne) {
            yesSoundIndex = r.nextInt(15) + 1;
            onCorrectAnswer();
        } else {
            noSoundIndex = r.nextInt(5) + 1;
            onWrongAnswer();
        }
    }

    /**
     * Same as stisnuoA for slot C and sloj2.
     */
    public void stisnuoC(View v) {
        idleTimer.cancel();
        idleTimer.start();
        selectedSlot = slotC;
        selectedReveal = findViewById(R.id.poljeCX);
        Random r = new Random();
        if (sloj2 == optionOne) {
            yesSoundIndex = r.nextInt(15) + 1;
            onCorrectAnswer();
        } else {
            noSoundIndex = r.nextInt(5) + 1;
            onWrongAnswer();
        }
    }

    /**
     * Same as stisnuoA for slot D and sloj3.
     */
    public void stisnuoD(View v) {
        idleTimer.cancel();
        idleTimer.start();
        selectedSlot = slotD;
        selectedReveal = findViewById(R.id.poljeDX);
        Random r = new Random();
        noSoundIndex = r.nextInt(5) + 1;
        if (sloj3 == optionOne) {
            yesSoundIndex = r.nextInt(15) + 1;
            onCorrectAnswer();
        } else {
            noSoundIndex = r.nextInt(5) + 1;
            onWrongAnswer();
        }
    }


    /**
     * With an interstitial loaded it is shown, and the callback a registered in loadInterstitial
     * resets the game while the game-over image is still visible; with none loaded the game resets
     * at once.
     */
    public void ugasiGameOver(View v) {
        if (mInterstitialAd != null) {
            mInterstitialAd.d(IgraActivity.this);
            overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
        } else {
            resetGame();
        }
    }

    /**
     * Shows the level-up overlay; fireworks, sound and a delayed ready flag apply only when level
     * exceeds savedLevel, otherwise newAnimalReady becomes true at once.
     */
    public void showNewAnimal() {
        // Cancelled so the idle prompts pause under the overlay; skloniNovu starts it again.
        idleTimer.cancel();
        newAnimalReady = false;
        newAnimalImage.setAlpha(1f);
        Animation animation = AnimationUtils.loadAnimation(IgraActivity.this, R.anim.slide_in_top);
        newAnimalImage.startAnimation(animation);
        if (level > savedLevel) {
            if (soundEnabled) {
                soundTrack = R.raw.fireworks;
                playSound();
            }
            fireworksImage.setVisibility(View.VISIBLE);
            fireworksImage.setAlpha(1f);
            Animation animationVat = AnimationUtils.loadAnimation(IgraActivity.this, R.anim.blink);

            animationVat.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation anim) {
                }

                @Override
                public void onAnimationEnd(Animation anim) {
                    // Once the blink ends the fireworks are hidden and the overlay may be
                    // dismissed.
                    fireworksImage.setAlpha(0f);
                    newAnimalReady = true;
                    newAnimalText.animate().alpha(0f).setDuration(1000);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            fireworksImage.startAnimation(animationVat);

        } else newAnimalReady = true;

        newAnimalImage.setVisibility(View.VISIBLE);
        newAnimalText.setAlpha(1f);
        nameText.setVisibility(View.VISIBLE);
    }

    /**
     * The checking table appears at once while the slots fade in from alpha 0 over one second.
     */
    public void showSlots() {
        checkingTable.setVisibility(View.VISIBLE);
        checkingTable.setAlpha(1f);
        slotsTable.setAlpha(0f);
        slotsTable.setVisibility(View.VISIBLE);
        // setListener(null) drops the listener left by hideSlots, which would otherwise set the
        // table INVISIBLE when this fade-in ends.
        slotsTable.animate().alpha(1f).setDuration(1000L).setListener(null);
    }

    /**
     * True until a round's question has been shown; while false, PoslusajSliku replays the same
     * question. Only onCorrectAnswer and resetGame set it back, so after a miss the same question
     * stays.
     */
    private boolean isNewRound = true;

    public void PoslusajSliku(View v) {
        // A new target and a new set of slot numbers are drawn only at the start of a round.
        if (isNewRound) pickNewNumber();
        // Running fades are cancelled before showSlots so an unfinished hideSlots fade cannot keep
        // lowering alpha after showSlots sets it.
        slotsTable.animate().cancel();
        checkingTable.animate().cancel();
        idleTimer.cancel();
        idleTimer.start();
        showSlots();
        updateSlotImages();
        isNewRound = false;

        // Looks up the raw resource by name, e.g. target 7 gives slika7english; getIdentifier
        // returns 0 when no such resource exists.
        soundTrack = getResources().getIdentifier("slika" + optionOne + "english", "raw", getPackageName());
        playSound();
        rotateQuestion();
    }

    @Override
    public void onBackPressed() {
        // The dialog only collects the answer; onExitConfirmed decides what happens.
        DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> onExitConfirmed(dialog, which);

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        View customTitleView = View.inflate(getBaseContext(), R.layout.dialog, null);
        TextView tView = customTitleView.findViewById(R.id.textNaslova);
        tView.setText(getString(R.string.ExitGame));

        adb.setCustomTitle(customTitleView)
                .setMessage(getString(R.string.progressLost))
                .setPositiveButton(getString(R.string.Yes), dialogClickListener)
                .setNegativeButton(getString(R.string.No), dialogClickListener)
                .show();
    }

    private void onCorrectAnswer() {
        // Makes the next PoslusajSliku draw a new question.
        isNewRound = true;
        if (soundEnabled) {
            soundTrack = getResources().getIdentifier("yes" + yesSoundIndex, "raw", getPackageName());
            playSound();
        }
        score = score + 1;
        correctStreak = correctStreak + 1;

        shake(scoreText, 2000, "translationX");
        // A level-up resets the streak to 0 and disables the question image until skloniNovu
        // re-enables it.
        if (correctStreak.equals(levelGoal) && level < 9) {
            correctStreak = 0;
            questionImage.setClickable(false);
            level = level + 1;

            // The level number appears in the overlay's name text.
            nameText.setText(getString(R.string.Level, level));
            // Runs before savedLevel is updated below, because showNewAnimal compares level with
            // savedLevel to decide on fireworks.
            showNewAnimal();
            if (level > savedLevel) {
                newAnimalText.setVisibility(View.VISIBLE);
                savedLevel = level;
                prefsEditor.putInt("level", savedLevel).apply(); // level se ƒçuva
            }
        }
        // The level-up above sets the streak to 0, so a move from 8 to 9 cannot also trigger this
        // branch. At level 9 the streak is not reset here, so answers 21, 22 and on pass the goal
        // without repeating the toast.
        if (correctStreak.equals(levelGoal) && level == 9) {
            Toast.makeText(getApplicationContext(), R.string.Soon, Toast.LENGTH_LONG).show();
            showNewAnimal();
        }

        if (vibrationEnabled) {
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // Two 100 ms pulses separated by a 100 ms pause, played once.
            v.vibrate(new long[]{0, 100, 100, 100}, -1);
        }
        scoreText.setText(String.valueOf(score));
        livesText.setText(String.valueOf(lives));

        // The chosen slot is disabled first; hideSlots then disables all four and fades them out.
        selectedSlot.setClickable(false);
        selectedReveal.setImageResource(R.drawable.yes);
        selectedReveal.setVisibility(View.VISIBLE);

        hideSlots();
    }

    /**
     * Only the chosen slot is disabled and the others stay active, so the player can choose again
     * in the same round.
     */
    private void onWrongAnswer() {
        shake(livesText, 2000, "translationX");

        // The check runs before the decrement, so gameOver fires on the miss that takes lives from
        // 1 to 0.
        if (lives > 1) {
            if (soundEnabled) {
                soundTrack = getResources().getIdentifier("no" + noSoundIndex, "raw", getPackageName());
                playSound();
            }
            if (vibrationEnabled) {
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(600);
            }
        } else gameOver();
        lives = lives - 1;
        correctStreak = 0;

        scoreText.setText(String.valueOf(score));
        livesText.setText(String.valueOf(lives));

        selectedSlot.setClickable(false);
        selectedReveal.setImageResource(R.drawable.no);
        selectedReveal.setVisibility(View.VISIBLE);
    }

    /**
     * Each slot shows the drawable named slika<N> for its number, e.g. sloj0 = 7 gives slika7.
     */
    private void updateSlotImages() {
        int slotALogo = getResources().getIdentifier("slika" + sloj0, "drawable", getPackageName());
        slotA.setImageResource(slotALogo);

        int slotBLogo = getResources().getIdentifier("slika" + sloj1, "drawable", getPackageName());
        slotB.setImageResource(slotBLogo);

        int slotCLogo = getResources().getIdentifier("slika" + sloj2, "drawable", getPackageName());
        slotC.setImageResource(slotCLogo);

        int slotDLogo = getResources().getIdentifier("slika" + sloj3, "drawable", getPackageName());
        slotD.setImageResource(slotDLogo);

        scoreText.setText(String.valueOf(score));
        livesText.setText(String.valueOf(lives));
    }

    /**
     * The banner view is added to its container, sized by UvodActivity.getAdSize and loaded with
     * the shared request; the interstitial load follows.
     */
    private void setupBanner() {
        b_2 mAdView = new h_2(this);
        mAdView.setAdUnitId(getString(R.string.banner_ad_id));
        FrameLayout adContainerView = findViewById(R.id.bannerAdContainer);
        adContainerView.addView(mAdView);
        mAdView.setAdSize(UvodActivity.getAdSize(this));
        mAdView.b(adRequest);
        loadInterstitial();
    }

    /**
     * Restores three lives and zero score and streak but keeps the level; isNewRound makes the
     * next PoslusajSliku draw a fresh question.
     */
    private void resetGame() {
        slotsTable.setVisibility(View.INVISIBLE);
        checkingTable.setVisibility(View.INVISIBLE);
        lives = 3;
        correctStreak = 0;
        score = 0;
        isNewRound = true;

        idleTimer.cancel();
        idleTimer.start();

        gameOverImage.animate()
                .alpha(0f)
                .setDuration(1000)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator a) {
                        gameOverImage.setVisibility(View.INVISIBLE);
                    }
                });

        scoreText.setText(String.valueOf(score));
        livesText.setText(String.valueOf(lives));

        // Loads a new interstitial only when none is held, since the callback d and a failed load
        // both clear the reference.
        if (mInterstitialAd == null) {
            loadInterstitial();
        }
    }

    /**
     * Releases any previous player first so sounds never overlap; each new player releases itself
     * when playback completes.
     */
    private void playSound() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, soundTrack);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
    }

    /**
     * Animates the given translation property through decaying offsets in pixels, ±25, ±25, ±15,
     * ±6, ending back at 0 over duration milliseconds.
     */
    private void shake(View view, int duration, String property) {
        ObjectAnimator shakeAnimation = ObjectAnimator.ofFloat(view, property,
                0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f);
        shakeAnimation.setDuration(duration);
        shakeAnimation.start();

    }

    /**
     * Slots fade over four seconds and the checking overlay over two, each set INVISIBLE when its
     * fade ends; the slots' final alpha of 0 is what idleTimer checks before replaying a round.
     */
    private void hideSlots() {
        slotA.setClickable(false);
        slotB.setClickable(false);
        slotC.setClickable(false);
        slotD.setClickable(false);

        slotsTable.animate()
                .alpha(0f)
                .setDuration(4000)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator a) {
                        slotsTable.setVisibility(View.INVISIBLE);
                    }
                });

        checkingTable.animate()
                .alpha(0f)
                .setDuration(2000)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator a) {
                        checkingTable.setVisibility(View.INVISIBLE);
                    }
                });
    }

    /**
     * Only the positive button acts: a loaded interstitial is shown, then the activity finishes
     * with a slide transition.
     */
    private void onExitConfirmed(DialogInterface dialog, int button) {
        if (button == AlertDialog.BUTTON_POSITIVE) {
            if (mInterstitialAd != null) {
                mInterstitialAd.d(this);
            }
            finish();
            overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
        }
    }


    /**
     * The load is asynchronous: b receives the ad, stores it and registers its callbacks, while a
     * receives the load error and clears the reference.
     */
    private void loadInterstitial() {
        a_2.a(
                this,
                getResources().getString(R.string.interstitial_ad_id),
                adRequest,
                new r0.b_2() {
                    @Override
                    public void b(a_2 interstitialAd) {
                        mInterstitialAd = interstitialAd;

                        mInterstitialAd.b(new j_2() {
                            @Override
                            public void a() {
                                // Resets only while the game-over overlay is shown, so an
                                // interstitial shown on exit does not reset the game.
                                if (gameOverImage.getVisibility() == View.VISIBLE) {
                                    resetGame();
                                }
                            }

                            @Override
                            public void d() {
                                // Clear the interstitial ad reference
                                mInterstitialAd = null;
                            }
                        });
                    }

                    @Override
                    public void a(k_2 loadAdError) {
                        mInterstitialAd = null;
                    }
                });
    }


    /**
     * Called only from pickNewNumber once the target is accepted; it re-enables the slots, hides
     * all overlays and shuffles the four options into sloj0 to sloj3.
     */
    private void prepareRound() {
        slotA.setClickable(true);
        slotB.setClickable(true);
        slotC.setClickable(true);
        slotD.setClickable(true);

        revealA.setVisibility(View.INVISIBLE);
        revealB.setVisibility(View.INVISIBLE);
        revealC.setVisibility(View.INVISIBLE);
        revealD.setVisibility(View.INVISIBLE);

        // Order matters: each picker compares against the options drawn before it, so the third
        // and fourth need the earlier ones set first.
        pickSecondNumber();
        pickThirdNumber();
        pickFourthNumber();

        ArrayList<Integer> list = new ArrayList<>();
        list.add(optionOne);
        list.add(optionTwo);
        list.add(optionThree);
        list.add(optionFour);
        Collections.shuffle(list);
        sloj0 = list.get(0);
        sloj1 = list.get(1);
        sloj2 = list.get(2);
        sloj3 = list.get(3);
    }

    /**
     * Retries recursively until the draw differs from both recent targets; at level 1 at most 2 of
     * the 20 numbers are excluded.
     */
    public void pickNewNumber() {
        Random rand = new Random();
        optionOne = rand.nextInt(level * 20) + 1; //  1 + (level * 20) brojeva za biranje
        // da se ne bi ponavljali
        if (optionOne == lastNumber || optionOne == previousNumber) {
            pickNewNumber();
        } else {
            prepareRound();
            previousNumber = lastNumber;
            lastNumber = optionOne;
        }
    }

    /**
     * Redraws until the distractor differs from the target.
     */
    private void pickSecondNumber() {
        Random rand = new Random();
        optionTwo = rand.nextInt(level * 20) + 1;
        if (optionTwo == optionOne) {
            pickSecondNumber();
        }
    }

    /**
     * Redraws until it differs from the target and the second option.
     */
    private void pickThirdNumber() {
        Random rand = new Random();
        optionThree = rand.nextInt(level * 20) + 1;
        if (optionThree == optionOne || optionThree == optionTwo) {
            pickThirdNumber();
        }
    }

    /**
     * Redraws until it differs from all three earlier options.
     */
    private void pickFourthNumber() {
        Random rand = new Random();
        optionFour = rand.nextInt(level * 20) + 1;
        if (optionFour == optionOne || optionFour == optionTwo || optionFour == optionThree) {
            pickFourthNumber();
        }
    }

    public void rotateQuestion() {
        // If the question image view is already rotated by 360 degrees, rotate it back to 0
        float target = 360f;
        // Switching between 0 and 360 makes every call a full turn; animating to 360 while already
        // at 360 would not move the image.
        if (questionImage.getRotation() == 360) {
            System.out.println(questionImage.getAlpha());
            target = 0f;
        }

        // Rotate the question image view to the target angle
        ObjectAnimator rotation = ObjectAnimator.ofFloat(questionImage, "rotation", target);
        rotation.setDuration(1200);
        rotation.start();
    }
}
