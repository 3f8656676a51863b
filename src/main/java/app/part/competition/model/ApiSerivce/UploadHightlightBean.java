/*
 * Sends a text value with a publish id and a user id, all fixed by the constructor with no
 * accessors, and describes the reply as a status code and a name.
 */
package app.part.competition.model.ApiSerivce;

public class UploadHightlightBean {
    /**
     * publishId : 1
     * userId : 0
     * collectCharacter : 赛事天团天下无双
     */

    private long publishId;
    private long userId;
    /**
     * The text is stored as given; empty or null values are not rejected here.
     */
    private String collectCharacter;

    public UploadHightlightBean(long publishId, long userId, String collectCharacter) {
        this.publishId = publishId;
        this.userId = userId;
        this.collectCharacter = collectCharacter;
    }

    public class UploadHightlightResponse {

        /**
         * code : 0
         * name : success
         */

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
