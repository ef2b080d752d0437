package com.bralerix.inputmethod.keyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bralerix.data.model.ResStickerItem;
import com.bralerix.model.Sticker2;
import com.bralerix.widget.bubble.BubbleLayout;

import java.util.ArrayList;

import app.sticker3.RecentStickerPanel;
import app.sticker3.StickerGroupView;
import app.sticker3.StickerPanel;
import sticker.repository.StickerKbRepository;

/**
 * The sticker board of the keyboard: pages of stickers, the recent ones first, then the default
 * group's grid and one page per sticker group (loaded by StickerKbRepository, again whenever a
 * group is added or removed), with the bubble that previews a sticker over them.
 */
public class Sticker2ContainerLayout extends FrameLayout implements StickerKbRepository.ResultListener {
    public static final String ACTION_STICKER_ADDED = "com.ikeyboard.theme.silver.pink.minny.sticker_added";
    public static final String ACTION_STICKER_REMOVED = "com.ikeyboard.theme.silver.pink.minny.sticker_removed";

    public final ViewPager pager;
    public final BubbleLayout bubbleLayout;
    public Runnable bubbleRunnable;
    public StickerReceiver stickerReceiver;
    public StickerPageAdapter pageAdapter;
    public RecentStickerPanel recentSticker;
    public StickerKbRepository repository;
    /** False until the board has been shown once. */
    public boolean shown;
    public int pageIndex;
    /** The intent that opened the board, or null. */
    public Intent launchIntent;

    public Sticker2ContainerLayout(Context context) {
        super(context);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bubbleLayout = new BubbleLayout(context);
        bubbleLayout.setVisibility(GONE);
        addView(bubbleLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the recent stickers, starts loading the groups and listens for added or removed ones. */
    public void setup() {
        recentSticker = new RecentStickerPanel(getContext());
        pageAdapter = new StickerPageAdapter();
        pageAdapter.pages.add(recentSticker);
        pager.setAdapter(pageAdapter);
        pager.setCurrentItem(pageIndex, false);
        if (stickerReceiver != null) {
            IntentFilter filter = new IntentFilter(ACTION_STICKER_ADDED);
            filter.addAction(ACTION_STICKER_REMOVED);
            LocalBroadcastManager.getInstance(getContext().getApplicationContext()).registerReceiver(stickerReceiver, filter);
        }
        repository = new StickerKbRepository(this);
    }

    /** The groups loaded: the default group ("-1") shows as the group grid, every other as its stickers, and a server pack not added yet as its locked group. */
    @Override
    public void onResult(@NonNull ArrayList<Object> list) {
        if (pageAdapter == null) {
            return;
        }
        ArrayList<View> pages = new ArrayList<>();
        pages.add(recentSticker);
        for (Object item : list) {
            if (item instanceof ResStickerItem) {
                // A server pack not added yet: its stickers under a mask whose tap opens its detail page.
                StickerGroupView groupView = new StickerGroupView(getContext());
                groupView.setUpRecycler();
                groupView.setSticker2Group((ResStickerItem) item);
                pages.add(groupView);
            }
            if (!(item instanceof Sticker2.StickerGroup)) {
                continue;
            }
            Sticker2.StickerGroup group = (Sticker2.StickerGroup) item;
            if ("-1".equals(group.key)) {
                StickerGroupView groupView = new StickerGroupView(getContext());
                groupView.setStickerGroup(group);
                pages.add(groupView);
            } else {
                StickerPanel panel = new StickerPanel(getContext());
                panel.setSticker2Group(group);
                panel.setUpRecycler();
                pages.add(panel);
            }
        }
        pageAdapter.pages.clear();
        pageAdapter.pages.addAll(pages);
        pageAdapter.notifyDataSetChanged();
        if (pageIndex < pages.size()) {
            pager.setCurrentItem(pageIndex, false);
        }
    }

    /** Lays the pages out again, e.g. after the keyboard's size changed. */
    public void relayout() {
        if (pageAdapter != null) {
            for (View page : pageAdapter.pages) {
                page.requestLayout();
            }
        }
        requestLayout();
    }

    /** Drops the pages and the bubble. */
    public void release() {
        if (bubbleRunnable != null) {
            bubbleLayout.removeCallbacks(bubbleRunnable);
        }
        bubbleLayout.removeAllViews();
        if (pageAdapter != null) {
            pageAdapter.pages.clear();
            pageAdapter.notifyDataSetChanged();
        }
    }

    /** Reloads the groups when one is added or removed. */
    public static final class StickerReceiver extends BroadcastReceiver {
        public final Sticker2ContainerLayout layout;

        public StickerReceiver(Sticker2ContainerLayout layout) {
            this.layout = layout;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            layout.repository = new StickerKbRepository(layout);
        }
    }

    /** The board's pages, in order. */
    public static final class StickerPageAdapter extends PagerAdapter {
        public final ArrayList<View> pages = new ArrayList<>();

        public View getPageView(int position) {
            return position >= 0 && position < pages.size() ? pages.get(position) : null;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = pages.get(position);
            if (page.getParent() != null) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            int index = pages.indexOf(object);
            return index < 0 ? POSITION_NONE : index;
        }
    }
}
