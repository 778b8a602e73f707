/*
 * Keeps the selected newspaper group in memory and in the "PrefsFile" preferences, so the
 * selection survives restarts.
 */
package com.raltetix.news.hdrb.util.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 当前报纸组缓存
 */
public class NewspaperGroupStore {
    private Context context;
    private final SharedPreferences prefs;
    private String newspaperGroup;
    private String prefKey = "PREF_KEY_NEWSPAPERGROUP_KEY";

    public NewspaperGroupStore(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        // Read once at construction, with an empty string when nothing is stored. Later writes
        // through other instances are not seen by this one.
        newspaperGroup = prefs.getString(prefKey, "");
    }

    public String getNewspaperGroup() {
        return newspaperGroup;
    }

    public void setNewspaperGroup(String group) {
        this.newspaperGroup = group;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(prefKey, newspaperGroup);
        // commit writes synchronously before returning, so the stored value matches the field.
        editor.commit();
    }
}
