/*
 * Local replacement of the app's web server: exercise explanations and wrong book (area 9).
 * Sets are the news area's "xtjj" rows (else the orders area's "shopXtjj"); their pages are
 * "xtjjPages" (set id -> [{id, title, img}]), the category strip "xtjjCates". A set is unlocked only
 * by a paid row (payStatus 2, endTime not passed) of the orders area's "xtjjOrders" for the caller;
 * payStatus 4 or a passed endTime is an expired purchase.
 */
package localserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ExerciseEndpoints {

    private ExerciseEndpoints() {
    }

    @SuppressWarnings("unchecked")
    static void register(ApiServer server) {
        server.register("xtjj/cate", request -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("cates", server.list("xtjjCates"));
            for (String key : new String[]{"version", "subject", "grade"}) {
                Set<String> values = new LinkedHashSet<>();
                for (Map<String, Object> set : server.list("xtjj")) {
                    values.add(String.valueOf(set.get(key)));
                }
                List<Map<String, Object>> options = new ArrayList<>();
                for (String value : values) {
                    Map<String, Object> option = new LinkedHashMap<>();
                    option.put("id", value);
                    option.put("name", value);
                    options.add(option);
                }
                reply.put(key + "s", options);
            }
            return ApiServer.p(reply);
        });
        server.register("xtjj/detail", request -> {
            if (request.user == null) {
                return ApiServer.notSignedIn();
            }
            Map<String, Object> set = set(server, request.param("id"));
            if (set == null) {
                return ApiServer.fail(4002, "习题不存在");
            }
            Map<String, Object> xtjj = new LinkedHashMap<>();
            for (String key : new String[]{"id", "title", "price"}) {
                xtjj.put(key, String.valueOf(set.get(key)));
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("xtjj", xtjj);
            boolean paid = orders(server, request.user, "2").containsKey(xtjj.get("id"));
            reply.put("isLock", paid ? "0" : "1");
            if (paid) {
                List<Map<String, Object>> pages = new ArrayList<>();
                Object rows = server.map("xtjjPages").get(xtjj.get("id"));
                for (Map<String, Object> page : rows == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) rows) {
                    Map<String, Object> row = new LinkedHashMap<>(page);
                    row.put("img", server.abs(String.valueOf(page.get("img"))));
                    pages.add(row);
                }
                reply.put("pages", pages);
            }
            return ApiServer.p(reply);
        });
        server.register("user2/myXtjj", request -> {
            if (request.user == null) {
                return ApiServer.notSignedIn();
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> e : orders(server, request.user, "1".equals(request.param("expired")) ? "4" : "2").entrySet()) {
                Map<String, Object> set = set(server, e.getKey());
                if (set == null) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                for (String key : new String[]{"id", "title", "subject", "grade"}) {
                    row.put(key, set.get(key) == null ? "" : String.valueOf(set.get(key)));
                }
                row.put("img", server.abs(String.valueOf(set.get("img"))));
                row.put("course_end_time", e.getValue().get("endTime") == null ? "" : "" + endTime(e.getValue()));
                row.put("status", set.get("status") == null ? "1" : String.valueOf(set.get("status")));
                rows.add(row);
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("courses", ApiServer.page(rows, request));
            return ApiServer.p(reply);
        });
    }

    private static Map<String, Object> set(ApiServer server, String id) {
        for (String key : new String[]{"xtjj", "shopXtjj"}) {
            for (Map<String, Object> set : server.list(key)) {
                if (String.valueOf(set.get("id")).equals(id)) {
                    return set;
                }
            }
        }
        return null;
    }

    /** The order's endTime ("yyyy-MM-dd HH:mm:ss") in seconds; Long.MAX_VALUE when it has none. */
    private static long endTime(Map<String, Object> order) throws ParseException {
        Object end = order.get("endTime");
        return end == null ? Long.MAX_VALUE : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(String.valueOf(end)).getTime() / 1000;
    }

    /** The user's exercise orders of one payStatus (a paid one past its endTime counts as 4), by set id. */
    private static Map<String, Map<String, Object>> orders(ApiServer server, Map<String, Object> user, String payStatus) throws ParseException {
        Map<String, Map<String, Object>> out = new LinkedHashMap<>();
        for (Map<String, Object> order : server.list("xtjjOrders")) {
            String status = String.valueOf(order.get("payStatus"));
            if ("2".equals(status) && endTime(order) <= System.currentTimeMillis() / 1000) {
                status = "4";
            }
            if (String.valueOf(order.get("username")).equals(String.valueOf(user.get("username"))) && payStatus.equals(status)) {
                out.put(String.valueOf(order.get("xtjjId") != null ? order.get("xtjjId") : order.get("exampleId")), order);
            }
        }
        return out;
    }
}
