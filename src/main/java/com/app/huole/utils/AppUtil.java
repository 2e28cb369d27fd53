/*
 * Static helpers that report the app version, the device model and OS, and device identifiers, and
 * that classify the current network. checkNetworkType turns connectivity state, the preferred
 * APN's user field and the APN name into one of the TYPE_* codes, using isFastMobileNetwork to
 * choose between the 3G and 2G variant. getNetString maps every such code to a short label.
 */
package com.app.huole.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.valroto.library.utils.LogsPrinter;

import java.util.UUID;

public class AppUtil {
	/** Get Version Name */
	public static String getVersionName(Context context) throws Exception {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(
				context.getPackageName(), 0);
		String version = packInfo.versionName;
		return version;
	}

	/** Get OS Version Name */
	public static String getOSVersionName() throws Exception {
		// Example result shape: MODEL/RELEASE/SDK_INT, such as "Pixel/9/28".
		return (Build.MODEL + "/" + Build.VERSION.RELEASE
				+ "/" + Build.VERSION.SDK_INT);
	}

	/** Get Device ID */
	public static String getDeviceID(Context context) throws Exception {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

    public static String getMyUUID(Context context) {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        final String tmDevice, tmSerial, androidId;
        // Prefixing "" turns a null identifier into the text "null", so hashCode below never sees
        // null.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = "" + Settings.Secure.getString(context.getContentResolver(),

                Settings.Secure.ANDROID_ID);

        // The high 64 bits come from the Android ID hash. The low 64 bits take the device-id hash
        // in the upper 32 bits, ORed with the SIM serial hash widened to long. The same inputs
        // always give the same UUID string.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
        String uniqueId = deviceUuid.toString();
        return uniqueId;
    }

	/** Get Network Status */
	public static String getNetString(Context context) throws Exception {
		String netString = null;
		// Each code checkNetworkType can return has a case below, so netString is set for all of
		// them.
		int i = AppUtil.checkNetworkType(context);

		switch (i) {
			case TYPE_CT_WAP:
				netString = CTWAP;
				break;
			case TYPE_CT_WAP_2G:
				netString = CTWAP + "_2g";
				break;
			case TYPE_CM_WAP:
				netString = CMWAP;
				break;
			case TYPE_CM_WAP_2G:
				netString = CMWAP + "_2g";
				break;
			case TYPE_CU_WAP:
				netString = "cuwap";
				break;
			case TYPE_CU_WAP_2G:
				netString = "cuwap_2g";
				break;
			case TYPE_CT_NET:
				netString = CTNET;
				break;
			case TYPE_CT_NET_2G:
				netString = CTNET + "_2g";
				break;
			case TYPE_CM_NET:
				netString = CMNET;
				break;
			case TYPE_CM_NET_2G:
				netString = CMNET + "_2g";
				break;
			case TYPE_CU_NET:
				netString = "cunet";
				break;
			case TYPE_CU_NET_2G:
				netString = "cunet_2g";
				break;
			case TYPE_WIFI:
				netString = "wireless";
				break;
			case TYPE_OTHER:
				netString = "3g";
				break;
			case TYPE_NET_WORK_DISABLED:
				netString = "no network";
				break;
		}
		return netString;
	}

	// 输入类型--返回类型
	// 0：无网络
	// 4：wifi网络
	// 5：ctwap
	// 6：ctnet
	// 7：ctwap_2g
	// 8: ctnet_2g
	// 9：cmwap
	// 10: cmnet
	// 11: cmwap_2g
	// 12: cmnet_2g
	// 13:uniwap
	// 14:uninet
	// 15：uniwap_2g
	// 16：uninet_2g
	// 17:其它类型

	private static final int TYPE_NET_WORK_DISABLED = 0;
	private static final int TYPE_WIFI = 4;
	private static final int TYPE_CT_WAP = 5;
	private static final int TYPE_CT_NET = 6;
	private static final int TYPE_CT_WAP_2G = 7;
	private static final int TYPE_CT_NET_2G = 8;
	private static final int TYPE_CM_WAP = 9;
	private static final int TYPE_CM_NET = 10;
	private static final int TYPE_CM_WAP_2G = 11;
	private static final int TYPE_CM_NET_2G = 12;
	private static final int TYPE_CU_WAP = 13;
	private static final int TYPE_CU_NET = 14;
	private static final int TYPE_CU_WAP_2G = 15;
	private static final int TYPE_CU_NET_2G = 16;
	private static final int TYPE_OTHER = 17;
	/**
	 * Content URI of the preferred APN row; its "user" column tells ctwap from ctnet.
	 */
	private static Uri PREFERRED_APN_URI = Uri
			.parse("content://telephony/carriers/preferapn");
	private static final String CTWAP = "ctwap";
	private static final String CTNET = "ctnet";
	private static final String CMNET = "cmnet";
	private static final String CMWAP = "cmwap";
	private static final String UNINET = "uninet";
	private static final String UNIWAP = "uniwap";
	private static final String NET_3G = "3gnet";
	private static final String WAP_3G = "3gwap";

	public static int checkNetworkType(Context mContext) {
		try {
			final ConnectivityManager connectivityManager = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			final NetworkInfo mobNetInfoActivity = connectivityManager
					.getActiveNetworkInfo();
			// No active network, or one that is not available, reports TYPE_NET_WORK_DISABLED (0).
			if (mobNetInfoActivity == null || !mobNetInfoActivity.isAvailable()) {
				return TYPE_NET_WORK_DISABLED;
			} else {
				// NetworkInfo不为null开始判断是网络类型
				int netType = mobNetInfoActivity.getType();
				if (netType == ConnectivityManager.TYPE_WIFI) {
					// wifi net处理
					return TYPE_WIFI;
				} else if (netType == ConnectivityManager.TYPE_MOBILE) {
					// Computed once before the APN checks, so every mobile branch below picks its
					// 3G or 2G code from the same value.
					boolean is3G = isFastMobileNetwork(mContext);
					// 通过首选接入点的用户名判断电信wap/net
					final Cursor c = mContext.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
					if (c != null) {
						try {
							// If the cursor has no rows or no "user" column, getString throws; the
							// outer catch then leads to TYPE_OTHER.
							c.moveToFirst();
							final String user = c.getString(c.getColumnIndex("user"));
							if (!TextUtils.isEmpty(user)) {
								// Only a prefix match is needed here; a user value that matches
								// neither prefix falls through to the APN-name checks below.
								if (user.startsWith("ctwap")) {
									return (is3G ? TYPE_CT_WAP : TYPE_CT_WAP_2G);
								} else if (user.startsWith("ctnet")) {
									return (is3G ? TYPE_CT_NET : TYPE_CT_NET_2G);
								}
							}
						} finally {
							// The cursor is closed in finally, so the early returns above do not
							// leak it.
							c.close();
						}
					}

					// For mobile networks the extra info carries the APN name, which is compared
					// against the known wap/net names.
					String netMode = mobNetInfoActivity.getExtraInfo();
					LogsPrinter
							.debugError("AppUtil", "==================netmode:"
									+ netMode);
					if (netMode != null) {
						// 通过apn名称判断是否是联通和移动wap
						netMode = netMode.toLowerCase();

						if(netMode.equals(CMWAP)){
							return (is3G ? TYPE_CM_WAP : TYPE_CM_WAP_2G);
						} else if (netMode.equals(CMNET)) {
							return (is3G ? TYPE_CM_NET : TYPE_CM_NET_2G);
						} else if (netMode.equals(NET_3G) || netMode.equals(UNINET)) {
							return (is3G ? TYPE_CU_NET : TYPE_CU_NET_2G);
						} else if (netMode.equals(WAP_3G) || netMode.equals(UNIWAP)) {
							return (is3G ? TYPE_CU_WAP : TYPE_CU_WAP_2G );
						}
					}
				}
			}

		} catch (Exception ex) {
			// Any exception, such as a denied content query, is only printed, and the method falls
			// through to TYPE_OTHER.
			ex.printStackTrace();
		}
		// 无法区分的类型一律默认返回3g
		return TYPE_OTHER;
	}

	/**
	 * True for the 3G/4G radio types listed (EVDO, HSPA family, UMTS, EHRPD, LTE). False for the
	 * 2G types and for any type not listed.
	 */
	private static boolean isFastMobileNetwork(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		switch (telephonyManager.getNetworkType()) {
			case TelephonyManager.NETWORK_TYPE_1xRTT:
				return false;
			case TelephonyManager.NETWORK_TYPE_CDMA:
				return false;
			case TelephonyManager.NETWORK_TYPE_EDGE:
				return false;
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
				return true;
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
				return true;
			case TelephonyManager.NETWORK_TYPE_GPRS:
				return false;
			case TelephonyManager.NETWORK_TYPE_HSDPA:
				return true;
			case TelephonyManager.NETWORK_TYPE_HSPA:
				return true;
			case TelephonyManager.NETWORK_TYPE_HSUPA:
				return true;
			case TelephonyManager.NETWORK_TYPE_UMTS:
				return true;
			case TelephonyManager.NETWORK_TYPE_EHRPD:
				return true;
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
				return true;
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				return true;
			case TelephonyManager.NETWORK_TYPE_IDEN:
				return false;
			case TelephonyManager.NETWORK_TYPE_LTE:
				return true;
			default:
				return false;
		}
	}
}
