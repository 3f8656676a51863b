// Stand-in server: the information part (InformationService: advisory/newsList, newsDetails, news_bid, talent_pool,
// talent_project_type, certificateType, organization; information/count).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class InformationRoutes {

    static void register(final StandInServer server) {
        server.route("advisory/newsList", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) {
                return server.page(server.table("news"), req);
            }
        });
        server.route("advisory/newsDetails", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject news = server.find("news", "id", req.get("id"));
                if (news == null) {
                    throw new StandInServer.Refusal("该资讯不存在");
                }
                JsonObject data = new JsonObject();
                data.add("wyNews", news);
                data.add("list", matching(server.table("newsPhotos"), "newsId", news.get("id")));
                return data;
            }
        });
        server.route("advisory/news_bid", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) {
                return server.page(server.table("tenders"), req);
            }
        });
        server.route("advisory/talent_pool", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) {
                JsonArray talents = server.table("talents");
                for (String filter : new String[]{"projectType", "certificateType"}) {
                    if (req.has(filter)) {
                        talents = matching(talents, filter, req.get(filter));
                    }
                }
                return server.page(talents, req);
            }
        });
        server.route("advisory/talent_project_type", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) {
                return kinds(server, "projectType");
            }
        });
        server.route("advisory/certificateType", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) {
                return kinds(server, "certificateType");
            }
        });
        server.route("advisory/organization", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) {
                return server.page(matching(server.table("organizations"), "type", req.get("type")), req);
            }
        });
        server.route("information/count", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) {
                return server.table("news").size();
            }
        });
    }

    private static JsonArray matching(JsonArray rows, String field, JsonElement value) {
        JsonArray found = new JsonArray();
        for (JsonElement e : rows) {
            if (e.getAsJsonObject().get(field).equals(value)) {
                found.add(e);
            }
        }
        return found;
    }

    /** The distinct values of one field of the talents, as rows {field: value}. */
    private static JsonArray kinds(StandInServer server, String field) {
        JsonArray kinds = new JsonArray();
        for (JsonElement e : server.table("talents")) {
            JsonObject kind = new JsonObject();
            kind.add(field, e.getAsJsonObject().get(field));
            if (!kinds.contains(kind)) {
                kinds.add(kind);
            }
        }
        return kinds;
    }
}
