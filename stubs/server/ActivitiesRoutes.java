// Stand-in server: the heart-to-heart walking event (ActivitiesServices: pk/getRule, isApply/{userId}, addPkUser,
// addExerciseData, activityPersonList, pkActivityDetails, addVoteRecord, addPkActivityComment).
// Tables: pkUsers (sign-ups and their walk), pkPairs (manUserId, girlUserId), pkVotes, pkComments, pkRules.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class ActivitiesRoutes {

    static void register(final StandInServer server) {
        server.route("pk/getRule", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                for (JsonElement e : server.table("pkRules")) {
                    if (e.getAsJsonObject().get("type").getAsInt() == req.get("type").getAsInt()) {
                        return e.getAsJsonObject().get("content");
                    }
                }
                throw new StandInServer.Refusal("暂无规则");
            }
        });
        server.route("pk/isApply/*", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                long userId = Long.parseLong(req.get("*").getAsString());
                JsonObject player = server.find("pkUsers", "userId", new JsonPrimitive(userId));
                if (player == null) {
                    throw new StandInServer.Refusal(3, "未报名");
                }
                if (!player.has("runTime")) {
                    return null;
                }
                throw pair(server, userId) == null ? new StandInServer.Refusal(0, "已运动，等待配对")
                        : new StandInServer.Refusal(2, "已配对");
            }
        });
        server.route("pk/addPkUser", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                if (server.find("pkUsers", "userId", req.get("userId")) != null) {
                    throw new StandInServer.Refusal("您已经报名了");
                }
                req.addProperty("height", req.get("height").getAsInt());
                req.addProperty("weight", req.get("weight").getAsInt());
                server.table("pkUsers").add(req);
                return null;
            }
        });
        server.route("pk/addExerciseData", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject player = player(server, req.get("userId"));
                for (String key : new String[]{"stepNumber", "runLength", "runTime"}) {
                    player.add(key, req.get(key));
                }
                long userId = player.get("userId").getAsLong();
                if (pair(server, userId) == null) {
                    // pair with the first walker of the other sex who is still waiting
                    for (JsonElement e : server.table("pkUsers")) {
                        JsonObject other = e.getAsJsonObject();
                        long otherId = other.get("userId").getAsLong();
                        if (other.has("runTime") && other.get("sex").getAsInt() != player.get("sex").getAsInt()
                                && pair(server, otherId) == null) {
                            JsonObject pair = new JsonObject();
                            pair.addProperty("manUserId", player.get("sex").getAsInt() == 1 ? userId : otherId);
                            pair.addProperty("girlUserId", player.get("sex").getAsInt() == 1 ? otherId : userId);
                            server.table("pkPairs").add(pair);
                            break;
                        }
                    }
                }
                return null;
            }
        });
        server.route("pk/activityPersonList", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonArray pairs = new JsonArray();
                for (JsonElement e : server.table("pkPairs")) {
                    JsonObject pair = new JsonObject();
                    for (String side : new String[]{"man", "girl"}) {
                        JsonObject player = player(server, e.getAsJsonObject().get(side + "UserId"));
                        pair.add(side + "UserId", player.get("userId"));
                        pair.add(side + "Name", player.get("name"));
                        pair.add(side + "HeartRate", player.get("heartRate"));
                        pair.add(side + "RunLength", player.get("runLength"));
                    }
                    pairs.add(pair);
                }
                JsonArray waiting = new JsonArray();
                for (JsonElement e : server.table("pkUsers")) {
                    JsonObject player = e.getAsJsonObject();
                    if (player.has("runTime") && pair(server, player.get("userId").getAsLong()) == null) {
                        JsonObject row = new JsonObject();
                        row.add("userName", player.get("name"));
                        row.add("heartRate", player.get("heartRate"));
                        row.add("runLength", player.get("runLength"));
                        waiting.add(row);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("pairList", pairs);
                data.add("noPairList", waiting);
                return data;
            }
        });
        server.route("pk/pkActivityDetails", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject pair = pair(server, req.get("manUserId").getAsLong());
                if (pair == null || !pair.get("girlUserId").equals(req.get("girlUserId"))) {
                    throw new StandInServer.Refusal("该配对不存在");
                }
                JsonObject shown = new JsonObject();
                for (String side : new String[]{"man", "girl"}) {
                    JsonObject player = player(server, pair.get(side + "UserId"));
                    int votes = 0;
                    for (JsonElement e : server.table("pkVotes")) {
                        votes += e.getAsJsonObject().get("votedUserId").equals(player.get("userId")) ? 1 : 0;
                    }
                    shown.addProperty(side + "PkVoteNumber", votes);
                    shown.add(side + "HeadColor", player.get("headColor"));
                    shown.add(side + "UserId", player.get("userId"));
                    shown.add(side + "RunLength", player.get("runLength"));
                    shown.add(side + "Sex", player.get("sex"));
                    shown.add(side + "StepNumber", player.get("stepNumber"));
                    shown.add(side + "Height", player.get("height"));
                    shown.add(side + "Weight", player.get("weight"));
                    shown.add(side + "HeartRate", player.get("heartRate"));
                    shown.add(side + "Location", player.get("location"));
                    shown.add(side + "Name", player.get("name"));
                }
                JsonArray comments = new JsonArray();
                for (JsonElement e : server.table("pkComments")) {
                    JsonObject comment = e.getAsJsonObject();
                    if (comment.get("manUserId").equals(pair.get("manUserId"))
                            && comment.get("girlUserId").equals(pair.get("girlUserId"))) {
                        comments.add(comment);
                    }
                }
                JsonArray newestFirst = new JsonArray();
                for (int i = comments.size() - 1; i >= 0; i--) {
                    newestFirst.add(comments.get(i));
                }
                JsonObject data = new JsonObject();
                data.add("pair", shown);
                data.add("commentList", newestFirst);
                return data;
            }
        });
        server.route("pk/addVoteRecord", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject pair = pair(server, req.get("votedUserId").getAsLong());
                if (pair == null) {
                    throw new StandInServer.Refusal(-1, "该用户未配对");
                }
                for (JsonElement e : server.table("pkVotes")) {
                    JsonObject vote = e.getAsJsonObject();
                    if (vote.get("userId").equals(req.get("userId")) && (vote.get("votedUserId").equals(pair.get("manUserId"))
                            || vote.get("votedUserId").equals(pair.get("girlUserId")))) {
                        throw new StandInServer.Refusal("您已经投过票了");
                    }
                }
                server.table("pkVotes").add(req);
                return null;
            }
        });
        server.route("pk/addPkActivityComment", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject user = server.find("users", "userId", req.get("userId"));
                if (user == null) {
                    throw new StandInServer.Refusal("请先登录");
                }
                req.addProperty("createTime", System.currentTimeMillis());
                req.add("nickName", user.get("nickName"));
                req.add("headPortrait", user.get("personImage"));
                server.table("pkComments").add(req);
                return req;
            }
        });
    }

    private static JsonObject player(StandInServer server, JsonElement userId) throws StandInServer.Refusal {
        JsonObject player = server.find("pkUsers", "userId", userId);
        if (player == null) {
            throw new StandInServer.Refusal("您还没有报名");
        }
        return player;
    }

    /** The pair this user walks in, or null. */
    private static JsonObject pair(StandInServer server, long userId) {
        for (JsonElement e : server.table("pkPairs")) {
            JsonObject pair = e.getAsJsonObject();
            if (pair.get("manUserId").getAsLong() == userId || pair.get("girlUserId").getAsLong() == userId) {
                return pair;
            }
        }
        return null;
    }
}
