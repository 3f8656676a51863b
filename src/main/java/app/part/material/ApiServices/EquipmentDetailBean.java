/*
 * Holds the reply that MaterialServices.getEquipmentDetail fetches from a scanned URL: a code, a
 * name and a DataBean describing one piece of equipment with its code, name, maker, address,
 * region id and coordinates. Every field has a getter and none has a setter.
 */
package app.part.material.ApiServices;

import java.io.Serializable;

/**
 * 扫描器材二维码得到的器材信息
 */
public class EquipmentDetailBean {
    private int code;
    private String name;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public DataBean getData() {
        return data;
    }

    // static: passed on in a Bundle as Serializable
    public static class DataBean implements Serializable {
        private String equipmentCode;
        private String equipmentName;
        private String equipmentManufacturer;
        private String address;
        private String regionId;
        /**
         * Primitive doubles, so when a reply leaves them unfilled they read as 0.0 rather than
         * null.
         */
        private double lat;
        private double lng;

        public String getEquipmentCode() {
            return equipmentCode;
        }

        public String getEquipmentName() {
            return equipmentName;
        }

        public String getEquipmentManufacturer() {
            return equipmentManufacturer;
        }

        public String getAddress() {
            return address;
        }

        public String getRegionId() {
            return regionId;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
