/*
 * Holds one settings list row: a RelativeLayout root with an icon image and a name label. The
 * constructor stores the three references as given, and getRoot returns the row root.
 */
package ui.binding2;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/** Binds R.layout.item_app_settings; getRoot returns the RelativeLayout. */
public final class SettingsItemBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView iconIV;

    @NonNull
    public final AppCompatTextView nameTV;

    public SettingsItemBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView iconIV,
        @NonNull AppCompatTextView nameTV) {
        this.rootView = rootView;
        this.iconIV = iconIV;
        this.nameTV = nameTV;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
