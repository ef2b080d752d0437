/*
 * Reads the input controller's dictionary service at each broadcast, not once, and queues a
 * main-dictionary load with that service's current locale onto its executor.
 */
package com.android.inputmethod.core.dictionary.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.inputmethod.latin.LatinIME;

import dictionary.DictionaryConfig;
import dictionary.DictionaryLoadTask;
import dictionary.DictionaryService;
import input.InputController;

/**
 * Reloads the main dictionary of the current locale when an app (which may carry a dictionary) is
 * installed, replaced or removed. Other broadcasts are ignored.
 */
public final class DictionaryPackInstallBroadcastReceiver extends BroadcastReceiver {
    public final LatinIME service;

    public DictionaryPackInstallBroadcastReceiver(LatinIME service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the three package actions go on; any other broadcast the receiver gets returns
        // here.
        if (!Intent.ACTION_PACKAGE_ADDED.equals(action) && !Intent.ACTION_PACKAGE_REPLACED.equals(action)
                && !Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            return;
        }
        DictionaryService dictionaries = InputController.DEFAULT.config;
        // Without a dictionary service there is no executor or config to load with, so the
        // broadcast is dropped.
        if (dictionaries == null) {
            return;
        }
        DictionaryConfig config = dictionaries.config;
        // The load is handed to the service's executor, so onReceive returns at once. The locale
        // comes from the config as it stands at this moment.
        dictionaries.executor.execute(new DictionaryLoadTask(dictionaries, "", "main", config.locale, config));
    }
}
