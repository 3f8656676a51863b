// Stand-in server: the discover/venue part (DiscoverService: information/list|details, the ticker of finished repairs,
// venues/*, ticket/*, pk/* duels). Tables: notices, venues, venueSlides, tickets, ticketSlides, ticketOrders,
// venueComments, duelTypes, duels, duelJoins, duelReports, duelAppeals, duelComments; Ping++ charges in payCharges
// and Ping++'s notice (pingpp/webhooks) that pays a ticket order.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class VenueRoutes {

    /** How far (metres) the map asks around its centre. */
    private static final double NEARBY = 5000;

    static void register(final StandInServer server) {
        server.route("information/list", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) {
                JsonArray shown = new JsonArray();
                for (JsonObject notice : sorted(server.table("notices"), "createTime", false)) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"id", "title", "createTime"}) {
                        row.add(key, notice.get(key));
                    }
                    shown.add(row);
                }
                return server.page(shown, req);
            }
        });
        server.route("information/details", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                return one(server, "notices", "id", req.get("id"), "该公告不存在");
            }
        });
        server.route("equipment/maintainDoneShuffling/v1", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) {
                // the repairs (MaterialRoutes) confirmed done, newest first
                JsonArray done = new JsonArray();
                for (JsonElement e : server.table("repairs")) {
                    if (e.getAsJsonObject().get("resultStatus").getAsInt() == 2) {
                        done.add(e);
                    }
                }
                JsonArray shown = new JsonArray();
                for (JsonObject repair : sorted(done, "disposeTime", false)) {
                    JsonObject news = new JsonObject();
                    news.add("date", repair.get("disposeTime"));
                    news.addProperty("message", text(repair.has("region") ? repair.get("region") : repair.get("address"))
                            + " " + text(repair.get("equipmentName")));
                    news.addProperty("state", "已修复");
                    shown.add(news);
                }
                return server.page(shown, new JsonObject());
            }
        });
        server.route("venues/queryVenuesByLatAndLng", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) {
                JsonArray near = new JsonArray();
                for (JsonObject venue : byDistance(server, req)) {
                    if (distance(venue, req) <= NEARBY) {
                        near.add(venue);
                    }
                }
                return near;
            }
        });
        server.route("venues/list", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) {
                return server.page(searchRows(byDistance(server, req)), page(req.get("currentPage")));
            }
        });
        server.route("venues/queryVenuesList", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) {
                long parentId = CompetitionRoutes.num(req.get("parentId"));
                String name = req.has("venueName") ? req.get("venueName").getAsString() : "";
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject venue : byDistance(server, req)) {
                    if ((parentId == 0 || CompetitionRoutes.num(venue.get("parentId")) == parentId)
                            && venue.get("name").getAsString().contains(name)) {
                        found.add(venue);
                    }
                }
                return server.page(searchRows(found), page(req.get("currentPage")));
            }
        });
        server.route("venues/details", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject venue = one(server, "venues", "id", req.get("venuesId"), "该场馆不存在");
                JsonArray comments = comments(server, venue.get("id"));
                JsonArray duels = new JsonArray();
                for (JsonObject duel : openDuels(server)) {
                    if (duel.get("address").equals(venue.get("name"))) {
                        duels.add(duelRow(server, duel));
                    }
                }
                JsonObject data = new JsonObject();
                data.add("wySportVenues", venue);
                data.add("wyVenuesSlideshows", rows(server, "venueSlides", "venuesId", venue.get("id")));
                data.add("wySportTickets", server.page(rows(server, "tickets", "venuesId", venue.get("id")), new JsonObject()));
                data.add("wySportPk", server.page(duels, new JsonObject()));
                data.add("venuesComments", server.page(comments, new JsonObject()));
                data.addProperty("commentSum", comments.size());
                return data;
            }
        });
        server.route("venues/commentList", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) {
                return server.page(comments(server, req.get("venuesId")), page(req.get("currentPage")));
            }
        });
        server.route("ticket/ticketList", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) {
                return server.page(rows(server, "tickets", "venuesId", req.get("venuesId")), page(req.get("currentPage")));
            }
        });
        server.route("ticket/ticketDetail", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject ticket = one(server, "tickets", "id", req.get("ticketId"), "该门票不存在");
                JsonObject data = new JsonObject();
                data.add("wySportTicketSlideshows", rows(server, "ticketSlides", "ticketId", ticket.get("id")));
                data.add("wySportTicket", ticket);
                data.add("wySportVenues", one(server, "venues", "id", ticket.get("venuesId"), "该场馆不存在"));
                return data;
            }
        });
        server.route("ticket/buyTicket", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject ticket = one(server, "tickets", "id", req.get("ticketId"), "该门票不存在");
                JsonObject data = new JsonObject();
                data.add("price", ticket.get("price"));
                data.add("name", ticket.get("name"));
                return data;
            }
        });
        server.route("ticket/submitOrder", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject ticket = one(server, "tickets", "id", req.get("ticketId"), "该门票不存在");
                user(server, req.get("userId"));
                int count = req.get("count").getAsInt();
                if (count < 1 || count > ticket.get("number").getAsInt()) {
                    throw new StandInServer.Refusal("余票不足");
                }
                ticket.addProperty("number", ticket.get("number").getAsInt() - count);
                JsonObject order = new JsonObject();
                order.addProperty("id", nextId(server.table("ticketOrders")));
                order.add("ticketId", ticket.get("id"));
                order.add("venuesId", ticket.get("venuesId"));
                order.addProperty("userId", CompetitionRoutes.num(req.get("userId")));
                order.addProperty("count", count);
                order.addProperty("amount", Math.round(ticket.get("price").getAsDouble() * count * 100) / 100.0);
                order.addProperty("status", 0);
                order.addProperty("isComment", 0);
                order.addProperty("createTime", System.currentTimeMillis());
                server.table("ticketOrders").add(order);
                JsonObject data = new JsonObject();
                data.add("id", order.get("id"));
                return data;
            }
        });
        server.route("ticket/applyPay", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject order = one(server, "ticketOrders", "id", req.get("orderId"), "订单不存在");
                if (order.get("status").getAsInt() != 0) {
                    throw new StandInServer.Refusal("该订单无需支付");
                }
                JsonObject kept = new JsonObject();
                kept.add("ticketOrderId", order.get("id"));
                return server.charge(req.get("channel").getAsString(), order.get("amount").getAsDouble(),
                        one(server, "tickets", "id", order.get("ticketId"), "该门票不存在").get("name"), kept);
            }
        });
        // Ping++'s notice that a charge is paid: a ticket's charge pays its order (matches report their payment themselves).
        server.route("pingpp/webhooks", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject charge = one(server, "payCharges", "orderNo", req.get("order_no"), "订单不存在");
                if (charge.has("ticketOrderId")) {
                    one(server, "ticketOrders", "id", charge.get("ticketOrderId"), "订单不存在").addProperty("status", 1);
                    charge.addProperty("paid", true);
                }
                return null;
            }
        });
        server.route("ticket/orderComment", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject order = one(server, "ticketOrders", "id", req.get("orderId"), "订单不存在");
                JsonObject user = user(server, req.get("userId"));
                if (order.get("userId").getAsLong() != user.get("userId").getAsLong() || order.get("status").getAsInt() != 1) {
                    throw new StandInServer.Refusal("只能评价自己已支付的订单");
                }
                if (order.get("isComment").getAsInt() == 1) {
                    throw new StandInServer.Refusal("该订单已评价");
                }
                order.addProperty("isComment", 1);
                JsonObject comment = new JsonObject();
                comment.add("venuesId", order.get("venuesId"));
                comment.add("ticketId", req.get("moduleId"));
                comment.add("orderId", order.get("id"));
                comment.add("userId", user.get("userId"));
                comment.add("nickName", user.get("nickName"));
                comment.add("imgUrl", user.get("personImage"));
                comment.add("score", req.get("score"));
                comment.add("content", req.get("content"));
                comment.addProperty("createTime", System.currentTimeMillis());
                server.table("venueComments").add(comment);
                return null;
            }
        });
        server.route("pk/pkTypeList", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) {
                return server.table("duelTypes");
            }
        });
        server.route("pk/list", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) {
                String type = req.has("pkType") ? req.get("pkType").getAsString() : "全部";
                long days = CompetitionRoutes.num(req.get("scope"));
                long now = System.currentTimeMillis();
                JsonArray shown = new JsonArray();
                for (JsonObject duel : openDuels(server)) {
                    if (("全部".equals(type) || duel.get("pkType").getAsString().equals(type))
                            && (!req.has("address") || duel.get("address").equals(req.get("address")))
                            && (days == 0 || duel.get("pkTime").getAsLong() <= now + days * 24 * 3600 * 1000)) {
                        shown.add(duelRow(server, duel));
                    }
                }
                return server.page(shown, req);
            }
        });
        server.route("pk/pkDetail", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject duel = duel(server, req.get("pkId"));
                long userId = CompetitionRoutes.num(req.get("userId"));
                JsonObject publisher = user(server, duel.get("userId"));
                JsonObject data = duelRow(server, duel);
                for (String key : new String[]{"isCustom", "createTime", "updateTime", "userId", "pkScaleBefore",
                        "pkScaleAfter", "duration", "cost", "paymentMode"}) {
                    data.add(key, duel.get(key));
                }
                data.addProperty("status", status(server, duel));
                data.add("userName", publisher.get("nickName"));
                data.add("publishImage", publisher.get("personImage"));
                JsonArray joiners = new JsonArray();
                JsonObject mine = null;
                for (JsonObject join : joins(server, duel)) {
                    JsonObject joiner = user(server, join.get("userId"));
                    JsonObject row = new JsonObject();
                    row.add("userId", joiner.get("userId"));
                    row.add("nickName", joiner.get("nickName"));
                    row.add("personImage", joiner.get("personImage"));
                    joiners.add(row);
                    if (join.get("userId").getAsLong() == userId) {
                        mine = join;
                    }
                }
                data.add("joinPkUserList", joiners);
                data.add("joinImage", joiners.size() > 0 ? joiners.get(0).getAsJsonObject().get("personImage") : null);
                data.addProperty("isJoin", mine == null ? 0 : 1);
                data.addProperty("joinStatus", mine == null ? 0 : mine.get("joinStatus").getAsInt());
                data.addProperty("joinTime", mine == null ? 0 : mine.get("joinTime").getAsLong());
                boolean appeal = reportedUnanswered(server, duel, userId);
                data.addProperty("isShowAppeal", appeal ? 1 : 0);
                data.addProperty("isReport", !appeal && status(server, duel) == 2 && reportable(server, duel, userId).size() > 0 ? 1 : 0);
                data.addProperty("isComment", mark(server, "duelComments", duel, userId) ? 1 : 0);
                data.addProperty("isHideAbolish", status(server, duel) >= 2 ? 1 : 0);
                return data;
            }
        });
        server.route("pk/publishPk", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject user = user(server, req.get("userId"));
                if (user.get("userType").getAsInt() != 0) {
                    throw new StandInServer.Refusal("单位账户不能发起约战");
                }
                JsonObject duel = new JsonObject();
                duel.addProperty("id", nextId(server.table("duels")));
                for (String key : new String[]{"userId", "pkName", "pkType", "address", "pkScaleBefore", "pkScaleAfter",
                        "inviteNumber", "duration", "cost", "paymentMode", "isCustom"}) {
                    duel.add(key, req.get(key));
                }
                duel.addProperty("pkTime", req.get("pkTime").getAsLong());
                duel.addProperty("status", 0);
                duel.addProperty("createTime", System.currentTimeMillis());
                duel.addProperty("updateTime", System.currentTimeMillis());
                server.table("duels").add(duel);
                return null;
            }
        });
        server.route("pk/joinPK", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject duel = duel(server, req.get("pkId"));
                JsonObject user = user(server, req.get("userId"));
                if (status(server, duel) >= 2) {
                    throw new StandInServer.Refusal("该约战已结束");
                }
                if (duel.get("userId").getAsLong() == user.get("userId").getAsLong() || mark(server, "duelJoins", duel, user.get("userId").getAsLong())) {
                    throw new StandInServer.Refusal("您已参加该约战");
                }
                if (joins(server, duel).size() >= duel.get("inviteNumber").getAsInt()) {
                    throw new StandInServer.Refusal("约战人数已满");
                }
                JsonObject join = new JsonObject();
                join.add("pkId", duel.get("id"));
                join.add("userId", user.get("userId"));
                join.addProperty("joinStatus", 1);
                join.addProperty("joinTime", System.currentTimeMillis());
                server.table("duelJoins").add(join);
                return null;
            }
        });
        server.route("pk/pkAbolish", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject duel = duel(server, req.get("pkId"));
                long userId = CompetitionRoutes.num(req.get("userId"));
                if (duel.get("userId").getAsLong() == userId) {
                    if (joins(server, duel).size() > 0) {
                        throw new StandInServer.Refusal("已有人应战，请协商取消");
                    }
                    duel.addProperty("status", 3);
                    return null;
                }
                JsonArray all = server.table("duelJoins");
                for (int i = 0; i < all.size(); i++) {
                    JsonObject join = all.get(i).getAsJsonObject();
                    if (join.get("pkId").equals(duel.get("id")) && join.get("userId").getAsLong() == userId) {
                        all.remove(i);
                        return null;
                    }
                }
                throw new StandInServer.Refusal("您未参加该约战");
            }
        });
        server.route("pk/abolish", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject duel = duel(server, req.get("pkId"));
                if (status(server, duel) >= 2) {
                    throw new StandInServer.Refusal("该约战已结束");
                }
                duel.addProperty("status", 3);
                duel.add("abolishUserIds", req.get("userIds"));
                return null;
            }
        });
        server.route("pk/saveReportList", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonArray persons = new JsonArray();
                for (JsonObject other : reportable(server, duel(server, req.get("pkId")), CompetitionRoutes.num(req.get("userId")))) {
                    JsonObject person = new JsonObject();
                    person.add("userId", other.get("userId"));
                    person.add("nickName", other.get("nickName"));
                    persons.add(person);
                }
                return persons;
            }
        });
        server.route("pk/contactOthers", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject duel = duel(server, req.get("pkId"));
                long userId = CompetitionRoutes.num(req.get("userId"));
                if (req.has("personIds")) {
                    // a report: the persons and the breaches chosen
                    for (JsonElement person : req.getAsJsonArray("personIds")) {
                        JsonObject report = new JsonObject();
                        report.add("pkId", duel.get("id"));
                        report.addProperty("userId", userId);
                        report.add("reportedUserId", person);
                        report.add("remarks", req.get("remarks"));
                        report.addProperty("createTime", System.currentTimeMillis());
                        server.table("duelReports").add(report);
                    }
                    return null;
                }
                JsonArray others = new JsonArray();
                for (JsonObject other : participants(server, duel)) {
                    if (other.get("userId").getAsLong() != userId) {
                        JsonObject row = new JsonObject();
                        row.add("nickName", other.get("nickName"));
                        row.add("phone", other.get("phoneNumber"));
                        others.add(row);
                    }
                }
                return others;
            }
        });
        server.route("pk/saveAppeal", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject duel = duel(server, req.get("pkId"));
                if (mark(server, "duelAppeals", duel, CompetitionRoutes.num(req.get("userId")))) {
                    throw new StandInServer.Refusal("您已提交过申诉");
                }
                return add(server, "duelAppeals", req);
            }
        });
        server.route("pk/savePkComment", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject duel = duel(server, req.get("pkId"));
                if (mark(server, "duelComments", duel, CompetitionRoutes.num(req.get("userId")))) {
                    throw new StandInServer.Refusal("您已评价过该约战");
                }
                return add(server, "duelComments", req);
            }
        });
    }

    private static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject page(JsonElement currentPage) {
        JsonObject page = new JsonObject();
        page.add("page", currentPage);
        return page;
    }

    private static JsonArray rows(StandInServer server, String table, String field, JsonElement value) {
        JsonArray found = new JsonArray();
        for (JsonElement e : server.table(table)) {
            JsonElement own = e.getAsJsonObject().get(field);
            if (own != null && (own.equals(value) || own.isJsonPrimitive() && own.getAsJsonPrimitive().isNumber()
                    && CompetitionRoutes.num(own) == CompetitionRoutes.num(value))) {
                found.add(e);
            }
        }
        return found;
    }

    private static JsonObject one(StandInServer server, String table, String field, JsonElement value, String missing)
            throws StandInServer.Refusal {
        JsonArray found = rows(server, table, field, value);
        if (found.size() == 0) {
            throw new StandInServer.Refusal(missing);
        }
        return found.get(0).getAsJsonObject();
    }

    private static JsonObject user(StandInServer server, JsonElement userId) throws StandInServer.Refusal {
        return one(server, "users", "userId", userId, "请先登录");
    }

    private static long nextId(JsonArray rows) {
        long max = 0;
        for (JsonElement e : rows) {
            max = Math.max(max, CompetitionRoutes.num(e.getAsJsonObject().get("id")));
        }
        return max + 1;
    }

    private static Object add(StandInServer server, String table, JsonObject req) {
        req.addProperty("createTime", System.currentTimeMillis());
        server.table(table).add(req);
        return null;
    }

    private static List<JsonObject> sorted(JsonArray rows, final String field, final boolean ascending) {
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement e : rows) {
            sorted.add(e.getAsJsonObject());
        }
        Collections.sort(sorted, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int order = Double.compare(a.get(field).getAsDouble(), b.get(field).getAsDouble());
                return ascending ? order : -order;
            }
        });
        return sorted;
    }

    /** Metres between a venue and the request's lat/lng (haversine). */
    private static double distance(JsonObject venue, JsonObject req) {
        double lat1 = Math.toRadians(venue.get("lat").getAsDouble());
        double lat2 = Math.toRadians(req.get("lat").getAsDouble());
        double dLng = Math.toRadians(venue.get("lng").getAsDouble() - req.get("lng").getAsDouble());
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static List<JsonObject> byDistance(StandInServer server, final JsonObject req) {
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement e : server.table("venues")) {
            sorted.add(e.getAsJsonObject());
        }
        Collections.sort(sorted, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(distance(a, req), distance(b, req));
            }
        });
        return sorted;
    }

    private static JsonArray searchRows(List<JsonObject> venues) {
        JsonArray rows = new JsonArray();
        for (JsonObject venue : venues) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "name", "address", "scope", "lat", "lng"}) {
                row.add(key, venue.get(key));
            }
            rows.add(row);
        }
        return rows;
    }

    private static JsonArray comments(StandInServer server, JsonElement venuesId) {
        JsonArray shown = new JsonArray();
        for (JsonObject comment : sorted(rows(server, "venueComments", "venuesId", venuesId), "createTime", false)) {
            shown.add(comment);
        }
        return shown;
    }

    private static JsonObject duel(StandInServer server, JsonElement pkId) throws StandInServer.Refusal {
        return one(server, "duels", "id", pkId, "该约战不存在");
    }

    private static List<JsonObject> joins(StandInServer server, JsonObject duel) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : rows(server, "duelJoins", "pkId", duel.get("id"))) {
            found.add(e.getAsJsonObject());
        }
        return found;
    }

    /** 0 waiting for opponents, 1 taken up, 2 over (its time has passed), 3 called off. */
    private static int status(StandInServer server, JsonObject duel) {
        if (duel.get("status").getAsInt() == 3) {
            return 3;
        }
        if (duel.get("pkTime").getAsLong() < System.currentTimeMillis()) {
            return 2;
        }
        return joins(server, duel).isEmpty() ? 0 : 1;
    }

    /** Duels still to come, soonest first. */
    private static List<JsonObject> openDuels(StandInServer server) {
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject duel : sorted(server.table("duels"), "pkTime", true)) {
            if (status(server, duel) < 2) {
                open.add(duel);
            }
        }
        return open;
    }

    private static JsonObject duelRow(StandInServer server, JsonObject duel) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "pkName", "pkType", "address", "pkTime", "inviteNumber"}) {
            row.add(key, duel.get(key));
        }
        row.addProperty("joinNum", joins(server, duel).size());
        return row;
    }

    /** The publisher and the joiners (users rows). */
    private static List<JsonObject> participants(StandInServer server, JsonObject duel) throws StandInServer.Refusal {
        List<JsonObject> all = new ArrayList<>();
        all.add(user(server, duel.get("userId")));
        for (JsonObject join : joins(server, duel)) {
            all.add(user(server, join.get("userId")));
        }
        return all;
    }

    /** The other participants this user has not reported yet (none unless the user took part). */
    private static List<JsonObject> reportable(StandInServer server, JsonObject duel, long userId) throws StandInServer.Refusal {
        List<JsonObject> all = participants(server, duel);
        List<JsonObject> left = new ArrayList<>();
        boolean inIt = false;
        for (JsonObject other : all) {
            inIt |= other.get("userId").getAsLong() == userId;
        }
        for (JsonObject other : all) {
            boolean reported = false;
            for (JsonElement e : rows(server, "duelReports", "pkId", duel.get("id"))) {
                reported |= e.getAsJsonObject().get("userId").getAsLong() == userId
                        && e.getAsJsonObject().get("reportedUserId").getAsLong() == other.get("userId").getAsLong();
            }
            if (inIt && other.get("userId").getAsLong() != userId && !reported) {
                left.add(other);
            }
        }
        return left;
    }

    /** Whether someone reported the user in this duel and the user has not appealed yet. */
    private static boolean reportedUnanswered(StandInServer server, JsonObject duel, long userId) {
        boolean reported = false;
        for (JsonElement e : rows(server, "duelReports", "pkId", duel.get("id"))) {
            reported |= e.getAsJsonObject().get("reportedUserId").getAsLong() == userId;
        }
        return reported && !mark(server, "duelAppeals", duel, userId);
    }

    /** Whether the table holds a row of this user for this duel. */
    private static boolean mark(StandInServer server, String table, JsonObject duel, long userId) {
        for (JsonElement e : rows(server, table, "pkId", duel.get("id"))) {
            if (CompetitionRoutes.num(e.getAsJsonObject().get("userId")) == userId) {
                return true;
            }
        }
        return false;
    }
}
