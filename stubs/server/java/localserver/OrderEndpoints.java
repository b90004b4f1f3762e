/*
 * Local replacement of the app's web server: orders and payment (area 5).
 * Orders live per kind under "orders" (courses), "xtjjOrders" (exercises) and "cardOrders" (study
 * cards): {orderId, username, courseId|xtjjId|cardId, payStatus 1 unpaid / 2 paid / 3 cancelled /
 * 4 expired, addTime, payTime, startTime, endTime, cancleTime ("yyyy-MM-dd HH:mm:ss"), amounts}.
 * An unpaid order expires PAY_WINDOW after addTime, a paid one at endTime. Goods are read from the
 * other areas' keys ("courses", "xtjj", "cards") or this area's "shopXtjj";
 * coupons from the cards area's "coupons". Only orderCard/callback marks an order paid.
 */
package localserver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class OrderEndpoints {

    /** Seconds an unpaid order may be paid in. */
    private static final long PAY_WINDOW = 30 * 60;
    private static final String MERCHANT = "课程商城";
    /** The app's Constanst.APP_ID, the merchant numbers and the key the pay parameters are signed with. */
    private static final String WX_APPID = "wx_app_id_not_set", WX_PARTNER = "1900000109", ALI_APPID = "2021000000000001", PAY_KEY = "local-pay-key";
    /** Pay type → orders key, goods id field, goods keys. */
    private static final Map<String, String[]> KINDS = new HashMap<>();
    private static int seq;

    static {
        KINDS.put("course", new String[]{"orders", "courseId", "courses"});
        KINDS.put("xtjj", new String[]{"xtjjOrders", "xtjjId", "xtjj", "shopXtjj"});
        KINDS.put("card", new String[]{"cardOrders", "cardId", "cards"});
    }

    private OrderEndpoints() {
    }

    static void register(ApiServer server) {
        server.register("order/courseOrderDetail", r -> {
            Map<String, Object> course = onSale(server, "course", r.param("courseId"));
            if (course == null || r.user == null) {
                return course == null ? ApiServer.fail(4000, "课程已下架") : ApiServer.notSignedIn();
            }
            Map<String, Object> out = new LinkedHashMap<>();
            Map<String, Object> item = item(course, "title");
            item.put("preferentialPrice", money(price(course)));
            out.put("course", item);
            out.put("tel", r.user.get("username"));
            List<Map<String, Object>> coupons = coupons(server, r.user, price(course));
            out.put("userHasCoupon", coupons.isEmpty() ? "0" : "1");
            out.put("userCoupons", coupons);
            return ApiServer.p(out);
        });
        server.register("order/createOrder", r -> {
            Map<String, Object> course = onSale(server, "course", r.param("courseId"));
            if (course == null || r.user == null) {
                return course == null ? ApiServer.fail(4000, "课程已下架") : ApiServer.notSignedIn();
            }
            String couponId = r.param("couponId") == null ? "" : r.param("couponId");
            double off = 0;
            if (!couponId.isEmpty()) {
                Map<String, Object> coupon = null;
                for (Map<String, Object> c : coupons(server, r.user, price(course))) {
                    coupon = c.get("id").equals(couponId) ? c : coupon;
                }
                if (coupon == null) {
                    return ApiServer.fail(400, "优惠券不可用");
                }
                off = Math.min(price(course), num(coupon.get("price")));
            }
            Map<String, Object> order = create(server, "course", r.user, course, price(course) - off);
            order.put("couponId", couponId);
            order.put("course_amount", money(price(course)));
            Map<String, Object> out = view(server, "course", order);
            out.put("courseTitle", course.get("title"));
            out.put("useCoupon", couponId.isEmpty() ? "0" : "1");
            out.put("preferentialPrice", money(off));
            return ok(out, "订单生成成功");
        });
        server.register("orderXtjj/xtjjOrderDetail", r -> {
            Map<String, Object> xtjj = onSale(server, "xtjj", r.param("xtjjId"));
            if (xtjj == null || r.user == null) {
                return xtjj == null ? ApiServer.fail(4000, "习题已下架") : ApiServer.notSignedIn();
            }
            Map<String, Object> out = new LinkedHashMap<>();
            Map<String, Object> item = item(xtjj, "title");
            item.put("price", money(price(xtjj)));
            item.put("expire", days(xtjj) + "天");
            out.put("xtjj", item);
            out.put("tel", r.user.get("username"));
            return ApiServer.p(out);
        });
        server.register("orderXtjj/createOrder", r -> {
            Map<String, Object> xtjj = onSale(server, "xtjj", r.param("xtjjId"));
            if (xtjj == null || r.user == null) {
                return xtjj == null ? ApiServer.fail(4000, "习题已下架") : ApiServer.notSignedIn();
            }
            return ok(view(server, "xtjj", create(server, "xtjj", r.user, xtjj, price(xtjj))), "订单生成成功");
        });
        server.register("orderCard/createOrder", r -> {
            Map<String, Object> card = onSale(server, "card", r.param("cardId"));
            if (card == null || r.user == null) {
                return card == null ? ApiServer.fail(4000, "学习卡已下架") : ApiServer.notSignedIn();
            }
            Map<String, Object> out = view(server, "card", create(server, "card", r.user, card, price(card)));
            out.put("cardTitle", card.get("title"));
            out.put("expire", out.get("card_expire"));
            return ok(out, "订单生成成功");
        });
        server.register("myOrder/lists", r -> lists(server, r, "course"));
        server.register("myXtjjOrder/lists", r -> lists(server, r, "xtjj"));
        server.register("myCardOrder/lists", r -> lists(server, r, "card"));
        server.register("myOrder/detail", r -> detail(server, r, "course"));
        server.register("myXtjjOrder/detail", r -> detail(server, r, "xtjj"));
        server.register("myCardOrder/detail", r -> detail(server, r, "card"));
        server.register("myOrder/cancel", r -> cancel(server, r, "course"));
        server.register("myXtjjOrder/cancel", r -> cancel(server, r, "xtjj"));
        server.register("myOrder/comment", r -> {
            Map<String, Object> order = r.user == null ? null : find(server, "course", r);
            String info = r.param("info") == null ? "" : r.param("info").trim();
            if (order == null || status(order) != 2 || order.get("comment") != null || info.isEmpty()) {
                return r.user == null ? ApiServer.notSignedIn() : ApiServer.fail(400, info.isEmpty() ? "请填写评价内容" : "该订单不能评价");
            }
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("info", info);
            String time = time(now());
            comment.put("time", time);
            order.put("comment", comment);
            // The course's 评价 tab lists it first.
            Map<String, Object> review = new LinkedHashMap<>();
            review.put("nickname", r.user.get("nickname"));
            review.put("img", r.user.get("img"));
            review.put("addTime", time.substring(0, 10));
            review.put("content", info);
            ((List<Map<String, Object>>) goods(server, "course", order.get("courseId")).get("comments")).add(0, review);
            return ok(new LinkedHashMap<>(), "评价成功");
        });
        server.register("wxpay/unifiedorder", r -> {
            Map<String, Object> order = payable(server, r);
            if (order == null) {
                return r.user == null ? ApiServer.notSignedIn() : ApiServer.fail(400, "订单不能支付");
            }
            Map<String, Object> pay = new TreeMap<>();
            pay.put("appid", WX_APPID);
            pay.put("noncestr", hash("MD5", order.get("orderId") + "" + System.nanoTime()).substring(0, 16));
            pay.put("package", "Sign=WXPay");
            pay.put("partnerid", WX_PARTNER);
            // In WeChat Pay the prepayid comes back from WeChat's unified-order request; this stub
            // makes no such request and builds the value locally as "wx" plus the order id.
            pay.put("prepayid", "wx" + order.get("orderId"));
            pay.put("timestamp", String.valueOf(now()));
            pay.put("sign", hash("MD5", join(pay, false) + "&key=" + PAY_KEY).toUpperCase(Locale.ROOT));
            return ApiServer.p(pay);
        });
        server.register("aliAppPay/unifiedorder", r -> {
            Map<String, Object> order = payable(server, r);
            if (order == null) {
                return r.user == null ? ApiServer.notSignedIn() : ApiServer.fail(400, "订单不能支付");
            }
            Map<String, Object> goods = goods(server, r.param("type"), order.get(KINDS.get(r.param("type"))[1]));
            Map<String, Object> pay = new TreeMap<>();
            pay.put("app_id", ALI_APPID);
            pay.put("biz_content", "{\"out_trade_no\":\"" + order.get("orderId") + "\",\"total_amount\":\"" + order.get("order_amount")
                    + "\",\"subject\":\"" + goods.get("title") + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}");
            pay.put("charset", "utf-8");
            pay.put("method", "alipay.trade.app.pay");
            pay.put("sign_type", "RSA2");
            pay.put("timestamp", time(now()));
            pay.put("version", "1.0");
            // Alipay's RSA2 sign type means a SHA256withRSA signature made with the merchant's
            // private RSA key. This stub instead Base64-encodes the hex SHA-256 digest of the
            // sorted parameter string followed by PAY_KEY, so no RSA key is used even though
            // sign_type says RSA2.
            pay.put("sign", Base64.getEncoder().encodeToString(hash("SHA-256", join(pay, false) + PAY_KEY).getBytes(StandardCharsets.UTF_8)));
            return join(pay, true);
        });
        server.register("orderCard/callback", r -> {
            Map<String, Object> order = r.user == null ? null : find(server, "card", r);
            if (order == null || status(order) != 1 || !"SUCCESS".equals(r.param("code"))) {
                return r.user == null ? ApiServer.notSignedIn() : ApiServer.fail(400, "支付未完成");
            }
            long now = now();
            order.put("payStatus", 2);
            order.put("payMode", r.param("payMode"));
            order.put("trade_no", r.param("trade_no"));
            order.put("payTime", time(now));
            order.put("startTime", time(now));
            order.put("endTime", time(now + days(goods(server, "card", order.get("cardId"))) * 86400L));
            return ok(new LinkedHashMap<>(), "支付成功");
        });
    }

    /** The caller's orders of a kind, newest first, filtered by the tab's orderStatus ("" all, 1 unpaid, 2 paid, 3 expired, 4 cancelled). */
    private static Object lists(ApiServer server, ApiServer.Request r, String type) {
        if (r.user == null) {
            return ApiServer.notSignedIn();
        }
        String tab = r.param("orderStatus");
        int want = tab == null || tab.isEmpty() ? 0 : new int[]{0, 1, 2, 4, 3}[Integer.parseInt(tab)];
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> order : orders(server, type)) {
            if (order.get("username").equals(r.user.get("username")) && (want == 0 || status(order) == want)) {
                rows.add(view(server, type, order));
            }
        }
        List<Map<String, Object>> page = ApiServer.page(rows, r);
        if (page.isEmpty()) {
            return ApiServer.fail(4002, "暂无订单");
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("orders", page);
        return ApiServer.p(out);
    }

    private static Object detail(ApiServer server, ApiServer.Request r, String type) {
        Map<String, Object> order = r.user == null ? null : find(server, type, r);
        if (order == null) {
            return r.user == null ? ApiServer.notSignedIn() : ApiServer.fail(400, "订单不存在");
        }
        return ApiServer.p(view(server, type, order));
    }

    private static Object cancel(ApiServer server, ApiServer.Request r, String type) {
        Map<String, Object> order = r.user == null ? null : find(server, type, r);
        if (order == null || status(order) != 1) {
            return r.user == null ? ApiServer.notSignedIn() : ApiServer.fail(400, "该订单不能取消");
        }
        order.put("payStatus", 3);
        order.put("cancleTime", time(now()));
        return ok(new LinkedHashMap<>(), "订单已取消");
    }

    /** An order as the lists, details and payment screens read it. */
    private static Map<String, Object> view(ApiServer server, String type, Map<String, Object> order) {
        int status = status(order);
        Map<String, Object> goods = goods(server, type, order.get(KINDS.get(type)[1]));
        Map<String, Object> out = new LinkedHashMap<>(order);
        out.put("payStatus", status);
        long remain = status == 1 ? secs(order.get("addTime")) + PAY_WINDOW - now() : status == 2 ? secs(order.get("endTime")) - now() : 0;
        out.put("remainExpire", (int) Math.max(0, remain));
        out.put("tel", order.get("username"));
        Map<String, Object> item = item(goods, "id", "title", "courseNums", "conduct_propaganda");
        item.put("status", goods.get("status") == null ? "1" : String.valueOf(goods.get("status")));
        item.put("img", server.abs(String.valueOf(goods.get("img"))));
        String expire = days(goods) + "天";
        if ("course".equals(type)) {
            out.put("course", item);
            out.put("courseExpire", expire);
            out.put("preferential_price", money(num(order.get("course_amount")) - num(order.get("order_amount"))));
            out.put("merchant", MERCHANT);
            out.put("hasTeacher", goods.get("teacher") instanceof Map ? "1" : "0");
            out.put("teacher", goods.get("teacher"));
            out.put("hasComment", order.get("comment") == null ? "0" : "1");
        } else if ("xtjj".equals(type)) {
            item.put("price", money(price(goods)));
            out.put("course", item);
            out.put("expire", expire);
            out.put("course_end_time", String.valueOf(secs(order.get("endTime"))));
        } else {
            item.put("preferentialPrice", money(price(goods)));
            item.put("cateName", goods.containsKey("cateName") ? goods.get("cateName") : "学习卡");
            out.put("card", item);
            out.put("card_expire", expire);
            out.put("courseExpire", expire);
        }
        return out;
    }

    /** The order's pay status; an unpaid order past its pay time or a paid one past its end becomes 4. */
    private static int status(Map<String, Object> order) {
        int status = Integer.parseInt(String.valueOf(order.get("payStatus")));
        long end = status == 1 ? secs(order.get("addTime")) + PAY_WINDOW : status == 2 ? secs(order.get("endTime")) : Long.MAX_VALUE;
        if (now() >= end) {
            order.put("payStatus", status = 4);
            order.put("endTime", time(end));
        }
        return status;
    }

    private static Map<String, Object> create(ApiServer server, String type, Map<String, Object> user, Map<String, Object> goods, double amount) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderId", new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + String.format("%04d", ++seq % 10000));
        order.put("username", user.get("username"));
        order.put(KINDS.get(type)[1], String.valueOf(goods.get("id")));
        order.put("payStatus", 1);
        order.put("addTime", time(now()));
        order.put("order_amount", money(amount));
        orders(server, type).add(0, order);
        return order;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> orders(ApiServer server, String type) {
        return (List<Map<String, Object>>) server.state.computeIfAbsent(KINDS.get(type)[0], k -> new ArrayList<>());
    }

    /** The caller's order named by the request's orderId, or null. */
    private static Map<String, Object> find(ApiServer server, String type, ApiServer.Request r) {
        for (Map<String, Object> order : orders(server, type)) {
            if (String.valueOf(order.get("orderId")).equals(r.param("orderId")) && order.get("username").equals(r.user.get("username"))) {
                return order;
            }
        }
        return null;
    }

    /** The caller's unpaid order of the request's pay type, or null. */
    private static Map<String, Object> payable(ApiServer server, ApiServer.Request r) {
        Map<String, Object> order = r.user == null || !KINDS.containsKey(r.param("type")) ? null : find(server, r.param("type"), r);
        return order == null || status(order) != 1 ? null : order;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> goods(ApiServer server, String type, Object id) {
        String[] kind = KINDS.get(type);
        for (int i = 2; i < kind.length; i++) {
            Object rows = server.state.get(kind[i]);
            for (Map<String, Object> goods : rows instanceof List ? (List<Map<String, Object>>) rows : new ArrayList<Map<String, Object>>()) {
                if (String.valueOf(goods.get("id")).equals(String.valueOf(id))) {
                    return goods;
                }
            }
        }
        return null;
    }

    private static Map<String, Object> onSale(ApiServer server, String type, String id) {
        Map<String, Object> goods = goods(server, type, id);
        return goods == null || "0".equals(String.valueOf(goods.get("status"))) ? null : goods;
    }

    /** The caller's coupons usable now on this price: started, not ended, condition met, not held by a live order. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> coupons(ApiServer server, Map<String, Object> user, double price) {
        List<Map<String, Object>> out = new ArrayList<>();
        Object mine = server.state.get("coupons") instanceof Map ? server.map("coupons").get(user.get("username")) : null;
        for (Map<String, Object> coupon : mine == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) mine) {
            String id = String.valueOf(coupon.get("id"));
            boolean used = false;
            for (Map<String, Object> order : orders(server, "course")) {
                used |= id.equals(order.get("couponId")) && order.get("username").equals(user.get("username")) && (status(order) == 1 || order.get("payTime") != null);
            }
            if (num(coupon.get("startDays")) <= 0 && num(coupon.get("endDays")) > 0 && num(coupon.get("condition")) <= price && !used) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", id);
                row.put("price", coupon.get("price"));
                row.put("end_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date((now() + (long) (num(coupon.get("endDays")) * 86400)) * 1000)));
                out.add(row);
            }
        }
        return out;
    }

    private static Map<String, Object> item(Map<String, Object> goods, String... keys) {
        Map<String, Object> item = new LinkedHashMap<>();
        for (String key : keys) {
            if (goods.containsKey(key)) {
                item.put(key, goods.get(key));
            }
        }
        return item;
    }

    /** The goods' price under whichever name its area keeps it. */
    private static double price(Map<String, Object> goods) {
        for (String key : new String[]{"preferentialPrice", "preferential_price", "price"}) {
            if (goods.get(key) != null) {
                return num(goods.get(key));
            }
        }
        return 0;
    }

    /** Days of validity: "days", or the digits of "expire" ("365天", "365"); 365 if neither. */
    private static int days(Map<String, Object> goods) {
        String digits = String.valueOf(goods.containsKey("days") ? goods.get("days") : goods.get("expire")).replaceAll("\\D", "");
        return digits.isEmpty() ? 365 : Integer.parseInt(digits);
    }

    private static Map<String, Object> ok(Map<String, Object> payload, String msg) {
        Map<String, Object> out = ApiServer.p(payload);
        out.put("msg", msg);
        return out;
    }

    private static String join(Map<String, Object> params, boolean encode) throws Exception {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            out.append(out.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(encode ? URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8") : e.getValue());
        }
        return out.toString();
    }

    private static String hash(String algorithm, String text) throws Exception {
        StringBuilder out = new StringBuilder();
        for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }

    private static double num(Object value) {
        try {
            return Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String time(long secs) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(secs * 1000));
    }

    private static long secs(Object time) {
        try {
            return time == null ? 0 : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(String.valueOf(time)).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }
}
