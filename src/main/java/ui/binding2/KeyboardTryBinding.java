/*
 * Declares a data-binding class holding an edit text, an action label, a clear icon, a send icon
 * and a background view, plus two bindable variables. Subclasses implement the two setters, which
 * store a variable and schedule a rebind that pushes it onto the views.
 */
package ui.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class KeyboardTryBinding extends ViewDataBinding {
    public static final int NO_FLAGS;
    @NonNull
    public final AppCompatEditText editText;
    @NonNull
    public final AppCompatTextView actionText;
    @NonNull
    public final ImageView clearIcon;
    @NonNull
    public final AppCompatImageView sendIcon;
    @NonNull
    public final View background;
    /**
     * Set through setClearVisible; the implementation uses it to decide whether the clear icon is
     * shown.
     */
    @Bindable
    public boolean showClear;
    @Bindable
    public View.OnClickListener clickListener;

    static {
        NO_FLAGS = 0;
    }

    /**
     * Passes 0 to the parent as the number of observed local fields, so the binding never listens
     * to observable fields.
     */
    public KeyboardTryBinding(DataBindingComponent bindingComponent,
                              View rootView,
                              AppCompatEditText editText, AppCompatTextView actionText,
                              ImageView clearIcon, AppCompatImageView sendIcon, View background) {
        super((Object) bindingComponent, rootView, 0);
        this.editText = editText;
        this.actionText = actionText;
        this.clearIcon = clearIcon;
        this.sendIcon = sendIcon;
        this.background = background;
    }

    public abstract void setClearVisible(boolean showClear);

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
