/*
 * Non-cancelable popup that asks for permissions. bindData reads positional arguments: key 0 the
 * permission names, 1 the message, 2 the title and 3 an optional event reporter. The positive
 * button starts PermissionRequestActivity with the names and the reporter as extras and dismisses;
 * the negative button only dismisses. Dismissal drops the reporter, since PopupManager may reuse
 * this instance for a later show.
 */
package keyboard.popup;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.event.app.PermissionEventReporter;
import com.bralerix.ui.PermissionRequestActivity;

public class PermissionPopup extends BasePopup implements View.OnClickListener {
    public TextView positiveButton, negativeButton;
    public TextView contentView, titleView;
    public PermissionEventReporter reporter;
    public String[] permissions;

    @Override
    public final int getLayoutId() {
        return R.layout.view_popup_permission_request;
    }

    @Override
    public final void onInflated() {
        contentView = view.findViewById(R.id.content);
        positiveButton = view.findViewById(R.id.positive_button);
        negativeButton = view.findViewById(R.id.negative_button);
        titleView = view.findViewById(R.id.title);
        positiveButton.setTextColor(LatinIME.instance.getResources().getColor(R.color.accent_color));
        negativeButton.setTextColor(LatinIME.instance.getResources().getColor(R.color.accent_color));
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);

        cancelable = Boolean.FALSE;
    }

    @Override
    public final void bindData(@Nullable PopupArgs data) {
        // A null argument bag, or a key 0 that is not a String[], throws; because show calls
        // bindData before addView, the popup is then never added.
        if (data == null) {
            throw new IllegalArgumentException("data can NOT be null");
        }
        SparseArray<Object> args = data.values;
        Object permission = args.get(0);
        if (!(permission instanceof String[])) {
            throw new IllegalArgumentException("data.getData(0) must be String[]");
        }
        permissions = (String[]) permission;

        Object content = args.get(1);
        // Keys 1 and 2 are cast to String; a missing key gives null, which TextView shows as empty
        // text.
        contentView.setText((String) content);

        Object title = args.get(2);
        titleView.setText((String) title);

        Object po = args.get(3);
        // Optional; without a reporter at key 3 the field keeps its value, which onDismissed has
        // reset to null.
        if (po instanceof PermissionEventReporter) {
            reporter = (PermissionEventReporter) po;
        }
    }

    @Override
    public final void onDismissed() {
        reporter = null;
    }


    @Override
    public final void onShown(RelativeLayout container) {
        if (reporter != null) {
            container.getContext();
        }
    }

    @Override
    public final void onClick(View v) {
        if (v == positiveButton) {
            Context context = v.getContext();
            Intent intent = new Intent(context, PermissionRequestActivity.class);
            intent.putExtra("permissions", permissions);
            // Starting an activity from a context that is not an activity, such as a service,
            // requires FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("event_reporter", reporter);
            v.getContext().startActivity(intent);
            if (reporter != null) {
                v.getContext();
            }
            dismiss();
        } else if (v == negativeButton) {
            if (reporter != null) {
                v.getContext();
            }
            dismiss();
        }
    }
}
