/*
 * Has no fields of its own and only wraps GetEquipmentResponse, the reply of
 * MaterialServices.getEquipment: a code, a name and a list of equipment names, each with its
 * manufacturer.
 */
package app.part.material.ApiServices;

import java.util.List;

public class GetEquipmentBean {

    public class GetEquipmentResponse {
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
            private String equipmentName;
            private String equipmentManufacturer;

            public String getEquipmentName() {
                return equipmentName;
            }

            public String getEquipmentManufacturer() {
                return equipmentManufacturer;
            }
        }
    }
}
