/*
 * Defines the calls a two-level list adapter must answer: how many groups and children exist,
 * their ids and types, how their holders are created and bound, and whether a dragged child may be
 * dropped. Group holders are bound by their group position and flat position. Child holders are
 * bound by their group and child positions.
 */
package app.expandable;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ui.theme.ExpandableViewHolder;

public interface ExpandableAdapter<GVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder> {

    boolean canDropChild(GVH gvh, int fromGroup, int fromChild, int toGroup, boolean returning);

    ExpandableViewHolder createGroupHeader(ViewGroup group);

    void onBindGroupViewHolder(GVH gvh, int groupPosition, int flatPosition);

    CVH onCreateChildViewHolder(ViewGroup group, int i);

    void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition);

    int getChildCount(int groupPosition);

    int getChildTypeCount();

    int getGroupType(int groupPosition);

    long getChildId(int groupPosition, int childPosition);

    int getGroupCount();

    long getGroupId(int groupPosition);
}
