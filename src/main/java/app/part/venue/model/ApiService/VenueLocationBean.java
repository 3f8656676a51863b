/*
 * Asks for venues around a latitude and longitude, with no paging field. VenueLocationResponse
 * returns a list of entries with a type, name, address, description, phone and coordinates.
 */
package app.part.venue.model.ApiService;

import java.io.Serializable;
import java.util.List;

public class VenueLocationBean {
    private double lat;
    private double lng;

    public VenueLocationBean(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public class VenueLocationResponse {
        private int code;
        private String name;
        /**
         * The list is a getter-only field, so it stays null until something assigns it.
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

        /**
         * Carries two more fields than SearchVenueBean's entry, type and phone, so the two entry
         * classes are not interchangeable.
         */
        public class DataBean implements Serializable {
            private long id;
            /** 0为器材场地 */
            private int type;
            private String name;
            private String address;
            /** 场馆简介 */
            private String scope;
            private String phone;
            private double lat;
            private double lng;

            public long getId() {
                return id;
            }

            public int getType() {
                return type;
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

            public String getPhone() {
                return phone;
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
