package com.google.firebase.messaging;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.progress.AppContextHolder;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import core.AppInfo;

import java.util.UUID;

/**
 * Stand-in for Firebase Cloud Messaging, which no registry here serves and whose servers cannot be
 * reached: the token is made on this device and kept in the token store; no message arrives.
 */
public class FirebaseMessaging {
    private static final String SCOPE = "*";
    private static FirebaseMessaging instance;
    private static a_2 store;

    public final AppInfo a;
    public final Context c;
    public final AutoInit f;
    public final AppVersion i;

    FirebaseMessaging(Context context) {
        this.c = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.a = new AppInfo(AppInfo.DEFAULT_APP_NAME, this.c.getPackageName());
        this.f = new AutoInit(this.c);
        this.i = new AppVersion(this.c);
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging(AppContextHolder.getApplicationContext());
        }
        return instance;
    }

    /** The token store of the app. */
    public static synchronized a_2 d(Context context) {
        if (store == null) {
            store = new a_2(context);
        }
        return store;
    }

    public Task<String> getToken() {
        return Tasks.forResult(a());
    }

    /** The token: the stored one, else a new one, which is stored. */
    public String a() {
        a_2 tokens = d(c);
        String key = ("[DEFAULT]".equals(a.name) ? "" : a.getStorageKey()) + "|T|" + SCOPE + "|*";
        synchronized (tokens) {
            a_2.a_3 stored = a_2.a_3.parse(tokens.a.getString(key, null));
            if (stored != null) {
                return stored.a;
            }
            String token = UUID.randomUUID().toString();
            tokens.a.edit().putString(key, a_2.a_3.a(System.currentTimeMillis(), token, i.a())).commit();
            return token;
        }
    }

    /** Makes sure a token exists. */
    public void h() {
        a();
    }

    /** Whether tokens are made without being asked: the manifest's firebase_messaging_auto_init_enabled, else on. */
    public static final class AutoInit {
        private final Context context;

        AutoInit(Context context) {
            this.context = context;
        }

        public boolean a() {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                return metaData == null || metaData.getBoolean("firebase_messaging_auto_init_enabled", true);
            } catch (PackageManager.NameNotFoundException e) {
                return true;
            }
        }
    }

    /** The app's version name, which a stored token is made for. */
    public static final class AppVersion {
        private final Context context;

        AppVersion(Context context) {
            this.context = context;
        }

        public String a() {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
    }
}
