// Stand-in for the AppLovin SDK's communicator message (the ad service is not rebuilt here): a
// topic and the data published under it.
package com.applovin.communicator

import android.os.Bundle

class AppLovinCommunicatorMessage(val messageData: Bundle, val topic: String, val publisherId: String)
