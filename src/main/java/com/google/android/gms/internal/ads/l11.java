/*
 * Singleton callback that casts its argument to q11 and calls n0 with ah2.d(11, null, null).
 */
package com.google.android.gms.internal.ads;

final class l11 implements e61 {

    static final e61 a = new l11();

    private l11() {}

    @Override
    public final void a(Object error) {
        ((q11) error).n0(ah2.d(11, null, null));
    }
}
