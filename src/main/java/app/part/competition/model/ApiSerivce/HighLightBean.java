/*
 * Request and reply for a competition's highlights, one page at a time. The request carries the
 * competition id and the page. Each reply entry holds an image path, a caption and a creation
 * time.
 */
package app.part.competition.model.ApiSerivce;

import java.util.List;

public class HighLightBean {

    private long publishId;
    private int page;

    public HighLightBean(long publishId, int page) {
        this.publishId = publishId;
        this.page = page;
    }

    public class HighLightResponse {

        private int code;
        private String name;
        /**
         * Left null when the reply omits data, so check it before looping.
         */
        private List<Databean> data;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public List<Databean> getData() {
            return data;
        }

        public class Databean {

            private String collectImg;
            private String collectCharacter;
            private long createTime;

            public String getCollectImg() {
                return collectImg;
            }

            public String getCollectCharacter() {
                return collectCharacter;
            }

            public long getCreateTime() {
                return createTime;
            }
        }
    }
}
