/*
 * Local replacement of the app's web server: courses and lessons (area 4).
 * "courses": {id, title, img, cates (ids of both category trees), grade, subject, is_free ("0" free),
 * price, preferentialPrice, courseNums, studyPeopleNums, clicks, addTime, status ("0" off shelf),
 * score, kind (weike / live / reserve; absent = course), intro texts, teachers, coupon, lessons,
 * comments}. "courseCates": video/cate's nav, s_nav, titles and the sections' courseCate.
 * Per user: "coursePurchases" [{id, endDays}], "courseCollects" [ids], "courseSteps" {id: last
 * lesson played}. A paid order in the orders area's "orders" also counts as bought.
 */
package localserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CourseEndpoints {

    private static final String[] ROW = {"id", "title", "img", "grade", "subject", "courseNums", "studyPeopleNums",
            "latest_video", "price", "preferentialPrice", "status", "score", "is_free"};

    private CourseEndpoints() {
    }

    @SuppressWarnings("unchecked")
    static void register(ApiServer server) {
        server.register("video/cate", r -> {
            Map<String, Object> out = new LinkedHashMap<>(server.map("courseCates"));
            out.remove("courseCate");
            return ApiServer.p(out);
        });
        server.register("couseVideo/getCourseCate", r -> ApiServer.p(pick(server.map("courseCates"), "courseCate")));
        server.register("video/index", r -> {
            List<Map<String, Object>> rows = ApiServer.page(find(server, r, null), r);
            return rows.isEmpty() ? ApiServer.wFail(page(r) > 1 ? "没有更多了" : "暂无课程") : ApiServer.w(rows);
        });
        server.register("couseVideo/getCourseVideoList", r -> {
            List<Map<String, Object>> found = find(server, r, r.param("sort"));
            List<Object> subjects = new ArrayList<>();
            for (Map<String, Object> c : found) {
                if (!subjects.contains(c.get("subject"))) {
                    subjects.add(c.get("subject"));
                }
            }
            if (!empty(r.param("subject"))) {
                found.removeIf(c -> !r.param("subject").equals(c.get("subject")));
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("courseList", ApiServer.page(found, r));
            out.put("subjects", subjects);
            return ((List<?>) out.get("courseList")).isEmpty() ? ApiServer.fail(4002, page(r) > 1 ? "没有更多了" : "未找到课程") : ApiServer.p(out);
        });
        server.register("video/hotWords", r -> {
            List<Map<String, Object>> all = find(server, r, "renqi");
            List<Object> words = new ArrayList<>();
            for (Map<String, Object> c : all) {
                if (!words.contains(c.get("subject"))) {
                    words.add(c.get("subject"));
                }
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("hotWords", words);
            return ApiServer.p(out);
        });
        server.register("couseVideo/getCourseDetail", r -> {
            Map<String, Object> c = course(server, r.param("id"));
            if (c == null) {
                return ApiServer.fail(400, "课程不存在");
            }
            Map<String, Object> out = row(server, c);
            out.putAll(pick(c, "kind", "introduce", "fit_people", "teaching_target", "content", "coupon"));
            List<Map<String, Object>> teachers = new ArrayList<>();
            for (Map<String, Object> t : (List<Map<String, Object>>) c.get("teachers")) {
                teachers.add(server.abs(t));
            }
            out.put("teachers", teachers);
            int wants = 0;
            for (Object ids : server.map("courseCollects").values()) {
                wants += ((List<?>) ids).contains(c.get("id")) ? 1 : 0;
            }
            out.put("wantLearn", wants);
            out.put("isCollect", r.user != null && collects(server, r.user).contains(c.get("id")) ? "1" : "0");
            out.put("isBuy", bought(server, r.user, c) ? "1" : "0");
            return ApiServer.p(out);
        });
        server.register("couseVideo/getVideoList", r -> {
            Map<String, Object> c = course(server, r.param("id"));
            if (c == null) {
                return ApiServer.fail(400, "课程不存在");
            }
            List<Map<String, Object>> lessons = new ArrayList<>();
            for (Map<String, Object> lesson : (List<Map<String, Object>>) c.get("lessons")) {
                lessons.add(server.abs(lesson));
            }
            if ("desc".equals(r.param("sort"))) {
                Collections.reverse(lessons);
            }
            lessons = ApiServer.page(lessons, r);
            if (lessons.isEmpty() && page(r) > 1) {
                return ApiServer.fail(4002, "没有更多了");
            }
            Map<String, Object> out = pick(c, "grade", "subject", "courseNums", "is_free", "preferentialPrice");
            out.put("isBuy", bought(server, r.user, c) ? "1" : "0");
            out.put("step", String.valueOf(step(server, r.user, c)));
            out.put("videoList", lessons);
            return ApiServer.p(out);
        });
        server.register("couseVideo/getCourseComments", r -> {
            Map<String, Object> c = course(server, r.param("id"));
            List<Map<String, Object>> comments = new ArrayList<>();
            for (Map<String, Object> comment : c == null ? comments : (List<Map<String, Object>>) c.get("comments")) {
                comments.add(server.abs(comment));
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("score", c == null ? "0" : String.valueOf(c.get("score")));
            out.put("count", comments.size());
            out.put("comments", ApiServer.page(comments, r));
            return ((List<?>) out.get("comments")).isEmpty() ? ApiServer.fail(4002, "暂无评论") : ApiServer.p(out);
        });
        server.register("couseVideo/collect", r -> {
            Map<String, Object> c = course(server, r.param("id"));
            if (r.user == null || c == null) {
                return r.user == null ? ApiServer.notSignedIn() : ApiServer.fail(400, "课程不存在");
            }
            List<Object> ids = collects(server, r.user);
            boolean collect = !ids.remove(c.get("id"));
            if (collect) {
                ids.add(0, c.get("id"));
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("isCollect", collect ? "1" : "0");
            out.put("msg", collect ? "收藏成功" : "已取消收藏");
            return ApiServer.p(out);
        });
        server.register("couseVideo/study", r -> {
            Map<String, Object> c = course(server, r.param("id"));
            if (r.user == null || c == null) {
                return r.user == null ? ApiServer.notSignedIn() : ApiServer.fail(400, "课程不存在");
            }
            ((Map<String, Object>) server.map("courseSteps").computeIfAbsent(name(r.user), k -> new LinkedHashMap<>()))
                    .put(String.valueOf(c.get("id")), Integer.parseInt(r.param("step")));
            return ApiServer.p(new LinkedHashMap<>());
        });
        server.register("my/courseCollect", r -> {
            if (r.user == null) {
                return ApiServer.notSignedIn();
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object id : collects(server, r.user)) {
                rows.add(row(server, course(server, String.valueOf(id))));
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("courseCollects", ApiServer.page(rows, r));
            return ((List<?>) out.get("courseCollects")).isEmpty() ? ApiServer.fail(4002, "暂无收藏") : ApiServer.p(out);
        });
        server.register("user2/myCourses", r -> {
            if (r.user == null) {
                return ApiServer.notSignedIn();
            }
            long now = System.currentTimeMillis() / 1000;
            Map<String, Long> ends = purchases(server, r.user);
            for (Object id : ((Map<String, Object>) server.map("courseSteps").getOrDefault(name(r.user), new LinkedHashMap<>())).keySet()) {
                Map<String, Object> c = course(server, String.valueOf(id));
                if (c != null && "0".equals(c.get("is_free"))) {
                    ends.putIfAbsent(String.valueOf(id), now + 3650L * 86400);
                }
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map.Entry<String, Long> e : ends.entrySet()) {
                Map<String, Object> c = course(server, e.getKey());
                boolean expired = e.getValue() < now;
                // The expired tab lists every expired course; chargeable splits the running ones.
                if (c == null || !matches(r.param("expired"), expired ? "1" : "0")
                        || !expired && !matches(r.param("chargeable"), "1".equals(c.get("is_free")) ? "1" : "0")
                        || !empty(r.param("kind")) && !r.param("kind").equals(c.getOrDefault("kind", "course"))) {
                    continue;
                }
                Map<String, Object> row = row(server, c);
                row.put("step", step(server, r.user, c));
                row.put("course_end_time", String.valueOf(e.getValue()));
                rows.add(row);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("courses", ApiServer.page(rows, r));
            return ApiServer.p(out);
        });
        server.register("listening/index", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> item : server.list("listening")) {
                rows.add(server.abs(item));
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("listening", ApiServer.page(rows, r));
            return ((List<?>) out.get("listening")).isEmpty() ? ApiServer.fail(4002, "没有更多了") : ApiServer.p(out);
        });
    }

    /** On-sale courses matching the request's category ids, kind and keywords, in the given sort order. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> find(ApiServer server, ApiServer.Request r, String sort) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> c : server.list("courses")) {
            List<Object> cates = (List<Object>) c.get("cates");
            boolean ok = "1".equals(c.get("status"))
                    && (empty(r.param("kind")) || r.param("kind").equals(c.getOrDefault("kind", "course")))
                    && (empty(r.param("keywords")) || String.valueOf(c.get("title")).contains(r.param("keywords")));
            for (String key : new String[]{"cate_id", "gradeId", "subjectId"}) {
                ok &= empty(r.param(key)) || cates.contains(r.param(key));
            }
            if (ok) {
                found.add(c);
            }
        }
        if ("renqi".equals(sort) || "click".equals(sort)) {
            found.sort(Comparator.comparingInt(c -> -num(c.get("renqi".equals(sort) ? "studyPeopleNums" : "clicks"))));
        } else if (sort != null && sort.startsWith("time")) {
            found.sort(Comparator.comparing(c -> String.valueOf(c.get("addTime"))));
            if ("time_desc".equals(sort)) {
                Collections.reverse(found);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : found) {
            rows.add(row(server, c));
        }
        return rows;
    }

    static Map<String, Object> course(ApiServer server, String id) {
        for (Map<String, Object> c : server.list("courses")) {
            if (String.valueOf(c.get("id")).equals(id)) {
                return c;
            }
        }
        return null;
    }

    private static Map<String, Object> row(ApiServer server, Map<String, Object> c) {
        return server.abs(pick(c, ROW));
    }

    private static Map<String, Object> pick(Map<String, Object> from, String... keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String key : keys) {
            if (from.containsKey(key)) {
                out.put(key, from.get(key));
            }
        }
        return out;
    }

    /** Course id → end (epoch seconds) of what the user bought: seed purchases and paid orders. */
    @SuppressWarnings("unchecked")
    private static Map<String, Long> purchases(ApiServer server, Map<String, Object> user) {
        Map<String, Long> ends = new LinkedHashMap<>();
        long now = System.currentTimeMillis() / 1000;
        for (Map<String, Object> p : (List<Map<String, Object>>) server.map("coursePurchases").getOrDefault(name(user), new ArrayList<>())) {
            ends.put(String.valueOf(p.get("id")), now + num(p.get("endDays")) * 86400L);
        }
        for (Map<String, Object> order : server.state.containsKey("orders") ? server.list("orders") : new ArrayList<Map<String, Object>>()) {
            if (name(user).equals(order.get("username")) && "2".equals(String.valueOf(order.get("payStatus")))) {
                try {
                    ends.put(String.valueOf(order.get("courseId")), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(String.valueOf(order.get("endTime"))).getTime() / 1000);
                } catch (java.text.ParseException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return ends;
    }

    private static boolean bought(ApiServer server, Map<String, Object> user, Map<String, Object> c) {
        Long end = user == null ? null : purchases(server, user).get(String.valueOf(c.get("id")));
        return end != null && end > System.currentTimeMillis() / 1000;
    }

    @SuppressWarnings("unchecked")
    private static int step(ApiServer server, Map<String, Object> user, Map<String, Object> c) {
        Object steps = user == null ? null : server.map("courseSteps").get(name(user));
        Object step = steps == null ? null : ((Map<String, Object>) steps).get(String.valueOf(c.get("id")));
        return step == null ? 0 : num(step);
    }

    @SuppressWarnings("unchecked")
    private static List<Object> collects(ApiServer server, Map<String, Object> user) {
        return (List<Object>) server.map("courseCollects").computeIfAbsent(name(user), k -> new ArrayList<>());
    }

    private static String name(Map<String, Object> user) {
        return String.valueOf(user.get("username"));
    }

    private static int page(ApiServer.Request r) {
        return r.param("page") == null ? 1 : Integer.parseInt(r.param("page"));
    }

    private static int num(Object value) {
        return (int) Double.parseDouble(String.valueOf(value));
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    /** A filter sent as "0"/"1" must match; any other value (absent, -1) lets every row through. */
    private static boolean matches(String filter, String value) {
        return !"0".equals(filter) && !"1".equals(filter) || filter.equals(value);
    }
}
