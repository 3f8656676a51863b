/*
 * Carries a venue registration: an invite id, name, address, tag, remark and coordinates, all
 * fixed in the constructor. The reply holds only a code and a name. Latitude and longitude are
 * doubles taken as given, with no range checks.
 */
package app.part.myInfo.model.ApiService;

public class RegistVenueBean {
    private long inviteId;
    private String name;
    private String address;
    private String tag;
    private String remark;
    private double latitude;
    private double longitude;

    public RegistVenueBean(long inviteId, String name, String address, String tag, String remark, double latitude, double longitude) {
        this.inviteId = inviteId;
        this.name = name;
        this.address = address;
        this.tag = tag;
        this.remark = remark;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public class RegistVenueResponse {
        private int code;
        private String name;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
