/*
 * Parse-only holder for a push message's game id; it has no setter.
 */
package app.model.ApiSerivce;

/**
 * 比赛推送的附加字段 {"game":"publishId"}
 */
public class PushMatchbean {

    private String game;

    public String getGame() {
        return game;
    }
}
