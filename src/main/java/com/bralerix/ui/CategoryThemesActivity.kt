package com.bralerix.ui

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.ThemeThumbAdapter
import com.bralerix.request.RequestManager
import com.bralerix.widget.EmptyLayout
import com.ikeyboard.theme.silver.pink.minny.R

/**
 * The themes of one category (the "key_category_key" extra, titled by "title") in a two-column
 * grid, fetched from the server; on failure the empty view tells why and offers a retry.
 */
class CategoryThemesActivity : BaseActivity() {

    @JvmField
    var categoryId: String? = null

    @JvmField
    var categoryKey: String? = null

    @JvmField
    var categoryName: String? = null

    @JvmField
    var emptyTitle: TextView? = null

    lateinit var stateView: EmptyLayout

    lateinit var adapter: ThemeThumbAdapter

    override fun getPageName(): String = "category_themes"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category_themes)
        categoryKey = intent.getStringExtra("key_category_key")
        categoryId = categoryKey
        categoryName = intent.getStringExtra("title")
        findViewById<TextView>(R.id.category_title)!!.text = categoryName
        findViewById<android.view.View>(R.id.category_back)!!.setOnClickListener(CategoryThemesCloseListener(this))

        adapter = ThemeThumbAdapter(intent.getStringExtra("key_source"))
        val list = findViewById<RecyclerView>(R.id.category_list)!!
        list.layoutManager = GridLayoutManager(this, 2)
        list.adapter = adapter

        stateView = findViewById<EmptyLayout>(R.id.category_state)!!
        stateView.setEmptyLifeCycle(CategoryEmptyViewBinder(this))
        stateView.init()
        stateView.showContent(false)
        stateView.setLoadingVisible(true)
        RequestManager.getInstance().getApi().fetchCategoryThemes(categoryId).enqueue(CategoryThemesCallback(this))
    }

    companion object {
        /** Shows the empty view with the message instead of the grid. */
        @JvmStatic
        fun showError(activity: CategoryThemesActivity, message: String?) {
            if (activity.isFinishing) return
            activity.stateView.setLoadingVisible(false)
            activity.stateView.showContent(false)
            activity.emptyTitle?.text = message
            activity.stateView.setErrorVisible(true)
        }
    }
}
