/*
 * Names the origin of a trigger as a service action plus an optional receiver action, joined by
 * toString. It also maps Android broadcast actions to the short names that GlobalReceiver switches
 * on; the public constants are those names.
 */
package com.talnero.upload.keepupload;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

public class Source {
    public static final String SERVICE_ACTION_RECEIVER = "Receiver";
    /**
     * 网络状态变化广播
     */
    public static final String RECEIVER_ACTION_NETWORK_STATE_CHANGED = "NetWorkStateChanged";
    /**
     * WIFI状态变化广播
     */
    public static final String RECEIVER_ACTION_WIFI_STATE_CHANGED = "WifiStateChanged";
    /**
     * SD卡可用
     */
    public static final String RECEIVER_ACTION_MEDIA_MOUNTED = "Mounted";
    /**
     * SD卡不可用
     */
    public static final String RECEIVER_ACTION_MEDIA_UNMOUNTED = "Unmounted";
    /**
     * 接通电源
     */
    public static final String RECEIVER_ACTION_POWER_CONNECTED = "PowerConnected";
    /**
     * 屏幕锁屏状态
     */
    public static final String RECEIVER_ACTION_SCREEN_OFF = "ScreenOff";
    public static final String RECEIVER_ACTION_SCREEN_ON = "ScreenOn";
    public static final String RECEIVER_ACTION_USER_PRESENT = "UserPresent";
    /**
     * 网络状态变化广播
     */
    public static final String RECEIVER_ACTION_CONNECTIVITY = "Connectivity";
    /**
     * 包安装、替换、移除操作
     */
    public static final String RECEIVER_ACTION_PACKAGE_ADDED = "PackageAdded";
    public static final String RECEIVER_ACTION_PACKAGE_REPLACED = "PackageReplaced";
    public static final String RECEIVER_ACTION_PACKAGE_REMOVED = "PackageRemoved";

    /**
     * Both fields default to "", so toString can test for emptiness instead of null.
     */
    private String mServiceAction = "";
    private String mReceiverAction = "";

    /**
     * Leaves mReceiverAction as "", so toString returns the service action alone.
     */
    public Source(String service) {
        this.mServiceAction = service;
    }

    public Source(String service, String receiver) {
        this.mServiceAction = service;
        // A null receiver becomes "", so toString never appends "#null".
        if (TextUtils.isEmpty(receiver)) {
            receiver = "";
        }
        this.mReceiverAction = receiver;
    }

    public String getReceiverAction() {
        return mReceiverAction;
    }

    public String getServicePortal() {
        return mServiceAction;
    }

    @Override
    public String toString() {
        if (TextUtils.isEmpty(mReceiverAction)) {
            return mServiceAction;
        }
        // For example, Source("Receiver", "ScreenOn") gives "Receiver#ScreenOn".
        return mServiceAction + "#" + mReceiverAction;
    }

    /**
     * A switch on a String calls hashCode on the argument, so a null action throws
     * NullPointerException; GlobalReceiver checks for null before calling.
     */
    public static String transferAction(String broadcastAction) {
        switch (broadcastAction) {
            case ConnectivityManager.CONNECTIVITY_ACTION: {
                return Source.RECEIVER_ACTION_CONNECTIVITY;
            }
            // WifiManager's network-state action maps to NetWorkStateChanged, a different name
            // from Connectivity, which ConnectivityManager's action gets.
            case WifiManager.NETWORK_STATE_CHANGED_ACTION: {
                return Source.RECEIVER_ACTION_NETWORK_STATE_CHANGED;
            }
            case WifiManager.WIFI_STATE_CHANGED_ACTION: {
                return Source.RECEIVER_ACTION_WIFI_STATE_CHANGED;
            }
            case Intent.ACTION_MEDIA_MOUNTED: {
                return Source.RECEIVER_ACTION_MEDIA_MOUNTED;
            }
            case Intent.ACTION_MEDIA_UNMOUNTED: {
                return Source.RECEIVER_ACTION_MEDIA_UNMOUNTED;
            }
	        case Intent.ACTION_POWER_CONNECTED: {
	        	return Source.RECEIVER_ACTION_POWER_CONNECTED;
	        }
	        case Intent.ACTION_SCREEN_ON: {
	        	return Source.RECEIVER_ACTION_SCREEN_ON;
	        }
	        case Intent.ACTION_SCREEN_OFF: {
	        	return Source.RECEIVER_ACTION_SCREEN_OFF;
	        }
	        case Intent.ACTION_USER_PRESENT: {
	        	return Source.RECEIVER_ACTION_USER_PRESENT;
	        }
            case Intent.ACTION_PACKAGE_ADDED: {
                return Source.RECEIVER_ACTION_PACKAGE_ADDED;
            }
            case Intent.ACTION_PACKAGE_REPLACED: {
                return Source.RECEIVER_ACTION_PACKAGE_REPLACED;
            }
            case Intent.ACTION_PACKAGE_REMOVED: {
                return Source.RECEIVER_ACTION_PACKAGE_REMOVED;
            }
            default:
                break;
        }

        // Unmapped actions come back unchanged, so callers get either a short name or the raw
        // Android action string.
        return broadcastAction;
    }

}
