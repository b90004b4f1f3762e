/*
 * Holds app-wide settings and mutable global state as static fields: server addresses, the WeChat
 * app id, the signed-in user's profile fields, protocol links, download folders and a few shared
 * values.
 */
package com.brabevel.ywl.other;

import android.os.Environment;

import java.util.HashMap;

public class Constanst {

    public static final String API_URL = "https://www.brabevel800.com/api/data/";

    /**
     * Requests are sent to this host, overridable with the "ywl.server" system property; JsonUtil
     * still reports URLs built from API_URL, so screens keep matching on those.
     */
    public static String SERVER = System.getProperty("ywl.server", "https://www.brabevel800.com");

    public static final String APP_ID = "wx_app_id_not_set";

    public static String userNickName = "";
    public static String userRealName = "";
    public static String userPhoneNum = "";
    public static String userHeadImg = "";
    public static String userSex = "";
    public static String userBirthday = "";
    public static String userAddress = "";
    public static String user_role_id = "";
    public static String learning = "";

    public static String USER_PROTOCOL = "";
    public static String CANCEL_PROTOCOL = "";
    public static String PRIVACY_POLICY = "";
    public static String CANCEL_RISK_TIP = "";

    public static String UPDATE_VERSION_DOWN_LOAD_PATH = Environment.getExternalStorageDirectory() + "/ywl/update/";
    public static String WDXZ_DOWN_LOAD_PATH = Environment.getExternalStorageDirectory() + "/ywl/download/";

    public static HashMap<String, String> AppShareMap = new HashMap<>();

    public static int REPLY_COUNT;
}
