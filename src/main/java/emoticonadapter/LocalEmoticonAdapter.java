package emoticonadapter;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity;
import com.ikeyboard.theme.silver.pink.minny.R;

import java.util.ArrayList;

import app.emoticon.EmoticonStore;
import app.emoticon2.EmoticonViewHolder;

/**
 * Lists the user's emoticon groups, one row each: the group's title and its emoticons.
 * contentState is 1 when there is something to show and 0 when the list is empty; rows stay blank
 * while contentVisible is false.
 */
public final class LocalEmoticonAdapter extends RecyclerView.Adapter<EmoticonViewHolder> {
    public ArrayList<EmoticonEntity> emoticons = new ArrayList<>();
    public int contentState;
    public boolean contentVisible = true;
    public Activity activity;

    /** Adds the stored group of each key, except the keys also listed in skipKeys. */
    public void appendEmoticons(Resources resources, ArrayList<String> keys, ArrayList<String> skipKeys) {
        for (String key : keys) {
            if (skipKeys != null && skipKeys.contains(key)) {
                continue;
            }
            EmoticonEntity entity = EmoticonStore.loadEmoticon(key);
            if (entity != null) {
                emoticons.add(entity);
            }
        }
    }

    @Override
    public int getItemCount() {
        return emoticons.size();
    }

    @Override
    public EmoticonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppCompatTextView text = new AppCompatTextView(parent.getContext());
        text.setId(R.id.tv_emocticon);
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(text);
        return new EmoticonViewHolder(row);
    }

    @Override
    public void onBindViewHolder(EmoticonViewHolder holder, int position) {
        if (!contentVisible) {
            holder.textView.setText(null);
            return;
        }
        EmoticonEntity entity = emoticons.get(position);
        String items = entity.arr == null ? "" : TextUtils.join("  ", entity.arr);
        holder.textView.setText(TextUtils.isEmpty(items) ? entity.title : entity.title + "\n" + items);
    }
}
