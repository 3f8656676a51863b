// Stand-in server: reporting broken fitness equipment and following its repair (MaterialServices: material/*, and the
// equipment QR code's equipment/queryEquipmentByCode/app/{code}). Tables: materialRoles (userId, role: ROLE_GL for a
// manager), regions (sites with their repair company and manager), equipments, repairs (reports, with their order lists),
// vouchers (a repair company's bills for a repair, checked or not).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class MaterialRoutes {

    /** How far (metres) a site may be from the position to be "nearby". */
    private static final double NEARBY = 5000;

    static void register(final StandInServer server) {
        server.route("material/getIdentity", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) {
                JsonObject role = server.find("materialRoles", "userId", req.get("userId"));
                return role == null ? "ROLE_USER" : role.get("role").getAsString();
            }
        });
        server.route("material/getEquipment", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) {
                JsonArray kinds = new JsonArray();
                Set<String> seen = new HashSet<>();
                for (JsonElement e : server.table("equipments")) {
                    JsonObject equipment = e.getAsJsonObject();
                    if (seen.add(equipment.get("equipmentName").getAsString())) {
                        JsonObject kind = new JsonObject();
                        kind.add("equipmentName", equipment.get("equipmentName"));
                        kind.add("equipmentManufacturer", equipment.get("equipmentManufacturer"));
                        kinds.add(kind);
                    }
                }
                return kinds;
            }
        });
        server.route("equipment/queryEquipmentByCode/app/*", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject equipment = server.find("equipments", "equipmentCode", req.get("*"));
                if (equipment == null) {
                    throw new StandInServer.Refusal("未找到该器材");
                }
                return equipment;
            }
        });
        server.route("material/getRegion", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) {
                String keyword = req.has("keyword") ? req.get("keyword").getAsString() : "";
                double lat = req.get("lat").getAsDouble();
                double lng = req.get("lng").getAsDouble();
                List<JsonObject> found = new ArrayList<>();
                List<Double> distances = new ArrayList<>();
                for (JsonElement e : server.table("regions")) {
                    JsonObject region = e.getAsJsonObject();
                    double distance = distance(lat, lng, region.get("lat").getAsDouble(), region.get("lng").getAsDouble());
                    if (keyword.isEmpty() ? distance <= NEARBY : region.get("siteName").getAsString().contains(keyword)
                            || region.get("address").getAsString().contains(keyword)) {
                        int at = 0;
                        while (at < distances.size() && distances.get(at) <= distance) {
                            at++;
                        }
                        found.add(at, region);
                        distances.add(at, distance);
                    }
                }
                return found;
            }
        });
        server.route("material/addReapir", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) {
                JsonArray repairs = server.table("repairs");
                JsonObject repair = new JsonObject();
                repair.addProperty("id", MyInfoRoutes.nextId(repairs, "id"));
                for (String key : new String[]{"userId", "informPhone", "lat", "lng", "detail", "address", "regionId",
                        "equipmentName", "equipmentCode"}) {
                    repair.add(key, req.get(key));
                }
                JsonObject equipment = req.has("equipmentCode") ? server.find("equipments", "equipmentCode", req.get("equipmentCode")) : null;
                if (!req.has("address") && equipment != null) {
                    repair.add("address", equipment.get("address"));
                }
                JsonObject region = req.has("regionId") ? server.find("regions", "id", new JsonPrimitive(MyInfoRoutes.num(req.get("regionId")))) : null;
                if (region != null) {
                    repair.add("region", region.get("siteName"));
                    repair.add("corpName", region.get("corpName"));
                    repair.add("phone", region.get("phone"));
                    repair.add("administratorUserId", region.get("administratorUserId"));
                }
                repair.addProperty("imgUrl", MyInfoRoutes.join(req.getAsJsonArray("files")));
                repair.addProperty("createTime", System.currentTimeMillis());
                repair.addProperty("resultStatus", 0);
                repairs.add(repair);
                return null;
            }
        });
        server.route("material/fixProgressList", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) {
                JsonArray mine = new JsonArray();
                for (JsonObject repair : MyInfoRoutes.newestFirst(server.table("repairs"))) {
                    if (repair.get("userId").equals(req.get("userId"))) {
                        mine.add(repair);
                    }
                }
                return server.page(mine, req);
            }
        });
        server.route("material/totalProgressList", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) {
                JsonArray all = new JsonArray();
                for (JsonObject repair : MyInfoRoutes.newestFirst(server.table("repairs"))) {
                    all.add(repair);
                }
                return server.page(all, req);
            }
        });
        server.route("material/fixProgressDetail", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                return repair(server, req.get("maintainId"));
            }
        });
        server.route("material/fixConfirm", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject repair = repair(server, req.get("maintainId"));
                if (repair.get("resultStatus").getAsInt() != 1 || !repair.has("maintainImg")) {
                    throw new StandInServer.Refusal("维修尚未完成，无法确认");
                }
                repair.addProperty("resultStatus", 2);
                repair.addProperty("disposeTime", System.currentTimeMillis());
                return null;
            }
        });
        server.route("material/unfinishOrderList", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) {
                return server.page(orders(server, req.get("userId"), false), req);
            }
        });
        server.route("material/finishedOrderList", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) {
                return server.page(orders(server, req.get("userId"), true), req);
            }
        });
        server.route("material/orderDetail", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                return repair(server, req.get("maintainId"));
            }
        });
        server.route("material/uncheckedOrderList", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) {
                JsonArray unchecked = new JsonArray();
                for (JsonObject voucher : MyInfoRoutes.newestFirst(server.table("vouchers"))) {
                    JsonObject repair = server.find("repairs", "id", voucher.get("maintainId"));
                    if (!voucher.get("checked").getAsBoolean() && MyInfoRoutes.num(repair.get("administratorUserId"))
                            == MyInfoRoutes.num(req.get("userId"))) {
                        unchecked.add(voucher);
                    }
                }
                return server.page(unchecked, req);
            }
        });
        server.route("material/uncheckedOrderDetail", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject voucher = server.find("vouchers", "id", req.get("voucherId"));
                if (voucher == null) {
                    throw new StandInServer.Refusal("该订单不存在");
                }
                return voucher;
            }
        });
    }

    private static JsonObject repair(StandInServer server, JsonElement maintainId) throws StandInServer.Refusal {
        JsonObject repair = server.find("repairs", "id", maintainId);
        if (repair == null) {
            throw new StandInServer.Refusal("该维修单不存在");
        }
        return repair;
    }

    /** The finished repairs the manager looks after: settled (a checked voucher) or not, latest first. */
    private static JsonArray orders(StandInServer server, JsonElement userId, boolean settled) {
        JsonArray orders = new JsonArray();
        List<JsonObject> repairs = MyInfoRoutes.newestFirst(server.table("repairs"));
        for (JsonObject repair : repairs) {
            boolean checked = false;
            for (JsonElement e : server.table("vouchers")) {
                checked |= e.getAsJsonObject().get("maintainId").equals(repair.get("id")) && e.getAsJsonObject().get("checked").getAsBoolean();
            }
            if (repair.get("resultStatus").getAsInt() == 2 && checked == settled
                    && MyInfoRoutes.num(repair.get("administratorUserId")) == MyInfoRoutes.num(userId)) {
                orders.add(repair);
            }
        }
        return orders;
    }

    /** Metres between two positions (haversine). */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
