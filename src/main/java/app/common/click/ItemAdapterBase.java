/*
 * Base for AutoMoreRecyclerView adapters that returns null from onCreateExtraViewHolder, so no
 * extra view holders are made unless a subclass overrides it.
 */
package app.common.click;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.widget.AutoMoreRecyclerView;

public abstract class ItemAdapterBase extends AutoMoreRecyclerView.AutoMoreAdapter {

    @Override
    public RecyclerView.ViewHolder onCreateExtraViewHolder(int viewType, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return null;
    }
}
