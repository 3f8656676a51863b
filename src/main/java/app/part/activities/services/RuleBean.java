/*
 * Reply shape for activity rules: a status code, a message, and the rule text as a single string
 * in data.
 */
package app.part.activities.services;

/**
 * 活动规则（type 1首页 2配对列表 3配对详情）
 */
public class RuleBean {

    public class RuleResponse {

        private int code;
        private String name;
        private String data;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getData() {
            return data;
        }
    }
}
