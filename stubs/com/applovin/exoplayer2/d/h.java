package com.applovin.exoplayer2.d;

/**
 * Stand-in for com.applovin.exoplayer2.d.h, a class of the AppLovin SDK's bundled player that no served
 * package holds: its DRM session manager. a_2 is a hold on a session, given up with release(); a() is
 * the release of the empty hold, which holds nothing.
 */
public interface h {
    interface a_2 {
        void release();

        static void a() {
        }
    }
}
