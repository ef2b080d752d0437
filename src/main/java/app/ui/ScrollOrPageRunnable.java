/*
 * Posts a jump to a position: type 0 switches a HomeListFragment's tab pager, and any other type
 * scrolls a RecyclerView. The pager jump is not animated and happens only when the fragment has an
 * adapter, the position lies within its tab titles and the binding still exists; otherwise nothing
 * happens.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import ui.binding2.HomeTabsBinding;

public final class ScrollOrPageRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final int position;

    /**
     * Arguments arrive as position, type, target, unlike the field order.
     */
    public ScrollOrPageRunnable(int position, int type, Object target) {
        this.type = type;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                HomeListFragment fragment = (HomeListFragment) target;
                TabPagerAdapter adapter = fragment.adapter;
                if (adapter != null) {
                    int position = this.position;
                    if (position >= 0 && position < adapter.tabTitles.size()) {
                        HomeTabsBinding binding = (HomeTabsBinding) fragment.getRealBinding();
                        if (binding != null) {
                            binding.viewPager2.setCurrentItem(position, false);
                        }
                    }
                }
                break;
            default:
                ((RecyclerView) target).scrollToPosition(position);
                break;
        }
    }
}
