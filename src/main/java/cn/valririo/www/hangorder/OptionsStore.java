/*
 * Stores string options in one private SharedPreferences file, all through static methods. The
 * readers and removeOption open the file lazily from the ManagerApp instance. putOption does not,
 * so it needs an earlier init or read.
 */
package cn.valririo.www.hangorder;

import android.content.Context;
import android.content.SharedPreferences;

import cn.valririo.www.app.ManagerApp;

public class OptionsStore {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("valririo.options", Context.MODE_PRIVATE);
    }

    public static void putOption(String option, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(option, value);
        // commit writes synchronously, while removeOption uses the asynchronous apply.
        editor.commit();
    }

    public static String getOption(String option) {
        if (preferences == null) {
            init(ManagerApp.getInstance());
        }
        // Returns null when the option is absent.
        return preferences.getString(option, null);
    }

    public static String getOptionOrDefault(String option, String def) {
        if (preferences == null) {
            init(ManagerApp.getInstance());
        }
        return preferences.getString(option, def);
    }

    public static void removeOption(String option) {
        if (preferences == null) {
            init(ManagerApp.getInstance());
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(option);
        editor.apply();
    }

}
