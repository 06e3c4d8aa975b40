// Stand-in of the app's backend: resolves a pasted share link to its video(s) by fetching the page.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class VideoParse {
    private static final Pattern LINK = Pattern.compile("https?://[A-Za-z0-9\\-._~:/?#\\[\\]@!$&'()*+,;=%]+");
    private static final Pattern TAG = Pattern.compile("<(meta|a|video|source)\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern ATTR = Pattern.compile("([\\w:.-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s\"'>]+))");
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private final StandInServer server;

    VideoParse(StandInServer server) {
        this.server = server;
    }

    /** A fetched page: its final address, meta values, og:... fallbacks and the tags of interest. */
    private static final class Page {
        URL url;
        String html;
        final Map<String, String> meta = new HashMap<>();
        final List<Map<String, String>> tags = new ArrayList<>();
        final List<String> tagNames = new ArrayList<>();

        String title() {
            String t = meta.get("og:title");
            if (t == null) {
                Matcher m = TITLE.matcher(html);
                t = m.find() ? unescape(m.group(1).trim()) : "";
            }
            return t;
        }

        String source() {
            String s = meta.get("og:site_name");
            return s != null ? s : url.getHost();
        }

        String resolve(String ref) {
            if (Http.isEmpty(ref)) {
                return null;
            }
            try {
                return new URL(url, ref.trim()).toString();
            } catch (MalformedURLException e) {
                return null;
            }
        }
    }

    /** /api/VideoParse/Parse {video_url}. */
    JsonObject parse(Accounts.User user, JsonObject body) {
        String link = firstLink(Http.str(body, "video_url"));
        server.accounts.checkFree(user);
        Page p = fetch(link);
        String video = p.meta.get("og:video");
        video = video != null ? video : p.meta.get("og:video:url");
        for (int i = 0; video == null && i < p.tags.size(); i++) {
            String n = p.tagNames.get(i);
            if (n.equals("video") || n.equals("source")) {
                video = p.tags.get(i).get("src");
            }
        }
        video = p.resolve(video);
        if (video == null) {
            throw new Http.ApiError(400, "该链接中没有找到视频");
        }
        checkMembersOnly(user, p);
        JsonObject o = new JsonObject();
        o.addProperty("video_url", video);
        o.addProperty("title", p.title());
        o.addProperty("cover_url", p.resolve(p.meta.get("og:image")));
        o.addProperty("source", p.source());
        server.accounts.useFree(user);
        return o;
    }

    /** /api/VideoParse/ParseList {video_url, next_cursor}: one use of the free count per list. */
    JsonObject parseList(Accounts.User user, JsonObject body) {
        String link = firstLink(Http.str(body, "video_url"));
        String cursor = Http.str(body, "next_cursor");
        int start;
        try {
            start = Http.isEmpty(cursor) ? 0 : Integer.parseInt(cursor.trim());
        } catch (NumberFormatException e) {
            throw new Http.ApiError(400, "无效的next_cursor");
        }
        if (start == 0) {
            server.accounts.checkFree(user);
        }
        Page p = fetch(link);
        List<JsonObject> all = new ArrayList<>();
        for (int i = 0; i < p.tags.size(); i++) {
            Map<String, String> a = p.tags.get(i);
            String cls = a.get("class");
            String href = p.resolve(a.get("href"));
            if (!p.tagNames.get(i).equals("a") || cls == null || href == null
                    || !Arrays.asList(cls.trim().split("\\s+")).contains("video")) {
                continue;
            }
            JsonObject v = new JsonObject();
            v.addProperty("video_url", href);
            v.addProperty("title", a.containsKey("data-title") ? a.get("data-title") : p.title() + " " + (all.size() + 1));
            String cover = p.resolve(a.get("data-cover"));
            v.addProperty("cover_url", cover != null ? cover : p.resolve(p.meta.get("og:image")));
            v.addProperty("source", p.source());
            v.addProperty("like_count", count(a.get("data-like")));
            v.addProperty("comment_count", count(a.get("data-comment")));
            v.addProperty("share_count", count(a.get("data-share")));
            all.add(v);
        }
        if (all.isEmpty()) {
            throw new Http.ApiError(400, "该链接中没有找到视频");
        }
        checkMembersOnly(user, p);
        if (start < 0 || start >= all.size()) {
            throw new Http.ApiError(5010, "没有更多视频了");
        }
        int end = Math.min(all.size(), start + Math.max(1, server.settings().get("list_page_size").getAsInt()));
        JsonArray list = new JsonArray();
        for (JsonObject v : all.subList(start, end)) {
            list.add(v);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("has_more", end < all.size());
        o.addProperty("next_cursor", String.valueOf(end));
        if (start == 0) {
            server.accounts.useFree(user);
        }
        return o;
    }

    private static String count(String s) {
        return s == null || !s.trim().matches("\\d+") ? "0" : s.trim();
    }

    private void checkMembersOnly(Accounts.User user, Page p) {
        if ("1".equals(p.meta.get("video:members-only")) && user.is_vip != 1) {
            throw new Http.ApiError(1001, "该视频为会员专享，开通会员后即可解析");
        }
    }

    static String firstLink(String text) {
        Matcher m = LINK.matcher(text == null ? "" : text);
        if (!m.find()) {
            throw new Http.ApiError(400, "没有找到链接，请粘贴正确的分享链接");
        }
        return m.group().replaceAll("[.,;:!?)\\]']+$", "");
    }

    private Page fetch(String link) {
        int timeout = server.settings().get("fetch_timeout_ms").getAsInt();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(link).openConnection();
            c.setConnectTimeout(timeout);
            c.setReadTimeout(timeout);
            c.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 10) Mobile");
            int status = c.getResponseCode();
            if (status >= 400) {
                c.disconnect();
                throw new Http.ApiError(400, "链接打不开（HTTP " + status + "）");
            }
            Charset cs = StandardCharsets.UTF_8;
            String type = c.getContentType();
            if (type != null && type.toLowerCase(Locale.ROOT).contains("charset=")) {
                try {
                    cs = Charset.forName(type.substring(type.toLowerCase(Locale.ROOT).indexOf("charset=") + 8).trim());
                } catch (RuntimeException ignored) {
                    // keep UTF-8
                }
            }
            Page p = new Page();
            p.html = new String(Http.readAll(c.getInputStream(), 4 << 20), cs);
            p.url = c.getURL();
            c.disconnect();
            Matcher m = TAG.matcher(p.html);
            while (m.find()) {
                Map<String, String> a = new HashMap<>();
                Matcher am = ATTR.matcher(m.group());
                while (am.find()) {
                    String v = am.group(2) != null ? am.group(2) : am.group(3) != null ? am.group(3) : am.group(4);
                    a.put(am.group(1).toLowerCase(Locale.ROOT), unescape(v));
                }
                String name = m.group(1).toLowerCase(Locale.ROOT);
                String key = a.containsKey("property") ? a.get("property") : a.get("name");
                if (name.equals("meta") && key != null && a.get("content") != null) {
                    p.meta.putIfAbsent(key.toLowerCase(Locale.ROOT), a.get("content"));
                }
                p.tagNames.add(name);
                p.tags.add(a);
            }
            return p;
        } catch (IOException | IllegalArgumentException e) {
            throw new Http.ApiError(400, "链接打不开：" + e.getMessage());
        }
    }

    private static String unescape(String s) {
        return s.replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<")
                .replace("&gt;", ">").replace("&amp;", "&");
    }
}
