package com.kk.subscribe.ui.model

import com.bralerix.data.model.Item

/** The feed entry that leads to the subscription page. */
class SubscribeFeedItem : Item
