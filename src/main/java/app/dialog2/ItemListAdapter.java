/*
 * Binds the dialog builder's items list into RecyclerView rows, one row per item, each holding a
 * compound control and a title. In single-choice mode, each row's radio button is tinted across
 * four enabled and checked states. A radio is checked when its index equals the builder's selected
 * index. Two-child rows are reordered so the control moves to whichever side the item gravity and
 * layout direction call for. Row clicks are passed to itemCallback with the adapter position.
 */
package app.dialog2;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.sdk.R;

import util.DialogUtils;

public final class ItemListAdapter extends RecyclerView.Adapter {
    /**
     * Layout inflated for every row in onCreateViewHolder.
     */
    @LayoutRes
    public final int itemLayoutRes;
    /**
     * Read from the builder once at construction, so later changes to the builder's itemsGravity
     * do not reach this adapter.
     */
    public final GravityEnum gravity;
    public final DialogBuilder dialog;
    /**
     * Receives row selections; while it is null, clicks on rows do nothing.
     */
    public DialogBuilder itemCallback;

    public ItemListAdapter(DialogBuilder dialogBuilder, @LayoutRes int itemLayoutRes) {
        this.dialog = dialogBuilder;
        this.itemLayoutRes = itemLayoutRes;
        this.gravity = dialogBuilder.builder.itemsGravity;
    }

    /**
     * Holds a row's control and title views and forwards the row's clicks to the owning adapter's
     * itemCallback.
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {
        public final CompoundButton control;
        public final TextView titleView;
        public final ItemListAdapter adapter;

        public ItemViewHolder(View itemView, final ItemListAdapter adapter) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.control = itemView.findViewById(com.ikeyboard.theme.silver.pink.minny.R.id.md_control);
            this.titleView = itemView.findViewById(com.ikeyboard.theme.silver.pink.minny.R.id.md_title);
            this.adapter = adapter;
        }

        @Override
        public void onClick(View view) {
            // A position of -1 means the holder is no longer bound to an adapter position, so the
            // click is dropped instead of reporting a stale index.
            if (adapter.itemCallback != null && getAdapterPosition() != -1) {
                CharSequence text = null;
                if (adapter.dialog.builder.items != null && getAdapterPosition() < adapter.dialog.builder.items.size())
                    text = adapter.dialog.builder.items.get(getAdapterPosition());


                // false marks a plain click; onLongClick passes true for the same row.
                adapter.itemCallback.onItemSelected(view, getAdapterPosition(), false);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            boolean result = false;
            if (adapter.itemCallback != null && getAdapterPosition() != -1) {
                CharSequence text = null;
                if (adapter.dialog.builder.items != null && getAdapterPosition() < adapter.dialog.builder.items.size())
                    text = adapter.dialog.builder.items.get(getAdapterPosition());


                // The callback's return value is handed back to the framework as whether the long
                // click was consumed.
                result = adapter.itemCallback.onItemSelected(view, getAdapterPosition(), true);
            }
            return result;
        }
    }

    @Override
    public int getItemCount() {
        // A null items list shows an empty list rather than failing.
        return dialog.builder.items != null ? dialog.builder.items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int index) {
        ItemViewHolder myHolder = (ItemViewHolder) holder;
        final View itemView = myHolder.itemView;

        switch (dialog.listType) {
            case SINGLE:
                RadioButton radioButton = (RadioButton) myHolder.control;
                // Only the row at the builder's selectedIndex is checked, so a negative index
                // leaves every row unchecked.
                final boolean selectedRadio = dialog.builder.selectedIndex == index;
                // A dark primary text color means a light theme, so disabled radios use black;
                // otherwise white. Either one is faded by adjustAlpha with 0.3.
                boolean isLightTheme = DialogUtils.isColorDark(DialogUtils.resolveColor(radioButton.getContext(),
                        android.R.attr.textColorPrimary, 0));
                int selectedColor = dialog.builder.widgetColor;
                int uncheckedDisabled = DialogUtils.adjustAlpha(0.3F, isLightTheme ? Color.BLACK : Color.WHITE);
                // Each state row pairs by index with the color array below: enabled unchecked,
                // enabled checked, then both disabled states share the faded color. A negative
                // attribute means that state must be absent.
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
                        new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
                        new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked},
                        new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}
                };
                @ColorInt int uncheckedColor = DialogUtils.resolveColor(radioButton.getContext(), R.attr.colorControlNormal, 0);
                radioButton.setButtonTintList(new ColorStateList(states,
                        new int[]{uncheckedColor, selectedColor, uncheckedDisabled, uncheckedDisabled}));

                radioButton.setChecked(selectedRadio);
                // Rows are recycled, so checked and enabled state are set again on every bind.
                radioButton.setEnabled(true);

                break;
            case MULTI:
                CheckBox checkBox = (CheckBox) myHolder.control;
                throw null;
        }

        // Runs after the switch for every row; getItemCount returns 0 for a null list, so items is
        // non-null here.
        CharSequence currentItem = dialog.builder.items.get(index);
        myHolder.titleView.setText(currentItem);
        myHolder.titleView.setTextColor(dialog.builder.itemColor);
        DialogBuilder.setTypeface(myHolder.titleView, dialog.builder.regularFont);
        ((LinearLayout) itemView).setGravity(gravity.getGravityInt() | Gravity.CENTER_VERTICAL);

        // Only rows with exactly two children (control and title) are reordered, and only when
        // gravity and layout direction disagree.
        if (((ViewGroup) itemView).getChildCount() == 2) {
            // END gravity in a left-to-right layout moves a leading control to the end, so
            // [control, title] becomes [title, control].
            if (this.gravity == GravityEnum.END &&
                    dialog.builder.context.getResources().getConfiguration().getLayoutDirection() != View.LAYOUT_DIRECTION_RTL) {
                ViewGroup parent = (ViewGroup) itemView;
                if (parent.getChildAt(0) instanceof CompoundButton) {
                    CompoundButton control = (CompoundButton) parent.getChildAt(0);
                    parent.removeView(control);
                    TextView label = (TextView) parent.getChildAt(0);
                    parent.removeView(label);
                    // Swapping left and right padding keeps the title's gap on the side that now
                    // faces the control.
                    label.setPadding(label.getPaddingRight(), label.getPaddingTop(), label.getPaddingLeft(), label.getPaddingBottom());
                    parent.addView(label);
                    parent.addView(control);
                }
            } else if (this.gravity == GravityEnum.START &&
                    dialog.builder.context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                // START gravity in a right-to-left layout moves a trailing control to the front,
                // so [title, control] becomes [control, title].
                ViewGroup parent = (ViewGroup) itemView;
                if (parent.getChildAt(1) instanceof CompoundButton) {
                    CompoundButton control = (CompoundButton) parent.getChildAt(1);
                    parent.removeView(control);
                    TextView label = (TextView) parent.getChildAt(0);
                    parent.removeView(label);
                    label.setPadding(label.getPaddingRight(), label.getPaddingTop(), label.getPaddingLeft(), label.getPaddingBottom());
                    parent.addView(control);
                    parent.addView(label);
                }
            }
        }

        // The control's own background is cleared, leaving the row selector set in
        // onCreateViewHolder as the row's only background.
        if (((ViewGroup) itemView).getChildCount() == 2) {
            if (((ViewGroup) itemView).getChildAt(0) instanceof CompoundButton) {
                ((ViewGroup) itemView).getChildAt(0).setBackground(null);
            } else if (((ViewGroup) itemView).getChildAt(1) instanceof CompoundButton) {
                ((ViewGroup) itemView).getChildAt(1).setBackground(null);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(itemLayoutRes, parent, false);
        // The selector is first resolved from the builder's context. If that yields null, it is
        // resolved again from the dialog's context, and that result is set even when it is null
        // too.
        Drawable selector = DialogUtils.resolveDrawable(com.ikeyboard.theme.silver.pink.minny.R.attr.md_list_selector,
                dialog.builder.context);
        if (selector != null)
            v.setBackground(selector);
        else {
            selector = DialogUtils.resolveDrawable(com.ikeyboard.theme.silver.pink.minny.R.attr.md_list_selector,
                    dialog.getContext());
            v.setBackground(selector);
        }
        return new ItemViewHolder(v, this);
    }
}
