/*
 * Builds its content in code: a vertical, centred column with the guide text above an Add button,
 * whose tap starts the language chooser activity.
 */
package com.bralerix.inputmethod.keyboard.ui.view.keyboard;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralerix.ui.LanguageChooserActivity;
import com.ikeyboard.theme.silver.pink.minny.R;

/**
 * Shown on the language board when only one language is on: invites the user to add more, and
 * opens the language chooser.
 */
public class AddMoreLanguageGuideView extends LinearLayout {

    public AddMoreLanguageGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView message = new TextView(context);
        message.setText(R.string.add_more_language_guide);
        message.setGravity(Gravity.CENTER);
        addView(message);
        Button add = new Button(context);
        add.setText(R.string.add);
        add.setOnClickListener(v -> {
            Intent intent = new Intent(context, LanguageChooserActivity.class);
            // Starting an activity from a context that is not an activity, such as a service's,
            // needs a new task; without this flag startActivity throws there.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
        addView(add);
    }
}
