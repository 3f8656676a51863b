/*
 * Searches venues by name, with a parent id, a page number and a latitude and longitude.
 * SearchVenueResponse returns venue entries with a name, an address, a description and
 * coordinates.
 */
package app.part.venue.model.ApiService;

import java.util.List;

public class SearchVenueBean {
    private long parentId;
    private String venueName;
    private int currentPage;
    private double lat;
    private double lng;

    /**
     * All five values are fixed here and there are no setters, so a new page or query needs a new
     * object.
     */
    public SearchVenueBean(long parentId, String venueName, int currentPage, double lat, double lng) {
        this.parentId = parentId;
        this.venueName = venueName;
        this.currentPage = currentPage;
        this.lat = lat;
        this.lng = lng;
    }

    public class SearchVenueResponse {
        private int code;
        private String name;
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

        /**
         * This entry type is also the element type of VenueListBean.VenueListResponse.data, so
         * changing its fields changes that response too.
         */
        public class DataBean {
            private long id;
            private String name;
            private String address;
            /** 场馆简介 */
            private String scope;
            private double lat;
            private double lng;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getAddress() {
                return address;
            }

            public String getScope() {
                return scope;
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
