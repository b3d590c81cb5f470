/*
 * Reads and writes single values in one private SharedPreferences file, picking the typed getter
 * or setter from the runtime class of the default or value. Writes go through EditorCompat, which
 * looks up Editor.apply once by reflection and falls back to the synchronous commit when that
 * lookup fails or the call throws.
 */
package com.pelvodex;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PreferenceUtil {

	// uses Editor.apply() where available, else commit()
	public static class EditorCompat {
		/**
		 * Resolved once at class initialization; when apply is absent it stays null and every
		 * later write uses commit.
		 */
		public static final Method applyMethod = findApplyMethod();

		public static Method findApplyMethod() {
			Method method = null;
			try {
				method = SharedPreferences.Editor.class.getMethod("apply");
			} catch (NoSuchMethodException e) {
			}
			return method;
		}

		/**
		 * Reflection errors are swallowed, so the edit is still saved through commit instead of
		 * being lost.
		 */
		public static void applyOrCommit(final SharedPreferences.Editor editor) {
			try {
				if (applyMethod != null) {
					applyMethod.invoke(editor);
					return;
				}
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
			editor.commit();
		}
	}

	/**
	 * The default's type picks the getter: an Integer 5 reads via getInt and yields 5 when the key
	 * is missing; a null default or an unsupported type such as Double returns null without
	 * reading.
	 */
	public static Object getPreference(Context c, String name, Object def) {
		SharedPreferences preferences = c.getSharedPreferences("doudou",
				Context.MODE_PRIVATE);
		if (def instanceof String) {
			return preferences.getString(name, (String) def);
		}
		if (def instanceof Integer) {
			return preferences.getInt(name, (Integer) def);
		}
		if (def instanceof Boolean) {
			return preferences.getBoolean(name, (Boolean) def);
		}
		if (def instanceof Float) {
			return preferences.getFloat(name, (Float) def);
		}
		if (def instanceof Long) {
			return preferences.getLong(name, (Long) def);
		}
		return null;
	}

	/**
	 * Types other than the five supported are stored as their toString text, so a Double 1.5 can
	 * only be read back by getPreference with a String default.
	 */
	public static void putPreference(Context c, String name, Object value) {
		SharedPreferences preferences = c.getSharedPreferences("doudou",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = preferences.edit();

		if (value instanceof String) {
			ed.putString(name, (String) value);
		} else if (value instanceof Integer) {
			ed.putInt(name, (Integer) value);
		} else if (value instanceof Boolean) {
			ed.putBoolean(name, (Boolean) value);
		} else if (value instanceof Float) {
			ed.putFloat(name, (Float) value);
		} else if (value instanceof Long) {
			ed.putLong(name, (Long) value);
		} else {
			ed.putString(name, value.toString());
		}
		EditorCompat.applyOrCommit(ed);
	}
}
