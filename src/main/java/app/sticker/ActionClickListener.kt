/*
 * Routes clicks from many unrelated lists and screens through one listener, chosen by the integer
 * passed at construction. Each branch casts the stored handler and item to the pair it expects,
 * then forwards the click to that handler, starts an activity, submits background work or logs an
 * event. Branches share no state between clicks: everything comes from the constructor arguments
 * and the clicked view. Branch 10 is the largest: it picks a source label, opens a store or web
 * page by the message's open type, then always sends a click report.
 */
package app.sticker

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.selledor.viewholder.PresetItemHolder
import app.callback.dispatch.CallbackDispatcher
import app.callbacks.ResultCallback
import app.common.click.MenuThemeAdapter
import app.lanberen.ZalleRioAdapter
import app.dispatch.EffectAdapter
import app.keyboard.ui.KeyboardUtils
import app.misc.UrlOpener
import app.talletor.TalleTorAdapter
import app.ui.util.ConsumableEvent
import app.util.AppUtils
import app.util.ReportDispatcher
import app.util3.Logger2
import app.board.BoardType
import config.BuildConfig
import install.InstallInfoLookup
import peltelix.BritenixListFragment
import keyboard.menu.ClipboardPanelHolder
import tracking2.createInstallBundle
import tracking2.logEvent
import params.TrackBundles.ParamsBuilder
import ui.forceupdate.ForceUpdateDialogFragment
import ui.wallpaperlist.WallpaperFeedAdapter
import wallpaper.feed.WallpaperViewHolder
import wallpaper.manager.WallpaperManagerAdapter
import com.kika.modulesystem.R
import com.kika.modulesystem.workman.WorkMan
import com.kika.modulesystem.workman.WorkMode
import com.quaberia.diy.theme.res.effect.ButtonEffectItem
import com.bralerix.selledor.data.SelleDorChildItem
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.data.model.WallpaperItem
import com.bralerix.data.model.wallpaper.WallpaperManagerItem
import com.bralerix.menu.model.ActionItem
import com.bralerix.plugin.manager.App
import com.bralerix.ui.dialog.force.ForceUpdateData
import com.bralerix.ui.britenix.data.BritenixProfile
import com.bralerix.ui.britenix.list.BritenixViewItem
import com.bralerix.ui.list.StickerResViewItem
import com.bralerix.ui.push.PushActivity
import com.smartcross.app.model.PushMsgContentSmartCrossList
import java.util.regex.Pattern

/**
 * Single click listener shared by several lists. `type` picks the branch, and each branch casts
 * `handler` and `item` without checks. A wrong pairing throws ClassCastException only when the
 * view is clicked. Any type outside 0 to 10 falls through to the ZalleRioAdapter branch.
 */
class ActionClickListener(val type: Int, val handler: Any, val item: Any) :
    View.OnClickListener {

    /**
     * Runs on the main thread for every click. Nothing is cached between calls, so a listener
     * built once at bind time can be clicked any number of times.
     */
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                //贴纸
                val stickerAdapter: StickerAdapter = handler as StickerAdapter
                val item: StickerResViewItem = item as StickerResViewItem
                // The adapter's constructor parameter is a function type, so this calls the
                // callback directly with the clicked sticker row.
                stickerAdapter.listener.invoke(item)
            }
            1 -> {
                //effect
                (handler as EffectAdapter).listener?.invoke(item as ButtonEffectItem)
            }
            2 -> {
                //menuTheme
                val adapter = handler as MenuThemeAdapter
                // The input window is hidden and the menu board is dispatched before the item's
                // own action runs, so the action sees the menu board state; onShow then runs last
                // on the adapter.
                adapter.ime.hideWindow()
                KeyboardUtils.dispatch(BoardType.BOARD_MENU)
                val menuItem = item as ActionItem
                menuItem.onClick()
                adapter.onShow()
            }
            3 -> {
                //britenixMoreAdapter

                (handler as BritenixListFragment.FeedListener).onAction(1, item as BritenixViewItem)
            }
            4 -> {
                //talleTor

                val adapter = handler as TalleTorAdapter
                val profile = item as BritenixProfile
                // Builds a two-step job: the first step runs in IO mode with the profile, and the
                // result is delivered in UI mode to a callback that holds both adapter and
                // profile, so the adapter is touched only from the UI step.
                WorkMan.getInstance()
                    .obtain(Void::class.java)
                    .next(WorkMode.IO(), CallbackDispatcher(profile, 11))
                    .submit(WorkMode.UI(), ResultCallback(7, adapter, profile))
            }
            5 -> {
                //ClipboardItem

                val clipbContentViewHolder =
                    (handler as ClipboardPanelHolder.ClipboardAdapter).holder
                val clip = item as String

                // An empty clip does nothing: no chooser opens and no toast appears.
                if (!TextUtils.isEmpty(clip)) {
                    try {
                        val shareIntent = Intent(Intent.ACTION_SEND)
                        shareIntent.type = "text/plain"
                        shareIntent.putExtra(Intent.EXTRA_TEXT, clip)
                        val chooserIntent = Intent.createChooser(
                            shareIntent, clipbContentViewHolder.context.resources.getString(
                                R.string.app_name
                            )
                        )
                        // NEW_TASK is needed because the holder's context may not be an activity,
                        // and starting an activity from a non-activity context without it throws.
                        chooserIntent.addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        )
                        clipbContentViewHolder.context.startActivity(chooserIntent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(
                            clipbContentViewHolder.context,
                            clipbContentViewHolder.context.getString(
                                com.ikeyboard.theme.silver.pink.minny.R.string.text_share_failed
                            ),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            6 -> {
                //PreSetItem

                val viewHolder = handler as PresetItemHolder
                val binding = viewHolder.binding
                // Edit mode is read from the edit layout's visibility rather than from a stored
                // flag, so it follows whatever the holder last displayed.
                val isEditing = binding.editLayout.getVisibility() == View.VISIBLE
                val childItem = item as SelleDorChildItem
                // Three exclusive outcomes: while editing, only a visible icon view sets the item
                // as selected with the "icon" tag; otherwise a selected item is deselected and an
                // unselected one is selected. With no callback set, the click does nothing.
                if (isEditing) {
                    if (binding.iconView.getVisibility() == View.VISIBLE) {
                        if (viewHolder.callback != null) {
                            viewHolder.callback!!.setSelectedItem(childItem, "icon")
                        }
                    }
                } else if (childItem.isSelect) {
                    if (viewHolder.callback != null) {
                        viewHolder.callback!!.deselectItem(childItem)
                    }
                } else {
                    if (viewHolder.callback != null) {
                        viewHolder.callback!!.selectItem(childItem)
                    }
                }
            }
            7 -> {
                //壁纸管理界面
                val wallpaper = item as WallpaperManagerItem
                // The adapter receives the inner wallpaper, not the manager row that wraps it.
                val wallpaper2 = wallpaper.wallpaper
                (handler as WallpaperManagerAdapter).onItemClick(wallpaper2)
            }
            8 -> {
                //wallpaper
                val adapter = handler as WallpaperFeedAdapter
                val items = adapter.items
                // In this branch the item is the view holder itself, and its current adapter
                // position locates the data.
                val position = ((item) as WallpaperViewHolder).bindingAdapterPosition
                // NO_POSITION is returned while the holder is being removed or rebound, so a click
                // at that moment is ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return
                }
                val itemLol = items[position]
                if (itemLol !is WallpaperItem) {
                    return
                }
                // Passes every wallpaper in the list with the clicked one. Rows of other types are
                // dropped, so list indices may not match adapter positions, which is why the
                // clicked wallpaper is passed as an object and not an index.
                items.filterIsInstance<WallpaperItem>()
                    .map { it.wallpaper }
                    .let {
                        val currTheme = (itemLol).wallpaper
                        adapter.contentListener?.invoke(it, currTheme)
                    }
            }
            9 -> {
                //forceUpdate

                val fragment = handler as ForceUpdateDialogFragment
                // Throws NullPointerException if the app context has not been set yet.
                val appContext: Context = App.context!!
                val bundle = createInstallBundle(appContext)
                bundle.put("open_type", BuildConfig.OPEN_TYPE)
                // The click is logged before the URL check, so it is recorded even when no page
                // opens.
                logEvent("force_popup", "click", bundle)
                val gpUrl = (item as ForceUpdateData).gpUrl
                // A null or empty URL leaves the dialog as it is and opens nothing.
                if (gpUrl != null && gpUrl.isNotEmpty()) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(gpUrl)
                    intent.setPackage("com.android.vending")
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    AppUtils.startFragmentActivitySafely(fragment, intent)
                }
            }
            10 -> {
                //smartCross
                val pageSmartcross = "push"
                val sectorClick = "tech"
                val actionClick = "click"
                val sourceClick = "smartcross"

                val installInfo = InstallInfoLookup.Holder
                    .lookup((handler as PushActivity).applicationContext.applicationContext)

                val pushMsgContentSmartCrossList = item as PushMsgContentSmartCrossList
                // A missing lookup result or status 1 gives "keyboard_not_install_push". Otherwise
                // a non-blank referrer is used, for example "abc" gives "abc", and a blank one
                // gives "CrossPush".
                val sourceId: String =
                    if (installInfo != null && installInfo.status != 1) {
                        //安装 了
                        if (!pushMsgContentSmartCrossList.referrer.isNullOrBlank()) {
                            pushMsgContentSmartCrossList.referrer
                        } else "CrossPush"
                    } else {
                        "keyboard_not_install_push"
                    }

                val context: Context = v.context.applicationContext
                // Open type 1 goes to the store page, 2 to a web page, and any other value only
                // shows a toast. The report after this block is sent in every case.
                when (pushMsgContentSmartCrossList.open_type) {
                    1 -> {
                        Logger2.log(4, null, "OPEN_TYPE_MARKET")
                        val pkgname = pushMsgContentSmartCrossList.pkgname
                        val intent = Intent()
                        // An empty package name in the message falls back to a fixed package name.
                        val packageName = if (TextUtils.isEmpty(pkgname)) "com.emoji.ikeyboard" else pkgname
                        // sourceId is never empty on any path above, so the referrer is always
                        // that label.
                        val referrer = if (TextUtils.isEmpty(sourceId)) sourceClick else sourceId
                        val term = if (TextUtils.isEmpty("")) sourceClick else ""
                        val buffer = StringBuffer("https://play.google.com/store/apps/details?id=")
                        buffer.append(packageName)
                        // The referrer value is percent-encoded, so its inner equals signs and
                        // ampersands stay inside the single referrer parameter and are not read as
                        // separate query parameters.
                        buffer.append("&referrer=utm_source%3D")
                        buffer.append(referrer)
                        buffer.append("%26utm_medium%3Dcpc%26utm_term%3D")
                        buffer.append(term)
                        Logger2.log(4, null, buffer.toString())
                        val uri = Uri.parse(buffer.toString())
                        try {
                            intent.setAction(Intent.ACTION_VIEW)
                            intent.setData(uri)
                            intent.setPackage("com.android.vending")
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // Play Store unavailable: let any browsable handler open the link
                            try {
                                intent.setData(uri)
                                intent.addCategory(Intent.CATEGORY_DEFAULT)
                                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                // The same intent is reused, so setFlags replaces the earlier
                                // flags, and clearing the package below removes the store
                                // restriction set in the first attempt.
                                intent.setFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                )
                                intent.setPackage(null)
                                context.startActivity(intent)
                            } catch (e2: Exception) {
                                // Shown only when both the store launch and the generic view
                                // launch fail.
                                Toast.makeText(context, "No Market", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                    2 -> {
                        Logger2.debug(pushMsgContentSmartCrossList.h5_url)
                        // Matches an ampersand followed by jump=1, with optional spaces around the
                        // parts. For example, "p?a=b&jump=1" matches "&jump=1".
                        val pattern = Pattern.compile("\\& *jump *= *1")
                        val matcher = pattern.matcher(pushMsgContentSmartCrossList.h5_url)
                        val find = matcher.find()
                        if (find) {
                            // Removes every literal occurrence of the matched text, so
                            // "p?a=b&jump=1" becomes "p?a=b" before it is handed to the in-app
                            // page.
                            val h5Url = pushMsgContentSmartCrossList.h5_url
                                .replace(matcher.group(), "")

                            val launchIntent = Intent("com.bralerix.launch.webpage.from.external").apply {
                                putExtra("key_source", "theme")
                                putExtra("page_title", "activity")
                                putExtra("page_url", h5Url)
                                setPackage("com.qisiemoji.inputmethod")
                            }
                            Logger2.debug("com.qisiemoji.inputmethod")
                            try {
                                context.startActivity(launchIntent)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                // If no activity handles the launch action, the cleaned URL is
                                // opened through the generic opener instead.
                                UrlOpener.open(context, h5Url)
                            }
                        } else {
                            UrlOpener.open(
                                context, pushMsgContentSmartCrossList.h5_url
                            )
                        }
                    }
                    else -> {
                        Toast.makeText(context, "OPEN_TYPE_DEFAULT", Toast.LENGTH_LONG)
                            .show()
                    }
                }

                val builder = ParamsBuilder()
                builder.put("push_id", pushMsgContentSmartCrossList.smart_cross_id.toString())
                builder.put("app", pushMsgContentSmartCrossList.title)
                builder.put("scenario", "keyboard_install")
                // Sent after every open type, including unknown ones and failed launches, so the
                // report counts clicks, not successful opens.
                ReportDispatcher.reportEvent(context, pageSmartcross, actionClick, sectorClick, builder)
            }

            else -> {
                //fontMoreAdapter
                val action = handler as ZalleRioAdapter
                // Assigning value directly works because clicks arrive on the main thread. A new
                // wrapper is posted on each click, so repeated clicks on the same font each
                // produce an event.
                action.resourcesLiveData.value =
                    ConsumableEvent(item as ZalleRioResouce)
            }
        }
    }
}
