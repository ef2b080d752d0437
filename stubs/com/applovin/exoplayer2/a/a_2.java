package com.applovin.exoplayer2.a;

/** Stand-in for an internal class of the player that the AppLovin SDK bundles (an ad service, not rebuilt here): the members the app calls, each a step the SDK's player takes for its own ads, which this stand-in has none of. */
public class a_2 {
    /** The player's posted step. */
    public static void E(a_2 collector) {
    }

    /** Tells the listener of a player error. */
    public static void g(b.a_2 eventTime, com.applovin.exoplayer2.ak_2 error, b listener) {
        listener.onPlayerError(eventTime, error);
    }

    /** Tells the listener of a changed value. */
    public static void W(b.a_2 eventTime, com.applovin.exoplayer2.am_2 value, b listener) {
        listener.onValueChanged(eventTime, value);
    }

    /** Tells the listener of an error. */
    public static void F(b.a_2 eventTime, Exception error, b listener) {
        listener.onError(eventTime, error);
    }

    /** Tells the listener of an event that carries only its time. */
    public static void b0(b.a_2 eventTime, b listener) {
        listener.onEvent(eventTime);
    }

    /** Tells the listener which events one round sent. */
    public static void s(b listener, com.applovin.exoplayer2.l.m_2 flags) {
        listener.onEvents(flags);
    }

    /** Tells the listener of changed tracks and their selection. */
    public static void h0(b.a_2 eventTime, com.applovin.exoplayer2.h.ad_2 tracks, com.applovin.exoplayer2.j.h selections, b listener) {
        listener.onTracksChanged(eventTime, tracks, selections);
    }

    /** Tells the listener of a changed input format. */
    public static void v(b.a_2 eventTime, com.applovin.exoplayer2.v_2 format, com.applovin.exoplayer2.c.h reuse, b listener) {
        listener.onFormatChanged(eventTime, format, reuse);
    }

    /** Tells the listener of a media load event. */
    public static void U(b.a_2 eventTime, com.applovin.exoplayer2.h.j_2 load, com.applovin.exoplayer2.h.m_2 data, b listener) {
        listener.onLoadEvent(eventTime, load, data);
    }
}
