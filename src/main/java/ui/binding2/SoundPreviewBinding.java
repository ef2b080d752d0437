/*
 * Data binding for a sound preview layout. The public constructor gets its views from mapBindings,
 * passes most of them to BaseSoundPreviewBinding and keeps two itself. setVariable and
 * executeBindings then keep the views in step with a progress value, a click listener, a
 * show-progress flag and a label. setVariable stores a value, sets its dirty bit under the object
 * lock and requests a rebind; executeBindings later takes and clears the bits and touches only the
 * views tied to them.
 */
package ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ikeyboard.theme.silver.pink.minny.R;

public final class SoundPreviewBinding extends BaseSoundPreviewBinding {
    /**
     * Places the views with these resource ids at fixed indexes 10 to 17 of the 18-entry array
     * from mapBindings, so the constructor can cast them by index.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_action_divider, 10);
        sViewsWithIds.put(R.id.tv_sound_applied, 11);
        sViewsWithIds.put(R.id.sv_content_container, 12);
        sViewsWithIds.put(R.id.fl_download_mode, 13);
        sViewsWithIds.put(R.id.iv_download_complete, 14);
        sViewsWithIds.put(R.id.iv_sound_preview_bg, 15);
        sViewsWithIds.put(R.id.iv_sound_icon, 16);
        sViewsWithIds.put(R.id.adContainer, 17);
    }
    /**
     * The Group at index 7 and the ProgressBar at index 8 are held here because the superclass
     * constructor takes neither of them; both follow showProgress.
     */
    @NonNull
    public final Group mboundView12;
    @NonNull
    public final ProgressBar mboundView8;

    /**
     * mapBindings runs in the argument list because the superclass constructor must be called
     * first and already needs views from the array.
     */
    public SoundPreviewBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }
    // Takes the already mapped views so they can be handed to the superclass constructor.
    private SoundPreviewBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root
            , (FrameLayout) bindings[13]
            , (AppCompatImageView) bindings[1]
            , (AppCompatImageView) bindings[9]
            , (AppCompatImageView) bindings[2]
            , (ProgressBar) bindings[5]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[3]
            , (View) bindings[10]
            );
        // The tags on the mapped views, root included, are cleared. setRootTag then links this
        // binding to root, and invalidateAll schedules the first full bind.
        this.actionImageOne.setTag(null);
        this.actionImageTwo.setTag(null);
        this.actionImageThree.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView12 = (Group) bindings[7];
        this.mboundView12.setTag(null);
        this.mboundView8 = (ProgressBar) bindings[8];
        this.mboundView8.setTag(null);
        this.progressBar.setTag(null);
        this.labelText.setTag(null);
        this.actionTextOne.setTag(null);
        this.actionTextTwo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // Assigns 0x20 rather than ORing it in; every mask in executeBindings includes 0x20, so
        // the next pass rewrites all views.
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always false: this binding observes no fields, so no outside change marks it dirty.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns true for ids 2, 3, 5, 7 and 8 and false for any other id. Values are cast without a
     * type test, so a wrong type throws ClassCastException, and a null for id 8 throws
     * NullPointerException. Example: id 2 with "Apply" stores label and sets 0x10; the next pass
     * matches mask 0x30 and sets labelText.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            this.progress = (Integer) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        }
        else if (7 == variableId) {
            this.clickListener = (View.OnClickListener) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(7);
            super.requestRebind();
        }
        else if (5 == variableId) {
            this.showProgress = (Boolean) variable;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(5);
            super.requestRebind();
        }
        else if (8 == variableId) {
            // Accepted but not bound to any view.
            ((Boolean) variable).booleanValue();
        }
        else if (2 == variableId) {
            this.label = (String) variable;
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(2);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copying and then zeroing under the lock means a setVariable that lands mid-pass leaves
        // its bit for the next pass instead of losing it. With flags 0x6, only the listener and
        // visibility branches run.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int progress = this.progress;
        View.OnClickListener clickListener = this.clickListener;
        boolean showProgress = this.showProgress;
        String label = this.label;

        if ((dirtyFlags & 0x22L) != 0) {
            this.actionImageOne.setOnClickListener(clickListener);
            this.actionImageTwo.setOnClickListener(clickListener);
            this.actionImageThree.setOnClickListener(clickListener);
            this.actionTextOne.setOnClickListener(clickListener);
            this.actionTextTwo.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.mboundView12.setVisibility((showProgress) ? View.VISIBLE : View.GONE);
            this.mboundView8.setVisibility((showProgress) ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            this.progressBar.setProgress(progress);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            TextViewBindingAdapter.setText(this.labelText, label);
        }
    }
    // Dirty bits: 0x1 progress, 0x2 click listener, 0x4 visibility, 0x10 label, 0x20 everything.
    public long mDirtyFlags = 0xffffffffffffffffL;
}
