package com.bralerix.widget.viewpagerindicator;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import model.IndexHolder;

/**
 * The tabs of a {@link RecyclerViewIndicator}: one per item, the tab at selectedPosition bound as
 * selected, the others as unselected. A click on a tab goes to tabClickListener.
 */
public abstract class TabIndicatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnTabClickListener {
        void onTabClick(IndexHolder holder, int position);
    }

    public final ArrayList<Object> items = new ArrayList<>();
    public int selectedPosition;
    public OnTabClickListener tabClickListener;

    public abstract void bindSelectedTab(TabViewHolder holder, int position);

    public abstract void bindUnselectedTab(TabViewHolder holder, int position);

    public abstract Object getTabData(int position);

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TabViewHolder holder = (TabViewHolder) viewHolder;
        if (position == selectedPosition) {
            bindSelectedTab(holder, position);
        } else {
            bindUnselectedTab(holder, position);
        }
        holder.itemView.setOnClickListener(view -> {
            int clicked = holder.getAdapterPosition();
            if (clicked == RecyclerView.NO_POSITION) {
                return;
            }
            int old = selectedPosition;
            selectedPosition = clicked;
            notifyItemChanged(old);
            notifyItemChanged(clicked);
            if (tabClickListener != null) {
                IndexHolder index = new IndexHolder();
                index.index = clicked;
                tabClickListener.onTabClick(index, clicked);
            }
        });
    }

    public static class TabViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;

        public TabViewHolder(View itemView) {
            super(itemView);
        }
    }
}
