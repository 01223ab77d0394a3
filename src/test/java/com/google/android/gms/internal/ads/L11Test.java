/*
 * Checks that calling l11.a.a with a q11 hands that listener exactly one ah2, and that the ah2's
 * code is 11.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class L11Test {

    @Test
    public void reportsCodeElevenToTheGivenQ11() {
        List<ah2> errors = new ArrayList<>();
        q11 listener = errors::add;
        l11.a.a(listener);
        assertEquals(1, errors.size());
        assertEquals(11, errors.get(0).code);
    }
}
