// Stand-in for ShareSDK: a small working replacement written for this project from its call sites.
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
