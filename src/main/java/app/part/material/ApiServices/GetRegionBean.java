/*
 * Carries a point and a keyword. GetRegionResponse is the reply of MaterialServices.getRegion: a
 * code, a name and a list of sites, each with an id, site name, address and coordinates.
 */
package app.part.material.ApiServices;

import java.util.List;

/**
 * 周边（keyword 为空）或按关键字搜索的维修场地
 */
public class GetRegionBean {
    private double lat;
    private double lng;
    private String keyword;

    /**
     * The constructor always takes all three values, so the point is sent even when a keyword is
     * set.
     */
    public GetRegionBean(double lat, double lng, String keyword) {
        this.lat = lat;
        this.lng = lng;
        this.keyword = keyword;
    }

    public class GetRegionResponse {
        private int code;
        private String name;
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
            private long id;
            private String siteName;
            private String address;
            /**
             * Coordinates of the site itself, separate from the search point held in the outer
             * class.
             */
            private double lat;
            private double lng;

            public long getId() {
                return id;
            }

            public String getSiteName() {
                return siteName;
            }

            public String getAddress() {
                return address;
            }

            public double getLat() {
                return lat;
            }

            public double getLng() {
                return lng;
            }
        }
    }
}
