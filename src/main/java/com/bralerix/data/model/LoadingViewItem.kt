/*
 * List item whose mutable flag tells whether loading is under way.
 */
package com.bralerix.data.model

data class LoadingViewItem(var isLoading: Boolean) : Item
