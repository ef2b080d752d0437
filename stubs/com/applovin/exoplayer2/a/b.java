package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.ak_2;
import com.applovin.exoplayer2.am_2;
import com.applovin.exoplayer2.l.m_2;

/** Stand-in for a class of the AppLovin SDK's bundled player that no served package holds: the listener of its analytics events; a_2 is the time an event happened at. */
public interface b {
    final class a_2 {
    }

    default void onPlayerError(a_2 eventTime, ak_2 error) {
    }

    default void onValueChanged(a_2 eventTime, am_2 value) {
    }

    default void onError(a_2 eventTime, Exception error) {
    }

    default void onEvent(a_2 eventTime) {
    }

    default void onEvents(m_2 flags) {
    }

    default void onTracksChanged(a_2 eventTime, com.applovin.exoplayer2.h.ad_2 tracks, com.applovin.exoplayer2.j.h selections) {
    }

    default void onFormatChanged(a_2 eventTime, com.applovin.exoplayer2.v_2 format, com.applovin.exoplayer2.c.h reuse) {
    }

    default void onLoadEvent(a_2 eventTime, com.applovin.exoplayer2.h.j_2 load, com.applovin.exoplayer2.h.m_2 data) {
    }
}
