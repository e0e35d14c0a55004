/*
 * Persists the ad settings and a rolling show counter in one private SharedPreferences file. The
 * counter window starts at the first show after a window has expired and lasts 24 hours, not a
 * calendar day. getAdProperty returns null until setAdProperty has stored both settings.
 */
package com.nordetix.ad.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.nordetix.ad.bean.AdProperty;

public class AdPreference {

	private static final String PREF_NAME = "ad_preference";
	
	private static final String PREF_KEY_IS_WILL_SHOW = "is_will_show";
	private static final String PREF_KEY_MAX_SHOW_TIME_ONE_DAY = "max_show_times_one_day";
	private static final String PREF_KEY_SHOWN_TIMES_TOTAL = "shown_times_total";
	private static final String PREF_KEY_SHOWN_TIMES_TODAY = "shown_times_today";
	private static final String PREF_KEY_LAST_SHOWN_TIME = "last_shown_time";
	
	
	private static final boolean DEFAULT_VALUE_IS_WILL_SHOW = true;
	private static final int DEFAULT_VALUE_MAX_SHOW_TIME_ONE_DAY = 5;
	
	private static SharedPreferences getPreference(Context context){
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}
	
	public static void addShowTime(Context context){
		SharedPreferences pref = getPreference(context);
		int alreadyShowedTime = getAdShownTimeToday(pref);
		// A zero count means no show yet or an expired window, so this show stamps the new
		// window's start. Example: first show at T, third at T+23h gives count 3; a show at T+25h
		// restarts at 1 with start T+25h.
		if (alreadyShowedTime == 0){
			pref.edit().putLong(PREF_KEY_LAST_SHOWN_TIME, System.currentTimeMillis()).commit();
		}
		pref.edit()
		.putInt(PREF_KEY_SHOWN_TIMES_TODAY, alreadyShowedTime + 1)
		.putInt(PREF_KEY_SHOWN_TIMES_TOTAL, pref.getInt(PREF_KEY_SHOWN_TIMES_TOTAL, 0) + 1)
		.commit();
	}
	
	public static AdProperty getAdProperty(Context context){
		SharedPreferences sp = getPreference(context);
		// Null tells callers that nothing is cached yet, rather than returning made-up defaults.
		if (!sp.contains(PREF_KEY_IS_WILL_SHOW)
				|| !sp.contains(PREF_KEY_MAX_SHOW_TIME_ONE_DAY)){
			return null;
		}
		AdProperty property = new AdProperty();
		// Both keys were just confirmed present, so the stored values are read, not these
		// defaults.
		property.setOpen(sp.getBoolean(PREF_KEY_IS_WILL_SHOW, DEFAULT_VALUE_IS_WILL_SHOW));
		property.setShowTimeOneDay(sp.getInt(PREF_KEY_MAX_SHOW_TIME_ONE_DAY, DEFAULT_VALUE_MAX_SHOW_TIME_ONE_DAY));
		return property;
	}
	
	public static void setAdProperty(Context context, AdProperty property){
		SharedPreferences sp = getPreference(context);
		sp.edit()
		.putBoolean(PREF_KEY_IS_WILL_SHOW, property.isOpen())
		.putInt(PREF_KEY_MAX_SHOW_TIME_ONE_DAY, property.getShowTimeOneDay())
		.commit();
	}
	
	public static int getAdShownTimeToday(Context context){
		SharedPreferences pref = getPreference(context);
		return getAdShownTimeToday(pref);
	}
	
	private static int getAdShownTimeToday(SharedPreferences pref){
		long now = System.currentTimeMillis();
		long lastDate = pref.getLong(PREF_KEY_LAST_SHOWN_TIME, 0);
		// The stored count counts only while within 24 hours of the window start; otherwise 0 is
		// reported, without clearing the stored value.
		return now - lastDate <= 24 * 60 * 60 * 1000 ? pref.getInt(PREF_KEY_SHOWN_TIMES_TODAY, 0) : 0;
	}
	
}
