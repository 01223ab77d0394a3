/* Stand-in for the Google Mobile Ads SDK: a plain replacement so that the app compiles and runs without the ad service. */
package com.google.android.gms.internal.ads;

/** An ad error that carries its code. */
final class ah2 extends Exception {

    final int code;

    private ah2(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    static ah2 d(int code, String message, Throwable cause) {
        return new ah2(code, message, cause);
    }
}
