// Stand-in server: sign-up and sign-in (RegisterSerivce: system/verification, user_register, corp_register, user_login,
// verify_code, verify_code_userName, user_update_password); it stands for the SMS gateway through StandInServer.smsCode.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class RegisterRoutes {

    static void register(final StandInServer server) {
        // accounts whose SMS code was checked and may now set a new password
        final Set<String> verified = new HashSet<>();
        server.route("system/verification", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) {
                server.sendSmsCode(req.get("phoneNumber").getAsString());
                return null;
            }
        });
        server.route("system/user_register", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject user = req.getAsJsonObject("userData");
                addUser(server, user, 0, user.get("phoneNumber"), req.get("nowCode"));
                return null;
            }
        });
        server.route("system/corp_register", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject corp = req.getAsJsonObject("corpData");
                JsonObject user = addUser(server, req.getAsJsonObject("userData"), 1, corp.get("phone"), req.get("nowCode"));
                user.add("corpName", corp.get("corpName"));
                user.add("corpPhone", corp.get("phone"));
                user.addProperty("checkStus", 0);
                return null;
            }
        });
        server.route("system/user_login", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject user = account(server, req.get("phoneNumber"));
                if (!user.get("password").equals(req.get("userPassword"))) {
                    throw new StandInServer.Refusal("密码错误");
                }
                user.addProperty("sessionId", UUID.randomUUID().toString());
                server.online.add(user.get("userId").getAsLong());
                JsonObject data = new JsonObject();
                for (Map.Entry<String, JsonElement> e : user.entrySet()) {
                    if (!"password".equals(e.getKey())) {
                        data.add(e.getKey(), e.getValue());
                    }
                }
                if (user.has("checkStus")) {
                    data.add("checkStatus", user.get("checkStus"));
                }
                return data;
            }
        });
        server.route("system/verify_code", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                server.checkSmsCode(req.get("phoneNumber"), req.get("nowCode"));
                verified.add(req.get("phoneNumber").getAsString());
                return null;
            }
        });
        server.route("system/verify_code_userName", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                if (!req.get("phoneNumber").equals(account(server, req.get("userName")).get("corpPhone"))) {
                    throw new StandInServer.Refusal("手机号与用户名不匹配");
                }
                server.checkSmsCode(req.get("phoneNumber"), req.get("nowCode"));
                verified.add(req.get("userName").getAsString());
                return null;
            }
        });
        server.route("system/user_update_password", new StandInServer.Route() {
            @Override
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                JsonObject user = account(server, req.get("phoneNumber"));
                if (!verified.remove(req.get("phoneNumber").getAsString())) {
                    throw new StandInServer.Refusal("请先验证手机号");
                }
                user.add("password", req.get("userPassword"));
                return null;
            }
        });
    }

    /** The user whose account (personal phone number or company user name) this is. */
    private static JsonObject account(StandInServer server, JsonElement phoneNumber) throws StandInServer.Refusal {
        JsonObject user = phoneNumber == null ? null : server.find("users", "phoneNumber", phoneNumber);
        if (user == null) {
            throw new StandInServer.Refusal("该账号不存在");
        }
        return user;
    }

    /** Adds an account once the SMS code sent to phone is given back. */
    private static JsonObject addUser(StandInServer server, JsonObject userData, int userType, JsonElement phone,
                                      JsonElement code) throws StandInServer.Refusal {
        if (server.find("users", "phoneNumber", userData.get("phoneNumber")) != null) {
            throw new StandInServer.Refusal("该账号已注册");
        }
        server.checkSmsCode(phone, code);
        long id = 0;
        for (JsonElement e : server.table("users")) {
            id = Math.max(id, e.getAsJsonObject().get("userId").getAsLong());
        }
        JsonObject user = new JsonObject();
        user.addProperty("userId", id + 1);
        user.add("phoneNumber", userData.get("phoneNumber"));
        user.add("password", userData.get("userPassword"));
        user.addProperty("userType", userType);
        user.addProperty("storeTegral", 0);
        server.table("users").add(user);
        return user;
    }
}
