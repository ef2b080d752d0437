/*
 * Builds a vertical dialog in its constructor from a Builder's public fields, adding in order a
 * title, content text, an inflated custom layout, an input field, a single-choice list and a
 * right-aligned row of three buttons. A part is added only when its builder field is set. Each
 * button press goes through onButton, which looks up the builder's callback for that action, calls
 * it and then dismisses if autoDismiss is on. Row selection is written back to the builder's
 * selectedIndex, and the list's layout manager is stored on the builder, so dialog and builder
 * share state for the dialog's life.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.silver.pink.minny.R;

import java.util.List;

/**
 * A plain dialog built from a {@link Builder}: an optional title, content, custom view, input field
 * or single-choice list, and up to three buttons whose presses go to the builder's callbacks.
 */
public class DialogBuilder extends Dialog {

    /** Receives a button press. */
    public interface DialogCallback {
        /**
         * Called before any auto-dismiss, so the dialog is still showing while the callback runs.
         */
        void onAction(@NonNull DialogBuilder dialog, @NonNull DialogAction which);
    }

    /**
     * The constructor only ever picks SINGLE or REGULAR.
     */
    public enum ListType {
        REGULAR,
        SINGLE,
        MULTI
    }

    /**
     * The dialog reads its content from this builder and writes the chosen row and the layout
     * manager back into it.
     */
    public final Builder builder;
    public ListType listType;
    /**
     * All three button fields are always assigned; a button whose text is null is added but GONE.
     */
    public Button positiveButton;
    public Button negativeButton;
    public Button neutralButton;
    /**
     * Null when the builder has no title; contentView, input and recyclerView are likewise null
     * unless their builder field is set.
     */
    public TextView titleView;
    public TextView contentView;
    public EditText input;
    public TextView counterView;
    public RecyclerView recyclerView;

    public DialogBuilder(Builder builder) {
        super(builder.context);
        this.builder = builder;
        // Any non-null items list, even an empty one, makes the dialog single-choice.
        this.listType = builder.items != null ? ListType.SINGLE : ListType.REGULAR;
        Context context = builder.context;
        // 20dp in pixels: at density 2.0 this is 40px, and half of it (20px) is used for the
        // bottom and around the content.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);

        if (builder.title != null) {
            titleView = new TextView(context);
            titleView.setText(builder.title);
            titleView.setTextSize(18);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            root.addView(titleView);
        }
        if (builder.content != null) {
            contentView = new TextView(context);
            contentView.setText(builder.content);
            contentView.setPadding(0, pad / 2, 0, pad / 2);
            root.addView(contentView);
        }
        // A resource id of 0 means no custom view; inflating with root but without attaching gives
        // the view LinearLayout params, and addView then attaches it once.
        if (builder.customViewRes != 0) {
            View custom = LayoutInflater.from(context).inflate(builder.customViewRes, root, false);
            root.addView(custom);
        }
        if (builder.inputHint != null) {
            input = new EditText(context);
            input.setHint(builder.inputHint);
            root.addView(input);
        }
        if (builder.items != null) {
            recyclerView = new RecyclerView(context);
            // A layout manager set on the builder is used as it is; otherwise a vertical linear
            // one is made and stored back on the builder.
            if (builder.layoutManager == null) {
                builder.layoutManager = new LinearLayoutManager(context);
            }
            recyclerView.setLayoutManager(builder.layoutManager);
            ItemListAdapter adapter = new ItemListAdapter(this, R.layout.md_listitem_singlechoice);
            adapter.itemCallback = this;
            recyclerView.setAdapter(adapter);
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollToSelectionListener(this));
            root.addView(recyclerView);
        }

        // Buttons are added neutral, negative, positive, so with END gravity the positive button
        // ends up at the far right.
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(android.view.Gravity.END);
        neutralButton = addButton(buttons, builder.neutralText, null, DialogAction.NEUTRAL);
        // A colour is passed only when its Set flag is true; null leaves the button style's own
        // text colour.
        negativeButton = addButton(buttons, builder.negativeText, builder.negativeColorSet ? builder.negativeColor : null, DialogAction.NEGATIVE);
        positiveButton = addButton(buttons, builder.positiveText, builder.positiveColorSet ? builder.positiveColor : null, DialogAction.POSITIVE);
        root.addView(buttons);

        // Added only after the buttons exist, so every button field is already assigned when the
        // watcher is made.
        if (input != null) {
            input.addTextChangedListener(new InputTextWatcher(this));
        }
        setCancelable(builder.cancelable);
        // The content fills the dialog's width and wraps its height.
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private Button addButton(LinearLayout parent, CharSequence text, ColorStateList color, final DialogAction action) {
        // Borderless buttons, as in a standard dialog's action row.
        Button button = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        if (color != null) {
            button.setTextColor(color);
        }
        button.setOnClickListener(v -> onButton(action));
        button.setVisibility(text == null ? View.GONE : View.VISIBLE);
        parent.addView(button);
        return button;
    }

    /**
     * NEUTRAL falls to the default branch along with any other value.
     */
    private void onButton(DialogAction action) {
        DialogCallback callback;
        switch (action) {
            case POSITIVE:
                callback = builder.onPositiveCallback;
                break;
            case NEGATIVE:
                callback = builder.onNegativeCallback;
                break;
            default:
                callback = builder.onNeutralCallback;
                break;
        }
        // A button without a callback still closes the dialog when autoDismiss is on.
        if (callback != null) {
            callback.onAction(this, action);
        }
        // autoDismiss defaults to true, so each press closes the dialog unless the builder turns
        // this off.
        if (builder.autoDismiss) {
            dismiss();
        }
    }

    /** A list row was clicked: the single choice moves to it. */
    public boolean onItemSelected(View view, int position, boolean longClick) {
        // Long clicks, and clicks in a list that is not single-choice, return false and leave the
        // choice unchanged.
        if (longClick || listType != ListType.SINGLE) {
            return false;
        }
        // Tapping row 2 stores 2; the previous index is simply overwritten.
        builder.selectedIndex = position;
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            // Rebinds every row rather than just the tapped one.
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        return true;
    }

    public static void setTypeface(TextView textView, Typeface typeface) {
        // Does nothing when either argument is null.
        if (textView != null && typeface != null) {
            textView.setTypeface(typeface);
        }
    }

    /** What the dialog shows and whom it tells. */
    public static class Builder {
        public final Context context;
        public CharSequence title;
        public CharSequence content;
        public CharSequence positiveText;
        public CharSequence negativeText;
        public CharSequence neutralText;
        public CharSequence inputHint;
        public int customViewRes;
        public ColorStateList positiveColor;
        public boolean positiveColorSet;
        public ColorStateList negativeColor;
        public boolean negativeColorSet;
        public DialogCallback onPositiveCallback;
        public DialogCallback onNegativeCallback;
        public DialogCallback onNeutralCallback;
        public List<CharSequence> items;
        /**
         * -1 means no row is chosen yet.
         */
        public int selectedIndex = -1;
        public GravityEnum itemsGravity = GravityEnum.START;
        public int itemColor;
        public int widgetColor;
        public Typeface regularFont;
        public RecyclerView.LayoutManager layoutManager;
        /**
         * By default the dialog can be cancelled with back or an outside tap.
         */
        public boolean cancelable = true;
        public boolean autoDismiss = true;

        public Builder(Context context) {
            this.context = context;
            // Both colours are resolved once, when the builder is made, from the context's theme
            // attributes.
            this.itemColor = util.DialogUtils.resolveColor(context, android.R.attr.textColorPrimary, 0xDE000000);
            this.widgetColor = util.DialogUtils.resolveColor(context, android.R.attr.colorAccent, 0xFF3F51B5);
        }

        public Builder title(int res) {
            // getText keeps any styling in the string resource.
            this.title = context.getText(res);
            return this;
        }

        public Builder title(CharSequence text) {
            this.title = text;
            return this;
        }

        public Builder content(int res) {
            this.content = context.getText(res);
            return this;
        }

        public Builder content(CharSequence text) {
            this.content = text;
            return this;
        }

        public Builder customView(int layoutRes) {
            this.customViewRes = layoutRes;
            return this;
        }

        public Builder positiveText(int res) {
            this.positiveText = context.getText(res);
            return this;
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder negativeText(int res) {
            this.negativeText = context.getText(res);
            return this;
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        /**
         * Each call makes a new dialog from the builder's current fields.
         */
        public DialogBuilder build() {
            return new DialogBuilder(this);
        }

        /**
         * Builds and shows the dialog in one step, and returns it so the caller can dismiss it
         * later.
         */
        public DialogBuilder show() {
            DialogBuilder dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
