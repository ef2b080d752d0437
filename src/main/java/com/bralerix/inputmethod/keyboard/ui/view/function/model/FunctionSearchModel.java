package com.bralerix.inputmethod.keyboard.ui.view.function.model;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import analytics.StatsLogger;
import app.ContextHolder;

/**
 * The keyboard toolbar search's data: the user's search history (newest first, at most
 * MAX_HISTORY, kept in the "keyboard_search" preferences) and the search bar's reports.
 */
public class FunctionSearchModel {
    public static final int MAX_HISTORY = 10;
    private static final String PREFS = "keyboard_search";
    private static final String KEY_HISTORY = "user_history";

    public void reportClickBack(Context context) {
        StatsLogger.logEvent("keyboard_search", "back_click", StatsLogger.CATEGORY, new StatsLogger.EventExtra());
    }

    public void reportClickSearch(Context context) {
        StatsLogger.logEvent("keyboard_search", "search_click", StatsLogger.CATEGORY, new StatsLogger.EventExtra());
    }

    /** Reports what was searched; fromInput tells a typed query from a picked history entry. */
    public void reportSearchContent(boolean fromInput, String content, Context context) {
        StatsLogger.EventExtra extra = new StatsLogger.EventExtra();
        extra.put("content", content);
        extra.put("from", fromInput ? "input" : "history");
        StatsLogger.logEvent("keyboard_search", "search_content", StatsLogger.CATEGORY, extra);
    }

    /** Puts the query first in the history, once. */
    public void saveUserHistory(String query) {
        List<String> history = readHistory();
        history.remove(query);
        history.add(0, query);
        while (history.size() > MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
        prefs().edit().putString(KEY_HISTORY, new JSONArray(history).toString()).apply();
    }

    /** The history shown with no user history yet: none. */
    public List<String> initDefaultHistory() {
        return new ArrayList<>();
    }

    /** The user's history, then the defaults it does not hold, at most MAX_HISTORY. */
    public List<String> getDisplayHistory(List<String> defaults) {
        List<String> display = readHistory();
        for (String item : defaults) {
            if (display.size() >= MAX_HISTORY) {
                break;
            }
            if (!display.contains(item)) {
                display.add(item);
            }
        }
        return display;
    }

    private List<String> readHistory() {
        List<String> history = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs().getString(KEY_HISTORY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                history.add(array.getString(i));
            }
        } catch (JSONException ignored) {
        }
        return history;
    }

    private SharedPreferences prefs() {
        return ContextHolder.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
