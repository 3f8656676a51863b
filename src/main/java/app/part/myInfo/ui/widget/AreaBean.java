/*
 * Mirrors the three-level province, city and district tree of the area JSON asset. Each level
 * holds a name and a list of the next level down, and all levels expose getters only.
 */
package app.part.myInfo.ui.widget;

import java.util.List;

/**
 * assets/area.json：省 - 市 - 区
 */
public class AreaBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private List<ChildsBeanX> childs;

        public String getName() {
            return name;
        }

        public List<ChildsBeanX> getChilds() {
            return childs;
        }

        /**
         * City level; its childs list holds the district entries.
         */
        public static class ChildsBeanX {
            private String name;
            private List<ChildsBean> childs;

            public String getName() {
                return name;
            }

            public List<ChildsBean> getChilds() {
                return childs;
            }

            /**
             * District level, a leaf that has only a name.
             */
            public static class ChildsBean {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
