package app.ads5

import app.analytics.event.RetainUnlockEvent

/** The retain-dialog native placements, known here as NativeAdPlacement. */
typealias NativeAdPlacement = RetainUnlockEvent
