// Stand-in of the app's backend: WeChat sign-in, app tokens, membership and the daily free parses.
package standin.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Accounts {

    /** One app user; tests may flip is_vip. */
    public static class User {
        public String openid;
        public String unionid;
        public String nickname;
        public String headimgurl;
        public String city;
        public String province;
        public int sex;
        public int is_vip;
        String day = "";
        int usedToday;
    }

    static final String FREE_SPENT = "今日免费次数已用完，开通会员可无限次去水印";

    private final StandInServer server;
    private final Set<String> usedCodes = new HashSet<>();
    /** WeChat access_token -> openid of the one WeChat account. */
    private final Map<String, String> wxTokens = new HashMap<>();
    /** openid -> user. */
    public final Map<String, User> users = new HashMap<>();
    /** app token -> user. */
    private final Map<String, User> tokens = new HashMap<>();

    Accounts(StandInServer server) {
        this.server = server;
    }

    private JsonObject account() {
        return server.data.getAsJsonObject("wechat_account");
    }

    /** /api/WeiXin/GetWeChatAccessToken: a code from the phone's WeChat stand-in, usable once. */
    synchronized JsonObject exchangeCode(String code) {
        if (Http.isEmpty(code)) {
            throw new Http.ApiError(400, "缺少微信授权code");
        }
        if (!usedCodes.add(code)) {
            throw new Http.ApiError(400, "微信授权code已使用，请重新授权");
        }
        String accessToken = Http.randomHex(24);
        String openid = Http.str(account(), "openid");
        wxTokens.put(accessToken, openid);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", accessToken);
        o.addProperty("openid", openid);
        o.addProperty("expires_in", 7200);
        return o;
    }

    /** /sns/userinfo: plain WeChat JSON, no envelope. */
    synchronized JsonObject snsUserinfo(Map<String, String> q) {
        String openid = wxTokens.get(q.get("access_token"));
        JsonObject o = new JsonObject();
        if (openid == null) {
            o.addProperty("errcode", 40001);
            o.addProperty("errmsg", "invalid credential");
            return o;
        }
        if (q.get("openid") != null && !openid.equals(q.get("openid"))) {
            o.addProperty("errcode", 40003);
            o.addProperty("errmsg", "invalid openid");
            return o;
        }
        o = account().deepCopy();
        o.addProperty("openid", openid);
        return o;
    }

    /** /api/WeiXin/WxLogin: finds or creates the user, hands out a fresh app token. */
    synchronized JsonObject login(JsonObject b) {
        String openid = wxTokens.get(Http.str(b, "access_token"));
        if (openid == null) {
            throw new Http.ApiError(400, "微信授权已失效，请重新登录");
        }
        if (Http.str(b, "openid") != null && !openid.equals(Http.str(b, "openid"))) {
            throw new Http.ApiError(400, "openid与授权不符");
        }
        String unionid = Http.str(b, "unionid");
        User u = null;
        for (User x : users.values()) {
            if (unionid != null && unionid.equals(x.unionid)) {
                u = x;
            }
        }
        if (u == null) {
            u = users.get(openid);
        }
        if (u == null) {
            u = new User();
            u.openid = openid;
            users.put(openid, u);
        }
        u.unionid = unionid != null ? unionid : u.unionid;
        u.nickname = pick(Http.str(b, "nickname"), u.nickname);
        u.headimgurl = pick(Http.str(b, "headimgurl"), u.headimgurl);
        u.city = pick(Http.str(b, "city"), u.city);
        u.province = pick(Http.str(b, "province"), u.province);
        if (b.has("sex") && !b.get("sex").isJsonNull()) {
            u.sex = b.get("sex").getAsInt();
        }
        String token = Http.randomHex(16);
        tokens.put(token, u);
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        return o;
    }

    private static String pick(String s, String old) {
        return Http.isEmpty(s) ? old : s;
    }

    /** The user of a token, or null. */
    public synchronized User byToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** The user behind the request header `token`; none -> 401. */
    User user(HttpExchange ex) {
        User u = byToken(ex.getRequestHeaders().getFirst("token"));
        if (u == null) {
            throw new Http.ApiError(401, "请先登录");
        }
        return u;
    }

    synchronized JsonObject info(User u) {
        int left = freeLeft(u);
        JsonObject o = new JsonObject();
        o.addProperty("nickname", u.nickname);
        o.addProperty("headimgurl", u.headimgurl);
        o.addProperty("is_vip", u.is_vip);
        o.addProperty("vip_desc", u.is_vip == 1 ? "会员：不限次数去水印" : "今日剩余免费次数：" + left);
        o.addProperty("isFreeUse", left > 0);
        o.addProperty("notFreeUseErrorMsg", left > 0 ? "" : FREE_SPENT);
        return o;
    }

    /** Parses left today (members: unlimited). */
    public synchronized int freeLeft(User u) {
        if (u.is_vip == 1) {
            return Integer.MAX_VALUE;
        }
        String today = LocalDate.now().toString();
        if (!today.equals(u.day)) {
            u.day = today;
            u.usedToday = 0;
        }
        return Math.max(0, server.settings().get("free_parses_per_day").getAsInt() - u.usedToday);
    }

    synchronized void checkFree(User u) {
        if (freeLeft(u) <= 0) {
            throw new Http.ApiError(605, FREE_SPENT);
        }
    }

    synchronized void useFree(User u) {
        if (freeLeft(u) != Integer.MAX_VALUE) {
            u.usedToday++;
        }
    }
}
