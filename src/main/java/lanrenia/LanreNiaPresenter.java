/*
 * Builds the fun panel in stages. createStickerLayout wires the pager, tab strip and voice button,
 * subscribes to events and requests categories. onFetchCategoryFinish fills the tabs, the
 * categories list and the pager adapter's copy, then picks a start index. Each page the pager
 * creates goes through bindPage, whose ItemFetchCallback switches it between loading, list, empty
 * and error. Swipes and tab clicks both end in onPageSelected, which syncs the tab highlight,
 * counts the selection and refreshes the page. The categories list, selectedIndex and
 * suppressPageSelect are shared by the presenter, both inner adapters and the callbacks.
 */
package lanrenia;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.LanreNiaModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.SyneZoModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;
import com.bralerix.inputmethod.keyboard.ui.model.britenix.BritenixModel;
import com.bralerix.inputmethod.keyboard.ui.view.fun.FunContainerView;
import com.bralerix.inputmethod.keyboard.ui.view.fun.content.LanreNiaPageView;
import com.bralerix.inputmethod.keyboard.ui.view.fun.content.LanreNiaView;
import com.bralerix.inputmethod.keyboard.ui.view.fun.content.KikaRecyclerView;
import com.bralerix.inputmethod.keyboard.views.ErrorView;
import com.bralerix.widget.rtlviewpager.NoneScrollViewPager;
import com.bralerix.widget.viewpagerindicator.RecyclerViewIndicator;
import com.bralerix.widget.viewpagerindicator.TabIndicatorAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import base.BaseItem;
import app.event.EventMessage;
import app.keyboard.ui.FunViewFactory;
import emoji.floating.FloatingEmojiManager;
import holder.EntryViewHolder;
import app.tordenex.ResourceCache;
import model.IndexHolder;
import app.misc.WorkSubmitter;
import app.services.ServiceManager;
import app.services.ServiceType;
import app.system.events.InputSession;
import app.tracking.EmojiKeyboardLoader;

/**
 * Drives the fun content pager and its tab strip from a LanreNiaModel. A selectedIndex of -1
 * means no page has been chosen yet.
 */
public class LanreNiaPresenter extends BaseItem implements FunContainerView.FunContainerListener,
        LanreNiaModel.OnFetchCategoriesFinishListener, ViewPager.OnPageChangeListener, ErrorView.RetryListener,
        TabIndicatorAdapter.OnTabClickListener {
    /**
     * Set from the holder's view in createStickerLayout; both adapters build views with it, so
     * neither may create views before that call.
     */
    public Context context;
    /**
     * Attached to fun_voice_button in createStickerLayout, which also hides that button.
     */
    public final LatinImeClickListener voiceButtonListener;
    public LanreNiaView contentView;
    public NoneScrollViewPager viewPager;
    public RecyclerViewIndicator tabIndicator;
    /**
     * True from a tab click until the next onPageSelected; while it is true, instantiateItem does
     * not put non-selected pages into the loading state.
     */
    public boolean suppressPageSelect;
    public CategoryTabAdapter tabAdapter;
    public ContentPagerAdapter pagerAdapter;
    /**
     * After a category fetch this is 0, or 1 when a recent page exists; a list of only one
     * category forces it back to 0.
     */
    public int selectedIndex;
    public LanreNiaModel model;
    /**
     * Backs the pages. For emoticon models the last fetched category is removed, so this list can
     * be one shorter than the tab list.
     */
    public final ArrayList<FunCategoryModel> categories;
    /**
     * Read from the start bundle and used at most once by selectPendingGroup.
     */
    public String pendingGroupKey;

    public LanreNiaPresenter() {
        categories = new ArrayList<>();
        suppressPageSelect = false;
        selectedIndex = -1;
        pendingGroupKey = null;
        voiceButtonListener = new LatinImeClickListener();
    }

    /**
     * Does nothing for an index at or beyond the category count, such as a page whose category has
     * since been removed. Otherwise it resets the page to loading, tags it with the category key
     * and starts an item fetch whose callback fills that page.
     */
    public static void bindPage(int categoryIndex, LanreNiaPageView page, LanreNiaPresenter presenter) {
        ArrayList<FunCategoryModel> categories = presenter.categories;
        if (categories != null && categoryIndex < categories.size()) {
            FunCategoryModel category = categories.get(categoryIndex);
            View loadingView = page.loadingView;
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
            View listLayout = page.listLayout;
            if (listLayout != null) {
                listLayout.setVisibility(View.GONE);
            }
            View errorView = page.errorView;
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
            // onStart and onPageSelected find the page again by this key through findViewWithTag.
            page.setTag(category.getKey());
            presenter.model.fetchItems(category, new ItemFetchCallback(categoryIndex, page, presenter));
        }
    }

    @Override
    public final void onDestroy() {
        // Stops the category request and event delivery first, then empties and detaches both
        // adapters so the pager and tab strip let go of their views.
        model.cancelFetchCategories();
        EventBus.getDefault().unregister(this);
        if (pagerAdapter != null) {
            List<FunCategoryModel> pageCategories = pagerAdapter.pageCategories;
            if (pageCategories != null) {
                // Emptying the list makes getCount return 0 for the adapter being detached.
                pageCategories.clear();
            }
        }

        if (viewPager != null) {
            // A null adapter makes the pager drop its current pages.
            viewPager.setAdapter(null);
        }

        if (tabIndicator != null) {
            tabIndicator.setAdapter(null);
        }

    }

    public final void selectPendingGroup() {
        // The key is cleared before the search, so a key that matches no category is dropped and
        // selectedIndex keeps its value. With no categories yet, the key is kept for a later call.
        // Example: keys recent, smile, animal with pending key animal give selectedIndex 2.
        if (!TextUtils.isEmpty(pendingGroupKey) && categories.size() > 0) {
            String key = pendingGroupKey;
            pendingGroupKey = null;
            int i = 0;

            for(int count = categories.size(); i < count; ++i) {
                FunCategoryModel category = categories.get(i);
                // Null entries are skipped and the first matching key wins.
                if (category != null && key.equals(category.getKey())) {
                    selectedIndex = i;
                    break;
                }
            }
        }

    }

    @Override
    public final void onRetry(ErrorView view) {
        // Only an initialized content view is switched back to loading; the refetch runs either
        // way and reports to onFetchCategoryFinish or onFetchCategoryError.
        if (contentView.initialized) {
            View errorView = contentView.errorView;
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
            contentView.loadingView.setVisibility(View.VISIBLE);
            contentView.contentLayout.setVisibility(View.INVISIBLE);
        }
        model.fetchCategories(this);
    }

    @Override
    public final void onStart(Bundle bundle) {
        if (bundle != null) {
            // A non-empty group key replaces any earlier pending key; an empty one leaves it
            // unchanged.
            String groupKey = bundle.getString("extra_britenix_group_key");
            if (!TextUtils.isEmpty(groupKey)) {
                pendingGroupKey = groupKey;
            }
        }

        if (model.getEventSender() != null) {
            model.getEventSender();
        }

        // Before the first category result selectedIndex is -1, so a first start only records the
        // key, and onFetchCategoryFinish applies it later.
        if (this.selectedIndex != -1 && this.categories.size() > 0) {
            // An index left over from a longer list falls back to 0, for example 5 with three
            // categories.
            if (this.selectedIndex >= this.categories.size() || this.selectedIndex < 0) {
                this.selectedIndex = 0;
            }

            // A pending group key overrides the clamped index.
            this.selectPendingGroup();

            EmojiKeyboardLoader emojiLoader = (EmojiKeyboardLoader) ServiceManager.get(ServiceType.SERVICE_EMOJI);
            // While emoji data is not loaded, the panel only shows loading and the pager stays
            // where it is.
            if (!emojiLoader.getLoaded()) {
                if (contentView.initialized) {
                    View errorView = contentView.errorView;
                    if (errorView != null) {
                        errorView.setVisibility(View.GONE);
                    }
                    contentView.loadingView.setVisibility(View.VISIBLE);
                    contentView.contentLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                this.viewPager.setCurrentItem(this.selectedIndex);
                this.tabIndicator.setCurrentItem(this.selectedIndex);
                // selectedIndex is in range here, since it was clamped and selectPendingGroup only
                // assigns indexes of matching entries.
                String key = this.categories.get(this.selectedIndex).getKey();
                View pageView = this.viewPager.findViewWithTag(key);
                // A page the pager has not created yet is skipped; bindPage fetches its items when
                // that page is instantiated.
                if (pageView != null && pageView instanceof LanreNiaPageView) {
                    FunCategoryModel category = this.categories.get(this.selectedIndex);
                    // Refreshes the visible page; its results go through the same
                    // ItemFetchCallback as a first load.
                    this.model.refreshItems(category, new ItemFetchCallback(this.selectedIndex, (LanreNiaPageView) pageView, this));
                }
            }

        }
    }

    @Override
    public final void onStop() {
        if (this.selectedIndex != -1 && this.model.getEventSender() != null) {
            this.model.getEventSender();
        }

        if (model.getEventSender() != null) {
            model.getEventSender();
        }

    }

    @Override
    public final void onTabClick(IndexHolder holder, int position) {
        // Set before moving the pager, so pages created during the jump are not put into loading;
        // onPageSelected clears it.
        suppressPageSelect = true;
        this.viewPager.setCurrentItem(position);
        // Moves the tab highlight here as well, not only in onPageSelected.
        tabIndicator.setCurrentItem(position);
    }

    @Override
    public final void onFetchCategoryError() {
        // Nothing is shown until the content view is initialized.
        if (!contentView.initialized) {
            return;
        }
        contentView.loadingView.setVisibility(View.GONE);
        contentView.contentLayout.setVisibility(View.INVISIBLE);
        contentView.errorView.setVisibility(View.VISIBLE);
        // The retry button calls this presenter's onRetry, which fetches the categories again.
        contentView.errorView.showRetry(this);
    }

    // fetch finished callback, update data set and category index, then update UI view
    @Override
    public final void onFetchCategoryFinish(List<FunCategoryModel> categories) {
        // A null or empty result takes the else branch and shows the empty-content message instead
        // of pages.
        if (categories != null && categories.size() > 0) {
            if (contentView.initialized) {
                View errorView = contentView.errorView;
                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }
                contentView.loadingView.setVisibility(View.GONE);
                contentView.contentLayout.setVisibility(View.VISIBLE);
            }

            CategoryTabAdapter adapter = this.tabAdapter;
            if (categories.size() != 0) {
                // The tab strip gets every fetched category, including the one removed below for
                // emoticons.
                ArrayList categoryTabList = adapter.items;
                categoryTabList.clear();
                adapter.notifyDataSetChanged();
                categoryTabList.addAll(categories);
                adapter.notifyDataSetChanged();
            }
            tabAdapter.notifyDataSetChanged();
            this.categories.clear();
            this.categories.addAll(categories);
            if (this.model.getFunType() == FunModel.FunType.FUN_TYPE_EMOTICON) {
                // For emoticon models the last category gets a tab but no page.
                this.categories.remove(this.categories.size() - 1);
            }

            if (this.categories.size() == 1) {
                // With one category, -1 lets the default below choose 0, whatever was selected
                // before.
                this.selectedIndex = -1;
            }

            // Emptying the page list before re-attaching the adapter, then refilling it, rebuilds
            // every page from the new categories.
            List<FunCategoryModel> oldPageCategories = this.pagerAdapter.pageCategories;
            if (oldPageCategories != null) {
                oldPageCategories.clear();
            }
            this.viewPager.setAdapter(this.pagerAdapter);
            ContentPagerAdapter pagerAdapter = this.pagerAdapter;
            List<FunCategoryModel> categories2 = this.categories;
            if (categories2 != null && categories2.size() != 0) {
                // The adapter keeps its own copy in the same order, so bindPage, which reads the
                // presenter's list, and instantiateItem, which reads this copy, agree on
                // positions.
                List<FunCategoryModel> pageCategories = pagerAdapter.pageCategories;
                pageCategories.clear();
                pageCategories.addAll(categories2);
                pagerAdapter.notifyDataSetChanged();
            }
            pagerAdapter.notifyDataSetChanged();
        } else {
            // On an empty result only an initialized view swaps loading for the no-content
            // message; the categories and adapters keep their previous contents.
            if (contentView.initialized) {
                contentView.loadingView.setVisibility(View.GONE);
                contentView.contentLayout.setVisibility(View.INVISIBLE);
                contentView.errorView.setVisibility(View.VISIBLE);
                contentView.errorView.showMessage(R.drawable.img_keyboard_no_used, R.string.error_empty_content, null);
            }
        }

        // Default choice is index 0, or 1 when the model has a recent page at 0 and at least one
        // category after it. Example: recent, smile, animal selects smile.
        if (this.selectedIndex == -1) {
            this.selectedIndex = 0;
            if (model.isSupportRecentPage() && this.categories.size() > 1) {
                this.selectedIndex = 1;
            }
        }

        // A pending group key from onStart overrides the default, then the pager and tabs move to
        // the result.
        selectPendingGroup();
        viewPager.setCurrentItem(this.selectedIndex);
        tabIndicator.setCurrentItem(this.selectedIndex);

    }

    /**
     * Runs on the main thread. Type 39 turns pager scrolling off while the floating emoji is
     * visible. Type 49 refetches only when its Integer payload matches this britenix model's type
     * value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        int messageType = event.type;
        if (messageType == 39) {
            if (viewPager != null) {
                viewPager.setScroll(!FloatingEmojiManager.getInstance().isVisible());
            }
        } else if (messageType == 49 && model instanceof BritenixModel && event.obj instanceof Integer) {
            BritenixModel kaoModel = (BritenixModel) model;
            int eventType = (Integer) event.obj;
            if (kaoModel.getBritenixType().getCode() == eventType) {
                // Uses the same loading switch and category refetch as onRetry.
                if (contentView.initialized) {
                    View errorView = contentView.errorView;
                    if (errorView != null) {
                        errorView.setVisibility(View.GONE);
                    }
                    contentView.loadingView.setVisibility(View.VISIBLE);
                    contentView.contentLayout.setVisibility(View.INVISIBLE);
                }
                model.fetchCategories(this);
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int position) {
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public final void onPageSelected(int pageIndex) {
        if (this.model.getEventSender() != null) {
            model.getEventSender();
            categories.get(pageIndex).getKey();
        }

        // Any tab-click jump has finished, so pages created from now on are put into loading
        // again.
        suppressPageSelect = false;
        if (selectedIndex != -1 && selectedIndex != pageIndex && this.model.getEventSender() != null) {
            model.getEventSender();
        }

        selectedIndex = pageIndex;
        CategoryTabAdapter tabAdapter = this.tabAdapter;
        // Both the new and old tabs are notified so each rebinds in its selected or unselected
        // form. selectedPosition is overwritten only afterwards, because the old tab's
        // notification needs its previous value.
        if (tabAdapter.selectedPosition != pageIndex) {
            tabAdapter.notifyItemChanged(pageIndex);
            tabAdapter.notifyItemChanged(tabAdapter.selectedPosition);
            tabAdapter.selectedPosition = pageIndex;
        }
        // Covers swipes, where no tab click has moved the indicator.
        tabIndicator.setCurrentItem(selectedIndex);
        // count page selections, overall and per target app
        ResourceCache.cacheSize = selectedIndex;
        SparseIntArray pageCounts = ResourceCache.sparseIndex;
        // SparseIntArray.get returns 0 for a missing key, so a page's first selection stores 1.
        int count = pageCounts.get(ResourceCache.cacheSize);
        pageCounts.put(ResourceCache.cacheSize, count + 1);
        InputSession inputSession = InputSession.instance;
        String targetAppName = InputSession.instance.getTargetPackageName();
        // Per-app counts are kept only when a target package is known; that package's entry is
        // created on first use.
        if (!TextUtils.isEmpty(targetAppName)) {
            HashMap<String, ResourceCache.CacheEntry> cache = ResourceCache.cache;
            ResourceCache.CacheEntry counter = cache.get(targetAppName);
            if (counter == null) {
                counter = new ResourceCache.CacheEntry();
                cache.put(targetAppName, counter);
            }
            int appCount = counter.counts.get(ResourceCache.cacheSize);
            counter.counts.put(ResourceCache.cacheSize, appCount + 1);
        }
        // Found through the tag that bindPage set; null when the pager has not created this page
        // yet.
        View pageView = viewPager.findViewWithTag(categories.get(pageIndex).getKey());
        if (pageView != null && pageView instanceof LanreNiaPageView) {
            // The recent page at index 0 fetches its items again on every selection; other pages
            // only redraw what their adapter already holds.
            if (pageIndex != 0 || !this.model.isSupportRecentPage()) {
                RecyclerView.Adapter adapter = ((LanreNiaPageView)pageView).adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

            } else {
                model.fetchRecentData(categories.get(pageIndex), new ItemFetchCallback(pageIndex, (LanreNiaPageView)pageView, this));
            }
        }

    }

    @Override
    public final void createStickerLayout(Object category) {
        // Context must be set before any adapter builds a view.
        this.context = holder.view.getContext();
        // Matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        this.model = (LanreNiaModel) category;
        EntryViewHolder finder = holder;
        this.contentView = (LanreNiaView) finder.view;
        ImageButton voiceButton = (ImageButton) finder.findView(R.id.fun_voice_button).view;
        if (voiceButton != null) {
            voiceButton.setOnClickListener(this.voiceButtonListener);
            // The voice button keeps its listener but starts hidden.
            voiceButton.setVisibility(View.GONE);
        }

        this.viewPager = (NoneScrollViewPager) holder.findView(R.id.fun_content_view_pager).view;
        this.tabIndicator = (RecyclerViewIndicator) holder.findView(R.id.fun_content_tab).view;
        this.tabAdapter = new CategoryTabAdapter();
        this.tabIndicator.setAdapter(this.tabAdapter);
        this.tabAdapter.tabClickListener = this;
        // Created here but attached to the pager only in onFetchCategoryFinish, once categories
        // exist.
        this.pagerAdapter = new ContentPagerAdapter();
        if (this.viewPager != null) {
            this.viewPager.addOnPageChangeListener(this);
        }

        // Loading stays visible until onFetchCategoryFinish or onFetchCategoryError replaces it.
        if (contentView.initialized) {
            View errorView = contentView.errorView;
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
            contentView.loadingView.setVisibility(View.VISIBLE);
            contentView.contentLayout.setVisibility(View.INVISIBLE);
        }
        this.model.fetchCategories(this);
    }

    /**
     * Tab adapter whose inherited items list holds the fetched categories; every bind rebuilds the
     * tab content through FunViewFactory.
     */
    public final class CategoryTabAdapter extends TabIndicatorAdapter {
        public final FunCategoryModel getCategory(int position) {
            ArrayList tabItems = items;
            // Positions past the end give null instead of throwing.
            if (position < tabItems.size()) {
                return (FunCategoryModel) tabItems.get(position);
            }
            return null;
        }

        // create tab indicator view
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout layout = new FrameLayout(LanreNiaPresenter.this.context);
            TabIndicatorAdapter.TabViewHolder holder = new TabIndicatorAdapter.TabViewHolder(layout);
            // The bind methods swap children inside this container.
            holder.container = layout;
            return holder;
        }

        // bind tab indicator data to item view in selected state
        @Override
        public final void bindSelectedTab(TabIndicatorAdapter.TabViewHolder holder, int position) {
            ViewGroup view = holder.container;
            ViewGroup funView = FunViewFactory.createFunView(LanreNiaPresenter.this.context, this.getCategory(position), true, model.getFunType());
            // Clearing first stops a recycled holder from stacking old tab views; a null funView
            // leaves the tab empty.
            view.removeAllViews();
            if (funView != null) {
                view.addView(funView);
            }
        }

        // bind tab indicator data to item view in unselected state
        @Override
        public final void bindUnselectedTab(TabIndicatorAdapter.TabViewHolder holder, int position) {
            ViewGroup view = holder.container;
            ViewGroup funView = FunViewFactory.createFunView(LanreNiaPresenter.this.context, this.getCategory(position), false, model.getFunType());
            view.removeAllViews();
            if (funView != null) {
                view.addView(funView);
            }
        }

        @Override
        public final FunCategoryModel getTabData(int position) {
            return this.getCategory(position);
        }
    }

    /**
     * Pager adapter with its own category copy; each position gets a freshly inflated
     * LanreNiaPageView, which destroyItem empties and removes.
     */
    public final class ContentPagerAdapter extends PagerAdapter {
        public final ArrayList<FunCategoryModel> pageCategories;

        public ContentPagerAdapter() {
            new RecyclerView.RecycledViewPool();
            this.pageCategories = new ArrayList<>();
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            if (view instanceof LanreNiaPageView) {
                KikaRecyclerView.DataAdapter adapter = ((LanreNiaPageView) view).adapter;
                if (adapter != null) {
                    // Clears the page's list and reports the exact removed range before the view
                    // leaves the container: 24 items give notifyItemRangeRemoved(0, 24).
                    ArrayList dataList = adapter.items;
                    if (dataList != null) {
                        int removedCount = dataList.size();
                        dataList.clear();
                        adapter.notifyItemRangeRemoved(0, removedCount);
                    }
                    WorkSubmitter.submitBackgroundWork();
                }
            }

            container.removeView(view);
        }

        @Override
        public final int getCount() {
            return pageCategories == null ? 0 : pageCategories.size();
        }

        @Override
        public final Object instantiateItem(ViewGroup parent, int position) {
            // Inflated without attaching, then added to parent below, since the PagerAdapter
            // contract needs the view added and returned as the page key.
            LanreNiaPageView view = (LanreNiaPageView) LayoutInflater.from(context).inflate(R.layout.fun_content_page_view, viewPager, false);
            // Pages other than the selected one start in loading unless a tab-click jump is in
            // progress.
            if (selectedIndex != position && !suppressPageSelect) {
                View loadingView = view.loadingView;
                if (loadingView != null) {
                    loadingView.setVisibility(View.VISIBLE);
                }
                View listLayout = view.listLayout;
                if (listLayout != null) {
                    listLayout.setVisibility(View.GONE);
                }
                View errorView = view.errorView;
                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }
            }
            FunCategoryModel category = this.pageCategories.get(position);
            // The adapter and edge come from the category and are set before bindPage starts the
            // fetch that fills the page.
            view.setRecyclerViewAdapter(category.getAdapter());
            view.setRecyclerViewEdge(category.getItemListPageEdge());
            LanreNiaPresenter.bindPage(position, view, LanreNiaPresenter.this);

            parent.addView(view);
            return view;
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity comparison identifies the
            // page.
            return view == object;
        }
    }

    /**
     * Callback for one page's item fetch. categoryIndex also picks the layout manager, so it must
     * still index presenter.categories when the results arrive.
     */
    public static final class ItemFetchCallback implements LanreNiaModel.OnItemFetchedListener {

        public final int categoryIndex;

        public final LanreNiaPageView page;

        public final LanreNiaPresenter presenter;

        public ItemFetchCallback(int position, LanreNiaPageView v, LanreNiaPresenter p) {
            this.categoryIndex = position;
            this.page = v;
            this.presenter = p;
        }

        @Override
        public final void onFetchError() {
            ErrorRetryListener retryListener = new ErrorRetryListener(this.categoryIndex, page, presenter);
            ViewStub errorStub = page.errorStub;
            // The error view is inflated from its stub only once; later errors reuse it.
            if (errorStub != null && page.errorView == null) {
                page.errorView = (ErrorView) errorStub.inflate();
            }
            View loadingView = page.loadingView;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            View listLayout = page.listLayout;
            if (listLayout != null) {
                listLayout.setVisibility(View.GONE);
            }
            ErrorView errorView = page.errorView;
            if (errorView != null) {
                // Retry rebinds this same page and category.
                errorView.showRetry(retryListener);
                page.errorView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public final void onFetchFinish(List<SyneZoModel> items) {
            View loadingView = this.page.loadingView;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            View listLayout = this.page.listLayout;
            if (listLayout != null) {
                listLayout.setVisibility(View.VISIBLE);
            }
            View errorView = this.page.errorView;
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
            // Items are set before the layout manager, which the category builds from the same
            // list.
            this.page.setDataList(items);
            RecyclerView.LayoutManager manager = this.presenter.categories.get(this.categoryIndex).getLayoutManager(this.page.getContext(), items);
            this.page.setRecyclerViewLayoutManager(manager);
            RecyclerView.Adapter adapter = this.page.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // Null or empty results still pass through the steps above, then the page shows its
            // empty state.
            if (items == null || items.isEmpty()) {
                this.page.showEmpty();
            }

        }

        @Override
        public final void onResultEmpty() {
            // Unlike onFetchFinish, no data list or layout manager is set here.
            page.showEmpty();
        }

    }

    /**
     * Retry handler for a failed page: running bindPage again resets the page to loading and
     * starts a fresh fetch with a new callback.
     */
    public static final class ErrorRetryListener implements ErrorView.RetryListener {
        public final int categoryIndex;
        public final LanreNiaPageView page;
        public final LanreNiaPresenter presenter;

        public ErrorRetryListener(int position, LanreNiaPageView v, LanreNiaPresenter p) {
            this.presenter = p;
            this.categoryIndex = position;
            this.page = v;
        }

        @Override
        public final void onRetry(ErrorView view) {
            LanreNiaPresenter.bindPage(this.categoryIndex, this.page, this.presenter);
        }
    }
}
