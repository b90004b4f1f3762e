// Stand-in for ShareSDK: a small working replacement written for this project from its call sites.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

/**
 * A share and sign-in target. No third-party service is reached: share() and showUser() report
 * onCancel to the listener on the main thread, so nothing is ever shared or authorised.
 */
public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Static, so it applies to the next share() of any Platform; a share() with no listener set
     * leaves it set.
     */
    private static boolean completeNextShare;

    /** TEST-ONLY: the next share() reports onComplete (the user finished sharing) instead of onCancel. */
    public static synchronized void setNextShareCompleteForTest() {
        completeNextShare = true;
    }

    /**
     * params is ignored here; ShareSDK itself sends them to the target app or service and reports
     * the outcome to the listener.
     */
    public void share(ShareParams params) {
        final PlatformActionListener target = listener;
        if (completeNextShare && target != null) {
            completeNextShare = false;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    target.onComplete(Platform.this, ACTION_SHARE, new java.util.HashMap<String, Object>());
                }
            });
            return;
        }
        cancel(ACTION_SHARE);
    }

    /**
     * account is ignored; ShareSDK authorises and fetches the account's info here, while this stub
     * only cancels.
     */
    public void showUser(String account) {
        cancel(ACTION_USER_INFOR);
    }

    /** The authorised account: none, as nothing is ever authorised. */
    public PlatformDb getDb() {
        return new PlatformDb();
    }

    private void cancel(final int action) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onCancel(Platform.this, action);
            }
        });
    }

    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private String imageUrl;
        private String titleUrl;
        private int shareType;
        private String site;
        private String siteUrl;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public int getShareType() {
            return shareType;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public String getSite() {
            return site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public String getSiteUrl() {
            return siteUrl;
        }
    }
}
