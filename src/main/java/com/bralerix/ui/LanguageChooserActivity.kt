/*
 * Keeps three lists read from SubtypeContainer: the active subtypes, a copy of them, and every
 * other subtype whose locale is not active. updateList rebuilds these lists and the flat row list
 * that ListAdapter shows, with the active rows first. Unchecking a row's switch removes its
 * subtype at once and rebuilds the lists. Checking it runs a short fade on the row while the list
 * ignores touches, hands the animation's end to SubtypeAnimatorListener and starts the dictionary
 * fetch. Search results use their own adapter and RecyclerView, and back closes an open search
 * before it leaves the screen.
 */
package com.bralerix.ui

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.click.LanguageAdapter
import app.common.listen.ViewClickHandler
import app.ui.ActionClickListener2
import app.ui.ClickDispatcher
import app.engine.EngineManager
import com.bralerix.subtype.DictDownloadManager
import com.bralerix.subtype.InputSubtype
import com.bralerix.subtype.SubtypeContainer
import com.ikeyboard.theme.silver.pink.minny.R

/**
 * The keyboard's languages: the active ones first, each with a switch, then the others, which a
 * tap adds. The search bar filters all languages by name.
 */
class LanguageChooserActivity : BaseActivity() {

    /** A list that can stop taking touches while a row animates. */
    class LanguageList @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
    ) : RecyclerView(context, attrs) {
        private var touchable = true

        fun setTouchable(touchable: Boolean) {
            this.touchable = touchable
        }

        /**
         * While touchable is false, every event of a gesture is dropped and reported as unhandled;
         * onLanguageAdded sets it false before its animation starts.
         */
        override fun dispatchTouchEvent(ev: MotionEvent): Boolean = touchable && super.dispatchTouchEvent(ev)
    }

    /** Which language was chosen last. */
    class LanguageState {
        @JvmField
        var selectedLocale: String? = null
    }

    /** One row: the language, and whether it is active. */
    class LanguageItem(@JvmField val subtype: InputSubtype, @JvmField val active: Boolean)

    /** A row's views. */
    open class LanguageRowHolder(@JvmField val rowView: View) : RecyclerView.ViewHolder(rowView)

    /** A row with the switch that turns its language on and off. */
    class LanguageHolder(view: View) : LanguageRowHolder(view) {
        @JvmField
        val nameView: TextView = view.findViewById<TextView>(R.id.language_name)!!

        @JvmField
        val toggleView: CompoundButton = view.findViewById<CompoundButton>(R.id.language_toggle)!!
    }

    /** Gives a running row animation its screen. */
    class LanguageAnimHost(@JvmField val activity: LanguageChooserActivity)

    lateinit var titleBar: View
    lateinit var titleView: TextView
    lateinit var searchIcon: ImageView
    lateinit var searchBar: View
    lateinit var searchLayout: View
    lateinit var searchActionIcon: ImageView
    lateinit var searchEditText: EditText
    lateinit var searchResultView: RecyclerView
    lateinit var languageListView: View
    lateinit var languageList: LanguageList
    lateinit var searchAdapter: LanguageAdapter

    /**
     * Null until onCreate; updateList returns without changing anything while it is null.
     */
    @JvmField
    var subtypeContainer: SubtypeContainer? = null

    @JvmField
    val languageState = LanguageState()

    /**
     * The active subtypes in the container's order, with nulls dropped.
     */
    @JvmField
    val selectedSubtypes = ArrayList<InputSubtype>()

    /**
     * Every non-null subtype whose locale is not active, so each locale appears in only one of the
     * two lists.
     */
    @JvmField
    val availableSubtypes = ArrayList<InputSubtype>()

    /**
     * A copy of selectedSubtypes, refilled on each update.
     */
    @JvmField
    val enabledSubtypes = ArrayList<InputSubtype>()

    /**
     * Rows in display order; for example, 2 active and 5 other subtypes give 7 rows, and rows[2]
     * is the first inactive one.
     */
    private val rows = ArrayList<LanguageItem>()
    private val listAdapter = ListAdapter()

    override fun getPageName(): String = "language_chooser"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language_chooser)
        subtypeContainer = SubtypeContainer.getInstance()
        titleBar = findViewById<View>(R.id.language_title_bar)!!
        titleView = findViewById<TextView>(R.id.language_title)!!
        searchIcon = findViewById<ImageView>(R.id.language_search_icon)!!
        searchLayout = findViewById<View>(R.id.language_search_layout)!!
        // searchBar and searchLayout are the same view, and so are languageListView and
        // languageList below.
        searchBar = searchLayout
        searchActionIcon = findViewById<ImageView>(R.id.language_search_action)!!
        searchEditText = findViewById<EditText>(R.id.language_search_edit)!!
        searchResultView = findViewById<RecyclerView>(R.id.language_search_result)!!
        languageList = findViewById<LanguageList>(R.id.language_list)!!
        languageListView = languageList

        findViewById<View>(R.id.language_back)!!.setOnClickListener(ClickDispatcher(this, 7))
        searchIcon.setOnClickListener(ViewClickHandler(this, 5))
        searchActionIcon.setOnClickListener(ActionClickListener2(this, 7))
        searchEditText.addTextChangedListener(LanguageSearchWatcher(this))

        searchAdapter = LanguageAdapter()
        searchAdapter.activity = this
        searchResultView.layoutManager = LinearLayoutManager(this)
        searchResultView.adapter = searchAdapter
        languageList.layoutManager = LinearLayoutManager(this)
        languageList.adapter = listAdapter
        refreshLanguageList()
    }

    fun refreshLanguageList() {
        updateList()
    }

    /** Reads the active and the other languages again and shows them. */
    fun updateList() {
        val container = subtypeContainer ?: return
        selectedSubtypes.clear()
        selectedSubtypes.addAll(container.activeSubtypes.filterNotNull())
        enabledSubtypes.clear()
        enabledSubtypes.addAll(selectedSubtypes)
        // Matching is by locale, so a subtype whose locale equals an active one is left out even
        // if it is a different object.
        val active = selectedSubtypes.map { it.locale }.toHashSet()
        availableSubtypes.clear()
        availableSubtypes.addAll(container.allSubtypes.filter { it != null && it.locale !in active })
        rows.clear()
        selectedSubtypes.forEach { rows.add(LanguageItem(it, true)) }
        availableSubtypes.forEach { rows.add(LanguageItem(it, false)) }
        // The whole list is redrawn because the number of rows can change by any amount on each
        // call.
        listAdapter.notifyDataSetChanged()
    }

    /**
     * item is not used, and no row view is passed, so the animation gives its timing and end
     * listener but no fade.
     */
    fun addSubtype(item: LanguageItem?, subtype: InputSubtype) {
        onLanguageAdded(null, subtype)
    }

    /**
     * Adds the language: a short animation runs on its row (touches wait), and when it ends the
     * language is active and chosen.
     */
    fun onLanguageAdded(view: View?, subtype: InputSubtype) {
        languageList.setTouchable(false)
        // Alpha runs 1 → 0.5 → 1 over 200 ms and is about 0.5 at 100 ms.
        val animator = ValueAnimator.ofFloat(1f, 0.5f, 1f)
        animator.duration = 200
        if (view != null) {
            animator.addUpdateListener { view.alpha = it.animatedValue as Float }
        }
        animator.addListener(SubtypeAnimatorListener(this, subtype))
        animator.start()
        // The language's dictionary is fetched, its download told in a notification.
        DictDownloadManager.instance.fetchDictInfo(EngineManager.engineConfig?.defaultEngineType ?: 0, 0, subtype.locale,
            DictLanguageName(subtype.displayName))
    }

    /**
     * Unlike adding, removing has no animation and no touch lock; all lists are rebuilt right
     * away.
     */
    private fun onLanguageRemoved(subtype: InputSubtype) {
        subtypeContainer?.removeActiveSubtype(subtype)
        refreshLanguageList()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // While the search box is open, back clears the query, hides the box and the results, and
        // shows the title, the search icon and the full list again; the screen closes only when no
        // search is open.
        if (searchLayout.visibility == View.VISIBLE) {
            searchEditText.setText("")
            searchLayout.visibility = View.GONE
            titleView.visibility = View.VISIBLE
            searchIcon.visibility = View.VISIBLE
            searchResultView.visibility = View.GONE
            languageListView.visibility = View.VISIBLE
        } else {
            super.onBackPressed()
        }
    }

    private inner class ListAdapter : RecyclerView.Adapter<LanguageHolder>() {
        override fun getItemCount(): Int = rows.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageHolder =
            LanguageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_language_row, parent, false))

        override fun onBindViewHolder(holder: LanguageHolder, position: Int) {
            val item = rows[position]
            holder.nameView.text = item.subtype.getDisplayName()
            // The old listener is removed before isChecked is set, so that rebinding a recycled
            // holder does not fire the previous row's add or remove.
            holder.toggleView.setOnCheckedChangeListener(null)
            holder.toggleView.isChecked = item.active
            // The listener captures the item bound last; checking an inactive row starts the
            // animated add, and unchecking an active row removes it at once.
            holder.toggleView.setOnCheckedChangeListener { _, checked ->
                if (checked) onLanguageAdded(holder.rowView, item.subtype) else onLanguageRemoved(item.subtype)
            }
            holder.rowView.setOnClickListener(ViewClickHandler(holder, 6))
        }
    }
}
