package com.google.firebase.remoteconfig.internal

import org.json.JSONObject

/** Stand-in for Firebase Remote Config's fetched config container (Firebase is not served here). */
class b(val configs: JSONObject = JSONObject(), val fetchTime: Long = 0L)
