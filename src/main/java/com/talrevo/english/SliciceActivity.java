/*
 * Builds a scrolling grid of thumbnails for the pictures open at the stored "level", four per row
 * and five rows per level. Tapping one saves its number under "BilaJeSlika" and opens
 * MainActivity, which reads that key in onCreate. One interstitial load starts in onCreate;
 * leaving by back or home calls d on the loaded object if one is held, then finishes.
 */
package com.talrevo.english;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import i0.e_2;
import i0.j_2;
import i0.k_2;

import r0.a_2;
import r0.b_2;

public class SliciceActivity extends Activity implements View.OnTouchListener {

    private SharedPreferences.Editor mEditor;
    private a_2 mInterstitialAd;

    private void onPictureSelected(int nextPicture, View v) {
        // apply updates the in-memory preferences at once, so MainActivity's onCreate reads the
        // new value.
        mEditor.putInt("BilaJeSlika", nextPicture).apply();
        startActivity(new Intent(getApplication(), MainActivity.class));

    }

    /**
     * Same callbacks as in MainActivity: a clears the field, b stores the object and registers a
     * j_2 whose d clears it, here with a new request for each load.
     */
    private void loadInterstitialAd() {
        final e_2 adRequest = new e_2.a_2().c();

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

    public void homeClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (mInterstitialAd != null)
            mInterstitialAd.d(this);

        finish();
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slicice);

        SharedPreferences mPreferences = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        mEditor = mPreferences.edit();
        int maxLevel = mPreferences.getInt("level", 1);
        // Each row is one sixth of the screen and the scroll area five sixths; at 1920 pixels that
        // is 320 and 1600.
        int height = getApplicationContext().getResources().getDisplayMetrics().heightPixels;
        LinearLayout l2 = new LinearLayout(getApplicationContext());
        ScrollView scroll = new ScrollView(getApplicationContext());
        TableLayout tl = new TableLayout(getApplicationContext());
        // Taken from the layout before setContentView replaces it, then placed below the grid.
        LinearLayout tempView = findViewById(R.id.slicice);
        scroll.setLayoutParams(
                new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, (height / 6) * 5));
        // Level 2 gives 10 rows and pictures 1 to 40, the same count MainActivity unlocks as level
        // * 20.
        for (int a = 0; a < maxLevel * 5; a++) {
            TableRow tr = new TableRow(getApplicationContext());
            for (int i = 1; i < 5; i++) {
                // Row 2, column 3 gives (2 * 4) + 3 = 11, loading drawable malaslika11.
                final int nextPicture = (a * 4) + i;
                TableRow.LayoutParams lp = new TableRow.LayoutParams(0, height / 6, 0.25f);
                lp.gravity = Gravity.CENTER;
                ImageView iv = new ImageView(getApplicationContext());
                int malaSlikaId = getResources().getIdentifier("malaslika" + nextPicture, "drawable",
                        getPackageName());
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iv.setAdjustViewBounds(true);
                iv.setImageResource(malaSlikaId);
                iv.setPadding(2, 2, 2, 2);
                iv.setLayoutParams(lp);
                iv.setOnTouchListener(this);
                // nextPicture is a new final variable each pass, so every thumbnail captures its
                // own number.
                iv.setOnClickListener(v -> {
                    onPictureSelected(nextPicture, v);
                });
                tr.addView(iv);
            }

            tl.addView(tr);
        }
        l2.setBackgroundResource(R.drawable.pozadinamale);
        // Alpha 120 of 255 dims the background behind the thumbnails.
        l2.getBackground().setAlpha(120);
        scroll.addView(tl);
        setContentView(l2);
        l2.setOrientation(LinearLayout.VERTICAL);
        l2.addView(scroll);
        l2.addView(tempView);
        // Looked up after tempView joins l2, the new content view.
        findViewById(R.id.home).setOnTouchListener(this);

        loadInterstitialAd();
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Runs on every resume, including the return from MainActivity.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);

    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            v.animate().scaleX(0.6f).setDuration(250).start();
            v.animate().scaleY(0.6f).setDuration(250).start();

            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            v.animate().cancel();
            v.animate().scaleX(1).setDuration(250).start();
            v.animate().scaleY(1).setDuration(250).start();

            break;

        }
        // Returning false keeps the click listener set above working.
        return false;
    }
}
