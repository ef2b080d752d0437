/*
 * Records, at most once per calendar day, the date on which an activity whose simple class name is
 * MainActivity is created. The date is stored in the "dau_reporter_date" preference as yyyy-MM-dd.
 * reportDau registers an activity lifecycle callback on the App instance; only onActivityCreated
 * does any work. Each call registers another callback. Right after registering, reportDau checks
 * the stored date and removes the key through AppStorage if it already equals today. If no App
 * instance exists, nothing is registered and the stored date is untouched.
 */
package dau;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralerix.plugin.manager.App;
import com.bralerix.utils.app.AppStorage;
import com.bralerix.utils.app.PreferenceUtils2;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DauReporter {

    public static void reportDau() {
        Application application = App.getInstance();
        if(application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                // The match uses the simple class name, so a class named MainActivity in any
                // package qualifies.
                if("MainActivity".equals(activity.getClass().getSimpleName())) {
                    Intent intent = activity.getIntent();
                    // An activity created without an intent is skipped and no date is written.
                    if(intent != null) {
                        String reportTime = PreferenceUtils2.getString("dau_reporter_date", "");
                        // An empty value means nothing is stored yet, so control goes straight to
                        // writing today's date.
                        if(!TextUtils.isEmpty(reportTime)) {
                            Date date = new Date();
                            // The format uses the default locale and time zone and has day
                            // precision, so any two times on the same local day give equal
                            // strings.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            String dateString = sdf.format(date);
                            if(reportTime.equals(dateString)) {
                                return;
                            }
                        }

                        // Reached only when nothing is stored or the stored day differs from
                        // today; today's date overwrites the old one.
                        Date date = new Date();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String dateString = sdf.format(date);
                        PreferenceUtils2.putString("dau_reporter_date", dateString);
                    }
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });

        // This check runs once, synchronously during reportDau, before any registered callback has
        // fired.
        String reportTime = PreferenceUtils2.getString("dau_reporter_date", "");
        if(!TextUtils.isEmpty(reportTime)) {
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String dateString = sdf.format(date);
            if(reportTime.equals(dateString)) {
                AppStorage.removeKey("dau_reporter_date");
            }
        }

    }
}
