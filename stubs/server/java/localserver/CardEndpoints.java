/*
 * Local replacement of the app's web server: study cards and coupons (area 6).
 * A card's state for the caller: opened (cardOpened row, or a paid card order, still valid), bought
 * unpaid (a card order with payStatus 1 in the orders area's "cardOrders"), expired, not bought.
 * Opened periods and coupon times are seeded as day offsets from now and computed when answering.
 */
package localserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CardEndpoints {

    /**
     * Milliseconds in a day, used for day offsets and for a card's "days" length.
     */
    private static final long DAY = 24L * 3600 * 1000;
    /**
     * An unpaid order can be paid for 30 minutes from its addTime; remainExpire counts down to
     * that.
     */
    private static final long PAY_WINDOW = 30L * 60 * 1000;

    private CardEndpoints() {
    }

    static void register(ApiServer server) {
        server.register("courseStudyCard/index", request -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            // Works for a caller who is not signed in: cardRow then skips the per-user lookups and
            // reports type 3.
            for (Map<String, Object> card : server.list("cards")) {
                rows.add(cardRow(server, card, request.user));
            }
            return pageOf(rows, request, "cardList");
        });
        server.register("courseStudyCard/detail", request -> {
            Map<String, Object> card = card(server, request.param("id"));
            // An unknown id answers with code 4000, the same code notSignedIn uses.
            return card == null ? ApiServer.fail(4000, "学习卡已下架") : ApiServer.p(cardRow(server, card, request.user));
        });
        server.register("courseStudyCard/courses", request -> {
            Map<String, Object> card = card(server, request.param("card_id"));
            List<Map<String, Object>> courses = new ArrayList<>();
            // A card that is not found gives an empty course list instead of failing.
            for (Object id : card == null ? new ArrayList<>() : (List<?>) card.get("courseIds")) {
                Map<String, Object> course = course(server, id);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", course.get("id"));
                row.put("title", course.get("title"));
                row.put("courseNums", course.get("courseNums"));
                courses.add(row);
            }
            Map<String, Object> payload = new LinkedHashMap<>();
            payload.put("courses", courses);
            return ApiServer.p(payload);
        });
        server.register("coupons/my", request -> {
            if (request.user == null) {
                return ApiServer.notSignedIn();
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> coupon : perUser(server, "coupons", request.user)) {
                Map<String, Object> row = new LinkedHashMap<>(coupon);
                row.remove("startDays");
                row.remove("endDays");
                // The seeded day offsets become times relative to this request, e.g. endDays 7
                // gives a time one week from now.
                row.put("startTime", format(dayOffset(coupon.get("startDays")), "yyyy-MM-dd HH:mm"));
                row.put("endTime", format(dayOffset(coupon.get("endDays")), "yyyy-MM-dd HH:mm"));
                rows.add(row);
            }
            return pageOf(rows, request, "couponList");
        });
        server.register("user2/myCardCourses", request -> {
            if (request.user == null) {
                return ApiServer.notSignedIn();
            }
            // expired "1" lists courses of cards whose period has ended; any other value lists
            // those still running.
            boolean expired = "1".equals(request.param("expired"));
            long now = System.currentTimeMillis();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> card : server.list("cards")) {
                long[] period = opened(server, card, request.user);
                // Cards never opened are skipped, as are cards whose state differs from the one
                // asked for; an end equal to now counts as expired.
                if (period == null || (period[1] <= now) != expired) {
                    continue;
                }
                for (Object id : (List<?>) card.get("courseIds")) {
                    // The catalogue row is copied, so the defaults and end time below do not
                    // change the catalogue.
                    Map<String, Object> row = new LinkedHashMap<>(course(server, id));
                    row.putIfAbsent("step", 0);
                    row.putIfAbsent("status", "1");
                    // The end time is sent as whole seconds in a string.
                    row.put("course_end_time", String.valueOf(period[1] / 1000));
                    rows.add(row);
                }
            }
            Map<String, Object> payload = new LinkedHashMap<>();
            // Unlike pageOf, an empty page here gives an empty list, not code 4002.
            payload.put("courses", ApiServer.page(rows, request));
            return ApiServer.p(payload);
        });
    }

    /** A card as the list and the detail show it, with the caller's state (type 1 opened, 2 expired, 3 not opened). */
    private static Map<String, Object> cardRow(ApiServer server, Map<String, Object> card, Map<String, Object> user) {
        Map<String, Object> row = new LinkedHashMap<>(card);
        row.remove("courseIds");
        row.remove("days");
        // Counted from the card itself, since the copy's courseIds was just removed.
        row.put("course_count", ((List<?>) card.get("courseIds")).size());
        row.put("shareUrl", server.abs(String.valueOf(card.get("shareUrl"))));
        long now = System.currentTimeMillis();
        long[] period = user == null ? null : opened(server, card, user);
        Map<String, Object> unpaid = user == null ? null : order(server, card, user, "1");
        row.put("orderId", "");
        row.put("remainExpire", 0);
        // An opened card still running is type 1; an ended one is type 2 unless an unpaid order
        // exists; never opened, or ended with an unpaid re-purchase, is type 3, e.g. ended plus
        // unpaid gives 3 with that orderId.
        if (period != null && (period[1] > now || unpaid == null)) {
            row.put("type", period[1] > now ? "1" : "2");
            row.put("startTime", format(period[0], "yyyy-MM-dd"));
            row.put("endTime", format(period[1], "yyyy-MM-dd"));
            // Seconds left in the period, at least 0, so an expired card shows 0.
            row.put("remainExpire", (int) Math.max(0, (period[1] - now) / 1000));
        } else {
            row.put("type", "3");
            if (unpaid != null) {
                row.put("orderId", String.valueOf(unpaid.get("orderId")));
                // Seconds left to pay: for an order added 10 minutes ago, 30 minus 10 minutes
                // gives 1200.
                row.put("remainExpire", (int) Math.max(0, (millis(unpaid.get("addTime")) + PAY_WINDOW - now) / 1000));
            }
        }
        return row;
    }

    /** The caller's opened period of a card {start, end} in millis, from cardOpened or a paid card order; null if never opened. */
    private static long[] opened(ApiServer server, Map<String, Object> card, Map<String, Object> user) {
        // A cardOpened row wins over any orders; its start and end are day offsets, e.g. start -3
        // and end 27 give a period that began three days ago.
        for (Map<String, Object> row : perUser(server, "cardOpened", user)) {
            if (String.valueOf(row.get("cardId")).equals(String.valueOf(card.get("id")))) {
                return new long[]{dayOffset(row.get("start")), dayOffset(row.get("end"))};
            }
        }
        Map<String, Object> paid = order(server, card, user, "2");
        if (paid == null) {
            return null;
        }
        // Start is startTime, else payTime; end is endTime, else start plus the card's days, e.g.
        // 30 days after payment.
        long start = millis(paid.containsKey("startTime") ? paid.get("startTime") : paid.get("payTime"));
        return new long[]{start, paid.containsKey("endTime") ? millis(paid.get("endTime")) : start + ((Number) card.get("days")).longValue() * DAY};
    }

    /** The caller's latest card order of this card with the pay status, or null. */
    private static Map<String, Object> order(ApiServer server, Map<String, Object> card, Map<String, Object> user, String payStatus) {
        Map<String, Object> found = null;
        // cardOrders may be absent from the state; the loop does not stop at a match, so the last
        // matching row is returned.
        for (Map<String, Object> row : server.state.containsKey("cardOrders") ? server.list("cardOrders") : new ArrayList<Map<String, Object>>()) {
            if (String.valueOf(row.get("username")).equals(String.valueOf(user.get("username")))
                    && String.valueOf(row.get("cardId")).equals(String.valueOf(card.get("id")))
                    && payStatus.equals(String.valueOf(row.get("payStatus")))) {
                found = row;
            }
        }
        return found;
    }

    private static Map<String, Object> card(ApiServer server, String id) {
        for (Map<String, Object> card : server.list("cards")) {
            if (String.valueOf(card.get("id")).equals(id)) {
                return card;
            }
        }
        return null;
    }

    /** A course row of the catalogue ("courses"). */
    private static Map<String, Object> course(ApiServer server, Object id) {
        for (Map<String, Object> course : server.list("courses")) {
            if (String.valueOf(course.get("id")).equals(String.valueOf(id))) {
                return course;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> perUser(ApiServer server, String key, Map<String, Object> user) {
        // Rows are keyed by username; a user with no entry gets an empty list.
        Object rows = server.map(key).get(String.valueOf(user.get("username")));
        return rows == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) rows;
    }

    /** [P] page of rows under the key; 4002 when the page is empty. */
    private static Map<String, Object> pageOf(List<Map<String, Object>> rows, ApiServer.Request request, String key) {
        List<Map<String, Object>> page = ApiServer.page(rows, request);
        // An empty page, whether from no rows or a page past the end, answers with code 4002.
        if (page.isEmpty()) {
            return ApiServer.fail(4002, "暂无数据");
        }
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put(key, page);
        return ApiServer.p(payload);
    }

    private static long dayOffset(Object days) {
        // Fractional and negative offsets work: 0.5 is twelve hours ahead, -1 a day ago.
        return System.currentTimeMillis() + (long) (((Number) days).doubleValue() * DAY);
    }

    /** A time as the orders area may store it: seconds, millis, or "yyyy-MM-dd HH:mm[:ss]"; now if absent. */
    private static long millis(Object time) {
        String text = String.valueOf(time);
        if (time == null || text.isEmpty()) {
            return System.currentTimeMillis();
        }
        if (text.matches("\\d+")) {
            long value = Long.parseLong(text);
            // Numbers below 100,000,000,000 are taken as seconds and multiplied by 1000, e.g. 1000
            // becomes 1,000,000; larger ones are already millis.
            return value < 100000000000L ? value * 1000 : value;
        }
        try {
            // "yyyy-MM-dd HH:mm" is 16 characters, so longer text is parsed with seconds; text
            // that does not parse falls back to now.
            return new SimpleDateFormat(text.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm").parse(text).getTime();
        } catch (java.text.ParseException e) {
            return System.currentTimeMillis();
        }
    }

    private static String format(long millis, String pattern) {
        // Formats in the JVM's default time zone, the same one millis parses with.
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }
}
