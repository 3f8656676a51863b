// Stand-in server: the app core's endpoints (ApiSerivce: poster, system/onlineNum, system/isUser, system/user_logout;
// DownService: admin/info/downLoadAndroid).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class CoreRoutes {

    static void register(final StandInServer server) {
        server.route("poster", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) {
                JsonArray banners = new JsonArray();
                for (JsonElement e : server.table("banners")) {
                    if (e.getAsJsonObject().get("module").equals(req.get("type"))) {
                        banners.add(e);
                    }
                }
                return banners;
            }
        });
        server.route("system/onlineNum", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) {
                return server.online.size();
            }
        });
        server.route("system/isUser", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                if (server.find("users", "phoneNumber", req.get("phoneNumber")) == null) {
                    throw new StandInServer.Refusal("该账号不存在");
                }
                return null;
            }
        });
        // The installer download (a GET): a small file that is no signed APK, so the app's signature check refuses it.
        server.route("admin/info/downLoadAndroid", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) {
                return "sports.apk";
            }
        });
        server.route("system/user_logout", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                if (!server.online.remove(req.get("userId").getAsLong())) {
                    throw new StandInServer.Refusal("用户未登录");
                }
                return null;
            }
        });
    }
}
