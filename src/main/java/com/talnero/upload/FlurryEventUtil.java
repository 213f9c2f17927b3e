/*
 * Forwards analytics events, timed events and payments to FlurryAgent, but only after reflection
 * confirms that the Flurry class loads and declares a logEvent method; otherwise each public call
 * does nothing. Event parameter maps are copied first, then passed through filterParam.
 * filterParam adds network, SDK version and country entries and trims the map to at most ten
 * entries, preferring keys in PARAMS_FILTER_LIST. The reflection checks run again on every call,
 * since nothing is cached between calls.
 */
package com.talnero.upload;

import a.a.a.a.a_2;
import a.a.d.a.b_2;
import a.a.d.c.c;
import a.a.g.e;

import android.content.Intent;

import com.flurry.android.FlurryAgent;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

public class FlurryEventUtil {
	private static final String TAG = "FlurryEventUtil";

	/**
	 * Class name that getClazz and hasClazz resolve; the public methods still call FlurryAgent
	 * directly once those checks pass.
	 */
	private static String mClazzName = "com.flurry.android.FlurryAgent";

	/**
	 * flurry提供最多10个参数，所以filter参数列表
	 */
	private static final String[] PARAMS_FILTER_LIST = { "load_portal",
			"portal", "duration", "has_cache", "layer_type", "plat", "pid",
			"lid", "sid", "rid", "sts", "ad_type", "sn", "has_loading",
			"sdk_version"/* sdk版本号 */, "exfo", "lfo", "et" };

	private static HashMap<String, String> filterParam(
			HashMap<String, String> param) {
		// Two entries are reserved before any caller key, which leaves room for eight caller
		// entries.
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("network", e.c(c.a()).f());
		result.put("unit_sdk_ver_name", a_2.a_4);

		// Mutates the argument, which is why every caller passes a fresh copy rather than its own
		// map.
		param.put("country", Locale.getDefault().getCountry());
		// Country is counted here, so 8 caller entries give 2 + 8 = 10 in the result. A caller key
		// named network or unit_sdk_ver_name overwrites the reserved value.
		if (param.size() <= 8) {
			for (Entry<String, String> m : param.entrySet()) {
				result.put(m.getKey(), m.getValue());
			}
			b_2.a(TAG, "flurry params count:" + result.size() + ",param is:"
					+ result.toString());
			return result;
		}

		int count = result.size();
		// Priority pass in list order; removing each taken key keeps it out of the fill pass
		// below. For example, 12 entries with 3 listed keys leave count at 5.
		for (String s : PARAMS_FILTER_LIST) {
			if (count == 10)// 已达到limit数
				break;

			if (param.containsKey(s)) {
				result.put(s, param.get(s));
				count++;
				param.remove(s);
			}
		}

		if (count < 10) {// 没有达到上限，需要初始剩余的位置补满
			// The bound is fixed from count before looping, so up to 10 - count further keys are
			// added, each the first key not yet in result; with count 5, five more make 10. If
			// param runs out of unused keys, an iteration adds nothing.
			for (int i = 0; i < 10 - count; i++) {
				Iterator<String> iter = param.keySet().iterator();
				while (iter.hasNext()) {
					String key = iter.next();
					if (!result.containsKey(key)) {
						result.put(key, param.get(key));
						break;
					}
				}
			}
		}
		b_2.a(TAG, "flurry params count:" + result.size() + ",param is:"
				+ result.toString());
		return result;
	}

	private static Class getClazz() {
		try {
			return Class.forName(mClazzName);
		} catch (Throwable t) {
			b_2.a(TAG, "#getClazz hasNo = " + mClazzName);

			return null;
		}
	}

	private static boolean hasClazz() {
		try {
			Class.forName(mClazzName);

			return true;
		} catch (Throwable t) {
			b_2.a(TAG, "#hasClazz hasNo = " + mClazzName);

			return false;
		}
	}

	/**
	 * 通过反射判断FlurryAgent是否声明了logEvent方法
	 */
	private static boolean hasMethod() {
		try {
			// If the class is missing, getClazz returns null and the resulting
			// NullPointerException is caught below, so the result is false.
			Method[] methods = getClazz().getDeclaredMethods();
			boolean hasLogEventMethod = false;
			for (Method m : methods) {
				if ("logEvent".equals(m.getName())) {
					hasLogEventMethod = true;
					break;
				}
			}
			return hasLogEventMethod;
		} catch (Exception e) {
			b_2.a(TAG, "#hasMethod exception = " + e.getMessage());
			return false;
		}
	}

	public static void onEventEndTime(String eventId) {
		if (hasClazz() && hasMethod()) {
			FlurryAgent.endTimedEvent(eventId);
			b_2.a(TAG, "flurry onEventEndTime：" + eventId);
		}
	}

	public static void onEventNoParam(String eventId) {
		if (hasClazz() && hasMethod()) {
			FlurryAgent.logEvent(eventId);
			b_2.a(TAG, "flurry onEventNoParam：" + eventId);
		}
	}

	public static void onEventPayment(String productName, String productId,
			int quantity, double price, String currency,
			String transactionId, Map<String, String> params) {
		if (hasClazz() && hasMethod()) {
			FlurryAgent.logPayment(productName, productId, quantity,
					price, currency, transactionId, params);
			b_2.a(TAG, "onEventPayment：" + productName);
		}
	}

	public static void onEventWithParam(String eventId, HashMap<String, String> map) {
		if (hasClazz() && hasMethod()) {
			HashMap<String, String> param = new HashMap<String, String>(map);
			FlurryAgent.logEvent(eventId, filterParam(param));
			b_2.a(TAG, "flurry onEventWithParam：" + eventId);
		}
	}

	public static void onEventWithTime(String eventId, HashMap<String, String> map) {
		if (hasClazz() && hasMethod()) {
			HashMap<String, String> param = new HashMap<String, String>(map);
			// The true flag starts a timed event, which onEventEndTime later ends by the same
			// eventId.
			FlurryAgent.logEvent(eventId, filterParam(param), true);
			b_2.a(TAG, "flurry onEventWithTime：" + eventId);
		}
	}

	public static void onEventPayment(int responseCode, Intent intent,
			Map<String, String> extra) {
		if (hasClazz() && hasMethod()) {
			FlurryAgent.logPayment(responseCode, intent, extra);
			b_2.a(TAG, "onEventPayment：" + responseCode);
		}
	}
}
