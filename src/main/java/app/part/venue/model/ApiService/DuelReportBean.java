/*
 * Request reporting members of one duel: the pkId and the reporting user id, plus a list of
 * reported ids and a list of reasons, with a response carrying only a code and a name.
 */
package app.part.venue.model.ApiService;

import java.util.List;

public class DuelReportBean {
    private long pkId;
    private long userId;
    /** 被举报人的id */
    private List<Long> personIds;
    /** 违约原因 */
    private List<String> remarks;

    public DuelReportBean(long pkId, long userId, List<Long> personIds, List<String> remarks) {
        this.pkId = pkId;
        this.userId = userId;
        // Both lists are stored by reference, not copied.
        this.personIds = personIds;
        this.remarks = remarks;
    }

    public class DuelReportResponse {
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
