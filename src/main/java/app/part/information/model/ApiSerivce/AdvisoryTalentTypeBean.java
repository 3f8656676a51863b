/*
 * Response shape for the list of talent project types, where each item holds only a projectType
 * string; the outer class declares no request fields.
 */
package app.part.information.model.ApiSerivce;

import java.util.List;

public class AdvisoryTalentTypeBean {

    public class AdvisoryTalentTypeResponse {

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

        public class DataBean {

            /**
             * This has the same name and type as the projectType filter in AdvisoryTalentBean.
             */
            private String projectType;

            public String getProjectType() {
                return projectType;
            }
        }
    }
}
