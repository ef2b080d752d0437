/*
 * Runs the About settings screen. It fills in the app name and version text, sends the rating,
 * update, version and privacy rows to one click handler, and adds a developer options row when a
 * stored preference turns it on. Taps on the version row are counted, and after each tap
 * hideHandler reposts hideCountRunnable with a 500 ms delay. The tap that arrives once nine have
 * been counted resets the count and builds a device information string. onStop removes the pending
 * runnable so it does not run after the screen has stopped.
 */
package com.bralerix.ui.settings;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.camera2.interop.UiStepRunnable;

import com.google.firebase.messaging.FirebaseMessaging;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.ui.BaseActivity;
import com.bralerix.ui.DeveloperOptionsActivity;
import com.bralerix.utils.app.AppConstants;
import com.bralerix.utils.app.DensityUtils;
import com.bralerix.utils.app.PreferenceUtils2;

import app.agent.AgentCore;
import app.ui.ActionClickListener;

import permissions.MarketLauncher;
import app.misc.StatusBarHelper;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    public static final int REQUEST_NONE;
    public LinearLayoutCompat container;
    /**
     * Version row taps counted so far. Only onClick raises it, and it goes back to zero on the tap
     * that finds it at nine.
     */
    public int clickCount;
    public final android.os.Handler hideHandler;
    public final UiStepRunnable hideCountRunnable;

    public AboutActivity() {
        clickCount = 0;
        // The no-argument Handler constructor binds to the looper of the thread that creates the
        // activity.
        hideHandler = new android.os.Handler();
        // Removed and reposted on every counted version tap, and removed again in onStop.
        hideCountRunnable = new UiStepRunnable(this, 9);
    }

    @Override
    public final String getPageName() {
        return null;
    }

    @Override
    public final View getRootLayout() {
        return this.findViewById(R.id.root_layout);
    }

    @Override
    public final void setupEdgeToEdge() {
        StatusBarHelper.applyStatusBarDefault(this);
    }

    @Override
    @SuppressLint({"SetTextI18n", "WrongViewCast"})
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_about);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolBar);
        toolbar.setNavigationOnClickListener(new ActionClickListener(this, 3));
        container = (LinearLayoutCompat) this.findViewById(R.id.container);
        View rating = (LinearLayout) this.findViewById(R.id.about_rating_btn);
        View update = (LinearLayout) this.findViewById(R.id.about_update_btn);
        View version = (LinearLayout) this.findViewById(R.id.about_version_btn);
        TextView versionNumberTv = (TextView) this.findViewById(R.id.version_num_tv);
        TextView versionTextTv = (TextView) this.findViewById(R.id.version_text_tv);
        // Joins two string resources with one space, the app name first.
        versionTextTv.setText(String.format("%1$s %2$s", this.getString(com.kika.modulesystem.R.string.app_name), this.getString(R.string.about_version_txt)));
        // Shows the version string followed by the build code in parentheses, giving
        // 8.5.0.0316(0).
        versionNumberTv.setText(String.format("%1$s(%2$s)", "8.5.0.0316", String.valueOf(0)));
        rating.setOnClickListener(this);
        update.setOnClickListener(this);
        version.setOnClickListener(this);
        // The privacy row goes to the same onClick as the three buttons, and onClick tells them
        // apart by view id.
        this.findViewById(R.id.ll_privacy).setOnClickListener(this);
        // Show the developer options entry when it has been enabled.
        if (PreferenceUtils2.getBoolean("pref_developer_options", false)) {
            // The row is built in code and appended at the end of container, so it sits below
            // everything from the layout.
            AppCompatTextView de_opt = new AppCompatTextView(this);
            de_opt.setText("Developer Options");
            // The row takes the full parent width (-1) and wraps its content height (-2).
            LinearLayout.LayoutParams params = new LinearLayoutCompat.LayoutParams(-1, -2);
            params.gravity = 8388627;
            de_opt.setGravity(8388627);
            // A minimum height of 56 dp and 16 dp padding on every side, converted to pixels for
            // this screen's density.
            de_opt.setMinHeight(DensityUtils.dpToPx(this, 56.0F));
            int padding = DensityUtils.dpToPx(this, 16.0F);
            de_opt.setPadding(padding, padding, padding, padding);
            this.container.addView(de_opt, params);
            de_opt.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The intent is built with the application context, but it is started from
                    // this activity.
                    Context appContext = view.getContext().getApplicationContext();
                    String tag = DeveloperOptionsActivity.TAG;
                    Intent intent = new Intent(appContext, DeveloperOptionsActivity.class);
                    intent.setFlags(0x20000000);
                    AboutActivity.this.startActivity(intent);
                }
            });
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Drops a pending runnable so it cannot fire once the activity has stopped; the next
        // counted tap posts it again.
        hideHandler.removeCallbacks(hideCountRunnable);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.about_rating_btn) {
            // The rating and update rows behave the same way: both call
            // MarketLauncher.canOpenMarket with the app's package name and show the no_market
            // toast only when it returns false.
            if (!MarketLauncher.canOpenMarket(this, "com.ikeyboard.theme.silver.pink.minny", (String) null)) {
                Toast.makeText(this, getResources().getString(R.string.no_market), Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.about_update_btn) {
            if (!MarketLauncher.canOpenMarket(this, "com.ikeyboard.theme.silver.pink.minny", (String) null)) {
                Toast.makeText(this, getResources().getString(R.string.no_market), Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.about_version_btn) {
            // Trace: taps one to nine raise clickCount from 0 to 9, each restarting the 500 ms
            // delay, and the tenth tap sees 9 and takes the else branch. Whether the count
            // survives between taps depends on what hideCountRunnable does when its delay ends.
            if (this.clickCount != 9) {
                ++this.clickCount;
                Handler handler;
                UiStepRunnable runnable;
                (handler = this.hideHandler).removeCallbacks(runnable = this.hideCountRunnable);
                handler.postDelayed(runnable, 500L);
            } else {
                this.clickCount = 0;

                try {
                    // getResult throws when the token task has not finished or has failed; the
                    // Throwable catch below absorbs that and any other failure while the string is
                    // built.
                    String deviceInfo = "PackageName = " + "com.ikeyboard.theme.silver.pink.minny" + "\nDeviceUID = " + AgentCore.getDeviceId() + "\nFCM Token = " + FirebaseMessaging.getInstance().getToken().getResult() + "\nVersion = " + "8.5.0.0316" + "\nVersionCode = " + 0 + "\nChannel = " + AgentCore.channel + "\nKola SDKVersion = " + "7.3.0.0" + "\nKola AppKey = " + AgentCore.userId + "\n" + AppConstants.getBuildInfo() + "\n";
                    // Logging and the clipboard copy both happen only when the tag is loggable at
                    // ERROR level; otherwise the string is built and dropped.
                    if (Log.isLoggable("KikaTech", Log.ERROR)) {
                        Log.e("KikaTech", "device info: " + deviceInfo);
                        ((ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText((CharSequence) null, deviceInfo));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } else if (view.getId() == R.id.ll_privacy) {
            try {
                Intent intent;
                (intent = new Intent()).setAction("android.intent.action.VIEW");
                // An implicit VIEW intent for a fixed web page. A failure to start it, such as no
                // app able to handle it, is caught and printed.
                Uri uri = Uri.parse("https://policy.example/privacy-policy-en.html");
                intent.setData(uri);
                intent.setFlags(268435456);
                this.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // For the item with this fixed id the activity finishes after any shared element
        // transition, and the item is passed to the superclass either way.
        if (item.getItemId() == 16908332) {
            this.supportFinishAfterTransition();
        }

        return super.onOptionsItemSelected(item);
    }

    static {
        // Set once here when the class loads.
        REQUEST_NONE = 0;
    }
}
