/*
 * Drives a RecyclerView of sticker pack rows, ad slots and a loading row from one mutable items
 * list. getItemViewType maps each item class to a code, onCreateViewHolder builds the matching
 * holder, and onBindViewHolder fills it. An ad row with no ad queues its position in the view
 * model's pendingPositions deque and, when no request is pending, promotes the head into
 * _pendingPosition. A filled ad item comes back through replaceItem, which rebinds just that row.
 */
package app.sticker2

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.common.click.MultiClickListener
import com.airbnb.lottie.LottieAnimationView
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.plugin.ad.AdContainerView
import com.bralerix.ui.list.StickerResViewItem
import com.bralerix.utils.app.DensityUtils
import ui.binding2.AdPageBinding
import ui.binding2.LottieBinding
import exceptions.IllegalViewTypeException
import ui.listeners.ClickListener
import subscribe.Subscribe2

@SuppressLint("NotifyDataSetChanged")
class StickerListAdapter(var listener: StickerListFragment.Listener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  /**
   * Backing list; each mutator below follows its change with a notify call so RecyclerView stays
   * consistent with it.
   */
  val items = ArrayList<StickerListItem>()
  /**
   * Starts as the constructor listener; the ad branch reaches the fragment's viewModel through it
   * and queues nothing when it is null.
   */
  var host: StickerListFragment.Listener? = listener

  override fun getItemCount(): Int {
    return items.size
  }

  /**
   * Codes 1, 2 and 3 must match the branches of onCreateViewHolder; any other item class throws
   * IllegalViewTypeException.
   */
  override fun getItemViewType(position: Int): Int {
    val item = items[position]
    return when (item) {
      is StickerResViewItem -> 1
      is StickerAdItem -> 2
      is StickerLoadingViewItem -> 3
      else -> throw IllegalViewTypeException()
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val item = items[position]
    when (holder) {
      is StickerResViewHolder -> {
        // A mismatched item or a missing res returns early, leaving the row as it was last bound.
        val item = item as? StickerResViewItem ?: return
        val res = item.res ?: return
        val binding = holder.binding
        val context = binding.root.context
        if (context !is Activity) return

        binding.titleText.text = res.title

        // Without stickerConfigs the title is updated but previews, count and buttons keep their
        // previous state.
        val stickerConfigs = res.stickerContent?.stickerConfigs ?: return

        // Fills the five fixed preview slots, indexes 0 to 4, from the same config list.
        StickerResViewHolder.bindPreview(stickerConfigs, 0, binding.image0, binding.frame0)
        StickerResViewHolder.bindPreview(stickerConfigs, 1, binding.image1, binding.frame1)
        StickerResViewHolder.bindPreview(stickerConfigs, 2, binding.image2, binding.frame2)
        StickerResViewHolder.bindPreview(stickerConfigs, 3, binding.image3, binding.frame3)
        StickerResViewHolder.bindPreview(stickerConfigs, 4, binding.image4, binding.frame4)

        val stickerCount = stickerConfigs.size
        val root = binding.root
        val count = binding.countText
        // With 7 stickers the fifth frame gets a 10dp corner and the count reads "+2"; with 5 or
        // fewer the corner is square and the count hidden.
        if (stickerCount <= 5) {
          binding.frame4.radius = 0.0f
          count.visibility = View.GONE
        } else {
          binding.frame4.radius = DensityUtils.dp2px(root.context, 10f).toFloat()
          count.visibility = View.VISIBLE
          count.text = "+" + (stickerCount - 5)
        }

        val addButton = binding.addButton
        // Exactly one of the add and added buttons shows, chosen by isAdded.
        addButton.visibility = if (!item.isAdded) View.VISIBLE else View.GONE
        val addedButton = binding.addedButton
        addedButton.visibility = if (item.isAdded) View.VISIBLE else View.GONE

        // The add button and the row click both pass code 3 with the item; the added button passes
        // code 4.
        addButton.setOnClickListener(MultiClickListener(3, listener, item))
        addedButton.setOnClickListener(ClickListener(4, listener, item))
        root.setOnClickListener(com.bralerix.ui.ItemClickListener(3, listener, item))
      }
      is BindingViewHolder -> {
        // The Lottie animation plays only while isLoading; otherwise it is cancelled before being
        // hidden, not just hidden.
        val item = item as? StickerLoadingViewItem ?: return
        val isLoading = item.isLoading
        val binding = holder.binding
        if (isLoading) {
          binding.lottieView.visibility = View.VISIBLE
          binding.lottieView.playAnimation()
        } else {
          binding.lottieView.cancelAnimation()
          binding.lottieView.visibility = View.GONE
        }
      }
      is StickerAdViewHolder -> {
        val adViewItem = item as? StickerAdItem
        val binding = holder.binding
        // A null item or null ad keeps the container hidden; a loaded ad is still hidden while its
        // visible flag is false.
        if (adViewItem?.ad != null) {
          adViewItem.ad.show(binding.adContainer)
        }
        binding.adContainer.visibility =
            if (adViewItem?.ad != null && adViewItem.visible) View.VISIBLE else View.GONE
        if (adViewItem?.ad == null) {
          // Nothing is queued when host is null or the user is subscribed.
          host?.let { host ->
            val viewModel = host.fragment.viewModel
            if (!Subscribe2.isSubscribed) {
              // Queue this slot for an ad request and start the next one if none is running
              if (!viewModel.pendingPositions.contains(position)) {
                viewModel.pendingPositions.offerLast(position)
              }
              // Only one position is pending at a time. Example: slots 4 and 9 bind with nothing
              // pending; 4 is queued and promoted, then 9 is queued and waits until
              // pendingPosition is null again.
              if (viewModel.pendingPosition.value == null && !viewModel.pendingPositions.isEmpty()) {
                viewModel._pendingPosition.value = viewModel.pendingPositions.pollFirst()
              }
            }
          }
        }
      }
    }
  }

  /**
   * Types 2 and 3 are built by hand: the inflated root must be a FrameLayout, and a missing child
   * view throws a NullPointerException naming its id.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      3 -> {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_sticker_list_loading, parent, false)
        val lottieView = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.progress)
        if (lottieView == null) {
          val resourceName = view.resources.getResourceName(R.id.progress)
          throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val binding = LottieBinding(view as FrameLayout, lottieView)
        BindingViewHolder(binding)
      }
      1 -> {
        return StickerResViewHolder.Creator.inflate(parent)
      }
      2 -> {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_sticker_list_ad, parent, false)
        val adContainer = ViewBindings.findChildViewById<AdContainerView>(view, R.id.adContainer)
        if (adContainer == null) {
          val resourceName = view.resources.getResourceName(R.id.adContainer)
          throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val binding = AdPageBinding(view as FrameLayout, adContainer)
        StickerAdViewHolder(binding)
      }
      else -> {
        return StickerResViewHolder.Creator.inflate(parent)
      }
    }
  }

  /**
   * Sets the flag on every ad item and rebinds the whole list only if at least one flag changed;
   * an empty list returns at once.
   */
  fun setAllAdsVisible(visible: Boolean) {
    if (items.isEmpty()) {
      return
    }
    val adViewItems = items.filterIsInstance<StickerAdItem>()
    var updated = false
    adViewItems.forEach {
      if (it.visible != visible) {
        it.visible = visible
        updated = true
      }
    }
    if (updated) {
      notifyDataSetChanged()
    }
  }

  /** Empties the list, as when the first page came back empty. */
  fun notifyItemRangeClear() {
    // The size is read before clearing so the removal range covers every old row; an empty list
    // removes a range of zero.
    val count = items.size
    items.clear()
    notifyItemRangeRemoved(0, count)
  }

  /**
   * Full reset: the given list is copied in and every row rebinds, with no diffing.
   */
  fun replaceAll(list: List<StickerListItem>) {
    items.clear()
    items.addAll(list)
    notifyDataSetChanged()
  }

  /** Puts the ad item at its position, as the view model replaced it. */
  fun replaceItem(replaced: Pair<Int, StickerAdItem>) {
    // The index must lie inside items or this throws; only that row is rebound, so the ad branch
    // then shows the new ad.
    items[replaced.first] = replaced.second
    notifyItemChanged(replaced.first)
  }
}
