/*
 * Request and response shapes for the paged talent list. The request filters by project type and
 * by certificate type, and the response returns one item per person with the name and both types.
 * MyTalentAdapter shows these three fields in its rows.
 */
package app.part.information.model.ApiSerivce;

import java.util.List;

public class AdvisoryTalentBean {

    private String projectType;
    private String certificateType;
    private int page;

    /**
     * Both filters are sent exactly as passed; this class adds no default value.
     */
    public AdvisoryTalentBean(String projectType, String certificateType, int page) {
        this.projectType = projectType;
        this.certificateType = certificateType;
        this.page = page;
    }

    public class AdvisoryTalentResponse {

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
         * Each item fills one MyTalentAdapter row: name, projectType and certificateType, shown in
         * that order.
         */
        public class DataBean {

            private String name;
            private String projectType;
            private String certificateType;

            public String getName() {
                return name;
            }

            public String getProjectType() {
                return projectType;
            }

            public String getCertificateType() {
                return certificateType;
            }
        }
    }
}
