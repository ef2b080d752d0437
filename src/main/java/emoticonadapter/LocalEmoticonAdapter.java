package emoticonadapter;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity;
import com.ikeyboard.theme.silver.pink.minny.R;

import java.util.ArrayList;

import app.emoticon.EmoticonDeleteCallback;
import app.emoticon.EmoticonStore;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import app.emoticon2.EmoticonViewHolder;

/**
 * Lists the user's emoticon groups, one row each: the group's title and its emoticons.
 * contentState is 1 when there is something to show and 0 when the list is empty. contentVisible is
 * the My tab's edit mode: an added pack's row then shows Delete, which takes the pack away.
 */
public final class LocalEmoticonAdapter extends RecyclerView.Adapter<EmoticonViewHolder> {
    public ArrayList<EmoticonEntity> emoticons = new ArrayList<>();
    public int contentState;
    public boolean contentVisible;
    public Activity activity;

    /** Adds the stored group of each key not shown yet, except the keys also listed in skipKeys. */
    public void appendEmoticons(Resources resources, ArrayList<String> keys, ArrayList<String> skipKeys) {
        for (String key : keys) {
            if (skipKeys != null && skipKeys.contains(key)) {
                continue;
            }
            EmoticonEntity entity = EmoticonStore.loadEmoticon(key);
            if (entity != null && !isShown(entity.title)) {
                emoticons.add(entity);
            }
        }
    }

    private boolean isShown(String title) {
        for (EmoticonEntity shown : emoticons) {
            if (!shown.isResData && shown.title != null && shown.title.equals(title)) {
                return true;
            }
        }
        return false;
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
        text.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        AppCompatTextView delete = new AppCompatTextView(parent.getContext());
        delete.setId(R.id.delete_button_action);
        delete.setText(R.string.action_delete);
        delete.setPadding(padding, padding, padding, padding);
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(text);
        row.addView(delete);
        return new EmoticonViewHolder(row);
    }

    @Override
    public void onBindViewHolder(EmoticonViewHolder holder, int position) {
        EmoticonEntity entity = emoticons.get(position);
        String items = entity.arr == null ? "" : TextUtils.join("  ", entity.arr);
        holder.textView.setText(TextUtils.isEmpty(items) ? entity.title : entity.title + "\n" + items);
        View delete = holder.itemView.findViewById(R.id.delete_button_action);
        delete.setVisibility(contentVisible && !entity.isResData ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(v -> remove(holder.getBindingAdapterPosition()));
    }

    /** Takes the added pack at [position] away: from the stored keys, its stored file, and this list. */
    public void remove(int position) {
        if (position < 0 || position >= emoticons.size()) {
            return;
        }
        String key = emoticons.remove(position).title.toUpperCase();
        ArrayList<String> keys = EmoticonStore.loadKeys(false);
        if (keys != null && keys.remove(key)) {
            EmoticonStore.saveKeys(keys, false);
        }
        WorkMan.getInstance().obtain(Void.class).next(WorkMode.IO(), new EmoticonDeleteCallback(key)).submit(WorkMode.UI(), null);
        notifyItemRemoved(position);
    }
}
