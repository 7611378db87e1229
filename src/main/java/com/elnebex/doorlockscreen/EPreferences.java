/*
 * Wraps one private SharedPreferences file named "door_lock" behind a shared static instance, and
 * names the keys the app keeps there: the lock-service switch, the four saved seek bar positions
 * of the combination, a flag for a saved combination and the door image choice. Readers return the
 * caller's default when a key is absent. Writers commit synchronously before returning.
 */
package com.elnebex.doorlockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class EPreferences {

	/**
	 * Created on the first getInstance call and reused afterwards, so a context passed in later is
	 * ignored.
	 */
	static EPreferences pref;

	
	public static final String KEY_CHECK_BOX_PREF = "key_check_box_pref";
	public static final String KEY_SOUND_PREF = "key_sound_pref";

	// DoorLock=============
	public static final String KEY_DOOR_LOCK_BG = "doorlockbg";
	public static final String KEY_FIRST_SEEK = "key_first_seek";
	public static final String KEY_SECOND_SEEK = "key_second_seek";
	public static final String KEY_THIRD_SEEK = "key_third_seek";
	public static final String KEY_FOURTH_SEEK = "key_fourth_seek";
	public static final String KEY_FIRST_VALUE = "key_first_value";

	public static final String KEY_PREF_NAME = "door_lock";

	public static EPreferences getInstance(Context context) {

		if (pref == null) {
			pref = new EPreferences(context, KEY_PREF_NAME,
					Context.MODE_PRIVATE);
		}
		return pref;
	}

	private SharedPreferences m_csPref;

	private EPreferences(Activity activity, String name, int mode) {

		m_csPref = activity.getSharedPreferences(name, mode);
	}

	private EPreferences(Context context, String name, int mode) {

		m_csPref = context.getSharedPreferences(name, mode);
	}

	/**
	 * Removes every key; afterwards MainActivity finds no first seek position and asks for a new
	 * combination.
	 */
	public void clear() {
		m_csPref.edit().clear().commit();
	}

	public boolean getPreferencesBoolean(String key, boolean def) {

		return m_csPref.getBoolean(key, def);
	}

	public int getPreferencesInt(String key, int def) {

		return m_csPref.getInt(key, def);
	}

	public long getPreferencesLong(String key, long def) {

		return m_csPref.getLong(key, def);
	}

	public String getPreferencesStr(String key, String def) {

		return m_csPref.getString(key, def);
	}

	/**
	 * Commits on the calling thread and always returns 0, whatever commit reports; the three other
	 * setters do the same.
	 */
	public int setPreferencesBoolean(String key, boolean value) {

		SharedPreferences.Editor editor = m_csPref.edit();
		editor.putBoolean(key, value);
		editor.commit();
		return 0;
	}

	public int setPreferencesInt(String key, int value) {

		SharedPreferences.Editor editor = m_csPref.edit();
		editor.putInt(key, value);
		editor.commit();
		return 0;
	}

	public int setPreferencesLong(String key, long value) {

		SharedPreferences.Editor editor = m_csPref.edit();
		editor.putLong(key, value);
		editor.commit();
		return 0;
	}

	public int setPreferencesStr(String key, String value) {

		SharedPreferences.Editor editor = m_csPref.edit();
		editor.putString(key, value);
		editor.commit();
		return 0;
	}
}// end of class EPreferences
