package com.bralerix.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.ikeyboard.theme.silver.pink.minny.R

@RunWith(RobolectricTestRunner::class)
class UltimateRecyclerViewTest {

    private class Rows : AutoMoreRecyclerView.LoadMoreAdapter<RecyclerView.ViewHolder>() {
        var rows = 0
        override fun getDataItemCount() = rows
        override fun onCreateDataViewHolder(viewType: Int, inflater: LayoutInflater, parent: ViewGroup) =
            object : RecyclerView.ViewHolder(View(parent.context)) {}
        override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
    }

    @Test
    fun loadingGivesWayToRowsAndTheListAsksForMoreUntilTheLastPage() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light)
        val view = UltimateRecyclerView(context)
        val adapter = Rows()
        view.setAdapter(adapter)
        var requests = 0
        view.setOnLoadMoreListener(object : AutoMoreRecyclerView.OnLoadMoreListener {
            override fun onRetry() {
                requests++
            }
        })

        view.showLoadingView()
        assertEquals(View.VISIBLE, view.emptyView.visibility)
        assertEquals(View.VISIBLE, view.emptyView.findViewById<View>(R.id.progressContainer).visibility)

        adapter.rows = 3
        adapter.notifyDataSetChanged()
        assertEquals(View.GONE, view.emptyView.visibility)
        // Three rows and the loading row while more pages may come.
        assertEquals(4, adapter.itemCount)

        view.mRecyclerView.loadMore()
        view.mRecyclerView.loadMore()
        assertEquals(1, requests)

        view.disableLoadMore()
        assertEquals(3, adapter.itemCount)
        view.mRecyclerView.loadMore()
        assertEquals(1, requests)
    }
}
