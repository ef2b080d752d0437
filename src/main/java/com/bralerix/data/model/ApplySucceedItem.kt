/*
 * List item that carries only a click callback.
 */
package com.bralerix.data.model

class ApplySucceedItem(val onClick: () -> Unit) : Item
