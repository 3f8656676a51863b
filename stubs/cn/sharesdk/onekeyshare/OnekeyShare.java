// Stand-in for ShareSDK's OnekeyShare: show() shares to every platform not hidden and keeps each share in SHARED.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare {
    /** Every share made, in order; each holds its "platform" name and the parameters sent. */
    public static final List<Platform.ShareParams> SHARED = new ArrayList<>();
    private static final List<String> PLATFORMS = Arrays.asList(Wechat.NAME, WechatMoments.NAME,
            WechatFavorite.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME);

    private final Platform.ShareParams params = new Platform.ShareParams();
    private final Set<String> hidden = new HashSet<>();
    private ShareContentCustomizeCallback callback;

    /**
     * Empty here. In ShareSDK it makes authorization use the web page instead of an installed
     * client.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void addHiddenPlatform(String platform) {
        hidden.add(platform);
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.callback = callback;
    }

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        params.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setImagePath(String imagePath) {
        params.setImagePath(imagePath);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setComment(String comment) {
        params.setComment(comment);
    }

    public void setSite(String site) {
        params.setSite(site);
    }

    public void setSiteUrl(String siteUrl) {
        params.setSiteUrl(siteUrl);
    }

    /**
     * No share panel opens here and nothing is sent. ShareSDK shows a platform picker and shares
     * to the one the user taps.
     */
    public void show(Context context) {
        for (String name : PLATFORMS) {
            if (hidden.contains(name)) {
                continue;
            }
            Platform.ShareParams shared = new Platform.ShareParams(params);
            shared.put("platform", name);
            if (callback != null) {
                callback.onShare(new Platform(name), shared);
            }
            SHARED.add(shared);
        }
    }
}
