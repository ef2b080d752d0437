/*
 * Single click listener shared by many lists and screens: kind selects how target and payload are
 * cast and which callback receives the clicked item. Most kinds read a listener from the adapter,
 * holder or controller in target and hand it the payload; several skip quietly when that listener
 * is null. A few kinds do more, such as resolving the item from a holder's adapter position,
 * updating an unlock view model, or building and launching a letter screen with tracking data.
 * Nothing follows the switch, so break and return both end the click.
 */
package app.click;

import app.selledor.time.IntervalItemSelectHandler;
import app.zallerio.ZalleRioLetterHolder;
import app.zallerio.ZalleRioLetterItem;
import app.diy.ai.ClickAdapter;
import app.diy.background.BackgroundAdapter;
import app.diy.background.BackgroundClickHandler;
import app.diy.button.ButtonAdapter;
import app.diy.button.DiyButtonClickHandler;
import app.diy.unlock.DiyUnlockDialog;
import app.diy.unlock.DiyUnlockSharedViewModel;
import app.dispatch.SwitchLambda;
import app.download.AppEventHandler;
import app.home.adapter.FeedAdapter;
import app.home.adapter.HomeFeedAdapter;
import app.callback4.ValueListener;
import app.theme.list.HotThemeListFragment;
import app.home.holder.BannerController;
import app.theme.detail.ThemePageAdapter;
import app.themes.group.RalveTraAdapter;
import app.ui.WrapperHolder;
import app.ui2.ItemViewHolder;
import app.ui.util.ConsumableEvent;
import app.util2.DispatchLambda;
import app.util3.CompatUtilsKt;
import zallerio.viewmodel.ZalleRioDetailViewModel;
import tracking2.EventReportKt;
import tracking2.TrackSpecUtilsKt;
import wallpaper.detail.WallpaperMainAdapter;
import wallpaper.feed.WallpaperViewHolder;
import wallpaper.manager.WallpaperItemViewHolder;

import android.content.Intent;
import android.view.View;

import com.quaberia.diy.theme.ai.data.DiyBgAiItem;
import com.quaberia.diy.theme.complete.model.DiyUnlockItem;
import com.quaberia.diy.theme.res.button.model.DiyButtonItem;
import com.kk.subscribe.ui.model.SubscribeFeedItem;
import com.bralerix.selledor.data.SelleDorIntervalTimeItem;
import com.bralerix.zallerio.ZalleRioDetailActivity;
import com.bralerix.zallerio.ZalleRioLetterActivity;
import com.bralerix.zallerio.model.ZalleRioResouce;
import com.bralerix.zallerio.model.ZalleRioResourceExtKt;
import com.bralerix.data.model.Item;
import com.bralerix.data.model.ThemePageItem;
import com.bralerix.data.model.WallpaperItem;
import com.bralerix.data.model.pack.RalveTraItem;
import com.bralerix.data.model.wallpaper.Wallpaper;
import com.bralerix.plugin.track.TrackSpec;
import com.bralerix.ui.britenix.list.BritenixViewItem;
import com.bralerix.utils.app.InputMethodUtils;

public final class ClickHandler implements View.OnClickListener {
  /**
   * Selects the switch branch; any value not matched by 0 to 12 falls to the default branch.
   */
  public final int kind;
  public final Object target;
  public final Object payload;

  /**
   * The caller must pass target and payload of the types the chosen kind casts to, or the click
   * fails with a ClassCastException.
   */
  public ClickHandler(final int kind, final Object target, final Object payload) {
    this.kind = kind;
    this.target = target;
    this.payload = payload;
  }

  @Override
  public final void onClick(final View view) {
    final Object payload = this.payload;
    final Object target = this.target;
    switch (this.kind) {
      // Kinds 0 to 2 and 6 call the listener without a null check, so a null listener there throws
      // a NullPointerException rather than being skipped.
      case 0:
        ((TalleTorAdapter)target).getListener().invoke((BritenixViewItem)payload);
        return;
      case 1:
        ((RalveTraAdapter)target).getClickHandler().invoke((RalveTraItem)payload);
        return;
      case 2:
        ((ThemePageAdapter)target).getClickListener().invoke((ThemePageItem)payload);
        return;
      case 3:
        // When the banner has no provider the click does nothing; otherwise the provider must also
        // be a HotThemeListFragment.Host.
        final BannerController.Provider provider = ((BannerController)target).provider;
        if (provider != null) {
          HotThemeListFragment.openThemeDetail(((HotThemeListFragment.Host)provider).getOwner(), (ThemePageItem)payload);
          return;
        }
        break;
      case 4: {
        final SwitchLambda listener = ((ClickAdapter)target).listener;
        if (listener != null) {
          listener.invoke((DiyBgAiItem)payload);
          return;
        }
        break;
      }
      case 5:
        final IntervalItemSelectHandler intervalItemSelectHandler = (IntervalItemSelectHandler)target;
        // Unlike the other kinds, target here is the handler itself, and a null target makes the
        // click a no-op.
        if (intervalItemSelectHandler != null) {
          intervalItemSelectHandler.invoke((SelleDorIntervalTimeItem)payload);
          return;
        }
        break;
      case 6:
        ((WallpaperItemViewHolder)target).clickListener.invoke((Wallpaper)payload);
        return;
      case 7: {
        final WallpaperMainAdapter wallpaperMainAdapter = (WallpaperMainAdapter)target;
        // The position is read at click time, so it follows later list changes; a negative value
        // such as RecyclerView.NO_POSITION ignores the click.
        final int position = ((WallpaperViewHolder)payload).getBindingAdapterPosition();
        if (position < 0) {
          break;
        }
        final Item item = (Item) wallpaperMainAdapter.getItems().get(position);
        // Only WallpaperItem entries reach the author callback; other item types and a null
        // callback do nothing.
        if (item instanceof WallpaperItem) {
          final Wallpaper wallpaper = ((WallpaperItem)item).getWallpaper();
          final DispatchLambda authorSource = wallpaperMainAdapter.getAuthorSource();
          if (authorSource != null) {
            authorSource.invoke(wallpaper);
            return;
          }
        }
        break;
      }
      case 8: {
        // The click listener's wrapper must be a DiyUnlockDialog, whose shared view model receives
        // the item.
        final WrapperHolder itemClickListener = ((ItemViewHolder)target).getItemClickListener();
        final DiyUnlockItem item = (DiyUnlockItem) payload;
        final DiyUnlockDialog dialog = (DiyUnlockDialog) itemClickListener.wrapper;
        // Items without enabled unlock are ignored; the pending item is assigned before the event is
        // set.
        if (item.getEnabledUnlock()) {
          final DiyUnlockSharedViewModel viewModel = dialog.getViewModel();
          viewModel.setPendingUnlockItem(item);
          viewModel.getUnlockItemSource().setValue(new ConsumableEvent<>(item));
        }
        break;
      }
      case 9: {
        final ZalleRioLetterHolder zalleRioLetterHolder = (ZalleRioLetterHolder)target;
        final AppEventHandler listener = zalleRioLetterHolder.getListener();
        if (listener != null) {
          int defaultCode = ZalleRioDetailActivity.defaultIndex;
          final ZalleRioLetterItem letterItem = (ZalleRioLetterItem) payload;
          final ZalleRioDetailActivity activity = (ZalleRioDetailActivity) listener.target;
          // A null letter still returns without launching, as does an unloaded resource or a
          // destroyed activity.
          if (letterItem != null) {
            final ZalleRioResouce resource = activity.getViewModel().resource;
            if (resource != null && !InputMethodUtils.isDestroyed(activity)) {
              final String source = activity.source;
              final Intent intent = new Intent(activity, ZalleRioLetterActivity.class);
              intent.putExtra("key_resource", resource);
              intent.putExtra("key_letter", letterItem.getText());
              // A missing source is recorded as cool_font.
              intent.putExtra("key_source", source == null ? "cool_font" : source);
              final ZalleRioDetailViewModel viewModel = activity.getViewModel();
              // The track spec is derived from the finished intent, given the resource's lock
              // state, then stored back into the intent before launch, so the opened screen and
              // the letter_click event carry the same spec.
              final TrackSpec spec = viewModel.buildTrackSpec(intent);
              TrackSpecUtilsKt.applyUnlockInfo(spec, ZalleRioResourceExtKt.lock(viewModel.resource));
              TrackSpecUtilsKt.putTrackSpec(intent, spec);
              CompatUtilsKt.launchSafely(activity.launcher, intent);
              EventReportKt.reportEvent(1, "rs_detail_page", "letter_click", TrackSpecUtilsKt.toBundle(spec));
            }
          }
          return;
        }
        break;
      }
      case 10:
        // Kinds 10 and 11 forward a SubscribeFeedItem to an optional value listener from two
        // different adapters.
        final ValueListener itemListener = ((HomeFeedAdapter)target).getItemListener();
        if (itemListener != null) {
          itemListener.onValue((SubscribeFeedItem) payload);
        }
        return;
      case 11:
        final ValueListener listener3 = ((FeedAdapter)target).getListener();
        if (listener3 != null) {
          listener3.onValue((SubscribeFeedItem) payload);
        }
        return;
      case 12:
        final BackgroundClickHandler listener4 = ((BackgroundAdapter)target).getListener();
        if (listener4 != null) {
          listener4.invoke((Item) payload);
        }
        return;
      default: {
        // Here the roles swap: target is the clicked Item and payload is the ButtonAdapter, and
        // only DiyButtonItem entries reach its click listener.
        final Item item = (Item)target;
        if (item instanceof DiyButtonItem) {
          final DiyButtonClickHandler clickListener = ((ButtonAdapter)payload).getClickListener();
          if (clickListener != null) {
            clickListener.invoke(item);
          }
        }
        break;
      }
    }
  }
}
