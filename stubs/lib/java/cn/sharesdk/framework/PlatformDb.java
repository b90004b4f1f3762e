// Stand-in for ShareSDK: a small working replacement written for this project from its call sites.
package cn.sharesdk.framework;

/** The account a platform authorised; empty, as the stand-in authorises none. */
public class PlatformDb {

    public String getUserId() {
        return "";
    }
}
