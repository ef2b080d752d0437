package com.airbnb.lottie;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for a Lottie task under a name no served Lottie package holds (com.airbnb.lottie.i0_2):
 * its success listeners (a), its failure listeners (b) and its result (d), which the app's
 * dispatcher hands to them.
 */
public class i0_2 {
    public final Set<e0_2> a = new LinkedHashSet<>();
    public final Set<e0_2> b = new LinkedHashSet<>();
    public volatile h0_2 d;
}
