/*
 * Backs one keyboard fun-panel tab: it builds a fixed recent category plus one text category per
 * stored group, loads the items of a chosen category, and on tap either opens the detail page or
 * records the item as recent and posts its text through EventBus. fetchCategories, fetchItems and
 * fetchRecentData each launch a coroutine in modelScope that reads BritenixRepository, wraps
 * results in SyneZoModel with this model as click listener, and hands them to the caller's
 * listener. Every launched job, click handling included, goes into the shared itemJobs list, which
 * either cancel method cancels and empties. Items come as BritenixDataItem for group or online
 * content and RecentDataItem for history, and saveRecentBritenix turns both into a BritenixRecent.
 */
package com.bralerix.inputmethod.keyboard.ui.model.britenix

import android.content.Intent
import com.bralerix.ui.britenix.detail.BritenixDetailActivity
import android.content.Context
import android.view.View
import com.mbridge.msdk.video.bt.a.d
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunCategoryModel
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunModel
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.LanreNiaModel
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.SyneZoModel
import com.bralerix.ui.britenix.data.BritenixContent
import com.bralerix.ui.britenix.data.BritenixRecent
import app.event.EventMessage
import app.britenix.BritenixType
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import app.data.remote.BritenixRepository
import widgets.EmptyWidget
import widgets.FunEventSender

/**
 * Supplies britenix categories and items for one BritenixType and commits tapped items; every async
 * step is tracked in itemJobs. The builder gives the fun-panel tab it backs (its type and icons).
 */
class BritenixModel(builder: FunModel.FunModelBuilder, val britenixType: BritenixType) : LanreNiaModel(builder),
    SyneZoModel.OnItemClickListener {

    companion object {
        const val EXTRA_BRITENIX_TYPE = "extra_britenix_type"
        const val KEY_DIY_TEXT_ART_TAB = "diy_text_art_key"
        const val RECENT_CATEGORY_KEY = "recent"
        const val MAX_ONLINE_CATEGORY_COUNT = 10
        /**
         * Sends the type's int code and the profile key as extras, so the detail page knows which
         * item to show.
         */
        fun openBritenixDetailPage(context: Context, profileKey: String, britenixType: Int) {
            // A new task: the keyboard's context is not an activity's.
            context.startActivity(Intent(context, BritenixDetailActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_BRITENIX_TYPE, britenixType)
                .putExtra(BritenixDetailActivity.EXTRA_RES_KEY, profileKey))
        }
    }

    private val itemPageEdge = d.getScaledSize(9f)

    /**
     * MainScope runs on the main dispatcher, so each listener callback below runs on the main
     * thread once its repository calls return.
     */
    private val modelScope = MainScope()
    /**
     * Returned unchanged by getEventSender.
     */
    private val eventSender = EmptyWidget()
    /**
     * Nullable entries let clearDataJobs use safe calls; jobs stay here until a cancel clears the
     * list, even after they finish.
     */
    private val itemJobs = mutableListOf<Job?>()
    /**
     * BRITENIX gets 3 columns, QUOTE 2, and any other type, such as TEXT_ART, 1.
     */
    private val itemColumnCount = when (britenixType) {
        BritenixType.BRITENIX -> 3
        BritenixType.QUOTE -> 2
        else -> 1
    }
    /**
     * TEXT_ART items use a staggered grid, and every other type uses a plain grid with the column
     * count above.
     */
    private val layoutManager = if (britenixType == BritenixType.TEXT_ART) FunCategoryModel.ItemLayoutManager.STAGGERED_GRID
    else FunCategoryModel.ItemLayoutManager.GRID

    /**
     * Both cancel overrides call this, so cancelling items also stops pending category loads and
     * tap handling, and the reverse.
     */
    private fun clearDataJobs() {
        itemJobs.forEach { it?.cancel() }
        itemJobs.clear()
    }

    /**
     * This when has no else, so a new BritenixType needs a branch here.
     */
    private fun getItemDataType(): Int {
        return when (britenixType) {
            BritenixType.BRITENIX -> 13
            BritenixType.QUOTE -> 14
            BritenixType.TEXT_ART -> 15
        }
    }

    /**
     * Each group becomes a TEXT category keyed by its group key and titled by its group title,
     * sharing this tab's column count and layout. No groups give an empty list.
     */
    private suspend fun getBritenixGroups(): List<FunCategoryModel> {
        val categoryModels = mutableListOf<FunCategoryModel>()
        val groups = BritenixRepository.getKbGroups(britenixType)
        if (groups.isNotEmpty()) {
            categoryModels.addAll(groups.map {
                val categoryModel = FunCategoryModel(
                    FunCategoryModel.PresentType.TEXT,
                    0,
                    it.kbGroupKey,
                    it.kbGroupTitle,
                    itemColumnCount,
                    layoutManager
                )
                categoryModel.setItemListPageEdge(itemPageEdge)
                categoryModel
            })
        }
        return categoryModels
    }

    /**
     * Maps stored recents one to one, in repository order, onto items tied to the given category.
     */
    private suspend fun getRecentContents(model: FunCategoryModel): List<SyneZoModel> {
        val recentContents = BritenixRepository.getRecentList(britenixType)
        val itemDataType = getItemDataType()
        return recentContents.map {
            SyneZoModel(model, RecentDataItem(it), itemDataType)
        }
    }

    private suspend fun saveRecentBritenix(model: SyneZoModel) {
        val dataItem = model.dataItem
        val currentTimeMillis = System.currentTimeMillis()
        // Britenix items take the current type code and use "" for a null key; recent items keep
        // their stored key and type. Both get a fresh timestamp, so reusing an item updates its
        // time.
        val recent = when (dataItem) {
            is BritenixDataItem -> BritenixRecent(
                dataItem.content.key ?: "",
                britenixType.code,
                dataItem.content.content,
                currentTimeMillis
            )
            is RecentDataItem -> BritenixRecent(
                dataItem.recent.key,
                dataItem.recent.type,
                dataItem.recent.content,
                currentTimeMillis
            )
            else -> null
        }
        // A null dataItem or any other DataItem type reaches the else branch, so nothing is saved.
        recent?.let { BritenixRepository.saveRecent(it) }
    }

    override fun cancelFetchCategories() {
        clearDataJobs()
    }

    override fun cancelFetchItems() {
        clearDataJobs()
    }

    override fun fetchCategories(listener: LanreNiaModel.OnFetchCategoriesFinishListener?) {
        val job = modelScope.launch {
            val models = mutableListOf<FunCategoryModel>()
            // The recent category always comes first, using "recent" as both key and title with
            // the RES_IMAGE type.
            models.add(
                FunCategoryModel(
                    FunCategoryModel.PresentType.RES_IMAGE,
                    0,
                    RECENT_CATEGORY_KEY,
                    RECENT_CATEGORY_KEY,
                    itemColumnCount,
                    layoutManager
                )
            )
            models.addAll(getBritenixGroups())
            // This also sets the edge on the recent category; groups already had it set in
            // getBritenixGroups.
            models.forEach { it.setItemListPageEdge(itemPageEdge) }
            listener?.onFetchCategoryFinish(models)
        }
        // Tracked so that either cancel method can stop it before the listener is called.
        itemJobs.add(job)
    }

    override fun fetchItems(model: FunCategoryModel?, listener: LanreNiaModel.OnItemFetchedListener?) {
        // A null model or null key launches nothing, and the listener is never called.
        model?.key?.let { key ->
            val itemDataType = getItemDataType()
            val job = modelScope.launch {
                val results = mutableListOf<SyneZoModel>()
                // The "recent" key reads history; any other key is treated as a group or an online
                // detail key.
                if (key != RECENT_CATEGORY_KEY) {
                    if (model.categoryType == FunCategoryModel.PresentType.TEXT_BRITENIX_ONLINE) {
                        val britenixDetail = BritenixRepository.getOnlineBritenixDetail(key)
                        val contents = britenixDetail?.content
                        if (britenixDetail != null && contents != null) {
                            // Each line of the online detail becomes one item; a null detail key
                            // becomes "", and that "" is later the profile key checked on tap.
                            results.addAll(contents.map { content ->
                                SyneZoModel(
                                    model,
                                    BritenixDataItem(britenixDetail.key ?: "", content),
                                    itemDataType
                                )
                            })
                        }
                    } else {
                        // Items are flattened in profile order; for example, two profiles with 3
                        // lines each give 6 items, and a profile with null content adds none.
                        val profiles = BritenixRepository.getProfilesInGroup(key, britenixType)
                        profiles.forEach { profile ->
                            results.addAll(profile.content?.map {
                                SyneZoModel(
                                    model,
                                    BritenixDataItem(profile.key, it),
                                    itemDataType
                                )
                            } ?: emptyList())
                        }
                    }
                } else {
                    results.addAll(getRecentContents(model))
                }
                // Setting this model as listener routes every tap on these items to onItemClick.
                results.forEach { it.setOnItemClickListener(this@BritenixModel) }
                listener?.onFetchFinish(results)
            }
            itemJobs.add(job)
        }
    }

    override fun fetchRecentData(model: FunCategoryModel?, listener: LanreNiaModel.OnItemFetchedListener?) {
        val job = modelScope.launch {
            // The null check runs inside the coroutine, so a null model still adds a job, and the
            // listener is never called.
            model ?: return@launch
            val results = getRecentContents(model)
            results.forEach { it.setOnItemClickListener(this@BritenixModel) }
            listener?.onFetchFinish(results)
        }
        itemJobs.add(job)
    }

    override fun getEventSender(): FunEventSender = eventSender

    override fun onItemClick(view: View?, position: Int, model: SyneZoModel?) {
        // A null view or model is ignored before any job is launched.
        view ?: return
        model ?: return
        val job = modelScope.launch {
            val dataItem = model.dataItem ?: return@launch
            // Recent items skip the unlock check and are always committed.
            if (dataItem is BritenixDataItem) {
                // Without a stored profile the detail page is opened instead of committing the text
                val unlockedItem = BritenixRepository.getUnlockedProfile(dataItem.profileKey)
                if (unlockedItem == null) {
                    openBritenixDetailPage(view.context, dataItem.profileKey, britenixType.code)
                    return@launch
                }
            }
            // The text is posted only after saveRecent returns, so the recent list is stored
            // first.
            saveRecentBritenix(model)
            // The event carries code 17 and the item's string, which is "" when the stored content
            // is null.
            EventBus.getDefault().post(EventMessage(17, model.dataItem.string))
        }
        itemJobs.add(job)
    }

    /**
     * Long clicks trigger no action in this model.
     */
    override fun onItemLongClick(view: View?, position: Int, model: SyneZoModel?): Boolean {
        return false
    }

    /**
     * Pairs one content line with the key of the profile it came from, which onItemClick uses for
     * the unlock lookup.
     */
    class BritenixDataItem(val profileKey: String, val content: BritenixContent) : SyneZoModel.DataItem {
        override fun getString(): String {
            // A null content yields "", so a tap then posts an empty string.
            return content.content ?: ""
        }

        override fun getInt(): Int {
            return -1
        }
    }

    /**
     * Wraps a stored recent entry, whose own key and type are reused when it is saved again.
     */
    class RecentDataItem(val recent: BritenixRecent) : SyneZoModel.DataItem {
        override fun getString(): String {
            return recent.content ?: ""
        }

        override fun getInt(): Int {
            return -1
        }
    }
}
