/*
 * Requests one page of venues for a latitude, a longitude and a page number, all fixed in the
 * constructor; the response exposes a code, a name and the venue list.
 */
package app.part.venue.model.ApiService;

import java.util.List;

public class VenueListBean {
    private double lat;
    private double lng;
    private int currentPage;

    /**
     * There are no setters, so moving to another page means building a new object.
     */
    public VenueListBean(double lat, double lng, int currentPage) {
        this.lat = lat;
        this.lng = lng;
        this.currentPage = currentPage;
    }

    public class VenueListResponse {
        private int code;
        private String name;
        /** 场馆条目与搜索结果相同 */
        private List<SearchVenueBean.SearchVenueResponse.DataBean> data;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public List<SearchVenueBean.SearchVenueResponse.DataBean> getData() {
            return data;
        }
    }
}
