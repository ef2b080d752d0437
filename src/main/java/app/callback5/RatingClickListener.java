/*
 * Handles every click in the rating dialog by view id. Star buttons set the rating, and the close
 * icon dismisses with a false result. The OK button opens the store page, switches the dialog into
 * feedback mode, or opens an email draft. It reads the owner's views and fields directly, so the
 * owner's show must have run first. Each path that closes the dialog dismisses it before telling
 * the toggle listener the outcome.
 */
package app.callback5;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.plugin.manager.App;

import java.util.Random;

public final class RatingClickListener implements View.OnClickListener {

    public final RatingDialog owner;

    public RatingClickListener(RatingDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        RatingDialog dlg = owner;
        // Ids other than OK, the close icon and the five stars fall through the switch and do
        // nothing.
        if (id != R.id.btn_ok) {
            if (id != R.id.ic_delete) {
                switch (id) {
                    case R.id.rating_star1:
                        dlg.setRating(1);
                        break;
                    case R.id.rating_star2:
                        dlg.setRating(2);
                        break;
                    case R.id.rating_star3:
                        dlg.setRating(3);
                        break;
                    case R.id.rating_star4:
                        dlg.setRating(4);
                        break;
                    case R.id.rating_star5:
                        dlg.setRating(5);
                    default:
                        break;
                }
            } else {
                Dialog dialog = dlg.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                OnToggleListener listener = dlg.listener;
                if (listener != null) {
                    listener.onChanged(false);
                }
            }
        } else if (dlg.starLayout.getVisibility() == View.VISIBLE) {
            // While the star row shows, a rating below five turns the same dialog into a feedback
            // prompt instead of closing it.
            if (dlg.rating != 5) {
                // Fades the root out over 100 ms, hides the stars and swaps the texts at the end,
                // then fades back in. The next OK click finds the star row gone and takes the
                // email branch.
                dlg.rootLayout.animate().alpha(0.0f).setDuration(100).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationEnd(Animator animator) {
                        owner.starLayout.setVisibility(View.GONE);
                        owner.rateTitle.setText(R.string.rate_feedback_title);
                        owner.okButton.setText(R.string.rate_feedback_btn);
                        // The view's one animator still holds this listener: dropped, or the fade-in's end would start it again.
                        owner.rootLayout.animate().alpha(1.0f).setDuration(100L).setListener(null).start();
                    }
                }).start();
            } else {
                Dialog dialog = dlg.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                OnToggleListener listener = dlg.listener;
                if (listener != null) {
                    listener.onChanged(true);
                }
                Context context = App.getContext();
                // Builds a 22-character suffix from AlphanumericBytes. nextInt(62) yields 0 to 61,
                // matching the 62 entries, so the size check falls back to index 0 only if the
                // list were shorter.
                StringBuilder randomSuffixBuilder = new StringBuilder();
                Random random = new Random();
                byte[] character = new byte[1];
                for (int i = 0; i < 22; i++) {
                    int currentIndex = random.nextInt(62);
                    int index = 0;
                    if (currentIndex < AlphanumericBytes.CHARS.size()) {
                        index = currentIndex;
                    }
                    character[0] = AlphanumericBytes.CHARS.get(index);
                    randomSuffixBuilder.append(new String(character));
                }

                String url = "https" + "://play.google.com/store/apps/details?id=" + context.getPackageName() + "&referrer=utm_source%3Dtheme_theme_rate%26utm_medium%3Dorganic%26utm_term%3Dwallpaper+locker%26utm_content%3D" + context.getPackageName() + "&pcampaignid=APPU_1_" + randomSuffixBuilder.toString();
                try {
                    // First targets the Play Store activity by explicit class name. If that
                    // throws, the catch retries with a plain VIEW intent that any handler of the
                    // URL may take.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
                    // NEW_TASK lets a context that may not be an activity start one; the context
                    // here comes from App, not from the dialog.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                } catch (Exception e) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception e2) {
                        // If neither intent can start, the error is only printed, and the dialog
                        // is already closed.
                        e2.printStackTrace();
                    }
                }
            }
        } else {
            // Reached once the star row is hidden, after feedback mode. It closes with a false
            // result and opens a mail composer addressed to the email string resource.
            Dialog dialog = dlg.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            OnToggleListener listener = dlg.listener;
            if (listener != null) {
                listener.onChanged(false);
            }
            try {
                Uri mailUri = Uri.parse("mailto:" + App.getContext().getResources().getString(R.string.email));
                Intent intent = new Intent("android.intent.action.SENDTO");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(mailUri);
                intent.putExtra("android.intent.extra.SUBJECT", "Feedback");
                intent.putExtra("android.intent.extra.TEXT", "");
                App.getContext().startActivity(intent);
            } catch (Exception unused) {
                // With no app to handle the mailto intent, startActivity throws; the error is
                // caught here and shown as a short toast.
                Toast.makeText(App.getContext(), "There is no email client in your app!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
