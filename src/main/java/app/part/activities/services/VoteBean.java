/*
 * Request body for one vote cast by userId for votedUserId; the reply carries only a status code,
 * with no message.
 */
package app.part.activities.services;

/**
 * 给配对中的一方投票
 */
public class VoteBean {

    private long userId;//投票人
    private long votedUserId;//被投票人

    public VoteBean(long userId, long votedUserId) {
        this.userId = userId;
        this.votedUserId = votedUserId;
    }

    public class VoteResponse {

        private int code;

        public int getCode() {
            return code;
        }
    }
}
