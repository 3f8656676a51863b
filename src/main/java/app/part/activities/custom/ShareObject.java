/*
 * Shares a fixed promotional image with a preset title and text. The bundled mipmap is decoded and
 * written to the app's buffer folder as share_love.jpg, because the share helper takes a local
 * file path rather than a resource. That file's path is then passed to ShareUtil together with a
 * new OnekeyShare.
 */
package app.part.activities.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.model.AppConfig;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.wy.sport.R;

import java.io.File;

import utils.normal.ShareUtil;
import utils.storage.PhotoMannager;

/**
 * 活动分享内容
 */

public class ShareObject {

    public static void share(Context context) {

        // 获取本地图片，转存到本地准备分享
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.share_love);
        File largeFile = PhotoMannager.saveBitmap(AppConfig.SAVEDFILE_LOCATION_BUFFER_BIT, "share_love.jpg", bitmap, 100);

        OnekeyShare oks = new OnekeyShare();

        ShareUtil.showShareLocalImg(context, oks, "11·11 全城热恋 心动盲约",
                "我找到一个男朋友（女朋友），你想不想看一看",
                "http://share.example/sportswriter/pk/pkShare",
                largeFile.getPath());
    }


}
