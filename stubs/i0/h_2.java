/* Stand-in for the Google Mobile Ads SDK: a plain replacement so that the app compiles and runs without the ad service. */
package i0;

import android.content.Context;

import com.google.android.gms.ads.b_2;

/** The banner view class that the screens create. */
public class h_2 extends b_2 {

    public h_2(Context context) {
        super(context);
    }
}
