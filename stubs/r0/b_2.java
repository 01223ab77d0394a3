/* Stand-in for the Google Mobile Ads SDK: a plain replacement so that the app compiles and runs without the ad service. */
package r0;

import i0.k_2;

/** The interstitial's load callback: a(error) for a failed load, b(ad) for a loaded ad. */
public abstract class b_2 {

    public void a(k_2 loadAdError) {
    }

    public void b(a_2 interstitialAd) {
    }
}
