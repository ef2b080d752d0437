package com.kk.subscribe.ui.model

import com.bralerix.data.model.Item

/** The row that replaces the product list once the user is subscribed. */
class SubscribeSuccessFul : Item
