/*
 * Keeps a flat list of behavior settings in a private SharedPreferences file and hands them back
 * as typed values. init() must run once before any static method, since every getter and
 * persistBehaviors go through the single instance. persistBehaviors wipes the file and writes each
 * id/value pair as a string. Each getter reads its key, returns a built-in default when the key is
 * absent, and otherwise parses the stored string into an int, double, float or boolean. All reads
 * and writes pass through three private wrappers that take one shared lock.
 */
package com.vellaria.transflodocscan.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.vellaria.transflodocscan.data.model.IdValueModel;

import java.util.List;

public class BehaviorHelper {

	// Keys
	private static final String VIEWER_URI_KEY = "ViewerURL";
	/**
	 * Stored in seconds; getMotionTimeoutMillis multiplies by 1000 on the way out.
	 */
	private static final String MOTION_TIMEOUT_SEC_KEY = "TfmpMotionTimeoutSec";
	private static final String GOOD_FOCUS_THRESHOLD_KEY = "TfmpGoodFocusThreshold";
	private static final String BAD_FOCUS_THRESHOLD_KEY = "TfmpBadFocusThreshold";
	private static final String CHANGE_DARKER_VALUE_BY_KEY = "TfmpChangeDarkerValueBy";
	private static final String DEFAULT_DARKER_VALUE_KEY = "TfmpDefaultDarkerValue";
	private static final String MIN_DARKER_VALUE_KEY = "TfmpMinDarkerValue";
	private static final String MAX_DARKER_VALUE_KEY = "TfmpMaxDarkerValue";
	private static final String USE_FOCUS_THRESHOLD_KEY = "TfmpUseFocusThreshold";
	private static final String PHOTO_SIZE_MP_KEY = "TfmpPhotoSizeMP";
	private static final String PHOTO_JPEG_COMPRESSION_KEY = "TfmpPhotoJPEGCompression";
	private static final String ANDROID_DISABLE_CUSTOM_CAMERA_KEY = "TfmpAndroidDisableCustomCamera";
	private static final String ENABLE_MOTION_SAFEGUARD_KEY = "TfmpEnableMotionSafeguard";

	// Defaults
	private static final String VIEWER_URI_DEFAULT = "https://viewer.vendor.example/ViewBatch.asp?ConfNumber=";
	/**
	 * 1800 seconds, which getMotionTimeoutMillis returns as 1,800,000 ms.
	 */
	private static final int MOTION_TIMEOUT_SEC_DEFAULT = 1800;
	private static final int GOOD_FOCUS_THRESHOLD_DEFAULT = 500;
	private static final int BAD_FOCUS_THRESHOLD_DEFAULT = 200;
	private static final int CHANGE_DARKER_VALUE_BY_DEFAULT = 3;
	/**
	 * The defaults keep 76 ≤ 88 ≤ 97, moving in steps of 3; persisted values are not range-checked
	 * against each other here.
	 */
	private static final int DEFAULT_DARKER_VALUE_DEFAULT = 88;
	private static final int MIN_DARKER_VALUE_DEFAULT = 76;
	private static final int MAX_DARKER_VALUE_DEFAULT = 97;
	private static final boolean USE_FOCUS_THRESHOLD_DEFAULT = true;
	/**
	 * An int default that getPhotoSizeMP widens to a double, giving 1.0.
	 */
	private static final int PHOTO_SIZE_MP_DEFAULT = 1;
	private static final float PHOTO_JPEG_COMPRESSION_DEFAULT = 1f;
	private static final boolean ANDROID_DISABLE_CUSTOM_CAMERA_DEFAULT = false;
	private static final boolean ENABLE_MOTION_SAFEGUARD_DEFAULT = true;

	// Singleton
	private static BehaviorHelper sInstance;
	/**
	 * Opened once by the constructor, and only touched through the locked wrappers at the end of
	 * the class.
	 */
	private SharedPreferences sharedPreferences = null;
	private final Object lock = new Object();

	/**
	 * Prevents other instances from instantiating
	 *
	 * @param context for to get the SharedPreferences
	 */
	private BehaviorHelper(Context context) {
		// Every read and write in this class uses this one private file named tflo_behaviors.
		sharedPreferences = context.getSharedPreferences("tflo_behaviors", Context.MODE_PRIVATE);
	}

	/**
	 * Only the first call creates the instance, and later calls are ignored even if they pass
	 * another context. Until it runs, sInstance is null and every static method below throws
	 * NullPointerException.
	 */
	public static void init(Context context) {

		if (sInstance != null) {
			return;
		}

		sInstance = new BehaviorHelper(context);
	}

	/**
	 * Persist the behavior list to the shared preferences.
	 *
	 * @param behaviors list to persist
	 */
	public static void persistBehaviors(List<IdValueModel> behaviors) {

		// Clearing first means any key missing from the new list falls back to its default, and an
		// empty list leaves every getter on its default.
		sInstance.clear();

		for (IdValueModel model : behaviors) {
			// Each pair is committed on its own, so a failure partway leaves only part of the list
			// stored. With duplicate ids the later entry wins, and the boolean from putString is
			// discarded.
			sInstance.putString(model.getId(), model.getValue());
		}
	}

	public static String getViewerUri() {

		String value;
		// A null here means the key was never stored or has been cleared.
		if ((value = sInstance.getString(VIEWER_URI_KEY)) == null) {
			value = VIEWER_URI_DEFAULT;
		}

		return value;
	}

	public static int getMotionTimeoutMillis() {

		String value;
		int intValue;
		if ((value = sInstance.getString(MOTION_TIMEOUT_SEC_KEY)) == null) {
			intValue = MOTION_TIMEOUT_SEC_DEFAULT;
		} else {
			// Integer.valueOf throws NumberFormatException for text that isn't a decimal int, such
			// as "30.5".
			intValue = Integer.valueOf(value);
		}

		// The multiplication is done in int: a stored "90" gives 90,000, and values above
		// 2,147,483 seconds exceed the int range and wrap.
		return intValue * 1000;
	}

	public static int getGoodFocusThreshold() {

		String value;
		int intValue;
		if ((value = sInstance.getString(GOOD_FOCUS_THRESHOLD_KEY)) == null) {
			intValue = GOOD_FOCUS_THRESHOLD_DEFAULT;
		} else {
			intValue = Integer.valueOf(value);
		}

		return intValue;
	}

	public static int getBadFocusThreshold() {

		String value;
		int intValue;
		if ((value = sInstance.getString(BAD_FOCUS_THRESHOLD_KEY)) == null) {
			intValue = BAD_FOCUS_THRESHOLD_DEFAULT;
		} else {
			intValue = Integer.valueOf(value);
		}

		return intValue;
	}

	public static int getChangeDarkerValueBy() {

		String value;
		int intValue;
		if ((value = sInstance.getString(CHANGE_DARKER_VALUE_BY_KEY)) == null) {
			intValue = CHANGE_DARKER_VALUE_BY_DEFAULT;
		} else {
			intValue = Integer.valueOf(value);
		}

		return intValue;
	}

	public static int getDefaultDarkerValue() {

		String value;
		int intValue;
		if ((value = sInstance.getString(DEFAULT_DARKER_VALUE_KEY)) == null) {
			intValue = DEFAULT_DARKER_VALUE_DEFAULT;
		} else {
			intValue = Integer.valueOf(value);
		}

		return intValue;
	}

	public static int getMinDarkerValue() {

		String value;
		int intValue;
		if ((value = sInstance.getString(MIN_DARKER_VALUE_KEY)) == null) {
			intValue = MIN_DARKER_VALUE_DEFAULT;
		} else {
			intValue = Integer.valueOf(value);
		}

		return intValue;
	}

	public static int getMaxDarkerValue() {

		String value;
		int intValue;
		if ((value = sInstance.getString(MAX_DARKER_VALUE_KEY)) == null) {
			intValue = MAX_DARKER_VALUE_DEFAULT;
		} else {
			intValue = Integer.valueOf(value);
		}

		return intValue;
	}

	public static boolean useFocusThreshold() {

		String value;
		boolean boolValue;
		if ((value = sInstance.getString(USE_FOCUS_THRESHOLD_KEY)) == null) {
			boolValue = USE_FOCUS_THRESHOLD_DEFAULT;
		} else {
			// Boolean.valueOf yields true only for "true" in any letter case; text such as "1" or
			// "yes" gives false.
			boolValue = Boolean.valueOf(value);
		}

		return boolValue;
	}

	public static double getPhotoSizeMP() {

		String value;
		double doubleValue;
		if ((value = sInstance.getString(PHOTO_SIZE_MP_KEY)) == null) {
			doubleValue = PHOTO_SIZE_MP_DEFAULT;
		} else {
			// Double.valueOf accepts text such as "1.5" or "2"; text it can't parse throws
			// NumberFormatException.
			doubleValue = Double.valueOf(value);
		}

		return doubleValue;
	}

	public static float getPhotoJpegCompression() {

		String value;
		float floatValue;
		if ((value = sInstance.getString(PHOTO_JPEG_COMPRESSION_KEY)) == null) {
			floatValue = PHOTO_JPEG_COMPRESSION_DEFAULT;
		} else {
			floatValue = Float.valueOf(value);
		}

		return floatValue;
	}

	public static boolean useExternalCamera() {

		String value;
		boolean boolValue;
		// Reads the disable-custom-camera key, so the result is true only when that key is stored
		// as "true".
		if ((value = sInstance.getString(ANDROID_DISABLE_CUSTOM_CAMERA_KEY)) == null) {
			boolValue = ANDROID_DISABLE_CUSTOM_CAMERA_DEFAULT;
		} else {
			boolValue = Boolean.valueOf(value);
		}

		return boolValue;
	}

	public static boolean isMotionSafeguardEnabled() {

		String value;
		boolean boolValue;
		if ((value = sInstance.getString(ENABLE_MOTION_SAFEGUARD_KEY)) == null) {
			boolValue = ENABLE_MOTION_SAFEGUARD_DEFAULT;
		} else {
			boolValue = Boolean.valueOf(value);
		}

		return boolValue;
	}

	/**
	 * Wraps the standard shared preferences for synchronization.
	 *
	 * @param key   to retrieve the value
	 * @return the value
	 */
	private String getString(String key) {
		synchronized (lock) {
			// The null default is what lets each getter tell a missing key from a stored value.
			return sharedPreferences.getString(key, null);
		}
	}

	/**
	 * Wraps the standard shared preferences for synchronization.
	 *
	 * @param key   to reference the value
	 * @param value to persist
	 */
	private boolean putString(String key, String value) {
		boolean hasChanged;

		synchronized (lock) {
			// commit writes synchronously and returns whether the write reached storage.
			hasChanged = sharedPreferences.edit().putString(key, value).commit();
		}

		return hasChanged;
	}

	/**
	 * Clears all persisted values.
	 *
	 * @return true if the clear was completed. False, if it wasn't.
	 */
	private boolean clear() {
		boolean isCleared;

		synchronized (lock) {
			// Removes every key in the file, including any that persistBehaviors did not write.
			isCleared = sharedPreferences.edit().clear().commit();
		}

		return isCleared;
	}
}
