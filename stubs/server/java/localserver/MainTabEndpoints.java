/*
 * Local replacement of the app's web server: main tabs (area 3): home page, update check, profile, help reply count.
 */
package localserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MainTabEndpoints {

    private MainTabEndpoints() {
    }

    @SuppressWarnings("unchecked")
    static void register(ApiServer server) {
        server.serveZip("/static/ywl-1.1.apk", "ywl-1.1");
        server.register("user/user_info", request -> request.user == null ? ApiServer.notSignedIn()
                : ApiServer.w(StartEndpoints.profile(request.user)));
        server.register("version/index", request -> ApiServer.w(server.abs(server.map("version"))));
        server.register("index/index", request -> {
            Map<String, Object> home = server.map("home");
            Map<String, Object> data = new LinkedHashMap<>();
            for (String key : new String[]{"flash_data", "newAds", "xtAds"}) {
                data.put(key, rows(server, (List<Map<String, Object>>) home.get(key)));
            }
            data.put("xtjj", rows(server, server.list("xtjj")));
            Object signed = request.user == null ? null : ((Map<String, Object>) server.map("signIns").get("dates")).get(request.user.get("username"));
            data.put("signIn", signed != null && ((List<Object>) signed).contains(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) ? 1 : 0);
            data.put("share", server.abs((Map<String, Object>) home.get("share")));
            data.put("popup_ad", server.abs((Map<String, Object>) home.get("popup_ad")));
            return ApiServer.w(data);
        });
        server.register("couseVideo/syncCourses", request -> {
            Object grade = request.user == null ? null : request.user.get("learning");
            List<Map<String, Object>> courses = new ArrayList<>();
            for (Map<String, Object> row : server.list("syncCourses")) {
                if (StartEndpoints.isEmpty(grade) || grade.equals(row.get("grade"))) {
                    courses.add(row);
                }
            }
            return courseList(server, courses);
        });
        server.register("couseVideo/parentCourses", request -> courseList(server, server.list("parentCourses")));
        server.register("couseVideo/getCoupon", request -> {
            if (request.user == null) {
                return ApiServer.notSignedIn();
            }
            List<Object> taken = (List<Object>) server.map("couponsTaken").computeIfAbsent(
                    String.valueOf(request.user.get("username")), k -> new ArrayList<>());
            if (taken.contains(request.param("couponId"))) {
                return ApiServer.fail(4001, "您已领取过该优惠券");
            }
            taken.add(request.param("couponId"));
            return ApiServer.fail(200, "领取成功");
        });
        server.register("studyPhase/my", request -> {
            if (request.user == null) {
                return ApiServer.notSignedIn();
            }
            Object learning = request.user.get("learning");
            List<Map<String, Object>> phases = new ArrayList<>();
            Object stored = server.map("studyPhases").get(String.valueOf(request.user.get("username")));
            for (Map<String, Object> phase : stored == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) stored) {
                Map<String, Object> row = new LinkedHashMap<>(phase);
                row.put("default", String.valueOf(learning).equals(row.get("grade")) ? "1" : "0");
                phases.add(row);
            }
            if (!StartEndpoints.isEmpty(learning) && !phases.stream().anyMatch(row -> "1".equals(row.get("default")))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("default", "1");
                row.put("grade", learning);
                row.put("subject", "");
                phases.add(0, row);
            }
            return ApiServer.w(phases);
        });
        server.register("bangzhu/reply_count", request -> {
            if (request.user == null) {
                return ApiServer.notSignedIn();
            }
            Object count = server.map("replyCount").get(String.valueOf(request.user.get("username")));
            Map<String, Object> payload = new LinkedHashMap<>();
            payload.put("reply_count", String.valueOf(count == null ? 0 : count));
            return ApiServer.p(payload);
        });
    }

    private static Map<String, Object> courseList(ApiServer server, List<Map<String, Object>> courses) {
        if (courses.isEmpty()) {
            return ApiServer.fail(4002, "暂无课程");
        }
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("courseList", rows(server, courses));
        return ApiServer.p(payload);
    }

    private static List<Map<String, Object>> rows(ApiServer server, List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows == null ? new ArrayList<Map<String, Object>>() : rows) {
            out.add(server.abs(row));
        }
        return out;
    }
}
