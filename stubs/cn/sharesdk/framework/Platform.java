// Stand-in for ShareSDK's Platform: a share target known by its name, with the share parameters it is given.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

/**
 * Concrete here and built from just a name, unlike ShareSDK, whose Platform is abstract.
 */
public class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** What is shared to one platform, by key ("title", "text", "url", "imagePath", ...). */
    public static class ShareParams extends HashMap<String, Object> {
        public ShareParams() {
        }

        public ShareParams(Map<String, Object> params) {
            super(params);
        }

        public void setTitle(String title) {
            put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            put("imagePath", imagePath);
        }

        public void setUrl(String url) {
            put("url", url);
        }

        public void setComment(String comment) {
            put("comment", comment);
        }

        public void setSite(String site) {
            put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            put("siteUrl", siteUrl);
        }

        public void setShareType(int shareType) {
            put("shareType", shareType);
        }
    }
}
