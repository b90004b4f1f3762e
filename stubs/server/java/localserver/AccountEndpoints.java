/*
 * Local replacement of the app's web server: account (area 2): sign-in, SMS codes, passwords, identity and grade.
 * SMS codes are printed on the console (no SMS gateway) and kept in the state map "smsCodes" (phone → code);
 * a code is good for 5 minutes and once, and a new one for the same phone replaces it.
 */
package localserver;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

final class AccountEndpoints {

    /**
     * 300,000 ms; takeCode fails only when the elapsed time is strictly greater, so a code checked
     * at exactly five minutes still passes.
     */
    private static final long CODE_LIFE = 5 * 60 * 1000L;

    private AccountEndpoints() {
    }

    static void register(ApiServer server) {
        // The same map object is put into the state, so codes stored here can be read there;
        // sentAt stays local to these endpoints.
        Map<String, Object> codes = new LinkedHashMap<>();
        Map<String, Long> sentAt = new HashMap<>();
        Random random = new Random();
        server.state.put("smsCodes", codes);

        server.register("user2/sendCode", request -> {
            String phone = request.param("phone");
            // Eleven digits starting with 1, e.g. 13800138000; a missing phone is rejected before
            // any code is made.
            if (phone == null || !phone.matches("1\\d{10}")) {
                return ApiServer.wFail("请输入正确的手机号");
            }
            // nextInt gives 0 to 999999, zero-padded to six digits, so 4271 becomes "004271".
            String code = String.format("%06d", random.nextInt(1000000));
            // Both maps are overwritten together, so only the newest code for a phone is accepted
            // and its age counts from this send.
            codes.put(phone, code);
            sentAt.put(phone, System.currentTimeMillis());
            ApiServer.log("SMS to " + phone + ": 您的验证码是" + code + "，5分钟内有效，请勿泄露。");
            return withMsg(ApiServer.w(new LinkedHashMap<>()), "验证码已发送");
        });
        server.register("user2/login", request -> {
            Map<String, Object> user = server.findUser(request.param("username"));
            if (user == null) {
                return ApiServer.wFail("该手机号未注册，请使用验证码登录");
            }
            // A user made by code sign-in has an empty password, so password sign-in fails until
            // one is set.
            if (isEmpty(user.get("password")) || !user.get("password").equals(request.param("password"))) {
                return ApiServer.wFail("密码错误");
            }
            return signIn(server, user);
        });
        server.register("user2/loginByCode", request -> {
            if (!takeCode(codes, sentAt, request.param("username"), request.param("code"))) {
                return ApiServer.wFail("验证码错误或已失效");
            }
            // An unknown phone is signed up here, but only after takeCode passed; that needs a
            // code sent to the phone, and sendCode only stores codes for valid numbers.
            return signIn(server, userOrNew(server, request.param("username")));
        });
        server.register("user2/bindPhone", request -> {
            if (!takeCode(codes, sentAt, request.param("username"), request.param("code"))) {
                return ApiServer.wFail("验证码错误或已失效");
            }
            Map<String, Object> user = userOrNew(server, request.param("username"));
            // The key is built from the request's type, e.g. type "qq" stores "qq_openid".
            user.put(request.param("type") + "_openid", request.param("openid"));
            return signIn(server, user);
        });
        server.register("user2/forgetPassword", request -> {
            Map<String, Object> user = server.findUser(request.param("username"));
            if (user == null) {
                return ApiServer.wFail("该手机号未注册");
            }
            // The user is checked first, so for an unregistered phone the code is not used up.
            if (!takeCode(codes, sentAt, request.param("username"), request.param("code"))) {
                return ApiServer.wFail("验证码错误或已失效");
            }
            return setPassword(user, request.param("password"), "密码已重置，请重新登录");
        });
        server.register("user2/setPassword", request -> {
            if (request.user == null) {
                return ApiServer.notSignedIn();
            }
            return setPassword(request.user, request.param("password"), "密码设置成功");
        });
        server.register("user2/setIdentity", request -> {
            if (request.user == null) {
                return ApiServer.notSignedIn();
            }
            String roleId = request.param("role_id");
            if (!"1".equals(roleId) && !"2".equals(roleId)) {
                return ApiServer.wFail("请选择身份");
            }
            request.user.put("role_id", roleId);
            return ApiServer.w(new LinkedHashMap<>());
        });
        server.register("studyPhase/index", request -> {
            if (request.user == null) {
                return ApiServer.notSignedIn();
            }
            Map<String, Object> payload = new LinkedHashMap<>();
            payload.put("grade", server.list("grades"));
            return ApiServer.p(payload);
        });
        server.register("studyPhase/add", request -> {
            if (request.user == null) {
                return ApiServer.notSignedIn();
            }
            for (Map<String, Object> grade : server.list("grades")) {
                // Ids are compared as strings, so a numeric grade_id in the data matches the
                // string parameter.
                if (String.valueOf(grade.get("grade_id")).equals(request.param("grade_id"))) {
                    request.user.put("grade_id", grade.get("grade_id"));
                    request.user.put("learning", grade.get("name"));
                    return withMsg(ApiServer.w(new LinkedHashMap<>()), "设置成功");
                }
            }
            return ApiServer.wFail("请选择年级");
        });
    }

    /** True if the code is the phone's latest one, unused and not older than 5 minutes; uses it up. */
    private static boolean takeCode(Map<String, Object> codes, Map<String, Long> sentAt, String phone, String code) {
        // When no code is stored for the phone, codes.get gives null and equals fails before
        // sentAt.get runs, so the null time is never unboxed.
        if (code == null || !code.equals(codes.get(phone)) || System.currentTimeMillis() - sentAt.get(phone) > CODE_LIFE) {
            return false;
        }
        // Removing both entries makes each code single-use.
        codes.remove(phone);
        sentAt.remove(phone);
        return true;
    }

    /** The user with this phone, or a new one signed up with it (no password, identity or grade yet). */
    private static Map<String, Object> userOrNew(ApiServer server, String phone) {
        Map<String, Object> user = server.findUser(phone);
        if (user == null) {
            user = new LinkedHashMap<>();
            // Every field starts as an empty string, so signIn reports has_psw "0" for new users.
            for (String key : new String[]{"username", "password", "nickname", "realname", "img", "sex", "birthday", "address", "role_id", "grade_id", "learning"}) {
                user.put(key, "");
            }
            user.put("username", phone);
            // The phone is 11 digits here, so substring(7) gives its last four, e.g. 13800138000
            // gives "用户8000".
            user.put("nickname", "用户" + phone.substring(7));
            server.list("users").add(user);
        }
        return user;
    }

    /** A new token for the user: data{token, has_psw "1"/"0"}. */
    private static Map<String, Object> signIn(ApiServer server, Map<String, Object> user) {
        // Each sign-in adds a new token; earlier tokens for the same user stay valid in sessions.
        String token = UUID.randomUUID().toString();
        server.map("sessions").put(token, user.get("username"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token);
        data.put("has_psw", isEmpty(user.get("password")) ? "0" : "1");
        return withMsg(ApiServer.w(data), "登录成功");
    }

    /** Passwords are 6-16 characters with letters and digits. */
    private static Map<String, Object> setPassword(Map<String, Object> user, String password, String msg) {
        // The lookaheads need at least one letter and one digit anywhere; length is 6 to 16 of any
        // characters, so "abc123" passes and "abcdefg" fails.
        if (password == null || !password.matches("(?=.*[A-Za-z])(?=.*\\d).{6,16}")) {
            return ApiServer.wFail("密码需为6-16位，且包含字母和数字");
        }
        user.put("password", password);
        return withMsg(ApiServer.w(new LinkedHashMap<>()), msg);
    }

    private static Map<String, Object> withMsg(Map<String, Object> body, String msg) {
        body.put("msg", msg);
        return body;
    }

    private static boolean isEmpty(Object value) {
        return value == null || String.valueOf(value).isEmpty();
    }
}
