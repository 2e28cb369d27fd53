/*
 * Static helpers for Android UI and device tasks: building a redirect intent, converting dp to
 * pixels and measuring views, checking network state, window and keyboard settings, vibration,
 * dialing, and reading device ids. The file also holds string helpers for digit filtering, version
 * text, phone-number checks and grouping digits by four. Most methods are independent; two
 * delegate, dip2px(float) to the density-taking overload and getViewMeasuredHeight to
 * calcViewMeasure.
 */
package com.app.huole.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.IBinder;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.app.huole.base.CommonApplication;
import com.app.huole.common.Config;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {

	/**
	 * Packs the source activity class, the real target intent, the removeTemporary flag and
	 * jump=true into an intent aimed at jumpClass. The receiving activity is expected to read
	 * these four extras back.
	 */
	public static Intent generateJumpingIntent(
			Context context,
			Class<? extends Activity> sourceActivity,
			Class<? extends Activity> jumpClass,
			Intent targetIntent,
			boolean removeTemporary){
		Intent intent = new Intent();
		intent.putExtra("sourceActivity", sourceActivity);
		intent.putExtra("targetIntent", targetIntent);
		intent.putExtra("removeTemporary", removeTemporary);
		intent.putExtra("jump", true);
		intent.setClass(context.getApplicationContext(), jumpClass);
		return intent;
	}



    /**
     * Uses the density cached by CommonApplication, so no Context is needed.
     */
    public static int dip2px(float dipValue) {
        return dip2px(CommonApplication.getDensity(), dipValue);
    }

    /**
     * 转成成dp 并做了加0.5处理
     *
     * @param scale - density
     * @param dipValue - 原来的值
     * @return dp值
     */
    public static int dip2px(float scale, float dipValue) {
        // Adding 0.5 rounds to the nearest pixel before the int cast truncates: 10 dp at density
        // 1.5 gives 15.5, which becomes 15; 11 dp gives 17.0, which becomes 17.
        return (int) (dipValue * scale + 0.5f);
    }

    public static double strToDouble(String str){
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        // Rounds to two decimals with HALF_EVEN: "3.14159" gives "3.14" and then 3.14. "0.5"
        // formats as ".50" and parses back to 0.5. Locale.US keeps '.' as the separator so
        // parseDouble accepts the formatted text. An empty or null string returns 0; non-numeric
        // text throws NumberFormatException.
        return !TextUtils.isEmpty(str)?Double.parseDouble(df.format(Double.parseDouble(str))):0;
    }

	public static void calcViewMeasure(View view) {
		int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		// A MeasureSpec keeps its mode in the top two bits, so MAX_VALUE >> 2 is the largest size
		// that fits. AT_MOST with it lets the view report its full natural height.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
						View.MeasureSpec.AT_MOST);
		view.measure(width, expandSpec);
	}
	
	public static int getViewMeasuredHeight(View view) {
		calcViewMeasure(view);
		return view.getMeasuredHeight();
	}
	
	public static boolean isNetworkAvailable(Context mContext) {
		if (mContext == null) {
			// A null context reports the network as available rather than failing.
			return true;
		}
		ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (mConnectivityManager == null) {
			return false;
		}
		// Returns true if any network, not only the active one, is connected.
		NetworkInfo[] infos = mConnectivityManager.getAllNetworkInfo();
		if (infos != null) {
			for (int i = 0; i < infos.length; i++) {
				if (infos[i].isConnected()) {
					return true;
				}
			}
		}

		return false;
	}

	public static void setFullScreen(Activity activity) {
		// 全屏设置，隐藏窗口所有装饰
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 去标题栏
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * Activity setNoTitle
	 */
    public static void setNoTitle(Activity instance) {
        instance.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * @param context Activity｜Context
     */
    public static float getDensity(Context context) {
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        return dm.density;
    }

	/**
	 * Vibrate the mobile phone
	 *
	 * @param milliseconds  vibrate time
	 */
    public static void Vibrate(Context context, long milliseconds) {
		Vibrator vib = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
		vib.vibrate(milliseconds);
	}

	/**
	 * Vibrate the mobile phone
	 *
	 * @param pattern  vibrate pattern
	 * @param isRepeat need repeat or not
	 */
    public static void Vibrate(Context context, long[] pattern,boolean isRepeat) {
		Vibrator vib = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
		// A repeat index of 1 loops the pattern from its second element; -1 plays it once.
		vib.vibrate(pattern, isRepeat ? 1 : -1);
	}

    public static String getIMEI(Context context){
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "无设备号";
        }
        return tm.getDeviceId();
    }

    public static void hideInputKeyboard(Activity instance) {
        hideInputKeyboard(instance, null);
    }

    /**
     * hide input method
     */
    public static void hideInputKeyboard(Activity instance, View v) {
        InputMethodManager imm = (InputMethodManager) instance
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            // With no explicit view, the focused view's window token is used; no focus means
            // nothing is hidden.
            View view = v != null ? v : instance.getCurrentFocus();
            if (view != null) {
                IBinder ibinder = view.getWindowToken();
                if (ibinder != null)
                    imm.hideSoftInputFromWindow(ibinder,
                            InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }
    }

    @SuppressWarnings("deprecation")
    public static void showInputKeyboard(Activity instance, View view) {
        InputMethodManager imm = (InputMethodManager) instance
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The check uses the focused view's window token, but the keyboard is requested for the
        // passed view.
        if (imm.isActive()) {
            View iew = instance.getCurrentFocus();
            if (iew != null) {
                IBinder ibinder = iew.getWindowToken();
                if (ibinder != null)
                    imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            }

        }
    }


	public static boolean is2G() {
		ConnectivityManager connectMgr = (ConnectivityManager) CommonApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectMgr.getActiveNetworkInfo();

		if (info != null) {
			// A Wi-Fi connection reports subtype 0, so only mobile GPRS, CDMA or EDGE returns
			// true.
			int subType = info.getSubtype();
			if (subType == TelephonyManager.NETWORK_TYPE_GPRS ||
					subType == TelephonyManager.NETWORK_TYPE_CDMA ||
					subType == TelephonyManager.NETWORK_TYPE_EDGE) {
				return true;
			}
		}
		return false;
	}

    public static void callPhoneNumber(Context activity, String number) {
        try {
            if (activity != null) {
                Intent callIntent = new Intent();
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call; any failure, such as no dialer app, is swallowed.
                callIntent.setAction(Intent.ACTION_DIAL);
                callIntent.setData(Uri
                        .parse("tel:" + number));
                activity.startActivity(callIntent);
            }
        } catch (Exception e) {

        }

    }
	
	public static void call(Context context,
                            String phoneNumber) {
        if(context ==null){
            return;
        }
        try {
            // ACTION_CALL places the call directly and needs the CALL_PHONE permission.
            // Exceptions, including a SecurityException, are swallowed.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }
    public static String getNumberString(String str){
        if(TextUtils.isEmpty(str))return "";
        // Removes every non-digit: "138-0013 8000" gives "13800138000".
        Pattern p = Pattern.compile("[^0-9]");
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }


    /**
     * 获取版本号
     * @return 当前应用的版本号
     */
    public static String getVersionString() {
        String versionName = Config.VERSION_NAME;

        // Keeps only digits and dots: "1.2.0-beta" gives "1.2.0".
        Pattern p = Pattern.compile("[^0-9.]");
        Matcher m = p.matcher(versionName);

        return m.replaceAll("");
    }


    public static boolean isNumber(String barcode) {
        // True when the text has only digits; an empty string also returns true, and null throws.
        return barcode.replaceAll("[^0-9]", "").equals(barcode);
    }



    /**
     * 组件是否运行服务
     *
     * @param className 服务类名
     */
    @SuppressWarnings("deprecation")
    public static boolean isBaiPushRunning(Context context, String className) {

        boolean isRunning = false;

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans at most 100 running services, comparing each one's class name exactly with
        // className.
        List<ActivityManager.RunningServiceInfo> runningService = activityManager.getRunningServices(100);
        if (runningService.size() > 0) {
            for (int i = 0; i < runningService.size(); i++) {
                if (runningService.get(i).service.getClassName().equals(className)) {
                    isRunning = true;
                    break;
                }
            }
        } else {
            isRunning = false;
        }

        return isRunning;

    }



    /**
     * 检测输入的是否是11位的手机号
     *
     * @param cellPhoneNumber - 手机号
     */
    public static boolean isCellPhoneNumber(String cellPhoneNumber) {

        // A 1 followed by exactly ten digits; matches() requires the whole string to fit, so
        // "138001380001" fails.
        String strPattern = "^[1][\\d]{10}";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(cellPhoneNumber);

        return  m.matches();
    }

    /**
     * 数字格式化的 万分割线
     *
     * @param str   -- 数字
     * @return      -- s 120000.28 --> 12 0000
     */
    public static String formatWithWanSeparator(String str){
        if(str==null){
            return "";
        }
        // Only the integer part before the first '.' is grouped; the decimals are dropped.
        String[] strArray = str.split("\\.");
        if(strArray.length<1||TextUtils.isEmpty(strArray[0])){
            return "";
        }
        String s = strArray[0];
        StringBuilder builder = new StringBuilder(s);
        int i = 4;
        // Walking from the right, a space goes in before every fourth digit; inserting right to
        // left keeps the lower indexes valid. "120000" gets a space at index 2, giving "12 0000".
        // "123456789" gets spaces at 5 and then 1, giving "1 2345 6789".
        for(int k= s.length()-1;k>0;k--){
            i--;
            if(i==0){
                i=4;
                builder.insert(k, " ");
            }
        }
        return builder.toString();
    }




}
