package com.bralerix.data.model.common

/**
 * A screen's load state: [state] is 1 loading, 2 content (with [date]), 3 empty or 4 error.
 */
class ViewState<T>(val state: Int, val date: T? = null) {

    fun fold(
        onLoading: () -> Unit,
        onContent: (T?) -> Unit,
        onEmpty: () -> Unit,
        onError: () -> Unit,
    ) {
        when (state) {
            1 -> onLoading()
            2 -> onContent(date)
            3 -> onEmpty()
            4 -> onError()
        }
    }
}
