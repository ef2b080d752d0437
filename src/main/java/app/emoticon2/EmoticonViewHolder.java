/*
 * Holds the emoticon list item's text view, looked up once when the holder is built so binding
 * code can set the emoticon text directly.
 */
package app.emoticon2;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ikeyboard.theme.silver.pink.minny.R;

import app.recycler.BaseViewHolder;

public final class EmoticonViewHolder extends BaseViewHolder {
    public final AppCompatTextView textView;

    public EmoticonViewHolder(View v) {
        super(v);
        textView = v.findViewById(R.id.tv_emocticon);
    }
}
