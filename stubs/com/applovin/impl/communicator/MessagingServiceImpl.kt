// Stand-in for the AppLovin SDK's messaging service (com.applovin.impl.communicator.MessagingServiceImpl),
// which no served package holds: published messages are kept by topic; no subscriber is rebuilt.
package com.applovin.impl.communicator

import com.applovin.communicator.AppLovinCommunicatorMessage
import java.util.concurrent.ConcurrentHashMap

class MessagingServiceImpl {
    companion object {
        /** The last message published under each topic. */
        @JvmField
        val lastMessages: MutableMap<String, AppLovinCommunicatorMessage> = ConcurrentHashMap()

        @JvmStatic
        fun b(message: AppLovinCommunicatorMessage) {
            lastMessages[message.topic] = message
        }
    }
}
