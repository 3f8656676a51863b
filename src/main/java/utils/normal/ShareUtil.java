/*
 * Fills the ShareSDK one-key share dialog with content that is laid out differently for each
 * target platform. Each of the three static methods logs its inputs, turns off SSO during
 * authorization, registers a callback that writes title, text, link and image into the platform's
 * ShareParams, and then shows the dialog. The callback must be set before show, because it runs
 * later, once the user picks a platform. showShare takes the image as a remote URL, while
 * showShareLocalImg and sharePicture pass it as a local path. sharePicture also builds its own
 * OnekeyShare instead of using the caller's.
 */
package utils.normal;

import android.content.Context;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.wy.sport.R;

/**
 * Holds no state apart from the log tag, so the methods can be called from any screen with just a
 * Context.
 */
public class ShareUtil {


    /**
     * All three methods log under this tag, and every message carries the "showShare:" prefix,
     * even those from the other two methods.
     */
    private static final String TAG = "ShareUtil";
    /**
     * The caller supplies the OnekeyShare, and any settings it already has stay in place. The
     * strings are final because the anonymous callback reads them after this method has returned.
     */
    public static void showShare(final Context context, OnekeyShare oks,final String title, final String text, final String url, final String imgUrl) {

        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // Null arguments are not rejected here, and string concatenation logs them as "null".
        Log.i(TAG, "showShare: title: " + title);
        Log.i(TAG, "showShare: text: " + text);
        Log.i(TAG, "showShare: url: " + url);
        Log.i(TAG, "showShare: imgUrl: " + imgUrl);

        // The platform name is compared against each SDK constant in turn, and the first match
        // wins. Any platform that matches none of them falls through to the generic branch at the
        // end.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, cn.sharesdk.framework.Platform.ShareParams params) {
                //这里的回调函数会在Content的分享编辑页面显示前被调用，我们可以通过这个回调函数动态的设置要分享的内容
                String name = platform.getName();
                // On Weibo the link is joined to the text with no separator, so text "Go" and url
                // "u" become "Gou".
                if (name.equals(SinaWeibo.NAME)) {

                    params.setImageUrl(imgUrl);
                    params.setText(text + url);

                }
                else if (name.equals(Wechat.NAME) || name.equals(WechatMoments.NAME) || name.equals(WechatFavorite.NAME)){
                    // The three WeChat targets share one webpage card, built from the title, the
                    // text, a thumbnail image and the link.
                    params.setShareType(Platform.SHARE_WEBPAGE);
                    params.setTitle(title);
                    params.setText(text);
                    params.setImageUrl(imgUrl);
                    params.setUrl(url);
                }
                else if (name.equals(QZone.NAME)){
                    params.setTitle(title);
                    params.setTitleUrl(url); // 标题的超链接
                    params.setImageUrl(imgUrl);
                    params.setText(text);
                    params.setSiteUrl(url);
                    params.setSite(context.getString(R.string.app_name));

                }
                else if (name.equals(QQ.NAME)) {
                    params.setTitle(title);
                    params.setTitleUrl(url); // 标题的超链接
                    params.setUrl(url);
                    params.setImageUrl(imgUrl);
                    params.setText(text);
                }
                else{
                    // Here the text goes in as a comment rather than as the body text. The url
                    // fills site, siteUrl, url and titleUrl alike.
                    params.setTitle(title);
                    params.setSiteUrl(url);
                    params.setSite(url);
                    params.setUrl(url);
                    params.setComment(text);
                    params.setImageUrl(imgUrl);
                    params.setTitleUrl(url); // 标题的超链接
                }

            }
        });

// 启动分享GUI
        oks.show(context);
    }

    /**
     * Follows the same branch logic as showShare, except that every branch hands the image over as
     * a file path through setImagePath.
     */
    public static void showShareLocalImg(final Context context, OnekeyShare oks,final String title, final String text, final String url, final String imgPath) {

        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        Log.i(TAG, "showShare: title: " + title);
        Log.i(TAG, "showShare: text: " + text);
        Log.i(TAG, "showShare: url: " + url);
        Log.i(TAG, "showShare: imgUrl: " + imgPath);

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, cn.sharesdk.framework.Platform.ShareParams params) {
                //这里的回调函数会在Content的分享编辑页面显示前被调用，我们可以通过这个回调函数动态的设置要分享的内容
                String name = platform.getName();
                // As in showShare, the url is appended straight after the text for Weibo.
                if (name.equals(SinaWeibo.NAME)) {

                    params.setImagePath(imgPath);
                    params.setText(text + url);

                }
                else if (name.equals(Wechat.NAME) || name.equals(WechatMoments.NAME) || name.equals(WechatFavorite.NAME)){
                    params.setShareType(Platform.SHARE_WEBPAGE);
                    params.setTitle(title);
                    params.setText(text);
                    params.setImagePath(imgPath);
                    params.setUrl(url);
                }
                else if (name.equals(QZone.NAME)){
                    params.setTitle(title);
                    params.setTitleUrl(url);// 标题的超链接
                    params.setImagePath(imgPath);
                    params.setText(text);
                    params.setSiteUrl(url);
                    params.setSite(context.getString(R.string.app_name));

                }
                else if (name.equals(QQ.NAME)) {
                    params.setTitle(title);
                    params.setTitleUrl(url); // 标题的超链接
                    params.setUrl(url);
                    params.setImagePath(imgPath);
                    params.setText(text);
                }
                else{
                    params.setTitle(title);
                    params.setSiteUrl(url);
                    params.setSite(url);
                    params.setUrl(url);
                    params.setComment(text);
                    params.setImagePath(imgPath);
                    params.setTitleUrl(url); // 标题的超链接
                }

            }
        });

// 启动分享GUI
        oks.show(context);
    }

    /**
     * A fresh OnekeyShare is created on each call, so no settings from an earlier share carry over
     * into this one.
     */
    public static void sharePicture(final Context context,final String title, final String text, final String url, final String imgUrl) {

        OnekeyShare oks = new OnekeyShare();

        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        Log.i(TAG, "showShare: title: " + title);
        Log.i(TAG, "showShare: text: " + text);
        Log.i(TAG, "showShare: url: " + url);
        Log.i(TAG, "showShare: imgUrl: " + imgUrl);

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, cn.sharesdk.framework.Platform.ShareParams params) {
                //这里的回调函数会在Content的分享编辑页面显示前被调用，我们可以通过这个回调函数动态的设置要分享的内容
                String name = platform.getName();
                // Unlike the two methods above, the Weibo text here does not include the url.
                if (name.equals(SinaWeibo.NAME)) {

                    params.setImagePath(imgUrl);
                    params.setText(text);

                }
                else if (name.equals(Wechat.NAME) || name.equals(WechatMoments.NAME) || name.equals(WechatFavorite.NAME)){
                    // WeChat shares the picture itself, so no url is set on this branch.
                    params.setShareType(Platform.SHARE_IMAGE);
                    params.setTitle(title);
                    params.setText(text);
                    params.setImagePath(imgUrl);
                }
                else if (name.equals(QZone.NAME)){
                    params.setTitle(title);
                    params.setTitleUrl(url); // 标题的超链接
                    params.setImagePath(imgUrl);
                    params.setText(text);
                    params.setSiteUrl(url);
                    params.setSite(context.getString(R.string.app_name));

                }
                else if (name.equals(QQ.NAME)) {
                   // QQ receives only the image path, and the title, text and url are left unset.
                   params.setImagePath(imgUrl);
                }
                else{
                    params.setTitle(title);
                    params.setSiteUrl(url);
                    params.setSite(url);
                    params.setUrl(url);
                    params.setComment(text);
                    params.setImagePath(imgUrl);
                    params.setTitleUrl(url); // 标题的超链接
                }

            }
        });

// 启动分享GUI
        oks.show(context);
    }
}
