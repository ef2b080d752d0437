/*
 * Title row Item; a plain class, so equality is by reference.
 */
package com.bralerix.data.model

class TitleItem(val title: String, val dark: Boolean = false) : Item
