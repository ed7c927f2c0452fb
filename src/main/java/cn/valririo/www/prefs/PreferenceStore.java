package cn.valririo.www.prefs;

import cn.valririo.www.hangorder.AppSettings;

/**
 * The name some callers use for the option store hangorder.AppSettings; every member is its own.
 */
public class PreferenceStore extends AppSettings {
}
