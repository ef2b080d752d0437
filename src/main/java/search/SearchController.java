/*
 * Shows a search panel on top of the keyboard's function strip and handles its back and search
 * actions. open() makes a new controller the static current one and builds its panel through
 * setupViews, which in turn fills the history list via refreshHistory. open() then adds the panel
 * to the strip, routes keyboard input to the panel's edit field and starts the opening animation
 * through AnimationHandler. Back and search actions land in onBackClick and onSearchClick: one
 * collapses the panel in left-to-right layouts and posts a follow-up event, the other records the
 * query, saves it and opens SearchActivity.
 */
package search;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.inputmethod.keyboard.search.SearchActivity;
import com.bralerix.inputmethod.keyboard.ui.view.function.model.FunctionSearchModel;

import app.entry.MultiTypeWrapper;
import app.entry.OnCancelClickListener;
import app.entry.OnResetClickListener;
import app.entry.OnResetClickListenerB;
import app.entry.OnReverseScaleUpdateListener;
import app.entry.OnScaleUpdateListener;
import app.entry.OnSearchClickListener;
import app.entry.OnSearchClickListenerB;
import app.entry.SearchPanelController;

import app.feature.FeatureConfigManager;
import app.keyboard.ui.SuggestionViews;
import app.subtype.SubtypeSwitcher;

import anim.AnimatorEndListener;

import org.greenrobot.eventbus.EventBus;

import app.misc.RtlUtils;
import input.InputController;

import java.util.ArrayList;
import java.util.Locale;

public final class SearchController implements SearchPanelController.Listener {
    /** The search panel opened last, which the panel's back button (event 5) closes. */
    public static SearchController current;

    /**
     * The toolbar's search button (event 4): opens the search panel over the keyboard's function
     * strip; what is typed on the keyboard goes into its search field.
     */
    public static void open(ViewGroup strip) {
        // The panel opened before is not shown again: a new one takes its place.
        if (current != null) strip.removeView(current.searchView);
        // This is assigned to current before anything else, so the static field points at the new
        // controller even while it is still being built.
        SearchController c = current = new SearchController();
        c.context = strip.getContext();
        c.searchView = new SearchPanelController(c.context);
        // The panel's listener is this controller, so its actions reach the methods below.
        c.searchView.listener = c;
        // histories and model must exist before setupViews, because setupViews ends in
        // refreshHistory, which reads both.
        c.histories = new ArrayList<>();
        c.model = new FunctionSearchModel();
        // The handler takes the calling thread's looper, so open must run on a thread that has
        // one, such as the main thread.
        c.handler = new AnimationHandler(c);
        c.setupViews();
        // The panel is added after setupViews, so the strip receives a panel whose child views are
        // already inflated.
        strip.addView(c.searchView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        c.isVisible = true;
        // This must follow setupViews, which assigns searchEditText; from here the input buffer
        // sends keyboard text to a connection from the panel's edit field instead of the host
        // editor.
        InputController.DEFAULT.inputBuffer.setOverrideConnection(c.searchView.searchEditText.onCreateInputConnection(new EditorInfo()));
        // Message 1024 starts the 100 ms opening animation on the handler's thread, after open
        // returns.
        c.handler.sendEmptyMessage(1024);
    }

    public SearchPanelController searchView;
    public String searchText;

    public boolean isVisible, rtl;
    public Context context;
    public ArrayList<String> histories;
    public FunctionSearchModel model;
    public AnimationHandler handler;

    /**
     * Makes the postEvent call with 5, null and the default EventBus; onBackClick posts it so it
     * runs on a later looper pass, after the click handling has returned.
     */
    public static final class PostEventRunnable implements Runnable {
        @Override
        public void run() {
            com.mbridge.msdk.video.bt.a.d.postEvent(5, null, EventBus.getDefault());
        }
    }

    /**
     * Reports the back click, then in left-to-right layouts collapses the container background at
     * once by shifting it left by translationOffset and scaling it to zero width. In right-to-left
     * layouts the background stays as it is. The event is posted, not sent inline.
     */
    public void onBackClick() {
        model.reportClickBack(context);
        if (!rtl) {
            SearchPanelController p = searchView;
            p.containerBg.setTranslationX(-p.translationOffset);
            p.containerBg.setScaleX(0);
        }
        handler.post(new PostEventRunnable());
    }

    /**
     * The click and the query are reported even when the query is empty; only a non-empty query is
     * saved to history, hides the panel and starts SearchActivity with the engine template and the
     * keyword.
     */
    public void onSearchClick() {
        String query = searchView.getSearchContent();
        model.reportClickSearch(context);
        model.reportSearchContent(true, query, context);

        if (!TextUtils.isEmpty(query)) {
            model.saveUserHistory(query);

            searchView.hide();

            Intent intent = new Intent(context, SearchActivity.class);
            // NEW_TASK lets startActivity work from a context that is not an Activity, which a
            // view's context can be here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // "1" selects the alternative search engine, anything else uses Google
            intent.putExtra("search_engine",
                    "1".equals(FeatureConfigManager.InstanceHolder.INSTANCE.getString("toolbar_search_engine", "0"))
                            ? "https://web.start.fyi/search?rtag=kka&q=%s"
                            : "https://www.google.com/search?q=%s");
            intent.putExtra("search_keyword", query);
            context.startActivity(intent);
        }
    }

    /**
     * Picks one of two layouts from the current subtype's locale and stores the result in rtl,
     * which onBackClick checks. Both branches attach the layout to the panel and fill the panel's
     * view fields from it. Only the left-to-right branch sets searchIcon and enterButton and
     * forces LTR direction, and the two branches give the back and clear buttons different
     * listener classes.
     */
    public void setupViews() {
        SearchPanelController panel = searchView;

        Locale l = SubtypeSwitcher.INSTANCE.getLocale();
        if (rtl = RtlUtils.isRtlLocale(panel.getContext(), l)) {
            SuggestionViews.applyStripBackground(panel);

            // With a non-null root, inflate attaches the layout to panel and returns panel itself,
            // so the findViewById calls below search the panel's whole tree.
            View rtlContainer = LayoutInflater.from(panel.getContext()).inflate(
                    R.layout.function_search_view_rtl, panel);

            // View background
            ImageView bg = rtlContainer.findViewById(R.id.blur_bg);
            bg.setImageDrawable(panel.getBlurBackground());
            panel.containerBg = rtlContainer.findViewById(R.id.search_container_bg);

            // Setup AutoComplete
            panel.searchEditText = rtlContainer.findViewById(R.id.search_edit_text);

            // Back and search button
            AppCompatImageView back = rtlContainer.findViewById(R.id.search_back);
            back.setOnClickListener(new OnSearchClickListener(panel));

            panel.clearButton = rtlContainer.findViewById(R.id.search_clear);
            panel.clearButton.setOnClickListener(new OnResetClickListener(panel));

            RecyclerView history = rtlContainer.findViewById(R.id.history_rv);
            panel.historyRecycler = history;
        } else {
            SuggestionViews.applyStripBackground(panel);

            // This is the same attach-and-return as the right-to-left branch, so the cast holds
            // only if the returned root, the panel, is a RelativeLayout.
            RelativeLayout container = (RelativeLayout) LayoutInflater.from(panel.getContext()).inflate(R.layout.function_search_view, panel);
            container.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

            // View background
            ImageView bg = container.findViewById(R.id.blur_bg);
            bg.setImageDrawable(panel.getBlurBackground());
            panel.containerBg = container.findViewById(R.id.search_container_bg);

            // Setup AutoComplete
            panel.searchIcon = container.findViewById(R.id.search_icon);
            panel.searchEditText = container.findViewById(R.id.search_edit_text);

            // Back and search button
            AppCompatImageView back = container.findViewById(R.id.search_back);
            back.setOnClickListener(new OnSearchClickListenerB(panel));

            panel.clearButton = container.findViewById(R.id.search_clear);
            panel.clearButton.setOnClickListener(new OnResetClickListenerB(panel));

            panel.enterButton = container.findViewById(R.id.search_enter);
            panel.enterButton.setOnClickListener(new OnCancelClickListener(panel));

            RecyclerView history = container.findViewById(R.id.history_rv);
            panel.historyRecycler = history;
        }

        // This runs last because refreshHistory needs historyRecycler, which both branches have
        // just assigned.
        refreshHistory();
    }

    /**
     * Reloads histories from the model on each call, even when the panel has no recycler and the
     * method returns early. The first call with a recycler builds the adapter, its rtl flag and a
     * vertical LinearLayoutManager; later calls only replace the adapter's items. The adapter
     * keeps a separate list holding the same entries, so later changes to histories show only
     * after another refresh.
     */
    public void refreshHistory() {
        histories.clear();
        histories.addAll(model.getDisplayHistory(model.initDefaultHistory()));
        SearchPanelController panel = searchView;
        if (panel.historyRecycler == null) {
            return;
        }
        if (panel.historyAdapter == null) {
            MultiTypeWrapper callback = new MultiTypeWrapper(panel, 0);
            SearchPanelController.HistoryAdapter adapter = new SearchPanelController.HistoryAdapter();
            adapter.items = new ArrayList<>();
            adapter.callback = callback;
            Locale l = SubtypeSwitcher.INSTANCE.getLocale();
            adapter.rtl = RtlUtils.isRtlLocale(panel.getContext(), l);
            panel.historyAdapter = adapter;
            adapter.items.clear();
            adapter.items.addAll(histories);
            adapter.notifyDataSetChanged();

            LinearLayoutManager llm = new LinearLayoutManager(panel.getContext());
            panel.historyRecycler.setLayoutManager(llm);
            panel.historyRecycler.setAdapter(panel.historyAdapter);
        } else {
            panel.historyAdapter.items.clear();
            panel.historyAdapter.items.addAll(histories);
            panel.historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handler that runs the panel's two 100 ms scale animations, each animating from 0 to 1 on an
     * accelerating curve. Message 1024 drives OnScaleUpdateListener and ends with
     * AnimatorEndListener code 2; message 1025 drives OnReverseScaleUpdateListener and ends with
     * code 1. Any other message code is ignored.
     */
    public static final class AnimationHandler extends Handler {
        public final SearchController owner;

        public AnimationHandler(SearchController owner) {
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1024: {
                    SearchPanelController panel = owner.searchView;
                    ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
                    animator.setDuration(100L);
                    animator.setInterpolator(new AccelerateInterpolator());
                    animator.addListener(new AnimatorEndListener(panel, 2));
                    animator.addUpdateListener(new OnScaleUpdateListener(panel));
                    animator.start();
                    break;
                }
                case 1025: {
                    SearchPanelController panel = owner.searchView;
                    ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
                    animator.setDuration(100L);
                    animator.setInterpolator(new AccelerateInterpolator());
                    animator.addListener(new AnimatorEndListener(panel, 1));
                    animator.addUpdateListener(new OnReverseScaleUpdateListener(panel));
                    animator.start();
                    break;
                }
            }
        }
    }
}
