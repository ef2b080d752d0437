package com.bralerix.data.model

/** The "more" row after a list's items. */
class MoreViewItem : Item
