package com.mbridge.msdk.video.bt.a

import app.callback.dispatch.CallbackDispatcher

/** The fragment-result listener that ThemeDetailActivity knows as DispatchHandler. */
typealias DispatchHandler = CallbackDispatcher
