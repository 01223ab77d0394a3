/*
 * Shows one picture at a time out of ukupnaSlika with its English caption, a second caption for
 * "sr" or "bs", and its sound. The desno and levo buttons step once on press and keep stepping
 * every 250 ms once held for a second, and swipes on the activity step, close the screen or replay
 * the sound. goNext and goPrevious wrap the index, call onNavigate to count steps toward the
 * mInterstitialAd display, then showNext or showPrevious redraw. Pictures above maxSlika show
 * katanac and the locked sound instead. The index comes from preferences in onCreate and is
 * written back in onDestroy.
 */
package com.talrevo.english;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import i0.e_2;
import i0.h_2;
import i0.j_2;
import i0.k_2;

import r0.a_2;
import r0.b_2;

public class MainActivity extends Activity implements View.OnTouchListener {

    private Vibrator vibrator;
    /**
     * Indexed by bilaJeSlika - 1, like srpskiNaziv, so picture 1 uses element 0.
     */
    private String[] engleskiNaziv;
    private String trenutniSrpski;
    private String trenutniEnglish;
    private String[] srpskiNaziv;
    private String language;
    /**
     * Set to level * 20 in onCreate; any picture numbered above it is treated as locked.
     */
    private int maxSlika;
    /**
     * Current picture, 1-based, kept between 1 and ukupnaSlika by goNext and goPrevious.
     */
    private int bilaJeSlika;
    int ukupnaSlika = 180;
    private TextView srbija;
    private TextView english;
    private MediaPlayer mediaPlayer;
    /**
     * Limits vibration to once per hold; the release branch of onTouch clears it.
     */
    private boolean hasVibrated;
    private View katanac;
    private ImageSwitcher imageSwitcher;
    private SharedPreferences.Editor mEditor;
    /**
     * Non-null only while a desno or levo press is held, and shared by both buttons, so a second
     * press during a hold schedules no new repeat.
     */
    private Handler h;
    /**
     * 0 means no swipe yet, 4 left, 2 right, 1 up.
     */
    private int swipeDirection;
    private int stepCount = 0;
    private float touchedX;
    private float touchedY;
    /**
     * Raw resource id that playSound plays.
     */
    private int zvuk;
    private a_2 mInterstitialAd;
    /**
     * Built once and reused by the banner and by every loadInterstitialAd call.
     */
    private final e_2 adRequest = new e_2.a_2().c();
    /**
     * Posts itself again every 250 ms, so a held levo keeps stepping back until onTouch removes
     * it.
     */
    private final Runnable leftRun = new Runnable() {

        @Override
        public void run() {
            if (!hasVibrated) {
                vibrator.vibrate(100);
                hasVibrated = true;
            }
            h.postDelayed(this, 250);
            goPrevious();

        }
    };
    private final Runnable rightRun = new Runnable() {

        @Override
        public void run() {
            if (!hasVibrated) {
                vibrator.vibrate(100);
                hasVibrated = true;
            }
            h.postDelayed(this, 250);
            goNext();

        }
    };

    private void zvec() {
        // Shakes the lock vertically with shrinking swings over one second, ending at its resting
        // offset of 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(katanac, "translationY", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0);
        animator.setDuration(1000);
        animator.start();
    }

    private void slikaManja() {
        // With level 2, maxSlika is 40, so picture 41 shows the lock and hides both captions.
        if (bilaJeSlika > maxSlika) {
            katanac.setVisibility(View.VISIBLE);
            srbija.setVisibility(View.GONE);
            english.setVisibility(View.GONE);
        } else {
            katanac.setVisibility(View.GONE);

            // For other languages srbija is never made visible here, so after a locked picture
            // hides it, it stays gone.
            if (language.equals("sr") || language.equals("bs"))
                srbija.setVisibility(View.VISIBLE);
            english.setVisibility(View.VISIBLE);
        }
    }

    private View createImageView() {
        ImageView iv = new ImageView(getApplicationContext());
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return iv;
    }

    /**
     * Counts every step. At step 5, 10, 15 and so on a load starts if nothing is held; once
     * stepCount is at least 10 and an object is held, d is called and the count restarts, so a
     * late load is shown on the first step after it arrives.
     */
    private void onNavigate() {
        stepCount++;

        // Load next ad in advance
        if (mInterstitialAd == null && stepCount % 5 == 0)
            loadInterstitialAd();

        // Show current ad, reset counter when ad is shown to user
        if (mInterstitialAd != null && stepCount >= 10) {
            mInterstitialAd.d(this);
            stepCount = 0;
            overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
        }

    }

    /**
     * Callback a clears the field; b stores the delivered object and registers a j_2 whose d
     * clears it again, which lets onNavigate start the next load.
     */
    private void loadInterstitialAd() {
        a_2.a(this, getResources().getString(R.string.interstitial_ad_id), adRequest,
                new b_2() {
                    @Override
                    public void a(k_2 loadAdError) {
                        mInterstitialAd = null;
                    }

                    @Override
                    public void b(a_2 interstitialAd) {
                        mInterstitialAd = interstitialAd;

                        mInterstitialAd.b(new j_2() {
                            @Override
                            public void d() {
                                mInterstitialAd = null;
                            }
                        });
                    }
                });
    }

    private void displayPicture() {
        // setFactory supplies the switcher's child views and must run before setImageResource;
        // displayPicture is only called from onCreate.
        imageSwitcher.setFactory(this::createImageView);
        // Picture 7 maps to drawable slika7 and caption index 6.
        int slikaId = getResources().getIdentifier("slika" + bilaJeSlika, "drawable",
                getPackageName());
        imageSwitcher.setImageResource(slikaId);

        slikaManja();
        trenutniSrpski = srpskiNaziv[bilaJeSlika - 1];
        trenutniEnglish = engleskiNaziv[bilaJeSlika - 1];
        srbija.setText(trenutniSrpski);
        english.setText(trenutniEnglish);
    }

    /**
     * Adds the h_2 view to bannerAdContainer, sizes it through UvodActivity.getAdSize and passes
     * it adRequest, then starts the first interstitial load.
     */
    private void setupBannerAd() {
        com.google.android.gms.ads.b_2 adView = new h_2(this);
        adView.setAdUnitId(getString(R.string.banner_ad_id));

        FrameLayout adContainer = findViewById(R.id.bannerAdContainer);
        adContainer.addView(adView);
        adView.setAdSize(UvodActivity.getAdSize(this));
        adView.b(adRequest);

        loadInterstitialAd();
    }

    public void homeClick(View v) {
        finish();
    }

    public void playEnglishSound() {
        okreniSliku(findViewById(R.id.Switcher));
        // Picture 7 plays raw slika7english, unless playSound replaces it with the locked sound.
        zvuk = getResources().getIdentifier("slika" + bilaJeSlika + "english", "raw",
                getPackageName());
        playSound();

    }

    /**
     * Alternates the target rotation: 360 on the first call, then 0 once the switcher already sits
     * at 360, so each call spins it a full turn the other way.
     */
    public void okreniSliku(View v) {
        float rotation = 0;
        if (imageSwitcher.getRotation() == 360)
            System.out.println(imageSwitcher.getAlpha());
        else
            rotation = 360;
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageSwitcher, "rotation", rotation);
        animator.setDuration(1200);
        animator.start();
    }

    @SuppressLint("CommitPrefEdits")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // mEditor is kept so onDestroy can save the position.
        SharedPreferences mPreferences = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        mEditor = mPreferences.edit();
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);

        View MestoZaBaner = findViewById(R.id.MestoZaBanner);
        // Banner height in pixels is read from "visinaBannera", 50 if absent.
        MestoZaBaner.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, mPreferences.getInt("visinaBannera", 50)));

        language = mPreferences.getString("Jezik", "en");

        bilaJeSlika = mPreferences.getInt("BilaJeSlika", 1);
        // Level 3 gives maxSlika 60.
        maxSlika = mPreferences.getInt("level", 1) * 20;

        srpskiNaziv = getResources().getStringArray(R.array.drugiJezikArray);
        engleskiNaziv = getResources().getStringArray(R.array.englishArray);

        // The caption and lock views must be found before displayPicture, which writes to them.
        srbija = findViewById(R.id.srbija);
        english = findViewById(R.id.english);
        katanac = findViewById(R.id.katanac);

        imageSwitcher = findViewById(R.id.Switcher);
        displayPicture();
        vibrator = (Vibrator) getApplicationContext()
                .getSystemService(Context.VIBRATOR_SERVICE);

        findViewById(R.id.desno).setOnTouchListener(this);
        findViewById(R.id.levo).setOnTouchListener(this);
        findViewById(R.id.home).setOnTouchListener(this);

        setupBannerAd();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the next opening resume at the same picture; SliciceActivity writes the same key to
        // choose one.
        mEditor.putInt("BilaJeSlika", bilaJeSlika);
        mEditor.putInt("MaksimalnaSlika", maxSlika);
        mEditor.apply();

        if (mediaPlayer != null)
            mediaPlayer.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate too, so the first picture is spoken on arrival.
        playEnglishSound();

    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            v.animate().scaleX(0.6f).setDuration(250).start();
            v.animate().scaleY(0.6f).setDuration(250).start();
            // Views are matched by identity against findViewById results.
            if (v == findViewById(R.id.desno)) {

                // The first step happens at once below; repeating starts only if the press lasts
                // 1000 ms.
                if (h == null) {

                    h = new Handler(Looper.getMainLooper());
                    h.postDelayed(rightRun, 1000);
                }
                goNext();
            }

            if (v == findViewById(R.id.levo)) {

                if (h == null) {

                    h = new Handler(Looper.getMainLooper());
                    h.postDelayed(leftRun, 1000);
                }
                goPrevious();
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            v.animate().cancel();
            v.animate().scaleX(1).setDuration(250).start();
            v.animate().scaleY(1).setDuration(250).start();
            // Releasing the button, or a cancelled press, stops auto-repeat, and h is set back to
            // null so the next press can schedule a new one.
            if (v == findViewById(R.id.desno)) {
                if (h != null) {
                    h.removeCallbacks(rightRun);
                    h = null;
                }
                hasVibrated = false;
            }
            if (v == findViewById(R.id.levo)) {
                if (h != null) {
                    h.removeCallbacks(leftRun);
                    h = null;
                }
                hasVibrated = false;
            }
            break;

        }
        // Returning false lets the view's own touch handling run as well.
        return false;
    }

    /**
     * Receives only touches that no child view consumed. Movement is measured in raw pixels from
     * the ACTION_DOWN point; more than 100 left, right or up sets the direction, and left wins if
     * both left and up apply.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int touchX = (int) event.getRawX();
        int touchY = (int) event.getRawY();

        Rect srbijaRect = new Rect();
        srbija.getHitRect(srbijaRect);

        Rect englishRect = new Rect();
        english.getHitRect(englishRect);

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            touchedX = event.getRawX();
            touchedY = event.getRawY();
            break;

        case MotionEvent.ACTION_MOVE:
            // Starting at x 500 and moving to 380 gives 120, so direction 4 and goNext on release.
            if (touchedX - touchX > 100) {
                swipeDirection = 4;
                return true;
            }

            if (touchX - touchedX > 100) {
                swipeDirection = 2;
                return true;
            }

            if (touchedY - touchY > 100) {
                swipeDirection = 1;
                return true;
            }
            break;

        // swipeDirection is set during ACTION_MOVE and read here; it is reset after every gesture.
        case MotionEvent.ACTION_UP:

                // A tap, or a downward drag, leaves the direction at 0 and replays the sound.
                if (swipeDirection == 2) {

                    goPrevious();
                } else if (swipeDirection == 4)
                    goNext();
                else if (swipeDirection == 1)
                    finish();
                else if (swipeDirection == 0)
                    playEnglishSound();
            
            swipeDirection = 0;
            break;

        }
        return true;
    }

    public void srpskiClick(View v) {
        // Only "sr" plays this sound, not "bs"; picture 7 uses raw slika7srpski.
        if (language.equals("sr")) {
            zvuk = getResources().getIdentifier("slika" + bilaJeSlika + "srpski", "raw",
                    getPackageName());
            playSound();
        }
    }

    public void showPrevious() {

        slikaManja();
        int slikaId = getResources().getIdentifier("slika" + bilaJeSlika, "drawable",
                getPackageName());
        // Uses the platform slides, while showNext uses the app's own; the animations are set
        // before the image so the swap is animated.
        Animation in = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
        Animation out = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);
        imageSwitcher.setInAnimation(in);
        imageSwitcher.setOutAnimation(out);
        imageSwitcher.setImageResource(slikaId);
        trenutniSrpski = srpskiNaziv[bilaJeSlika - 1];
        trenutniEnglish = engleskiNaziv[bilaJeSlika - 1];
        srbija.setText(trenutniSrpski);
        english.setText(trenutniEnglish);
    }

    public void showNext() {

        slikaManja();
        int slikaId = getResources().getIdentifier("slika" + bilaJeSlika, "drawable",
                getPackageName());
        Animation in = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        Animation out = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
        imageSwitcher.setInAnimation(in);
        imageSwitcher.setOutAnimation(out);
        imageSwitcher.setImageResource(slikaId);
        trenutniSrpski = srpskiNaziv[bilaJeSlika - 1];
        trenutniEnglish = engleskiNaziv[bilaJeSlika - 1];
        srbija.setText(trenutniSrpski);
        english.setText(trenutniEnglish);

    }

    protected void goNext() {
        onNavigate();
        // From 180 wraps to 1.
        if (bilaJeSlika < ukupnaSlika)
            bilaJeSlika++;
        else
            bilaJeSlika = 1;
        showNext();
    }

    protected void goPrevious() {
        // onNavigate runs before the index changes, so an interstitial can appear on any step.
        onNavigate();
        // From 1 wraps to ukupnaSlika, 180.
        bilaJeSlika = (bilaJeSlika > 1) ? bilaJeSlika - 1 : ukupnaSlika;
        showPrevious();
    }

    public void playSound() {
        // Releases the previous player first so only one sound plays at a time.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (bilaJeSlika > maxSlika) {
            this.zvec();
            zvuk = R.raw.locked;
        }

        mediaPlayer = MediaPlayer.create(this, zvuk);
        mediaPlayer.start();

        // Each player releases itself when it finishes.
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
    }

}
