/*
 * Shows a toolbar of entries in a left and a right container plus one theme icon, keeping one
 * EntryViewHolder per placed view in controllers. refreshEntries rebuilds all of it from the
 * entries list. onMessageEvent, delivered on the main thread through EventBus, swaps that list or
 * forces a rebuild, and toggles the shared red dot view. Detaching unregisters from EventBus and
 * releases every holder, and the layout consumes all touches itself.
 */
package app.entry;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.event.EventMessage;
import app.keyboard.ui.EntryFactory;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;
import com.bralerix.utils.app.DensityUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import holder.EntryViewHolder;
import suggestion2.SuggestionGenerator;
import app.analytics2.ThemeManager;

public final class EntryPanelLayout extends RelativeLayout implements EntryPanelHost {
    public LinearLayout containerLeft;
    public ImageView themeIcon;
    /**
     * EntryViewHolder instances for the views currently shown; each is released before the list is
     * cleared.
     */
    public ArrayList controllers;
    public ArrayList entries;
    /**
     * Models placed in the right container, in placement order; left-side and icon entries are
     * never added.
     */
    public ArrayList selectedEntries;
    public LinearLayout containerRight;

    /**
     * controllers and selectedEntries must be non-null before this runs, since the shown
     * constructor leaves them unset. A null entries list only empties both containers and
     * selectedEntries.
     */
    public final void refreshEntries() {
        ArrayList entryList = entries;
        ArrayList selectedList = selectedEntries;
        if (entryList != null) {

            themeIcon.setVisibility(View.VISIBLE);
            containerRight.setVisibility(View.VISIBLE);
            containerLeft.setVisibility(View.VISIBLE);
            for (Object controller : controllers) {
                ((EntryViewHolder) controller).release();
            }
            controllers.clear();
            containerLeft.removeAllViews();
            containerRight.removeAllViews();
            selectedList.clear();
            SuggestionGenerator.getInstance().stripEntry.reset();

            Iterator iterator = entryList.iterator();
            while (iterator.hasNext()) {
                EntryModel entryModel = (EntryModel) iterator.next();
                // Position 2 is the icon slot: it gets a holder only when ThemeManager returns a
                // drawable for the entry's image name, otherwise the icon is hidden. Position 0
                // goes left and any other value goes right.
                if (entryModel.entryPos() == 2) {
                    Drawable drawable = ThemeManager.instance.getDrawable(entryModel.getThemeImageName());
                    if (drawable != null) {
                        this.themeIcon.setVisibility(View.VISIBLE);
                        this.themeIcon.setImageDrawable(drawable);
                        this.controllers.add(EntryFactory.createHolder(this.themeIcon, entryModel));
                    } else {
                        this.themeIcon.setVisibility(View.GONE);
                    }
                } else {
                    RelativeLayout view = EntryFactory.createEntryView(entryModel, getContext());
                    int childCountLeft = this.containerLeft.getChildCount();
                    int childCountRight = this.containerRight.getChildCount();
                    // At most eight entries in total, six on each side
                    if (childCountLeft + childCountRight < 8) {
                        // Example: with 5 views left and 3 right the total check fails, so further
                        // entries are dropped even though the left side has room.
                        if (entryModel.entryPos() == 0) {
                            if (childCountLeft < 6) {
                                this.containerLeft.addView(view);
                                this.controllers.add(EntryFactory.createHolder(view, entryModel));
                            }
                        } else if (childCountRight < 6) {
                            this.containerRight.addView(view);
                            this.controllers.add(EntryFactory.createHolder(view, entryModel));
                            selectedList.add(entryModel);
                        }
                    }
                }
            }
            return;
        }
        this.containerLeft.removeAllViews();
        this.containerRight.removeAllViews();
        selectedList.clear();
    }

    public LinearLayout getContainerRight() {
        return containerRight;
    }

    public EntryPanelLayout(Context context) {
        super(context);
    }

    /**
     * Last measured width of the first right-side view, or 0 when there is no right container or
     * it is empty.
     */
    public synchronized int getEntryContainerChildWidth() {
        if (containerRight != null && containerRight.getChildCount() > 0) {
            return containerRight.getChildAt(0).getMeasuredWidth();
        }
        return 0;
    }

    /**
     * Measured width of the whole right container, given only when it holds at least one child,
     * else 0.
     */
    public synchronized int getEntryEightContainerWidth() {
        if (containerRight != null && containerRight.getChildCount() > 0) {
            return containerRight.getMeasuredWidth();
        }
        return 0;
    }

    /**
     * Throws unless containerLeft has a first child and RelativeLayout params. Example: margin 10,
     * child width 90, 30 dp = 60 px gives 10 + 90 + 15 = 115; the halving truncates.
     */
    public int getSearchIconLeftPadding() {
        int leftMargin = ((LayoutParams) containerLeft.getLayoutParams()).leftMargin;
        int measuredWidth = containerLeft.getChildAt(0).getMeasuredWidth();
        int dpToPx = DensityUtils.dpToPx(getContext(), 30.0f);
        return leftMargin + measuredWidth + ((measuredWidth - dpToPx) / 2);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Events stop before the holders are released; the holders stay in controllers until the
        // next refresh.
        EventBus.getDefault().unregister(this);
        Iterator it = controllers.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ((EntryViewHolder) it.next()).release();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        int type = event.type;
        switch (type) {
            // A Boolean true shows EntryFactory.redDotView and false hides it; other payloads, or
            // no red dot view, change nothing.
            case 53:
                Object payload = event.obj;
                if (payload instanceof Boolean) {
                    boolean showDot = (Boolean) payload;
                    View view = EntryFactory.redDotView;
                    if (view != null) {
                        if (!showDot) {
                            view.setVisibility(View.GONE);
                            return;
                        }
                        view.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                return;
            case 54:
                ArrayList toolbarEntries = EntryFactory.getToolbarEntries();
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
                // Compares list identity, not contents, so a rebuild happens only when
                // getToolbarEntries returns a different list object.
                if (entries != toolbarEntries) {
                    entries = toolbarEntries;
                    refreshEntries();
                    return;
                }
                return;
            // Rebuilds even when entries is unchanged, then falls through to the default return.
            case 23:
                refreshEntries();
            default:
                return;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
