/*
 * Holds the views of a screen built on a constraint root: two buttons, a centered text layout, a
 * custom layout and a nested binding. Every reference is final and set once in the constructor,
 * and getRoot returns the constraint layout.
 */
package ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralerix.ui.themes.group.zallerio.RalveTraZalleRioLayout;
import com.bralerix.ui.weiget.CenterTextLayout;

public final class RalveTraBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatButton buttonOne;
    @NonNull
    public final AppCompatButton buttonTwo;
    @NonNull
    public final CenterTextLayout centerText;
    @NonNull
    public final RalveTraZalleRioLayout zalleRioLayout;
    /**
     * Stored as the nested binding object, so its child views are reached through its fields
     * rather than by id lookup.
     */
    @NonNull
    public final InnerContentBinding innerBinding;

    public RalveTraBinding(@NonNull ConstraintLayout rootLayout,
                            @NonNull AppCompatButton buttonOne,
                            @NonNull AppCompatButton buttonTwo,
                            @NonNull CenterTextLayout centerText,
                            @NonNull RalveTraZalleRioLayout zalleRioLayout,
                            @NonNull InnerContentBinding innerBinding) {
        this.rootLayout = rootLayout;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.centerText = centerText;
        this.zalleRioLayout = zalleRioLayout;
        this.innerBinding = innerBinding;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
