/*
 * Static helpers that read and write typed values in one named SharedPreferences file opened with
 * MODE_MULTI_PROCESS. Every public method first checks the context. If it is null, a warning is
 * logged, writes are skipped and reads return the caller's default. Otherwise initPrefs sets the
 * cached prefs field before it is used. That cached instance is shared by all calls and is fetched
 * again on each access while CoreGlobals.sharedState is null.
 */
package cn.jiguang.cache;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jiguang.core.CoreGlobals;
import cn.jiguang.log.Logger;

public final class SharedPrefs {

	/**
	 * Built once at class load; index 1 is the log tag, 2 names the preferences file, 0 and 3 are
	 * warning texts.
	 */
	private static final String[] strings = {
		decode(""),
		decode(""),
		decode(""),
		decode(""),
	};
	/**
	 * Null until the first call with a non-null context; after that, every method reads and writes
	 * through it.
	 */
	private static SharedPreferences prefs;

	/**
	 * Reverses the XOR obfuscation of a stored string.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			// The XOR key cycles with period 5: positions 0 to 4 use 120, 91, 50, 93, 101, then
			// repeat, so position 7 uses 50 again.
			switch (i % 5) {
			case 0:
				mask = 120;
				break;
			case 1:
				mask = 91;
				break;
			case 2:
				mask = 50;
				break;
			case 3:
				mask = 93;
				break;
			default:
				mask = 101;
				break;
			}
			chars[i] = (char) (mask ^ chars[i]);
		}
		// Interning returns the pooled canonical instance of the decoded text.
		return new String(chars).intern();
	}
	
	/**
	 * Save integer to SharedPreferences.
	 */
	public static void saveInt(Context context, String key, int value) {
		if (isContextValid(context)) {
			initPrefs(context);
			SharedPreferences.Editor edit = prefs.edit();
			edit.putInt(key, value);
			// apply updates the in-memory map at once and writes to disk in the background, so an
			// immediate getInt sees the new value.
			edit.apply();
		} else {
			Logger.warn(strings[1], strings[0]);
		}
	}
	
	/**
	 * Save long to SharedPreferences.
	 */
	public static void saveLong(Context context, String key, long value) {
		if (isContextValid(context)) {
			initPrefs(context);
			SharedPreferences.Editor edit = prefs.edit();
			edit.putLong(key, value);
			edit.apply();
		} else {
			Logger.warn(strings[1], strings[0]);
		}
	}
	
	/**
	 * Save String to SharedPreferences.
	 */
	public static void saveString(Context context, String key, String value) {
		if (isContextValid(context)) {
			initPrefs(context);
			SharedPreferences.Editor edit = prefs.edit();
			edit.putString(key, value);
			edit.apply();
		} else {
			Logger.warn(strings[1], strings[0]);
		}
	}

	/**
	 * Save boolean to SharedPreferences.
	 */
	public static void saveBoolean(Context context, String key, boolean value) {
		if (isContextValid(context)) {
			initPrefs(context);
			SharedPreferences.Editor edit = prefs.edit();
			edit.putBoolean(key, value);
			edit.apply();
		} else {
			Logger.warn(strings[1], strings[0]);
		}
	}

	/**
	 * Check whether context is valid.
	 */
	private static boolean isContextValid(Context context) {
		// A null context cannot open preferences, so callers fall back instead of throwing.
		if (context == null) {
			Logger.warnAlways(strings[1], strings[3]);
            return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Get int from SharedPreferences.
	 */
	public static int getInt(Context context, String key, int defValue) {
		if (isContextValid(context)) {
			initPrefs(context);
			// Reassigning the parameter lets one return serve both branches; a missing key leaves
			// defValue unchanged.
			defValue = prefs.getInt(key, defValue);
		} else {
			Logger.warn(strings[1], strings[0]);
		}
		return defValue;
	}

	/**
	 * Get long from SharedPreferences.
	 */
	public static long getLong(Context context, String key, long defValue) {
		if (isContextValid(context)) {
			initPrefs(context);
			defValue = prefs.getLong(key, defValue);
		} else {
			Logger.warn(strings[1], strings[0]);
		}
		return defValue;
	}

	/**
	 * Get String from SharedPreferences.
	 */
	public static String getString(Context context, String key, String defValue) {
		if (isContextValid(context)) {
			initPrefs(context);
			defValue = prefs.getString(key, defValue);
		} else {
			Logger.warn(strings[1], strings[0]);
		}
		return defValue;
	}
	
	/**
	 * Init SharedPreferences; reloads them while the shared core state is not set.
	 */
	private static void initPrefs(Context context) {
		if (null != prefs) {
			// While the shared state is unset, each access calls getSharedPreferences again, which
			// under MODE_MULTI_PROCESS lets it reload a file changed by another process.
			if (null == CoreGlobals.sharedState) {
				prefs = context.getSharedPreferences(strings[2], Context.MODE_MULTI_PROCESS);
			}
		} else {
			prefs = context.getSharedPreferences(strings[2], Context.MODE_MULTI_PROCESS);
		}
	}

	/**
	 * Get boolean from SharedPreferences.
	 */
	public static boolean getBoolean(Context context, String key, boolean defValue) {
		if (isContextValid(context)) {
			initPrefs(context);
			// If the key holds a value of another type, getBoolean throws ClassCastException,
			// which is not caught here.
			defValue = prefs.getBoolean(key, defValue);
		} else {
			Logger.warn(strings[1], strings[0]);
		}
		return defValue;
	}

}
