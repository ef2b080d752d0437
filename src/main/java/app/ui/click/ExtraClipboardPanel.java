/*
 * Plugin panel that shows a text string delivered by intent inside an inflated clipboard layout.
 * Both onNewIntent and onIntentReceived store the "key_extra_content" extra into content.
 * createView copies content into the text view only while inflating, so content must arrive before
 * createView to be displayed. isAvailable reports whether the inflated root is currently on
 * screen.
 */
package app.ui.click;

import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ikeyboard.theme.silver.pink.minny.R;

import plugin.PluginBase;

public class ExtraClipboardPanel extends PluginBase {

    public View rootView;
    public String content;

    @Override
    public final boolean isAvailable() {
        // Returns false before createView runs, because rootView stays null until then.
        return rootView != null && rootView.isShown();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        if (intent != null && intent.hasExtra("key_extra_content")) {
            content = intent.getStringExtra("key_extra_content");
            SystemClock.elapsedRealtime();
        }
    }

    @Override
    public final View createView(RelativeLayout container) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // Passing false for attachToRoot means the view is not added to container here; container
        // only supplies layout parameters.
        rootView = inflater.inflate(R.layout.layout_extra_clipboard, container, false);

        TextView contentView = rootView.findViewById(R.id.tv_extra_clipboard);
        ImageView closeView = rootView.findViewById(R.id.iv_extra_clipboard_close);

        rootView.setOnClickListener(new app.ui.ActionClickListener(this, 18));

        // Null or empty content leaves the layout's own text in place.
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }

        closeView.setOnClickListener(new ActionClickListener(0));

        return rootView;
    }

    @Override
    public final void onIntentReceived(Intent intent) {
        if (intent != null && intent.hasExtra("key_extra_content")) {
            content = intent.getStringExtra("key_extra_content");
            SystemClock.elapsedRealtime();
        }
    }
}
