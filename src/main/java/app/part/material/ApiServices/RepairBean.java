/*
 * Collects the fields of a damage report. RepairResponse is the reply type of
 * MaterialServices.addReapir, which sends photos alongside a data part.
 */
package app.part.material.ApiServices;

/**
 * 上报器材损坏
 */
public class RepairBean {
    private long userId;
    private String informPhone;
    private double lat;
    private double lng;
    private String detail;
    private String address;
    private String regionId;
    private String equipmentName;
    private String equipmentCode;

    /**
     * Phone, coordinates and detail are required here; the user id, address, region id and
     * equipment name and code are added through the setters.
     */
    public RepairBean(String informPhone, double lat, double lng, String detail) {
        this.informPhone = informPhone;
        this.lat = lat;
        this.lng = lng;
        this.detail = detail;
    }

    /**
     * Until a setter is called, userId stays 0 and the String fields it would set stay null.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setEquipmentName(String equipmentName) {
        this.equipmentName = equipmentName;
    }

    public void setEquipmentCode(String equipmentCode) {
        this.equipmentCode = equipmentCode;
    }

    public class RepairResponse {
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
