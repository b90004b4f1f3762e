/*
 * Local replacement of the app's web server: resource downloads (area 10) — the category levels,
 * the resources of a category, and the zip of each resource, built from the plain files in
 * static/sources/<dir>/ when it is asked for.
 */
package localserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DownloadEndpoints {

    private DownloadEndpoints() {
    }

    static void register(ApiServer server) {
        server.register("source/allcate", request -> ApiServer.w(server.state.get("sourceCates")));
        server.register("source/index", request -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> source : server.list("sources")) {
                if (String.valueOf(source.get("cate_id")).equals(request.param("cate_id"))) {
                    Map<String, Object> row = new LinkedHashMap<>(source);
                    row.put("source_url", server.abs(String.valueOf(source.get("source_url"))));
                    rows.add(row);
                }
            }
            Map<String, Object> reply = ApiServer.w(ApiServer.page(rows, request));
            reply.put("msg", ((List<?>) reply.get("data")).isEmpty() ? "暂无更多资源" : "ok");
            return reply;
        });
        // A resource whose folder is missing answers 404.
        for (Map<String, Object> source : server.list("sources")) {
            server.serveZip(String.valueOf(source.get("source_url")), "sources/" + source.get("dir"));
        }
    }
}
