/*
 * Local replacement of the app's web server: news and search (area 8).
 * Articles ("news") carry guide_type, guide_learning, guide_grade and tags; an empty field suits
 * every reader, otherwise it must match what the request's guide and tags give. index/search types:
 * "1" courses, "2" listening items, "3" articles.
 */
package localserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;

final class NewsEndpoints {

    private static final Comparator<Map<String, Object>> LATEST_FIRST = (a, b) -> String.valueOf(b.get("add_time")).compareTo(String.valueOf(a.get("add_time")));

    private NewsEndpoints() {
    }

    static void register(ApiServer server) {
        server.register("news/index", request -> {
            Map<?, ?> guide = request.params.get("guide") instanceof Map ? (Map<?, ?>) request.params.get("guide") : new LinkedHashMap<>();
            List<String> tags = tags(request.param("tags"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> article : server.list("news")) {
                if ((absent(request.param("type")) || request.param("type").equals(article.get("type")))
                        && matches(article, "keywords", request)
                        && suits(article.get("guide_type"), guide.get("type"))
                        && suits(article.get("guide_learning"), guide.get("learning"))
                        && suits(article.get("guide_grade"), guide.get("grade"))
                        && (tags.isEmpty() || ((List<?>) article.get("tags")).isEmpty() || !disjoint(tags, (List<?>) article.get("tags")))) {
                    rows.add(article(server, article));
                }
            }
            rows.sort(LATEST_FIRST);
            return pageOf(rows, request);
        });
        server.register("news/detail", request -> {
            for (Map<String, Object> article : server.list("news")) {
                if (String.valueOf(article.get("id")).equals(request.param("id"))) {
                    return ApiServer.w(article(server, article));
                }
            }
            return ApiServer.wFail("文章不存在");
        });
        server.register("index/search", request -> {
            String type = request.param("type");
            List<Map<String, Object>> source = "1".equals(type) ? server.list("courses")
                    : "2".equals(type) ? server.list("listening") : "3".equals(type) ? server.list("news") : null;
            if (source == null) {
                return ApiServer.wFail("搜索类型错误");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : source) {
                if (matches(row, "keywords", request)) {
                    rows.add("3".equals(type) ? article(server, row) : server.abs(row));
                }
            }
            if ("3".equals(type)) {
                rows.sort(LATEST_FIRST);
            }
            return pageOf(rows, request);
        });
        server.register("xtjj/index", request -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> set : server.list("xtjj")) {
                if (suits(request.param("cate_id"), set.get("cate_id")) && suits(request.param("version"), set.get("version"))
                        && suits(request.param("subject"), set.get("subject")) && suits(request.param("grade"), set.get("grade"))
                        && matches(set, "keywords", request)) {
                    rows.add(server.abs(set));
                }
            }
            return pageOf(rows, request);
        });
    }

    /** A [W] page of the rows; an empty page tells that there is no (more) data. */
    private static Map<String, Object> pageOf(List<Map<String, Object>> rows, ApiServer.Request request) {
        List<Map<String, Object>> page = ApiServer.page(rows, request);
        Map<String, Object> reply = ApiServer.w(page);
        if (page.isEmpty()) {
            reply.put("msg", rows.isEmpty() ? "暂无数据" : "没有更多了");
        }
        return reply;
    }

    private static Map<String, Object> article(ApiServer server, Map<String, Object> article) {
        Map<String, Object> row = server.abs(article);
        row.remove("guide_type");
        row.remove("guide_learning");
        row.remove("guide_grade");
        return row;
    }

    private static boolean matches(Map<String, Object> row, String param, ApiServer.Request request) {
        String words = request.param(param);
        return absent(words) || String.valueOf(row.get("title")).contains(words.trim());
    }

    /** True when either side is unset, or both are the same. */
    private static boolean suits(Object a, Object b) {
        return absent(a) || absent(b) || String.valueOf(a).equals(String.valueOf(b));
    }

    /** The app sends a missing setting as null or as the text "null". */
    private static boolean absent(Object value) {
        return value == null || String.valueOf(value).trim().isEmpty() || "null".equals(String.valueOf(value));
    }

    private static boolean disjoint(List<String> tags, List<?> articleTags) {
        for (Object tag : articleTags) {
            if (tags.contains(String.valueOf(tag))) {
                return false;
            }
        }
        return true;
    }

    /** The "tags" setting: the tag list as saved (JSON of {val…} rows or of names) or names split by commas. */
    private static List<String> tags(String text) {
        List<String> out = new ArrayList<>();
        if (absent(text)) {
            return out;
        }
        try {
            for (Object tag : new ObjectMapper().readValue(text, List.class)) {
                out.add(String.valueOf(tag instanceof Map ? ((Map<?, ?>) tag).get("val") : tag));
            }
        } catch (Exception notJson) {
            out.addAll(Arrays.asList(text.split("\\s*,\\s*")));
        }
        return out;
    }
}
