package com.brabevel.ywl.util;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class MobShareSDKUtil {

    /** ShareSDK's share type for a web page link. */
    private static final int SHARE_WEBPAGE = 4;

    /**
     * Shares shareMap {title, desc, share_url} as a web page to one platform (a platform NAME).
     * The result goes to the context, a PlatformActionListener.
     */
    public static void showShare(Context context, String platform, HashMap<String, String> shareMap) {
        String title = shareMap.get("title");
        String url = shareMap.get("share_url");
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setText(shareMap.get("desc"));
        sp.setUrl(url);
        sp.setTitleUrl(url);
        sp.setSite(title);
        sp.setSiteUrl(url);
        Platform plat = ShareSDK.getPlatform(platform);
        plat.setPlatformActionListener((PlatformActionListener) context);
        plat.share(sp);
    }
}
