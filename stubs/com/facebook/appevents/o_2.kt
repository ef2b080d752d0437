// Stand-in for com.facebook.appevents.o_2, a class no served package holds: why the Facebook SDK's
// queued app events are flushed.
package com.facebook.appevents

enum class o_2 { EXPLICIT, TIMER, SESSION_CHANGE, PERSISTED_EVENTS, EVENT_THRESHOLD, EAGER_FLUSHING_EVENT }
