/*
 * Request and reply shapes for fetching banner, splash and pop-up ads. The request carries only
 * the placement type. The reply holds a status code, a message and a list of ad entries, each with
 * an image, a click action, a title and a module number.
 */
package app.model.ApiSerivce;

import java.util.List;

/**
 * 轮播图/闪屏/弹窗广告
 * address+"poster"
 * type：0 赛事，1 周边，2 闪屏，3 弹窗（Constant.BANNER_*）
 */
public class BannerBean {

    private int type;

    /**
     * The constructor is the only way to set type, so each request object targets exactly one
     * placement.
     */
    public BannerBean(int type) {
        this.type = type;
    }

    public class BannerResponse {
        /**
         * name : 成功
         * code : 1
         * data : [{"imgUrl":"","type":0,"data":"","title":"","module":0}]
         */

        private int code;
        private String name;
        /**
         * If the reply omits the data array, a JSON parser leaves this null, so check it before
         * iterating.
         */
        private List<DataBean> data;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public List<DataBean> getData() {
            return data;
        }

        public class DataBean {
            /**
             * type : 0 赛事详情（data 为 publishId），1 网页（data 为 url）
             */
            private String imgUrl;
            private int type;
            private String data;
            private String title;
            private int module;

            public String getImgUrl() {
                return imgUrl;
            }

            public int getType() {
                return type;
            }

            public String getData() {
                return data;
            }

            public String getTitle() {
                return title;
            }

            public int getModule() {
                return module;
            }
        }
    }
}
