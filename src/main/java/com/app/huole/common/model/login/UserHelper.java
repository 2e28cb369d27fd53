/*
 * Keeps the signed-in user's state in shared preferences through SharePreferenceUtil, each method
 * taking a Context. login and saveUserInfo store two objects under the same preferences name;
 * getUser, isLogined, uid and sid read the login object back and fall back to false or "" when
 * none is stored. Phone number, code names and a float counter used by suijishu live under their
 * own names.
 */
package com.app.huole.common.model.login;

import android.content.Context;

import com.app.huole.common.model.LoginResponse;
import com.app.huole.model.user.UserInfoResponse;
import com.valroto.library.utils.GenericUtil;
import com.valroto.library.utils.SharePreferenceUtil;

public class UserHelper {
    /**
     * NAME with KEY or USER_INFO_KEY addresses the two stored objects, SUIJI with SUIJIKEY holds
     * the float, and the last three are used alone as names.
     */
    interface UserKey {
        String NAME = "_USER_INFO_NAME";

        String KEY = "_USER_INFo";
        String USER_INFO_KEY = "_USER_INFO_KEY";

        String SUIJI = "_USER_INFO_NAME_SUIJI";
        String SUIJIKEY = "_USER_INFO_NAME_SUIJI_KEY";

        String PHONENUM = "PHONENUM";
        String CODENAME = "CODENAME";
        String IDCODENAME = "IDCODENAME";

    }

    public static void login(Context context, LoginResponse userData) {
        SharePreferenceUtil.setObject(context, UserKey.NAME, UserKey.KEY, userData);
    }

    /**
     * Phone number, code names and the float counter are not removed here, so they survive a
     * logout.
     */
    public static void loginOut(Context context) {
        SharePreferenceUtil.deleteObject(context, UserKey.NAME, UserKey.KEY);
        SharePreferenceUtil.deleteObject(context, UserKey.NAME, UserKey.USER_INFO_KEY);
    }

    public static LoginResponse getUser(Context context) {
        return SharePreferenceUtil.getObject(context, UserKey.NAME, UserKey.KEY, LoginResponse.class);
    }

    /**
     * A stored object with an empty sid still counts as logged out; both a stored object and a
     * non-empty sid are needed.
     */
    public static boolean isLogined(Context context) {
        LoginResponse mUser = getUser(context);
        if (mUser == null
                || GenericUtil.isEmpty(mUser.sid)
                ) {
            return false;
        }
        return true;
    }

    /**
     * Returns "" only when nothing is stored; a stored reply whose uid was never set gives "0".
     */
    public static String uid(Context context) {
        LoginResponse response = getUser(context);
        return response != null ? String.valueOf(response.uid) : "";
    }

    /**
     * Starts at 5 and grows by 0.3 per call, saving each value: with nothing stored the first call
     * returns "5.0", the next about 5.3. A stored 0 reads like no value, so setsuijishu restarts
     * the sequence.
     */
    public static String suijishu(Context context) {
        float sui = getUserInfoSuiji(context);
        if (sui == 0) {
            sui = 5;
            saveSuiji(context, sui);
        } else {
            // The double 0.3 is added to a float, so saved values carry float rounding rather than
            // exact tenths.
            sui += 0.3;
            saveSuiji(context, sui);
        }
        return String.valueOf(sui);
    }

    public static void setsuijishu(Context context) {
        saveSuiji(context, 0);
    }

    public static String sid(Context context) {
        LoginResponse response = getUser(context);
        return response != null ? response.sid : "";
    }

    public static void saveUserInfo(Context context, UserInfoResponse userInfoResponse) {
        SharePreferenceUtil.setObject(context, UserKey.NAME, UserKey.USER_INFO_KEY, userInfoResponse);
    }

    public static UserInfoResponse getUserInfo(Context context) {
        return SharePreferenceUtil.getObject(context, UserKey.NAME, UserKey.USER_INFO_KEY, UserInfoResponse.class);
    }

    public static float getUserInfoSuiji(Context context) {
        return SharePreferenceUtil.getFloat(context, UserKey.SUIJI, UserKey.SUIJIKEY, 0);
    }

    public static void saveSuiji(Context context, float suiji) {
        SharePreferenceUtil.setFloat(context, UserKey.SUIJI, UserKey.SUIJIKEY, suiji);
    }

    public static String phone(Context context) {
        UserInfoResponse user = getUserInfo(context);
        return user != null ? user.phone : "";
    }

    /**
     * Uses the two-argument overload with PHONENUM as the only name, which is why loginOut does
     * not touch it.
     */
    public static void savePhoneNumber(Context context, String phoneNum) {
        SharePreferenceUtil.setObject(context, UserKey.PHONENUM, phoneNum);
    }

    public static String phoneNum(Context context) {
        return SharePreferenceUtil.getObject(context, UserKey.PHONENUM, String.class);
    }

    public static void saveCodeName(Context context, String codename) {
        SharePreferenceUtil.setObject(context, UserKey.CODENAME, codename);
    }

    public static String codename(Context context) {
        return SharePreferenceUtil.getObject(context, UserKey.CODENAME, String.class);
    }

    public static void saveIDCodeName(Context context, String codename) {
        SharePreferenceUtil.setObject(context, UserKey.IDCODENAME, codename);
    }

    public static String idcodename(Context context) {
        return SharePreferenceUtil.getObject(context, UserKey.IDCODENAME, String.class);
    }
}
