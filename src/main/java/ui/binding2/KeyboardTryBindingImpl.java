/*
 * Applies two bindable variables to the views by recording changes in a bit mask: bit 1 for a new
 * click listener, bit 2 for the clear flag and bit 4 for a full refresh. Each setter stores the
 * value, sets its bit, notifies its property id and requests a rebind. executeBindings later takes
 * and clears the mask and updates only what the bits call for.
 */
package ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import com.ikeyboard.theme.silver.pink.minny.R;

public final class KeyboardTryBindingImpl extends KeyboardTryBinding {
    @Nullable
    public static final SparseIntArray viewIds;
    /**
     * Read and written only inside synchronized blocks, so a setter on another thread cannot lose
     * its bit while executeBindings clears the mask.
     */
    public long dirtyFlags;

    public KeyboardTryBindingImpl(DataBindingComponent bindingComponent, View rootView,
                                  AppCompatEditText editText, AppCompatTextView actionText,
                                  ImageView clearIcon, AppCompatImageView sendIcon, View background) {
        super(bindingComponent, rootView, editText, actionText, clearIcon, sendIcon, background);
    }

    @Override
    public void setClearVisible(boolean showClear) {
        this.showClear = showClear;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long localDirtyFlags;
        synchronized (this) {
            localDirtyFlags = this.dirtyFlags;
            // Zeroing the field before applying means a change made during this pass sets a new
            // bit and gets its own rebind.
            this.dirtyFlags = 0;
        }
        boolean showClear = this.showClear;
        View.OnClickListener clickListener = this.clickListener;
        int visibility = View.VISIBLE;

        // Mask 6 is bits 2 and 4; after setClearVisible(false) the mask is 2, 2 & 6 is nonzero,
        // and visibility becomes GONE.
        if ((localDirtyFlags & 6) != 0) {
            if ((localDirtyFlags & 6) != 0) {
                if (showClear) {
                    localDirtyFlags |= 16L;
                } else {
                    localDirtyFlags |= 8L;
                }
            }
            if (!showClear) {
                visibility = View.GONE;
            }
        }
        // Mask 5 is bits 1 and 4, so a clear-flag change alone, mask 2, leaves the listeners as
        // they are.
        if ((localDirtyFlags & 5) != 0) {
            this.actionText.setOnClickListener(clickListener);
            this.clearIcon.setOnClickListener(clickListener);
            this.sendIcon.setOnClickListener(clickListener);
        }
        if ((localDirtyFlags & 6) != 0) {
            this.clearIcon.setVisibility(visibility);
        }
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is tested by both apply blocks, so a full refresh pushes the listener and the
            // visibility again.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Ids 7 and 4 match those sent to notifyPropertyChanged, and any other id returns false. A
        // value for id 4 must be a non-null Boolean, since the cast unboxes it.
        if (7 == variableId) {
            setClickListener((View.OnClickListener) value);
        } else if (4 == variableId) {
            setClearVisible((Boolean) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.view_keyboard_try_edit_background, 4);
        viewIds.put(R.id.et_keyboard_try, 5);
        viewIds.put(R.id.adContainer, 6);
    }
}
