// Stand-in server: the "mine" screens (MyInfoService): person/company info and identity, password and phone, notices,
// points and credit, reported venues, my applied/launched matches (on CompetitionRoutes' tables), my orders and duels.
// Tables: identities (real-name submissions: checkStatus 1 checking, 2 refused, 3 passed), messages, points
// (operation 0 got, 1 used), venueInvites (a reported venue's account and the venue); users get creditTgral (100 unset).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class MyInfoRoutes {

    static void register(final StandInServer server) {
        server.route("system/person_info", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                return pick(user(server, req), "nickName", "personImage", "personSex", "personAge", "personWeight",
                        "personHeight", "location", "personEmail", "storeTegral", "isAssociation");
            }
        });
        server.route("system/user_person_info", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject user = user(server, req);
                for (String key : new String[]{"nickName", "personSex", "personAge", "personWeight", "personHeight",
                        "location", "personEmail"}) {
                    user.add(key, req.get(key));
                }
                if (req.getAsJsonArray("files").size() > 0) {
                    user.add("personImage", req.getAsJsonArray("files").get(0));
                }
                return null;
            }
        });
        server.route("system/find_corp_info", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject user = user(server, req);
                JsonObject info = pick(user, "phoneNumber", "corpName", "corpNature", "corpEmail", "corpAddress",
                        "corpImage", "taxNum", "bankName", "bankNumber", "storeTegral");
                info.add("phone", user.get("corpPhone"));
                return info;
            }
        });
        server.route("system/updata_corp", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject user = user(server, req);
                for (String key : new String[]{"corpName", "corpEmail", "corpNature", "corpAddress"}) {
                    user.add(key, req.get(key));
                }
                user.add("corpPhone", req.get("registerPhone"));
                if (req.getAsJsonArray("files").size() > 0) {
                    user.add("corpImage", req.getAsJsonArray("files").get(0));
                }
                return user.get("corpImage");
            }
        });
        server.route("system/corp_verify", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject user = user(server, req);
                for (String key : new String[]{"corpName", "corpNature", "taxNum", "corpAddress", "bankName",
                        "bankNumber", "corpEmail", "principal", "principalPhone"}) {
                    user.add(key, req.get(key));
                }
                user.add("corpPhone", req.get("registerPhone"));
                user.add("licenseImage", req.getAsJsonArray("files").size() > 0 ? req.getAsJsonArray("files").get(0) : null);
                user.addProperty("checkStus", 1);
                return 1;
            }
        });
        server.route("system/judge_identity_status", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject user = user(server, req);
                if (user.get("userType").getAsInt() == 1) {
                    return user.has("checkStus") ? user.get("checkStus").getAsInt() : 0;
                }
                JsonObject identity = identity(server, user);
                if (identity == null) {
                    throw new StandInServer.Refusal("您还未实名认证");
                }
                return pick(identity, "id", "checkStatus");
            }
        });
        server.route("system/identity", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject user = user(server, req);
                JsonObject identity = identity(server, user);
                if (identity != null && identity.get("checkStatus").getAsInt() != 2) {
                    throw new StandInServer.Refusal(identity.get("checkStatus").getAsInt() == 1 ? "实名认证审核中" : "您已通过实名认证");
                }
                identity = new JsonObject();
                identity.addProperty("id", nextId(server.table("identities"), "id"));
                identity.add("userId", user.get("userId"));
                server.table("identities").add(identity);
                return check(user, identity, req);
            }
        });
        server.route("system/updatUserIdentity", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject user = user(server, req);
                JsonObject identity = server.find("identities", "id", req.get("id"));
                if (identity == null || !identity.get("userId").equals(user.get("userId"))) {
                    throw new StandInServer.Refusal("认证记录不存在");
                }
                return check(user, identity, req);
            }
        });
        server.route("system/replace_phone", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject user = user(server, req);
                if (server.find("users", "phoneNumber", req.get("phoneNumber")) != null) {
                    throw new StandInServer.Refusal("该手机号已注册");
                }
                server.checkSmsCode(req.get("phoneNumber"), req.get("code"));
                user.add(user.get("userType").getAsInt() == 1 ? "corpPhone" : "phoneNumber", req.get("phoneNumber"));
                return null;
            }
        });
        server.route("system/updataPassword", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject user = user(server, req);
                if (!user.get("password").equals(req.get("paw"))) {
                    throw new StandInServer.Refusal("原密码错误");
                }
                user.add("password", req.get("nowPaw"));
                return null;
            }
        });
        server.route("system/queryTgralDetails", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject user = user(server, req);
                JsonArray mine = new JsonArray();
                int got = 0;
                int used = 0;
                for (JsonObject point : newestFirst(server.table("points"))) {
                    if (point.get("userId").equals(user.get("userId"))) {
                        mine.add(point);
                        got += point.get("operation").getAsInt() == 0 ? point.get("integral").getAsInt() : 0;
                        used += point.get("operation").getAsInt() == 1 ? point.get("integral").getAsInt() : 0;
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("totalIntegral", got);
                data.addProperty("useIntegral", used);
                data.add("data", server.page(mine, req));
                return data;
            }
        });
        server.route("system/queryUserCreditTgral", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject user = user(server, req);
                return user.has("creditTgral") ? user.get("creditTgral").getAsInt() : 100;
            }
        });
        server.route("information/messagelist", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) {
                JsonArray mine = new JsonArray();
                for (JsonObject message : newestFirst(server.table("messages"))) {
                    if (message.get("userId").equals(req.get("userId"))) {
                        mine.add(message);
                    }
                }
                return server.page(mine, req);
            }
        });
        server.route("cxSportInviteRecord/appAddUser", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                user(server, req);
                if (server.find("venueInvites", "userName", req.get("userName")) != null) {
                    throw new StandInServer.Refusal("该用户名已被使用");
                }
                JsonObject invite = new JsonObject();
                invite.addProperty("id", nextId(server.table("venueInvites"), "id"));
                for (String key : new String[]{"userId", "phoneNumber", "userName", "password"}) {
                    invite.add(key, req.get(key));
                }
                server.table("venueInvites").add(invite);
                return invite.get("id");
            }
        });
        server.route("cxSportInviteRecord/appAddVenues", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject invite = server.find("venueInvites", "id", req.get("inviteId"));
                if (invite == null) {
                    throw new StandInServer.Refusal("请先创建场馆账号");
                }
                for (String key : new String[]{"name", "address", "tag", "remark", "latitude", "longitude"}) {
                    invite.add(key, req.get(key));
                }
                invite.addProperty("images", join(req.getAsJsonArray("files")));
                invite.addProperty("status", 0);
                invite.addProperty("createTime", System.currentTimeMillis());
                return null;
            }
        });
        server.route("cxSportInviteRecord/myReported", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) {
                JsonArray mine = new JsonArray();
                for (JsonObject invite : newestFirst(server.table("venueInvites"))) {
                    if (invite.get("userId").equals(req.get("userId")) && invite.has("name")) {
                        mine.add(pick(invite, "name", "address", "status", "createTime"));
                    }
                }
                return mine;
            }
        });
        competition(server);
        venue(server);
    }

    /** My ticket orders and duels, on VenueRoutes' ticketOrders, tickets, venues, duels and duelJoins. */
    private static void venue(final StandInServer server) {
        server.route("ticket/myOrderList", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) {
                JsonArray mine = new JsonArray();
                for (JsonObject order : newestFirst(rows(server, "ticketOrders", "userId", req.get("userId")))) {
                    JsonObject shown = pick(order, "id", "amount", "status");
                    shown.add("moduleId", order.get("ticketId"));
                    shown.add("name", server.find("tickets", "id", order.get("ticketId")).get("name"));
                    mine.add(shown);
                }
                return server.page(mine, req);
            }
        });
        server.route("ticket/orderDetail", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject order = server.find("ticketOrders", "id", req.get("orderId"));
                if (order == null) {
                    throw new StandInServer.Refusal("订单不存在");
                }
                JsonObject ticket = server.find("tickets", "id", order.get("ticketId"));
                int status = order.get("status").getAsInt();
                String orderNumber = String.format("%d%04d", num(order.get("createTime")) / 1000, num(order.get("id")));
                JsonObject shown = pick(order, "id", "status", "amount", "createTime");
                shown.addProperty("orderNumber", orderNumber);
                shown.add("number", order.get("count"));
                JsonArray codes = new JsonArray();
                int count = status == 1 || status == 2 ? order.get("count").getAsInt() : 0;
                for (int i = 0; i < count; i++) {
                    JsonObject code = new JsonObject();
                    code.addProperty("uuid", String.format("%s%02d", orderNumber, i + 1));
                    code.addProperty("status", num(ticket.get("validityEndDate")) < System.currentTimeMillis() ? 2 : status == 2 ? 1 : 0);
                    codes.add(code);
                }
                JsonObject data = new JsonObject();
                data.addProperty("status", status == 1 && num(order.get("isComment")) == 0 ? 1 : 0);
                data.add("wySportOrder", shown);
                data.add("wySportVenues", pick(server.find("venues", "id", order.get("venuesId")), "id", "name", "address", "phone", "titleImg"));
                data.add("wySportTicket", pick(ticket, "id", "name", "validityStartDate", "validityEndDate", "useStartTime", "useEndTime"));
                data.add("wySportOrderExts", codes);
                return data;
            }
        });
        server.route("pk/myPublishPk", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) {
                JsonArray mine = new JsonArray();
                for (JsonObject duel : newestFirst(rows(server, "duels", "userId", req.get("userId")))) {
                    mine.add(duelRow(server, duel));
                }
                return server.page(mine, req);
            }
        });
        server.route("pk/myJoinPk", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) {
                JsonArray joined = new JsonArray();
                for (JsonObject duel : newestFirst(server.table("duels"))) {
                    boolean mine = false;
                    for (JsonElement join : rows(server, "duelJoins", "pkId", duel.get("id"))) {
                        mine |= num(join.getAsJsonObject().get("userId")) == num(req.get("userId"));
                    }
                    if (mine) {
                        joined.add(duelRow(server, duel));
                    }
                }
                return server.page(joined, req);
            }
        });
    }

    private static JsonObject duelRow(StandInServer server, JsonObject duel) {
        JsonObject row = pick(duel, "id", "pkName", "pkType", "address", "pkTime", "inviteNumber");
        row.addProperty("joinNum", rows(server, "duelJoins", "pkId", duel.get("id")).size());
        return row;
    }

    /** My applied and launched matches, on CompetitionRoutes' matches, matchItems, applications and matchNotices. */
    private static void competition(final StandInServer server) {
        server.route("competition/my_apply_list/v1", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonArray applied = new JsonArray();
                Set<Long> batches = new HashSet<>();
                for (JsonObject row : newestFirst(server.table("applications"))) {
                    if (num(row.get("userId")) == num(req.get("userId")) && batches.add(num(row.get("batchId")))) {
                        JsonObject match = CompetitionRoutes.match(server, row.get("publishId"));
                        JsonObject shown = pick(match, "corpCity", "publishChief", "publishStatus", "publishName",
                                "numRestrict", "publishCost");
                        shown.add("batchId", row.get("batchId"));
                        shown.add("publishId", match.get("id"));
                        shown.add("pictureUrl", match.get("publishTitleImage"));
                        shown.add("publishDate", match.get("publishStartTime"));
                        shown.addProperty("willNum", applied(server, match).size());
                        shown.add("publishType", match.getAsJsonArray("typeIds").get(0));
                        shown.add("isPay", row.get("isPay"));
                        applied.add(shown);
                    }
                }
                return server.page(applied, req);
            }
        });
        server.route("competition/my_competition_list/v1", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) {
                JsonArray launched = new JsonArray();
                for (JsonObject match : newestFirst(server.table("matches"))) {
                    if (num(match.get("userId")) == num(req.get("userId"))) {
                        JsonObject shown = pick(match, "publishName", "corpCity", "checkStatus", "publishStatus");
                        shown.add("publishId", match.get("id"));
                        shown.add("pictureUrl", match.get("publishTitleImage"));
                        shown.addProperty("willNum", applied(server, match).size());
                        launched.add(shown);
                    }
                }
                return server.page(launched, req);
            }
        });
        server.route("competition/gameDetail/v1", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject match = CompetitionRoutes.match(server, req.get("publishId"));
                JsonObject shown = new JsonParser().parse(match.toString()).getAsJsonObject();
                shown.addProperty("willNum", applied(server, match).size());
                shown.add("rules", match.get("rulesInfo"));
                return shown;
            }
        });
        server.route("competition/queryGameInfo/v1", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject match = CompetitionRoutes.match(server, req.has("publishId") ? req.get("publishId") : req.get("id"));
                JsonObject shown = pick(match, "id", "publishName", "numRestrict", "publishStartTime", "corpCity",
                        "publishLocation", "publishScale", "publishChief", "publishParticipation", "publishUndertake",
                        "publishNaming", "publishSupport", "publishLinkman", "publishPhone", "applyCostType", "publishCost",
                        "publishTitleImage", "publishDataImage");
                SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
                for (String key : new String[]{"publishDateStart", "publishDateEnd", "applyEndTime"}) {
                    shown.addProperty(key, day.format(num(match.get(key))));
                }
                JsonObject rules = new JsonObject();
                rules.add("rulesInfo", match.get("rulesInfo"));
                shown.add("rules", rules);
                shown.add("items", rows(server, "matchItems", "publishId", match.get("id")));
                return shown;
            }
        });
        server.route("competition/my_details/v1", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject match = CompetitionRoutes.match(server, req.get("publishId"));
                List<JsonObject> applied = applied(server, match);
                int signed = 0;
                for (JsonObject row : applied) {
                    signed += row.get("isSign").getAsInt() != 0 ? 1 : 0;
                }
                double paid = 0;
                for (JsonObject row : CompetitionRoutes.applications(server, match)) {
                    paid += row.get("isPay").getAsInt() == 1 && row.has("applyCost") ? row.get("applyCost").getAsDouble() : 0;
                }
                JsonObject data = new JsonObject();
                data.addProperty("applySum", applied.size());
                data.addProperty("signCount", signed);
                data.addProperty("sumPayCost", paid);
                data.add("isSign", match.get("isNeedSign"));
                data.add("isAffordStuff", match.get("isAffordStuff"));
                return data;
            }
        });
        server.route("competition/apply_details/v1", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject match = CompetitionRoutes.match(server, req.get("publishId"));
                List<JsonObject> batch = myBatch(server, match, req);
                JsonObject first = batch.get(0);
                JsonObject data = pick(match, "publishStartTime", "publishLocation", "applyCostType", "signScope", "lat",
                        "lng", "publishStatus", "isNeedSign", "isAffordStuff");
                data.add("applyName", first.has("groupName") ? first.get("groupName") : first.get("applyName"));
                data.add("applyPhone", first.get("memberPhone"));
                data.addProperty("applyCost", cost(batch));
                data.addProperty("isApply", 1);
                data.add("isPay", first.get("isPay"));
                data.add("isGet", first.get("isGet"));
                data.add("isSign", first.get("isSign"));
                data.addProperty("applyNum", batch.size());
                data.addProperty("items", items(server, first));
                return data;
            }
        });
        server.route("competition/ApplyMemberList/v1", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonArray members = new JsonArray();
                for (JsonObject row : myBatch(server, CompetitionRoutes.match(server, req.get("publishId")), req)) {
                    JsonObject member = pick(row, "applyCost", "applyName", "memberType", "idNumber");
                    member.add("applyPhone", row.get("memberPhone"));
                    member.addProperty("applyItems", items(server, row));
                    members.add(member);
                }
                return members;
            }
        });
        server.route("competition/my_join_pay", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                List<JsonObject> batch = num(req.get("batchId")) != 0 ? CompetitionRoutes.batch(server, req.get("batchId"))
                        : myBatch(server, CompetitionRoutes.match(server, req.get("publishId")), req);
                if (batch.isEmpty() || num(batch.get(0).get("userId")) != num(req.get("userId"))) {
                    throw new StandInServer.Refusal("报名信息不存在");
                }
                int athletes = 0; // whom the fee is for, as the apply forms count them (a company's coaches are not)
                for (JsonObject row : batch) {
                    athletes += CompetitionRoutes.athlete(row) ? 1 : 0;
                }
                JsonObject data = new JsonObject();
                data.addProperty("id", batch.get(0).get("id").getAsString());
                data.addProperty("publishId", batch.get(0).get("publishId").getAsString());
                data.addProperty("userId", batch.get(0).get("userId").getAsString());
                data.addProperty("applyCost", cost(batch));
                data.addProperty("number", athletes);
                return data;
            }
        });
        server.route("competition/getApplyDdetails/v1", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                int persons = 0;
                Set<Long> corps = new HashSet<>();
                List<JsonObject> applied = applied(server, CompetitionRoutes.match(server, req.get("publishId")));
                for (JsonObject row : applied) {
                    if (row.get("applyType").getAsInt() == 0) {
                        persons++;
                    } else {
                        corps.add(num(row.get("batchId")));
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("personCount", persons);
                data.addProperty("corpCount", corps.size());
                data.addProperty("applySum", applied.size());
                return data;
            }
        });
        server.route("competition/getCorpApplyDdetailsList", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonArray corps = new JsonArray();
                List<Long> batches = new ArrayList<>();
                List<JsonObject> applied = applied(server, CompetitionRoutes.match(server, req.get("publishId")));
                for (JsonObject row : applied) {
                    if (row.get("applyType").getAsInt() != 0 && !batches.contains(num(row.get("batchId")))) {
                        batches.add(num(row.get("batchId")));
                        JsonObject corp = pick(row, "groupName", "memberPhone");
                        corp.addProperty("count", 0);
                        corps.add(corp);
                    }
                }
                for (JsonObject row : applied) {
                    int at = batches.indexOf(num(row.get("batchId")));
                    if (row.get("applyType").getAsInt() != 0) {
                        JsonObject corp = corps.get(at).getAsJsonObject();
                        corp.addProperty("count", corp.get("count").getAsInt() + 1);
                    }
                }
                return corps;
            }
        });
        server.route("competition/getPersonApplyDdetailsList/v1", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonArray persons = new JsonArray();
                for (JsonObject row : applied(server, CompetitionRoutes.match(server, req.get("publishId")))) {
                    if (row.get("applyType").getAsInt() == 0) {
                        persons.add(pick(row, "applyName", "memberPhone"));
                    }
                }
                JsonObject page = new JsonObject();
                page.add("page", req.get("nowPage"));
                return server.page(persons, page);
            }
        });
        server.route("competition/getAnnouncementApp/v1", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonArray notices = new JsonArray();
                for (JsonObject notice : newestFirst(rows(server, "matchNotices", "publishId", req.get("publishId")))) {
                    notices.add(notice);
                }
                return notices;
            }
        });
        server.route("competition/get_bc_details_app/v1", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject notice = server.find("matchNotices", "id", req.get("id"));
                if (notice == null) {
                    throw new StandInServer.Refusal("该通知不存在");
                }
                return notice;
            }
        });
    }

    private static JsonObject user(StandInServer server, JsonObject req) throws StandInServer.Refusal {
        JsonObject user = server.find("users", "userId", new JsonPrimitive(num(req.get("userId"))));
        if (user == null) {
            throw new StandInServer.Refusal("用户不存在");
        }
        return user;
    }

    /** The user's latest real-name submission, or null. */
    private static JsonObject identity(StandInServer server, JsonObject user) {
        JsonObject latest = null;
        for (JsonElement e : server.table("identities")) {
            latest = e.getAsJsonObject().get("userId").equals(user.get("userId")) ? e.getAsJsonObject() : latest;
        }
        return latest;
    }

    /** Puts a real-name submission (again) up for checking; answers the user's isIdentity. */
    private static int check(JsonObject user, JsonObject identity, JsonObject req) {
        for (String key : new String[]{"certificateType", "phoneNumber", "realName", "idNumber"}) {
            identity.add(key, req.get(key));
        }
        identity.addProperty("checkStatus", 1);
        identity.addProperty("createTime", System.currentTimeMillis());
        for (String key : new String[]{"certificateType", "realName", "idNumber"}) {
            user.add(key, req.get(key));
        }
        user.addProperty("isIdentity", 1);
        return 1;
    }

    /** The athletes whose apply to the match is paid or free. */
    private static List<JsonObject> applied(StandInServer server, JsonObject match) {
        List<JsonObject> applied = new ArrayList<>();
        for (JsonObject row : CompetitionRoutes.applications(server, match)) {
            if (row.get("isPay").getAsInt() != 0 && (row.get("applyType").getAsInt() == 0 || num(row.get("memberType")) == 3)) {
                applied.add(row);
            }
        }
        return applied;
    }

    private static List<JsonObject> myBatch(StandInServer server, JsonObject match, JsonObject req) throws StandInServer.Refusal {
        List<JsonObject> batch = CompetitionRoutes.userBatch(server, match, num(req.get("userId")));
        if (batch.isEmpty()) {
            throw new StandInServer.Refusal("您还未报名该赛事");
        }
        return batch;
    }

    private static double cost(List<JsonObject> batch) {
        double cost = 0;
        for (JsonObject row : batch) {
            cost += row.has("applyCost") ? row.get("applyCost").getAsDouble() : 0;
        }
        return cost;
    }

    /** The names of the items a member applied for, comma separated. */
    private static String items(StandInServer server, JsonObject row) {
        JsonArray names = new JsonArray();
        for (JsonElement id : row.has("itemIds") ? row.getAsJsonArray("itemIds") : new JsonArray()) {
            JsonObject item = server.find("matchItems", "id", new JsonPrimitive(num(id)));
            names.add(item.get("itemType").getAsString() + item.get("itemName").getAsString());
        }
        return join(names);
    }

    private static JsonArray rows(StandInServer server, String table, String field, JsonElement value) {
        JsonArray found = new JsonArray();
        for (JsonElement e : server.table(table)) {
            if (num(e.getAsJsonObject().get(field)) == num(value)) {
                found.add(e);
            }
        }
        return found;
    }

    /** A copy of the row with just these fields (those it has). */
    static JsonObject pick(JsonObject row, String... keys) {
        JsonObject picked = new JsonObject();
        for (String key : keys) {
            if (row.has(key)) {
                picked.add(key, row.get(key));
            }
        }
        return picked;
    }

    static long num(JsonElement e) {
        return CompetitionRoutes.num(e);
    }

    static long nextId(JsonArray rows, String field) {
        long max = 0;
        for (JsonElement e : rows) {
            max = Math.max(max, num(e.getAsJsonObject().get(field)));
        }
        return max + 1;
    }

    static String join(JsonArray values) {
        StringBuilder joined = new StringBuilder();
        for (JsonElement value : values) {
            joined.append(joined.length() > 0 ? "," : "").append(value.getAsString());
        }
        return joined.toString();
    }

    static List<JsonObject> newestFirst(JsonArray rows) {
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement e : rows) {
            int at = 0;
            while (at < sorted.size() && num(sorted.get(at).get("createTime")) >= num(e.getAsJsonObject().get("createTime"))) {
                at++;
            }
            sorted.add(at, e.getAsJsonObject());
        }
        return sorted;
    }
}
