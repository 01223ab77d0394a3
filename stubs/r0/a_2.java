/* Stand-in for the Google Mobile Ads SDK: a plain replacement so that the app compiles and runs without the ad service. */
package r0;

import android.app.Activity;
import android.content.Context;

import i0.e_2;
import i0.j_2;

/** The interstitial: a load hands the callback an ad at once, and showing it shows nothing. */
public class a_2 {

    private j_2 callback;

    public static void a(Context context, String adUnitId, e_2 request, b_2 loadCallback) {
        // Never fails here, unlike the SDK's load.
        loadCallback.b(new a_2());
    }

    /** Keeps the full-screen callback. */
    public void b(j_2 callback) {
        this.callback = callback;
    }

    /** Shows the ad: the kept callback hears that it was shown, then that it was dismissed. */
    public void d(Activity activity) {
        if (callback != null) {
            callback.a();
            callback.d();
        }
    }
}
