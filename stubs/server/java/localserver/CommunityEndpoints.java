/*
 * Local replacement of the app's web server: community (area 7): groups, posts, comments, files.
 */
package localserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state of its own: every endpoint below reads and changes the shared lists of
 * ApiServer.state ("groups", "groupFiles", "posts", "comments", "users"), and serveApi calls each
 * one inside its synchronized block, so the lists are edited one request at a time.
 */
final class CommunityEndpoints {

    private CommunityEndpoints() {
    }

    /**
     * Wires up the community area. The exact path /static/group_pack.zip gets its own context, and
     * HttpServer picks the longest matching prefix, so the zip is built from static/group_pack/
     * rather than looked up as a single file by the /static/ handler.
     */
    static void register(ApiServer server) {
        server.serveZip("/static/group_pack.zip", "group_pack");
        server.register("forums/index", request -> {
            // With no keywords the filter is "", and every name contains "", so all groups are
            // listed. A group without a name is tested as the text "null".
            String keywords = request.param("keywords") == null ? "" : request.param("keywords");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> group : server.list("groups")) {
                if (String.valueOf(group.get("name")).contains(keywords)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (String key : new String[]{"id", "name", "desc", "hot"}) {
                        row.put(key, group.get(key));
                    }
                    row.put("img", server.abs(String.valueOf(group.get("img"))));
                    // The join state is worked out for the caller on each request: "0" for an
                    // anonymous caller, as status() explains.
                    row.put("status", status(group, request.user));
                    rows.add(row);
                }
            }
            return rows(ApiServer.page(rows, request));
        });
        server.register("forums/join", request -> {
            if (request.user == null) {
                return ApiServer.notSignedIn();
            }
            // find compares ids as text, so a missing "id" parameter matches no group and the
            // reply is the not-found message.
            Map<String, Object> group = find(server.list("groups"), request.param("id"));
            if (group == null) {
                return ApiServer.wFail("该群不存在");
            }
            String status = status(group, request.user);
            // Only a caller in neither list gets through, so a name is never put into "pending"
            // twice. Nothing here moves a name into "members", so after joining the caller's
            // status reads "1".
            if (!"0".equals(status)) {
                return ApiServer.wFail("2".equals(status) ? "您已加入该群,不必重复加入" : "您申请已提交,不必重复申请");
            }
            names(group, "pending").add(request.user.get("username"));
            return msg("申请已提交,请等待审核");
        });
        // There is no sign-in check of its own: a null user gets status "0" and so the same "请先加群"
        // reply as a non-member.
        server.register("forums/files", request -> {
            Map<String, Object> group = find(server.list("groups"), request.param("id"));
            if (group == null || !"2".equals(status(group, request.user))) {
                return ApiServer.wFail("请先加群");
            }
            String keywords = request.param("keywords") == null ? "" : request.param("keywords");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> file : server.list("groupFiles")) {
                // forum_id is matched with Object.equals against the group's stored id, so both
                // must have the same JSON type in data.json (the string "3" does not equal the
                // number 3).
                if (group.get("id").equals(file.get("forum_id")) && String.valueOf(file.get("title")).contains(keywords)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", file.get("id"));
                    row.put("title", file.get("title"));
                    // The file's server "path" is sent as an absolute "url" on this server.
                    row.put("url", server.abs(String.valueOf(file.get("path"))));
                    rows.add(row);
                }
            }
            return rows(ApiServer.page(rows, request));
        });
        server.register("posts/flists", request -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> post : server.list("posts")) {
                // Type "1" lists every post of the group; any other type lists only posts whose
                // essence is "1". forum_id is compared with the request's text id, so it matches
                // only when it is stored as a string.
                if (post.get("forum_id").equals(request.param("id")) && ("1".equals(request.param("type")) || "1".equals(post.get("essence")))) {
                    Map<String, Object> author = server.findUser(String.valueOf(post.get("author")));
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", post.get("id"));
                    row.put("userimg", server.abs(String.valueOf(author.get("img"))));
                    row.put("username", author.get("nickname"));
                    for (String key : new String[]{"atime", "title", "content", "essence"}) {
                        row.put(key, post.get(key));
                    }
                    row.put("loves", names(post, "loves").size());
                    // Counts only first-level comments (those with c_id ""). Replies are not
                    // included.
                    row.put("comments", comments(server, post.get("id"), null, null).size());
                    row.put("dianzan", liked(post, request.user));
                    rows.add(row);
                }
            }
            return rows(ApiServer.page(rows, request));
        });
        server.register("posts/add", request -> {
            if (request.user == null) {
                return ApiServer.notSignedIn();
            }
            Map<String, Object> group = find(server.list("groups"), request.param("id"));
            if (group == null || !"2".equals(status(group, request.user))) {
                return ApiServer.wFail("请先加群");
            }
            // Picks the id before the images are handled, because each image path embeds it. For
            // example, post id "8" with two images gives /upload/post8_0.jpg and
            // /upload/post8_1.jpg.
            String id = nextId(server.list("posts"));
            List<Object> imgs = new ArrayList<>();
            if (request.params.get("imgs") != null) {
                for (Object img : (List<?>) request.params.get("imgs")) {
                    final byte[] bytes = Base64.getDecoder().decode(String.valueOf(img));
                    String path = "/upload/post" + id + "_" + imgs.size() + ".jpg";
                    // Each image becomes a new exact-path context that keeps serving the decoded
                    // bytes for the life of the server. The post stores only the relative path,
                    // which detail makes absolute.
                    server.serveBytes(path, () -> bytes);
                    imgs.add(path);
                }
            }
            Map<String, Object> post = new LinkedHashMap<>();
            post.put("id", id);
            post.put("forum_id", group.get("id"));
            post.put("author", request.user.get("username"));
            post.put("title", request.param("title"));
            post.put("content", request.param("content"));
            post.put("atime", now());
            // views starts as a number because detail casts it to Number. essence starts as "0",
            // so a new post shows only in the type "1" list of posts/flists.
            post.put("views", 0);
            post.put("essence", "0");
            post.put("imgs", imgs);
            post.put("loves", new ArrayList<>());
            // Inserting at the front keeps "posts" newest first. Comments, by contrast, are
            // appended.
            server.list("posts").add(0, post);
            return msg("发布成功");
        });
        server.register("posts/detail", request -> {
            Map<String, Object> post = find(server.list("posts"), request.param("id"));
            if (post == null) {
                return ApiServer.wFail("帖子不存在");
            }
            // Every detail request counts as a view, from anonymous callers as well, and the
            // change is written straight into the stored post.
            post.put("views", ((Number) post.get("views")).intValue() + 1);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("nickname", server.findUser(String.valueOf(post.get("author"))).get("nickname"));
            data.put("forums", find(server.list("groups"), String.valueOf(post.get("forum_id"))).get("name"));
            for (String key : new String[]{"title", "atime", "views", "content"}) {
                data.put(key, post.get(key));
            }
            List<Object> imgs = new ArrayList<>();
            for (Object img : (List<?>) post.get("imgs")) {
                imgs.add(server.abs(String.valueOf(img)));
            }
            data.put("p_imgs", imgs);
            data.put("comments", comments(server, post.get("id"), null, null).size());
            data.put("loves", names(post, "loves").size());
            // The caller's own first-level comments on the post. An anonymous caller gets 0.
            data.put("user_comment_nums", request.user == null ? 0 : comments(server, post.get("id"), null, request.user.get("username")).size());
            data.put("dianzan", liked(post, request.user));
            return ApiServer.w(data);
        });
        // Builds rows for all first-level comments, then pages them. Anonymous callers are
        // allowed, and every flag is "0" for them.
        server.register("posts/comments", request -> rows(ApiServer.page(commentRows(server, comments(server, request.param("id"), null, null), request), request)));
        server.register("posts/user_comment", request -> {
            if (request.user == null) {
                return ApiServer.notSignedIn();
            }
            return rows(ApiServer.page(commentRows(server, comments(server, request.param("id"), null, request.user.get("username")), request), request));
        });
        // Lists the replies whose c_id is the given comment on post "id". reply_nums is the total
        // number of replies, not the size of this page.
        server.register("posts/my_comment", request -> {
            List<Map<String, Object>> replies = comments(server, request.param("id"), request.param("c_id"), null);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> reply : ApiServer.page(replies, request)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", reply.get("id"));
                row.put("atime", reply.get("atime"));
                row.put("content", reply.get("content"));
                row.put("c_user_info", userinfo(server, reply.get("author")));
                // pid names the comment being quoted. An empty pid finds nothing, which gives an
                // empty c_content and no r_user_info key.
                Map<String, Object> quoted = find(server.list("comments"), String.valueOf(reply.get("pid")));
                row.put("c_content", quoted == null ? "" : quoted.get("content"));
                if (quoted != null) {
                    row.put("r_user_info", userinfo(server, quoted.get("author")));
                }
                row.put("flag", own(reply, request.user));
                rows.add(row);
            }
            Map<String, Object> reply = rows(rows);
            reply.put("reply_nums", replies.size());
            return reply;
        });
        server.register("posts/w_comment", request -> {
            if (request.user == null) {
                return ApiServer.notSignedIn();
            }
            Map<String, Object> post = find(server.list("posts"), request.param("id"));
            // Posting is limited to members of the post's group, and an unknown post gets the same
            // reply.
            if (post == null || !"2".equals(status(find(server.list("groups"), String.valueOf(post.get("forum_id"))), request.user))) {
                return ApiServer.wFail("请先加群");
            }
            boolean isReply = "1".equals(request.param("type"));
            // A reply checks only that c_id names some stored comment.
            if (isReply && find(server.list("comments"), request.param("c_id")) == null) {
                return ApiServer.wFail("评论不存在");
            }
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("id", nextId(server.list("comments")));
            comment.put("post_id", post.get("id"));
            comment.put("author", request.user.get("username"));
            comment.put("content", request.param("content"));
            comment.put("atime", now());
            // First-level comments store c_id "", which is what comments() matches when cId is
            // null. A reply keeps the id it answers.
            comment.put("c_id", isReply ? request.param("c_id") : "");
            comment.put("pid", isReply && request.param("pid") != null ? request.param("pid") : "");
            server.list("comments").add(comment);
            return msg(isReply ? "回复成功" : "评论成功");
        });
        server.register("posts/delete_comment", request -> {
            if (request.user == null) {
                return ApiServer.notSignedIn();
            }
            Map<String, Object> comment = find(server.list("comments"), request.param("id"));
            if (comment == null) {
                return ApiServer.wFail("评论不存在");
            }
            if (!"1".equals(own(comment, request.user))) {
                return ApiServer.wFail("只能删除自己的评论");
            }
            // The iterator's remove lets rows be dropped during the scan without a
            // ConcurrentModificationException. It drops the comment itself (found by identity) and
            // every row whose c_id is its id, one level deep and not recursively.
            Iterator<Map<String, Object>> it = server.list("comments").iterator();
            while (it.hasNext()) {
                Map<String, Object> row = it.next();
                if (row == comment || comment.get("id").equals(row.get("c_id"))) {
                    it.remove();
                }
            }
            return msg("删除成功");
        });
        server.register("posts/dianzan", request -> {
            if (request.user == null) {
                return ApiServer.notSignedIn();
            }
            Map<String, Object> post = find(server.list("posts"), request.param("id"));
            if (post == null) {
                return ApiServer.wFail("帖子不存在");
            }
            // The live "loves" list of the post, so the edits below change the stored state.
            List<Object> loves = names(post, "loves");
            // Removing first keeps at most one entry per user. username has static type Object, so
            // this calls remove(Object), not remove(int). Type "1" stops here as an unlike; any
            // other type adds the name back, so liking twice leaves one entry.
            loves.remove(request.user.get("username"));
            if ("1".equals(request.param("type"))) {
                return msg("已取消点赞");
            }
            loves.add(request.user.get("username"));
            return msg("点赞成功");
        });
    }

    /** "0" not joined, "1" request pending, "2" member. */
    private static String status(Map<String, Object> group, Map<String, Object> user) {
        // A null user looks for a null name, which normally gives "0". Members are checked first,
        // so a name in both lists reads "2".
        Object username = user == null ? null : user.get("username");
        return names(group, "members").contains(username) ? "2" : names(group, "pending").contains(username) ? "1" : "0";
    }

    @SuppressWarnings("unchecked")
    private static List<Object> names(Map<String, Object> row, String key) {
        // Returns the stored list itself, not a copy, and it is null when the key is absent.
        return (List<Object>) row.get(key);
    }

    /**
     * "1" when the signed-in caller's name is in the post's loves, otherwise "0". An anonymous
     * caller always gets "0".
     */
    private static String liked(Map<String, Object> post, Map<String, Object> user) {
        return user != null && names(post, "loves").contains(user.get("username")) ? "1" : "0";
    }

    private static String own(Map<String, Object> comment, Map<String, Object> user) {
        // "1" only for a signed-in caller who wrote the comment.
        return user != null && comment.get("author").equals(user.get("username")) ? "1" : "0";
    }

    /**
     * Ids are compared as text, so a stored number 3 matches "3". A null id never matches, because
     * "null".equals(null) is false.
     */
    private static Map<String, Object> find(List<Map<String, Object>> rows, String id) {
        for (Map<String, Object> row : rows) {
            if (String.valueOf(row.get("id")).equals(id)) {
                return row;
            }
        }
        return null;
    }

    /**
     * Takes the largest existing id plus one: ids "3" and "7" give "8", and an empty list gives
     * "1". Every stored id must parse as an int.
     */
    private static String nextId(List<Map<String, Object>> rows) {
        int max = 0;
        for (Map<String, Object> row : rows) {
            max = Math.max(max, Integer.parseInt(String.valueOf(row.get("id"))));
        }
        return String.valueOf(max + 1);
    }

    /** The comments on a post: first-level ones (cId null) or the replies to cId; by author when given. */
    private static List<Map<String, Object>> comments(ApiServer server, Object postId, String cId, Object author) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> comment : server.list("comments")) {
            // post_id is compared with Object.equals, so the caller must pass the id in its stored
            // type. A null cId means first-level, matched as c_id "".
            if (comment.get("post_id").equals(postId) && comment.get("c_id").equals(cId == null ? "" : cId)
                    && (author == null || author.equals(comment.get("author")))) {
                out.add(comment);
            }
        }
        return out;
    }

    private static List<Map<String, Object>> commentRows(ApiServer server, List<Map<String, Object>> comments, ApiServer.Request request) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> comment : comments) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", comment.get("id"));
            row.put("content", comment.get("content"));
            row.put("atime", comment.get("atime"));
            row.put("userinfo", userinfo(server, comment.get("author")));
            // Each row's flag is worked out for the caller, so the screen can offer deletion only
            // on the caller's own comments.
            row.put("flag", own(comment, request.user));
            rows.add(row);
        }
        return rows;
    }

    private static Map<String, Object> userinfo(ApiServer server, Object username) {
        Map<String, Object> user = server.findUser(String.valueOf(username));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("img_url", server.abs(String.valueOf(user.get("img"))));
        // The nickname is sent under "username". The author must exist in "users".
        info.put("username", user.get("nickname"));
        return info;
    }

    /** [W] list page; an empty page says so in msg (the lists show it in their footer). */
    private static Map<String, Object> rows(List<Map<String, Object>> rows) {
        // ApiServer.page can return a subList view of the list passed in, and serveApi serialises
        // the reply after leaving its synchronized block. Copying the page keeps that view out of
        // the reply.
        Map<String, Object> reply = ApiServer.w(new ArrayList<>(rows));
        // An empty page, including one past the end, carries "暂无更多数据" instead of "ok".
        reply.put("msg", rows.isEmpty() ? "暂无更多数据" : "ok");
        return reply;
    }

    private static Map<String, Object> msg(String text) {
        // A [W] reply whose data is null, with the given text as its msg.
        Map<String, Object> reply = ApiServer.w(null);
        reply.put("msg", text);
        return reply;
    }

    private static String now() {
        // A fresh formatter on each call, in the server's default time zone, to the minute.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
