package com.bralerix.data.model

/** A list row that tells its adapter which view type shows it. */
interface Multiple {
    val viewType: Int
}
