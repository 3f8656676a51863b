// Stand-in server: the match part (CompetitionSerivce: competition/*). Tables: sportClasses (id, parentId, name, img_url),
// sportItems (launch templates: classId, type, name), matches, matchItems, applications (one row per member; a batch is
// one apply), payCharges (Ping++ charges), highlights, matchNotices, versions.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

class CompetitionRoutes {

    /** Fields of gamePublish copied onto a match as they come. */
    private static final String[] PUBLISH_FIELDS = {"publishName", "applyCostType", "publishCost", "numRestrict",
            "publishStartTime", "corpCity", "publishLocation", "publishScale", "publishChief", "publishUndertake",
            "publishParticipation", "publishNaming", "publishSupport", "publishLinkman", "publishPhone"};

    static void register(final StandInServer server) {
        server.route("competition/getSportClass", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) {
                JsonArray classes = rows(server, "sportClasses", "parentId", num(req.get("parentId")));
                // a class without sub-classes has none to offer (null, as the choosing screen expects)
                return classes.size() == 0 && num(req.get("parentId")) != 0 ? null : classes;
            }
        });
        server.route("competition/getCompetitionList", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) {
                long type = num(req.get("gameTypeId"));
                JsonArray shown = new JsonArray();
                for (JsonObject match : newestFirst(server.table("matches"))) {
                    if (type == 0 || ofClass(server, match, type)) {
                        shown.add(listRow(server, match));
                    }
                }
                return server.page(shown, req);
            }
        });
        server.route("competition/getMatchDetail", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject match = match(server, req.get("publishId"));
                long userId = num(req.get("userId"));
                JsonObject details = copy(match);
                details.remove("typeIds");
                details.addProperty("willNum", willNum(server, match));
                details.addProperty("costRange", costRange(server, match));
                details.addProperty("latAndLng", match.get("lat") + "," + match.get("lng"));
                List<JsonObject> batch = userBatch(server, match, userId);
                JsonObject mine = batch.isEmpty() ? null : batch.get(0);
                details.addProperty("isAppay", mine == null ? 0 : 1);
                details.addProperty("isPay", mine == null ? 0 : mine.get("isPay").getAsInt());
                details.addProperty("isSign", mine == null ? 0 : mine.get("isSign").getAsInt());
                details.addProperty("isGet", mine == null ? 0 : mine.get("isGet").getAsInt());
                if (mine != null) {
                    details.addProperty("batchId", mine.get("batchId").getAsString());
                }
                JsonArray newest = new JsonArray();
                List<JsonObject> applied = applied(server, match);
                for (int i = applied.size() - 1; i >= 0; i--) {
                    JsonObject person = new JsonObject();
                    person.add("memberPhone", applied.get(i).get("memberPhone"));
                    person.add("nation", applied.get(i).get("applyName"));
                    newest.add(person);
                }
                JsonObject data = new JsonObject();
                data.add("gameDetails", details);
                data.add("publishId", match.get("id"));
                data.addProperty("userId", userId);
                data.add("newestApplyList", server.page(newest, new JsonObject()));
                return data;
            }
        });
        server.route("competition/getApplySportType", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject match = match(server, req.get("publishId"));
                JsonArray types = new JsonArray();
                Set<String> seen = new HashSet<>();
                for (JsonElement e : rows(server, "matchItems", "publishId", num(match.get("id")))) {
                    if (seen.add(e.getAsJsonObject().get("itemType").getAsString())) {
                        JsonObject type = new JsonObject();
                        type.add("itemType", e.getAsJsonObject().get("itemType"));
                        types.add(type);
                    }
                }
                if (types.size() == 0) {
                    throw new StandInServer.Refusal(2, "自定义报名");
                }
                return types;
            }
        });
        server.route("competition/getApplySportName", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonArray names = new JsonArray();
                for (JsonElement e : rows(server, "matchItems", "publishId", num(match(server, req.get("publishId")).get("id")))) {
                    if (e.getAsJsonObject().get("itemType").equals(req.get("itemType"))) {
                        JsonObject name = new JsonObject();
                        name.add("itemName", e.getAsJsonObject().get("itemName"));
                        names.add(name);
                    }
                }
                return names;
            }
        });
        server.route("competition/getApplySportId", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject match = match(server, req.get("publishId"));
                for (JsonElement e : rows(server, "matchItems", "publishId", num(match.get("id")))) {
                    JsonObject item = e.getAsJsonObject();
                    if (item.get("itemType").equals(req.get("type")) && item.get("itemName").equals(req.get("name"))) {
                        int taken = 0;
                        for (JsonObject row : applications(server, match)) {
                            if (row.has("itemIds") && row.getAsJsonArray("itemIds").contains(new JsonPrimitive(item.get("id").getAsString()))) {
                                if (num(row.get("userId")) == num(req.get("userId")) && row.get("applyType").getAsInt() == 0) {
                                    throw new StandInServer.Refusal("您已报名该项目");
                                }
                                taken++;
                            }
                        }
                        if (item.get("remark").getAsInt() > 0 && taken >= item.get("remark").getAsInt()) {
                            throw new StandInServer.Refusal("该项目报名人数已满");
                        }
                        JsonObject data = new JsonObject();
                        data.addProperty("id", item.get("id").getAsString());
                        data.add("itemType", item.get("itemType"));
                        data.add("itemName", item.get("itemName"));
                        data.addProperty("charge", Math.round(item.get("charge").getAsDouble() * item.get("discount").getAsInt()) / 100.0);
                        data.add("type", item.get("type"));
                        return data;
                    }
                }
                throw new StandInServer.Refusal("该项目不存在");
            }
        });
        server.route("competition/personalApply", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject member = req.getAsJsonObject("wyGameMembers");
                JsonObject match = match(server, req.get("publishId"));
                if (!userBatch(server, match, num(member.get("userId"))).isEmpty()) {
                    throw new StandInServer.Refusal("您已报过名");
                }
                List<JsonObject> members = new ArrayList<>();
                members.add(member);
                return apply(server, match, members);
            }
        });
        server.route("competition/competitionApply", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                List<JsonObject> members = new ArrayList<>();
                for (JsonElement e : req.getAsJsonArray("wyGameMembers")) {
                    members.add(e.getAsJsonObject());
                }
                if (members.isEmpty()) {
                    throw new StandInServer.Refusal("请添加报名人员");
                }
                return apply(server, match(server, req.get("publishId")), members);
            }
        });
        server.route("competition/getPayCharge", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject row = server.find("applications", "id", new JsonPrimitive(num(req.get("id"))));
                if (row == null || num(row.get("userId")) != num(req.get("userId"))) {
                    throw new StandInServer.Refusal("报名信息不存在");
                }
                if (row.get("isPay").getAsInt() != 0) {
                    throw new StandInServer.Refusal("该报名无需支付");
                }
                double amount = 0;
                for (JsonObject member : batch(server, row.get("batchId"))) {
                    amount += member.has("applyCost") ? member.get("applyCost").getAsDouble() : 0;
                }
                JsonObject kept = new JsonObject();
                kept.add("batchId", row.get("batchId"));
                kept.add("publishId", row.get("publishId"));
                kept.add("userId", row.get("userId"));
                return server.charge(req.get("channel").getAsString(), amount,
                        match(server, row.get("publishId")).get("publishName"), kept);
            }
        });
        server.route("competition/notifyResultService", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject charge = req.has("orderNo") ? server.find("payCharges", "orderNo", req.get("orderNo")) : null;
                if (charge == null) {
                    throw new StandInServer.Refusal("订单不存在");
                }
                if (req.get("code").getAsInt() == 1) {
                    for (JsonObject row : batch(server, charge.get("batchId"))) {
                        row.addProperty("isPay", 1);
                    }
                    charge.addProperty("paid", true);
                }
                return null;
            }
        });
        server.route("competition/getSportType", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) {
                Set<Long> classes = new HashSet<>();
                for (JsonElement id : req.getAsJsonArray("typeIds")) {
                    classes.addAll(withParent(server, num(id)));
                }
                JsonArray types = new JsonArray();
                Set<String> seen = new HashSet<>();
                for (JsonElement e : server.table("sportItems")) {
                    JsonObject item = e.getAsJsonObject();
                    if (classes.contains(num(item.get("classId"))) && seen.add(item.get("type").getAsString())) {
                        JsonObject type = new JsonObject();
                        type.add("type", item.get("type"));
                        types.add(type);
                    }
                }
                return types;
            }
        });
        server.route("competition/getSportName", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) {
                Set<Long> classes = withParent(server, num(req.get("matchType")));
                JsonArray names = new JsonArray();
                for (JsonElement e : server.table("sportItems")) {
                    JsonObject item = e.getAsJsonObject();
                    if (classes.contains(num(item.get("classId"))) && item.get("type").equals(req.get("type"))) {
                        JsonObject name = new JsonObject();
                        name.add("name", item.get("name"));
                        names.add(name);
                    }
                }
                return names;
            }
        });
        server.route("competition/uploadImage", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject publish = req.getAsJsonObject("gamePublish");
                JsonObject user = server.find("users", "userId", new JsonPrimitive(num(publish.get("userId"))));
                if (user == null || user.get("userType").getAsInt() != 1 || user.get("checkStus").getAsInt() != 3) {
                    throw new StandInServer.Refusal("请先完成单位认证");
                }
                JsonArray files = files(req);
                if (files.size() == 0) {
                    throw new StandInServer.Refusal("请选择标题图片");
                }
                long now = System.currentTimeMillis();
                JsonObject match = new JsonObject();
                match.addProperty("id", nextId(server.table("matches"), "id"));
                match.add("userId", user.get("userId"));
                match.addProperty("publishStatus", 0);
                match.addProperty("checkStatus", 2);
                match.addProperty("publishNature", 0);
                match.addProperty("isNeedSign", 1);
                match.addProperty("isAffordStuff", 0);
                match.addProperty("signScope", 1000);
                match.addProperty("lat", 0.0);
                match.addProperty("lng", 0.0);
                match.addProperty("version", 0);
                match.addProperty("applyStartTime", now);
                match.addProperty("createTime", now);
                publish(server, match, req, files);
                server.table("matches").add(match);
                return null;
            }
        });
        server.route("competition/updateCompettion", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject publish = req.getAsJsonObject("gamePublish");
                JsonObject match = match(server, publish.get("id"));
                if (num(match.get("userId")) != num(publish.get("userId"))) {
                    throw new StandInServer.Refusal("只能修改自己发布的赛事");
                }
                publish(server, match, req, files(req));
                return null;
            }
        });
        server.route("competition/getSignDetails", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                int count = 0;
                int noSign = 0;
                int userNoSign = 0;
                Set<String> corpNoSign = new HashSet<>();
                for (JsonObject row : applied(server, match(server, req.get("publishId")))) {
                    count++;
                    if (row.get("isSign").getAsInt() == 0) {
                        noSign++;
                        if (row.get("applyType").getAsInt() == 0) {
                            userNoSign++;
                        } else {
                            corpNoSign.add(row.get("batchId").getAsString());
                        }
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("count", count);
                data.addProperty("noSign", noSign);
                data.addProperty("userNoSign", userNoSign);
                data.addProperty("corpNoSign", corpNoSign.size());
                return data;
            }
        });
        server.route("competition/getCompanySignList", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonArray companies = new JsonArray();
                Set<String> listed = new HashSet<>();
                for (JsonObject row : applications(server, match(server, req.get("publishId")))) {
                    if (row.get("applyType").getAsInt() == 1 && row.get("isPay").getAsInt() != 0
                            && row.get("isSign").getAsInt() == 0 && listed.add(row.get("batchId").getAsString())) {
                        int count = 0;
                        for (JsonObject member : batch(server, row.get("batchId"))) {
                            count += athlete(member) ? 1 : 0;
                        }
                        JsonObject company = new JsonObject();
                        company.add("groupName", row.get("groupName"));
                        company.addProperty("count", count);
                        company.add("memberPhone", row.get("memberPhone"));
                        companies.add(company);
                    }
                }
                return companies;
            }
        });
        server.route("competition/getPersonalSignList", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonArray persons = new JsonArray();
                for (JsonObject row : applied(server, match(server, req.get("publishId")))) {
                    if (row.get("applyType").getAsInt() == 0 && row.get("isSign").getAsInt() == 0) {
                        JsonObject person = new JsonObject();
                        for (String key : new String[]{"applyName", "idNumber", "memberPhone", "memberSex"}) {
                            person.add(key, row.get(key));
                        }
                        persons.add(person);
                    }
                }
                JsonObject page = new JsonObject();
                page.add("page", req.get("nowPage"));
                return server.page(persons, page);
            }
        });
        server.route("competition/sign", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                return sign(server, req, null);
            }
        });
        server.route("competition/signOutside", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonArray files = files(req);
                return sign(server, req, files.size() > 0 ? files.get(0) : null);
            }
        });
        server.route("competition/scan", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject match = match(server, req.get("publishId"));
                JsonObject scanner = server.find("users", "phoneNumber", req.get("phoneNumber"));
                if (scanner == null || num(scanner.get("userId")) != num(match.get("userId"))) {
                    throw new StandInServer.Refusal("只有赛事发布者才能发放赛事用品");
                }
                for (JsonObject row : applications(server, match)) {
                    if (row.has("getCode") && row.get("getCode").equals(req.get("code"))) {
                        if (row.get("isGet").getAsInt() == 1) {
                            throw new StandInServer.Refusal("该领取码已使用");
                        }
                        for (JsonObject member : batch(server, row.get("batchId"))) {
                            member.addProperty("isGet", 1);
                        }
                        return null;
                    }
                }
                throw new StandInServer.Refusal("领取码无效");
            }
        });
        server.route("competition/getRQcode", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                List<JsonObject> batch = paidBatch(server, match(server, req.get("publishId")), num(req.get("userId")));
                if (!batch.get(0).has("getCode")) {
                    String code = String.format("%06d", new Random().nextInt(1000000));
                    for (JsonObject member : batch) {
                        member.addProperty("getCode", code);
                    }
                }
                return batch.get(0).get("getCode");
            }
        });
        server.route("competition/highLight", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonArray shown = new JsonArray();
                for (JsonObject row : newestFirst(rows(server, "highlights", "publishId", num(match(server, req.get("publishId")).get("id"))))) {
                    shown.add(row);
                }
                return server.page(shown, req);
            }
        });
        server.route("competition/uploadHighLight", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject match = match(server, req.get("publishId"));
                if (server.find("users", "userId", new JsonPrimitive(num(req.get("userId")))) == null) {
                    throw new StandInServer.Refusal("请先登录");
                }
                JsonArray files = files(req);
                if (files.size() == 0) {
                    throw new StandInServer.Refusal("请选择照片");
                }
                for (JsonElement file : files) {
                    JsonObject row = new JsonObject();
                    row.add("publishId", match.get("id"));
                    row.addProperty("userId", num(req.get("userId")));
                    row.add("collectImg", file);
                    row.add("collectCharacter", req.get("collectCharacter"));
                    row.addProperty("createTime", System.currentTimeMillis());
                    server.table("highlights").add(row);
                }
                return null;
            }
        });
        server.route("competition/addAnnounce", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject match = match(server, req.get("publishId"));
                if (num(match.get("userId")) != num(req.get("userId"))) {
                    throw new StandInServer.Refusal("只有赛事发布者才能发布补充通知");
                }
                JsonObject notice = new JsonObject();
                notice.addProperty("id", nextId(server.table("matchNotices"), "id"));
                notice.add("publishId", match.get("id"));
                notice.addProperty("userId", num(req.get("userId")));
                for (String key : new String[]{"title", "synopsis", "content"}) {
                    notice.add(key, req.get(key));
                }
                notice.addProperty("createTime", System.currentTimeMillis());
                server.table("matchNotices").add(notice);
                return null;
            }
        });
        // The applicant list download (a GET of ids = publishId): the file itself, a tab-separated table of the applicants.
        server.route("admin/game/expApplyData", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                StringBuilder table = new StringBuilder("姓名\t手机号\t缴费\n");
                for (JsonObject row : applications(server, match(server, req.get("ids")))) {
                    table.append(row.get("applyName").getAsString()).append('\t').append(row.get("memberPhone").getAsString())
                            .append('\t').append(row.get("isPay").getAsInt()).append('\n');
                }
                return new StandInServer.Raw("text/tab-separated-values; charset=utf-8", table.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        server.route("competition/updateVersion", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonArray versions = server.table("versions");
                if (versions.size() == 0) {
                    throw new StandInServer.Refusal("暂无版本信息");
                }
                return versions.get(versions.size() - 1);
            }
        });
    }

    static long num(JsonElement e) {
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsLong();
    }

    /** The rows of a table whose numeric field equals value. */
    private static JsonArray rows(StandInServer server, String table, String field, long value) {
        JsonArray found = new JsonArray();
        for (JsonElement e : server.table(table)) {
            if (num(e.getAsJsonObject().get(field)) == value) {
                found.add(e);
            }
        }
        return found;
    }

    private static List<JsonObject> newestFirst(JsonArray rows) {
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

    private static long nextId(JsonArray rows, String field) {
        long max = 0;
        for (JsonElement e : rows) {
            max = Math.max(max, num(e.getAsJsonObject().get(field)));
        }
        return max + 1;
    }

    static JsonObject match(StandInServer server, JsonElement publishId) throws StandInServer.Refusal {
        JsonArray found = rows(server, "matches", "id", num(publishId));
        if (found.size() == 0) {
            throw new StandInServer.Refusal("该赛事不存在");
        }
        return found.get(0).getAsJsonObject();
    }

    /** The class and, for a sub-class, its parent. */
    private static Set<Long> withParent(StandInServer server, long classId) {
        Set<Long> ids = new HashSet<>();
        ids.add(classId);
        JsonArray found = rows(server, "sportClasses", "id", classId);
        if (found.size() > 0) {
            ids.add(num(found.get(0).getAsJsonObject().get("parentId")));
        }
        return ids;
    }

    /** Whether the match is of this class or one of its sub-classes. */
    private static boolean ofClass(StandInServer server, JsonObject match, long classId) {
        for (JsonElement type : match.getAsJsonArray("typeIds")) {
            if (withParent(server, num(type)).contains(classId)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject listRow(StandInServer server, JsonObject match) {
        JsonObject row = new JsonObject();
        row.add("publishId", match.get("id"));
        for (String key : new String[]{"publishName", "publishChief", "publishCost", "corpCity", "publishStatus",
                "numRestrict", "applyCostType"}) {
            row.add(key, match.get(key));
        }
        row.add("publishDate", match.get("publishStartTime"));
        row.add("pictureUrl", match.get("publishTitleImage"));
        row.addProperty("willNum", willNum(server, match));
        row.add("publishType", match.getAsJsonArray("typeIds").get(0));
        return row;
    }

    static List<JsonObject> applications(StandInServer server, JsonObject match) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : rows(server, "applications", "publishId", num(match.get("id")))) {
            found.add(e.getAsJsonObject());
        }
        return found;
    }

    static boolean athlete(JsonObject row) {
        return row.get("applyType").getAsInt() == 0 || row.get("memberType").getAsInt() == 3;
    }

    /** The athletes whose apply is paid or free, oldest first. */
    private static List<JsonObject> applied(StandInServer server, JsonObject match) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : applications(server, match)) {
            if (row.get("isPay").getAsInt() != 0 && athlete(row)) {
                found.add(row);
            }
        }
        return found;
    }

    private static int willNum(StandInServer server, JsonObject match) {
        return applied(server, match).size();
    }

    private static String costRange(StandInServer server, JsonObject match) {
        JsonArray items = rows(server, "matchItems", "publishId", num(match.get("id")));
        if (match.get("applyCostType").getAsInt() != 0 || items.size() == 0) {
            return String.valueOf(match.get("publishCost").getAsDouble());
        }
        double min = Double.MAX_VALUE;
        double max = 0;
        for (JsonElement e : items) {
            double charge = e.getAsJsonObject().get("charge").getAsDouble();
            min = Math.min(min, charge);
            max = Math.max(max, charge);
        }
        return min == max ? String.valueOf(min) : min + "-" + max;
    }

    static List<JsonObject> batch(StandInServer server, JsonElement batchId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : rows(server, "applications", "batchId", num(batchId))) {
            found.add(e.getAsJsonObject());
        }
        return found;
    }

    /** The user's latest apply to the match (its rows), or an empty list. */
    static List<JsonObject> userBatch(StandInServer server, JsonObject match, long userId) {
        JsonElement batchId = null;
        for (JsonObject row : applications(server, match)) {
            if (num(row.get("userId")) == userId) {
                batchId = row.get("batchId");
            }
        }
        return batchId == null ? new ArrayList<JsonObject>() : batch(server, batchId);
    }

    private static List<JsonObject> paidBatch(StandInServer server, JsonObject match, long userId) throws StandInServer.Refusal {
        List<JsonObject> batch = userBatch(server, match, userId);
        if (batch.isEmpty()) {
            throw new StandInServer.Refusal("您还未报名该赛事");
        }
        if (batch.get(0).get("isPay").getAsInt() == 0) {
            throw new StandInServer.Refusal("请先完成报名支付");
        }
        return batch;
    }

    /** Adds one apply (a batch of member rows); answers the ApplyDataBean the app pays with. */
    private static JsonObject apply(StandInServer server, JsonObject match, List<JsonObject> members) throws StandInServer.Refusal {
        if (match.get("publishStatus").getAsInt() != 0) {
            throw new StandInServer.Refusal("该赛事已停止报名");
        }
        int athletes = 0;
        double cost = 0;
        for (JsonObject member : members) {
            athletes += athlete(withMemberType(member)) ? 1 : 0;
            cost += member.has("applyCost") ? member.get("applyCost").getAsDouble() : 0;
        }
        String scale = match.get("publishScale").getAsString();
        if (scale.matches("\\d+") && willNum(server, match) + athletes > Integer.parseInt(scale)) {
            throw new StandInServer.Refusal("报名人数已满");
        }
        JsonArray table = server.table("applications");
        long id = nextId(table, "id");
        long batchId = nextId(table, "batchId");
        for (int i = 0; i < members.size(); i++) {
            JsonObject row = copy(members.get(i));
            row.addProperty("id", id + i);
            row.addProperty("batchId", batchId);
            row.add("publishId", match.get("id"));
            row.addProperty("isPay", cost > 0 ? 0 : 2);
            row.addProperty("isSign", 0);
            row.addProperty("isGet", 0);
            row.addProperty("createTime", System.currentTimeMillis());
            table.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", String.valueOf(id));
        data.addProperty("publishId", match.get("id").getAsString());
        data.addProperty("batchId", String.valueOf(batchId));
        data.addProperty("userId", String.valueOf(num(members.get(0).get("userId"))));
        return data;
    }

    private static JsonObject withMemberType(JsonObject member) {
        if (!member.has("memberType")) {
            member.addProperty("memberType", 0);
        }
        return member;
    }

    /** Signs the user's paid apply in: type 0 on the spot (isSign 1), 1 away from it (isSign 2). */
    private static String sign(StandInServer server, JsonObject req, JsonElement photo) throws StandInServer.Refusal {
        JsonObject match = match(server, req.get("publishId"));
        if (match.get("publishStatus").getAsInt() != 1) {
            throw new StandInServer.Refusal("赛事不在进行中，无法签到");
        }
        List<JsonObject> batch = paidBatch(server, match, num(req.get("userId")));
        if (batch.get(0).get("isSign").getAsInt() != 0) {
            throw new StandInServer.Refusal("您已签到");
        }
        Date now = new Date();
        for (JsonObject member : batch) {
            member.addProperty("isSign", num(req.get("type")) == 1 ? 2 : 1);
            member.add("signSite", req.get("signSite"));
            member.add("signRemark", req.get("signRemark"));
            member.add("signImg", photo);
            member.addProperty("signTime", now.getTime());
        }
        return new SimpleDateFormat("yyyy年M月d日").format(now);
    }

    /** The urls of the uploaded files of a multipart request. */
    private static JsonArray files(JsonObject req) {
        return req.has("files") ? req.getAsJsonArray("files") : new JsonArray();
    }

    /** Writes a LaunchMatchBean (gamePublish, publishRules, gameProjects, typeIds) onto the match. */
    private static void publish(StandInServer server, JsonObject match, JsonObject req, JsonArray files) throws StandInServer.Refusal {
        JsonObject publish = req.getAsJsonObject("gamePublish");
        for (String key : PUBLISH_FIELDS) {
            match.add(key, publish.has(key) ? publish.get(key) : new JsonPrimitive(""));
        }
        match.addProperty("publishCost", publish.has("publishCost") ? publish.get("publishCost").getAsDouble() : 0);
        match.addProperty("publishDateStart", day(publish.get("publishDateStart")));
        match.addProperty("publishDateEnd", day(publish.get("publishDateEnd")));
        match.addProperty("applyEndTime", day(publish.get("applyEndTime")));
        match.add("rulesInfo", req.getAsJsonObject("publishRules").get("rulesInfo"));
        match.add("typeIds", req.getAsJsonArray("typeIds"));
        if (files.size() > 0) {
            match.add("publishTitleImage", files.get(0));
            StringBuilder data = new StringBuilder();
            for (int i = 1; i < files.size(); i++) {
                data.append(i > 1 ? "," : "").append(files.get(i).getAsString());
            }
            match.addProperty("publishDataImage", data.toString());
        }
        match.addProperty("version", match.get("version").getAsInt() + 1);
        match.addProperty("updateTime", System.currentTimeMillis());
        JsonArray items = server.table("matchItems");
        for (int i = items.size() - 1; i >= 0; i--) {
            if (num(items.get(i).getAsJsonObject().get("publishId")) == num(match.get("id"))) {
                items.remove(i);
            }
        }
        for (JsonElement e : req.getAsJsonArray("gameProjects")) {
            JsonObject item = new JsonObject();
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                item.add(field.getKey(), field.getValue());
            }
            if (num(item.get("id")) == 0) {
                item.addProperty("id", nextId(items, "id"));
            }
            item.add("publishId", match.get("id"));
            item.addProperty("charge", item.has("charge") ? item.get("charge").getAsDouble() : 0);
            item.addProperty("discount", item.has("discount") ? item.get("discount").getAsInt() : 100);
            item.addProperty("type", item.get("itemName").getAsString().contains("CW") ? 1 : 0);
            items.add(item);
        }
    }

    private static long day(JsonElement date) throws StandInServer.Refusal {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date == null ? "" : date.getAsString()).getTime();
        } catch (ParseException e) {
            throw new StandInServer.Refusal("日期格式错误");
        }
    }

    private static JsonObject copy(JsonObject row) {
        return new JsonParser().parse(row.toString()).getAsJsonObject();
    }
}
