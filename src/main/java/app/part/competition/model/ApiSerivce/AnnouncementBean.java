/*
 * Request body for posting an announcement (title, synopsis and content) to a competition, along
 * with the posting user; the reply holds a code and message.
 */
package app.part.competition.model.ApiSerivce;

public class AnnouncementBean {

    private String title;
    private String synopsis;
    private String content;
    /**
     * publishId is a String here, while the other request beans in this package use long.
     */
    private String publishId;
    private long userId;

    public AnnouncementBean(String title, String synopsis, String content, String publishId, long userId) {
        this.title = title;
        this.synopsis = synopsis;
        this.content = content;
        this.publishId = publishId;
        this.userId = userId;
    }

    public class AnnouncementResponse {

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
