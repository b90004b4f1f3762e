/*
 * Local replacement of the app's web server: the start path (area 1) — legal texts, launch ad
 * and the sign-up step of the signed-in user.
 */
package localserver;

import java.util.LinkedHashMap;
import java.util.Map;

final class StartEndpoints {

    private StartEndpoints() {
    }

    static void register(ApiServer server) {
        server.register("user2/protocol", request -> {
            Map<String, Object> texts = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : server.map("protocol").entrySet()) {
                texts.put(e.getKey(), server.abs(String.valueOf(e.getValue())));
            }
            return ApiServer.w(texts);
        });
        server.register("user2/init_ad", request -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("init_ad", server.abs(server.map("init_ad")));
            return ApiServer.w(data);
        });
        server.register("user2/step", request -> {
            Map<String, Object> user = request.user;
            if (user == null) {
                return ApiServer.notSignedIn();
            }
            Map<String, Object> reply = ApiServer.w(profile(user));
            reply.put("step", step(user));
            return reply;
        });
    }

    /** The profile fields the screens copy into Constanst. */
    static Map<String, Object> profile(Map<String, Object> user) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (String key : new String[]{"nickname", "realname", "username", "img", "sex", "birthday", "address", "role_id", "learning"}) {
            data.put(key, user.containsKey(key) ? user.get(key) : "");
        }
        return data;
    }

    /** 1: no identity chosen yet, 2: no grade chosen yet, 0: done. */
    static String step(Map<String, Object> user) {
        if (isEmpty(user.get("role_id"))) {
            return "1";
        }
        return isEmpty(user.get("grade_id")) ? "2" : "0";
    }

    static boolean isEmpty(Object value) {
        return value == null || String.valueOf(value).isEmpty();
    }
}
