/*
 * Checks that PreferenceUtil stores and returns values typed by what is put and by the default
 * passed to the getter. Strings, ints, booleans, floats and longs come back unchanged, and a
 * missing key yields the given default.
 */
package com.pelvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void valuesComeBackWithTheirType() {
		PreferenceUtil.putPreference(context, "s", "text");
		PreferenceUtil.putPreference(context, "i", 7);
		PreferenceUtil.putPreference(context, "b", true);
		PreferenceUtil.putPreference(context, "f", 1.5f);
		// The value is larger than an int can hold, so it checks that longs are kept at full
		// width.
		PreferenceUtil.putPreference(context, "l", 9000000000L);
		assertEquals("text", PreferenceUtil.getPreference(context, "s", ""));
		assertEquals(7, PreferenceUtil.getPreference(context, "i", 0));
		assertEquals(true, PreferenceUtil.getPreference(context, "b", false));
		assertEquals(1.5f, PreferenceUtil.getPreference(context, "f", 0f));
		assertEquals(9000000000L, PreferenceUtil.getPreference(context, "l", 0L));
	}

	@Test
	public void otherValuesDefaultsAndTypes() {
		PreferenceUtil.putPreference(context, "d", 2.5d);
		// A double that has been put is read back as its text, "2.5", when the default is a
		// String.
		assertEquals("2.5", PreferenceUtil.getPreference(context, "d", ""));
		assertEquals(3, PreferenceUtil.getPreference(context, "unset", 3));
		// When the default is a double, the getter returns null even though the key holds a value.
		assertNull(PreferenceUtil.getPreference(context, "d", 1.0d));
	}
}
