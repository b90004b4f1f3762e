/*
 * Local replacement of the app's web server: mine and settings (area 11): credits and sign-in,
 * exchange records, addresses, feedback replies, FAQ, tags, sign-out, phone change, account closing.
 * "scores": username → {score (balance), log [{message, add_time, score}] newest first};
 * "signIns": {credits (per sign-in), dates {username → ["yyyy-MM-dd"…]}}; the ranking orders users by days signed in.
 */
package localserver;

import org.codehaus.jackson.map.ObjectMapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MineEndpoints {

    /** The per-username keys of this area, moved with a phone change and dropped with the account. */
    private static final String[] OWN_KEYS = {"scores", "exchangeRecords", "addresses", "feedback", "userTags"};

    private MineEndpoints() {
    }

    @SuppressWarnings("unchecked")
    static void register(ApiServer server) {
        server.register("user/myScoreLog", request -> {
            if (request.user == null) {
                return ApiServer.notSignedIn();
            }
            Map<String, Object> scores = scores(server, name(request));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("score", scores.get("score"));
            data.put("scoreLog", ApiServer.page((List<Map<String, Object>>) scores.get("log"), request));
            Map<String, Object> reply = ApiServer.w(data);
            reply.put("msg", ((List<?>) data.get("scoreLog")).isEmpty() ? "没有更多积分记录了" : "ok");
            return reply;
        });
        server.register("signIn/index", request -> {
            if (request.user == null) {
                return ApiServer.notSignedIn();
            }
            Map<String, Object> signIns = server.map("signIns");
            List<Object> dates = dates(server, name(request));
            List<Map<String, Object>> users = new ArrayList<>();
            for (Map<String, Object> user : server.list("users")) {
                if (!dates(server, String.valueOf(user.get("username"))).isEmpty()) {
                    users.add(user);
                }
            }
            users.sort((a, b) -> dates(server, String.valueOf(b.get("username"))).size() - dates(server, String.valueOf(a.get("username"))).size());
            List<Map<String, Object>> ranking = new ArrayList<>();
            for (Map<String, Object> user : users) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (String key : new String[]{"img", "nickname", "learning"}) {
                    row.put(key, user.get(key));
                }
                ranking.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("signIn", dates.contains(today()) ? 1 : 0);
            data.put("days", dates.size());
            data.put("credits", signIns.get("credits"));
            data.put("score", scores(server, name(request)).get("score"));
            data.put("ranking", ranking);
            return ApiServer.w(data);
        });
        server.register("signIn/add", request -> {
            if (request.user == null) {
                return ApiServer.notSignedIn();
            }
            List<Object> dates = dates(server, name(request));
            if (dates.contains(today())) {
                return ApiServer.wFail("今天已经签到过了，明天再来吧");
            }
            dates.add(today());
            ((Map<String, Object>) server.map("signIns").get("dates")).put(name(request), dates);
            int credits = ((Number) server.map("signIns").get("credits")).intValue();
            Map<String, Object> scores = scores(server, name(request));
            scores.put("score", ((Number) scores.get("score")).intValue() + credits);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("message", "每日签到");
            row.put("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            row.put("score", "+" + credits);
            ((List<Object>) scores.get("log")).add(0, row);
            return withMsg(ApiServer.w(new LinkedHashMap<>()), "签到成功，积分+" + credits);
        });
        server.register("user/exchangeLog", request -> {
            if (request.user == null) {
                return ApiServer.notSignedIn();
            }
            List<Object> records = own(server, "exchangeRecords", name(request));
            return withMsg(ApiServer.w(records), records.isEmpty() ? "暂无兑换记录" : "ok");
        });
        server.register("address/index", request -> request.user == null ? ApiServer.notSignedIn()
                : ApiServer.w(own(server, "addresses", name(request))));
        server.register("address/save", request -> {
            if (request.user == null) {
                return ApiServer.notSignedIn();
            }
            Map<String, Object> address = new LinkedHashMap<>();
            for (String key : new String[]{"name", "phone", "region", "detail"}) {
                if (request.param(key) == null || request.param(key).trim().isEmpty()) {
                    return ApiServer.wFail("请填写完整的收货人、手机号码、所在地区和详细地址");
                }
                address.put(key, request.param(key).trim());
            }
            List<Object> addresses = own(server, "addresses", name(request));
            for (Object old : addresses) {
                if (String.valueOf(((Map<String, Object>) old).get("id")).equals(request.param("id"))) {
                    ((Map<String, Object>) old).putAll(address);
                    return withMsg(ApiServer.w(old), "保存成功");
                }
            }
            int id = 1;
            for (Object old : addresses) {
                id = Math.max(id, Integer.parseInt(String.valueOf(((Map<String, Object>) old).get("id"))) + 1);
            }
            address.put("id", String.valueOf(id));
            addresses.add(address);
            return withMsg(ApiServer.w(address), "保存成功");
        });
        server.register("bangzhu/replies", request -> {
            if (request.user == null) {
                return ApiServer.notSignedIn();
            }
            Map<String, Object> payload = new LinkedHashMap<>();
            payload.put("replies", own(server, "feedback", name(request)));
            return ApiServer.p(payload);
        });
        server.register("bangzhu/questions", request -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> question : server.list("faq")) {
                Map<String, Object> row = new LinkedHashMap<>(question);
                row.put("url", server.abs(String.valueOf(question.get("url"))));
                rows.add(row);
            }
            return ApiServer.w(rows);
        });
        server.register("user/tags", request -> {
            if (request.user == null) {
                return ApiServer.notSignedIn();
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("tags", server.list("tags"));
            data.put("u_tags", own(server, "userTags", name(request)));
            return ApiServer.w(data);
        });
        server.register("user/add_tags", request -> {
            if (request.user == null) {
                return ApiServer.notSignedIn();
            }
            List<Map<String, Object>> tags = new ArrayList<>();
            for (Map<String, Object> tag : (List<Map<String, Object>>) new ObjectMapper().readValue(request.param("tags"), List.class)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("val", String.valueOf(tag.get("val")));
                row.put("location", String.valueOf(tag.get("location")));
                row.put("type", String.valueOf(tag.get("type")));
                tags.add(row);
            }
            server.map("userTags").put(name(request), tags);
            return withMsg(ApiServer.w(new LinkedHashMap<>()), "标签保存成功");
        });
        server.register("user/bindAccount", request -> {
            if (request.user == null) {
                return ApiServer.notSignedIn();
            }
            request.user.put(request.param("type") + "_openid", request.param("openid"));
            return withMsg(ApiServer.w(new LinkedHashMap<>()), "绑定成功");
        });
        server.register("user/logout", request -> {
            server.map("sessions").remove(request.token);
            return withMsg(ApiServer.w(new LinkedHashMap<>()), "已退出登录");
        });
        server.register("user/changePhone", request -> {
            if (request.user == null) {
                return ApiServer.notSignedIn();
            }
            String phone = request.param("username");
            Map<String, Object> codes = server.map("smsCodes");
            if (phone == null || request.param("code") == null || !request.param("code").equals(codes.get(phone))) {
                return ApiServer.wFail("验证码错误或已失效");
            }
            if (server.findUser(phone) != null) {
                return ApiServer.wFail("该手机号已注册");
            }
            codes.remove(phone);
            String old = name(request);
            dropSessions(server, old);
            for (String key : OWN_KEYS) {
                Object value = server.map(key).remove(old);
                if (value != null) {
                    server.map(key).put(phone, value);
                }
            }
            Object dates = ((Map<String, Object>) server.map("signIns").get("dates")).remove(old);
            if (dates != null) {
                ((Map<String, Object>) server.map("signIns").get("dates")).put(phone, dates);
            }
            request.user.put("username", phone);
            return withMsg(ApiServer.w(new LinkedHashMap<>()), "手机号已更换，请重新登录");
        });
        server.register("user/cancel", request -> {
            if (request.user == null) {
                return ApiServer.notSignedIn();
            }
            String username = name(request);
            dropSessions(server, username);
            for (String key : OWN_KEYS) {
                server.map(key).remove(username);
            }
            ((Map<String, Object>) server.map("signIns").get("dates")).remove(username);
            server.list("users").remove(request.user);
            return withMsg(ApiServer.w(new LinkedHashMap<>()), "账号已注销");
        });
    }

    private static String name(ApiServer.Request request) {
        return String.valueOf(request.user.get("username"));
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** The user's list under a per-username key, created empty when absent. */
    @SuppressWarnings("unchecked")
    private static List<Object> own(ApiServer server, String key, String username) {
        return (List<Object>) server.map(key).computeIfAbsent(username, k -> new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    private static List<Object> dates(ApiServer server, String username) {
        Object dates = ((Map<String, Object>) server.map("signIns").get("dates")).get(username);
        return dates == null ? new ArrayList<>() : (List<Object>) dates;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> scores(ApiServer server, String username) {
        return (Map<String, Object>) server.map("scores").computeIfAbsent(username, k -> {
            Map<String, Object> scores = new LinkedHashMap<>();
            scores.put("score", 0);
            scores.put("log", new ArrayList<>());
            return scores;
        });
    }

    private static void dropSessions(ApiServer server, String username) {
        server.map("sessions").values().removeIf(value -> username.equals(String.valueOf(value)));
    }

    private static Map<String, Object> withMsg(Map<String, Object> body, String msg) {
        body.put("msg", msg);
        return body;
    }
}
