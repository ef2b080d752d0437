/*
 * Clickable text span that opens the privacy policy page through an ACTION_VIEW intent, so the
 * system picks the app that shows it.
 */
package privacy;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.bralerix.ui.main.MainActivity;

/**
 * 隱私政策連結
 */
public final class PrivacyPolicySpan extends ClickableSpan {
    public final MainActivity activity;

    public PrivacyPolicySpan(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Uri uri = Uri.parse("https://policy-host.example/privacy-policy-en.html");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The viewer may start in its own task rather than on the host activity's back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
