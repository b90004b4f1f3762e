/*
 * Local replacement of the app's web server: resource downloads (area 10) — the category levels,
 * the resources of a category, and the zip of each resource, built from the plain files in
 * static/sources/<dir>/ when it is asked for.
 */
package localserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class DownloadEndpoints {

    private DownloadEndpoints() {
    }

    static void register(ApiServer server) {
        final File sources = new File(new File(System.getProperty("ywl.server.data", ApiServer.DEFAULT_DATA)).getParentFile(), "static/sources");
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
            final File dir = new File(sources, String.valueOf(source.get("dir")));
            server.serveBytes(String.valueOf(source.get("source_url")), () -> zip(dir));
        }
    }

    /** The files of a folder as a zip archive with GBK entry names, or null if there is no such folder. */
    static byte[] zip(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }
        Arrays.sort(files);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes, Charset.forName("GBK"))) {
            for (File file : files) {
                out.putNextEntry(new ZipEntry(file.getName()));
                out.write(Files.readAllBytes(file.toPath()));
                out.closeEntry();
            }
        } catch (IOException e) {
            return null;
        }
        return bytes.toByteArray();
    }
}
