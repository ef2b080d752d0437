package com.bralerix.data.model

/**
 * Marker for anything a list adapter shows: themes, wallpapers, titles, ads, loading rows.
 */
interface Item
