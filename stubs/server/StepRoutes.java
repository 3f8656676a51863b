// Stand-in server: the walking part (walk/tbActiveSportRunDate/RunDate, userInfo, RecordsOfMonth, TopDate, run).
// Table "walks" keeps one row per user and day: userId, sportDate (the day's start, ms), overCount, sportDist.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class StepRoutes {

    private static final String PATH = "walk/tbActiveSportRunDate/";

    static void register(final StandInServer server) {
        // seed rows say how many days ago they were walked
        for (JsonElement e : server.table("walks")) {
            JsonObject walk = e.getAsJsonObject();
            if (walk.has("daysAgo")) {
                walk.addProperty("sportDate", day(walk.remove("daysAgo").getAsInt()));
            }
        }
        server.route(PATH + "RunDate", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                long userId = user(server, "userId", req).get("userId").getAsLong();
                JsonObject walk = walk(server, userId, day(0));
                if (walk == null) {
                    walk = new JsonObject();
                    walk.addProperty("userId", userId);
                    walk.addProperty("sportDate", day(0));
                    server.table("walks").add(walk);
                }
                walk.add("overCount", req.get("overCount"));
                walk.add("sportDist", req.get("sportDist"));
                return null;
            }
        });
        server.route(PATH + "userInfo", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject user = user(server, "userId", req);
                long userId = user.get("userId").getAsLong();
                JsonObject data = new JsonObject();
                for (String key : new String[]{"personAge", "personSex", "personHeight", "personWeight"}) {
                    data.add(key, user.get(key));
                }
                JsonObject yesterday = walk(server, userId, day(1));
                data.addProperty("yesterdayOverCount", yesterday == null ? 0 : yesterday.get("overCount").getAsInt());
                int myTop = 0;
                for (JsonElement e : board(server)) {
                    if (e.getAsJsonObject().get("userId").getAsLong() == userId) {
                        myTop = e.getAsJsonObject().get("numTmp").getAsInt();
                    }
                }
                data.addProperty("myTop", myTop);
                return data;
            }
        });
        server.route(PATH + "RecordsOfMonth", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                long userId = user(server, "userId", req).get("userId").getAsLong();
                List<JsonObject> walks = new ArrayList<>();
                for (JsonElement e : server.table("walks")) {
                    JsonObject walk = e.getAsJsonObject();
                    if (walk.get("userId").getAsLong() == userId && walk.get("sportDate").getAsLong() > day(30)) {
                        walks.add(walk);
                    }
                }
                return sorted(walks, "sportDate");
            }
        });
        server.route(PATH + "TopDate", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) {
                return board(server);
            }
        });
        server.route(PATH + "run", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                req.add("userId", user(server, "phoneNumber", req).get("userId"));
                server.table("stepGames").add(req);
                return null;
            }
        });
    }

    /** Today's ranking by steps: numTmp (place), userId, nickName, personImage, overCount. */
    private static JsonArray board(StandInServer server) {
        List<JsonObject> walks = new ArrayList<>();
        for (JsonElement e : server.table("walks")) {
            if (e.getAsJsonObject().get("sportDate").getAsLong() == day(0)) {
                walks.add(e.getAsJsonObject());
            }
        }
        JsonArray board = new JsonArray();
        for (JsonElement e : sorted(walks, "overCount")) {
            JsonObject walk = e.getAsJsonObject();
            JsonObject user = server.find("users", "userId", walk.get("userId"));
            JsonObject row = new JsonObject();
            row.addProperty("numTmp", board.size() + 1);
            row.add("userId", walk.get("userId"));
            row.add("nickName", user.get("nickName"));
            row.add("personImage", user.get("personImage"));
            row.add("overCount", walk.get("overCount"));
            board.add(row);
        }
        return board;
    }

    private static JsonArray sorted(List<JsonObject> rows, final String descendingBy) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(b.get(descendingBy).getAsLong(), a.get(descendingBy).getAsLong());
            }
        });
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row);
        }
        return array;
    }

    private static JsonObject user(StandInServer server, String field, JsonObject req) throws StandInServer.Refusal {
        JsonObject user = req.has(field) ? server.find("users", field, req.get(field)) : null;
        if (user == null) {
            throw new StandInServer.Refusal("用户不存在");
        }
        return user;
    }

    private static JsonObject walk(StandInServer server, long userId, long day) {
        for (JsonElement e : server.table("walks")) {
            JsonObject walk = e.getAsJsonObject();
            if (walk.get("userId").getAsLong() == userId && walk.get("sportDate").getAsLong() == day) {
                return walk;
            }
        }
        return null;
    }

    /** The start (ms) of the day that many days ago. */
    private static long day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
