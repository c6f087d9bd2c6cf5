/*
 * Saves the app's settings and segment rules as Gson JSON strings under two keys of one private
 * preferences file, and reads them back by parsing those strings.
 */
package datastore;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import SyreLio.AddRulesPojo;
import SyreLio.Data;

/**
 * Keeps the settings and rules last fetched, as JSON in SharedPreferences. Each getter gives null
 * when nothing was saved.
 */
public class PreferenceStore {

    private static final String DATA = "data";
    private static final String RULES = "rules";
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("PreferenceStore", Context.MODE_PRIVATE);
    }

    public void saveData(Data data) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getData right after this sees the new value.
        preferences.edit().putString(DATA, gson.toJson(data)).apply();
    }

    public void saveRules(AddRulesPojo rules) {
        preferences.edit().putString(RULES, gson.toJson(rules)).apply();
    }

    public Data getData() {
        // A missing key yields null from getString, which Gson turns into a null result rather
        // than an error.
        return gson.fromJson(preferences.getString(DATA, null), Data.class);
    }

    public AddRulesPojo getRules() {
        return gson.fromJson(preferences.getString(RULES, null), AddRulesPojo.class);
    }
}
