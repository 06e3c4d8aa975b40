// Stand-in of the app's backend (the real one can't be had): the HTTP server on 127.0.0.1 and its
// routes. Lists and settings come from data.json in the data folder; samples/ holds share pages.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {
    public static final int DEFAULT_PORT = 18080;

    public final File dataDir;
    /** http://127.0.0.1:<port>; replaces "{base}" in data.json. */
    public final String base;
    /** data.json as loaded; tests may change it (e.g. settings, update.VersionCode). */
    public final JsonObject data;
    public final Accounts accounts;
    public final Pay pay;
    final VideoParse video;
    final Recognition recognition;
    private final HttpServer http;
    private final ExecutorService pool;

    private StandInServer(int port, File dataDir) throws Exception {
        this.dataDir = dataDir;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        String text = new String(Files.readAllBytes(new File(dataDir, "data.json").toPath()), StandardCharsets.UTF_8);
        data = JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
        accounts = new Accounts(this);
        pay = new Pay(this);
        video = new VideoParse(this);
        recognition = new Recognition(this);
        pool = Executors.newFixedThreadPool(8);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts on 127.0.0.1 (port 0 picks a free one) with data.json and samples/ from dataDir. */
    public static StandInServer start(int port, File dataDir) throws Exception {
        System.setProperty("java.awt.headless", "true");
        StandInServer s = new StandInServer(port, dataDir);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public JsonObject settings() {
        return data.getAsJsonObject("settings");
    }

    /** Args: [port] [data dir]; defaults 18080 and stubs/server/data. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File dir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        StandInServer s = start(port, dir);
        System.out.println("stand-in server on " + s.base + " (data " + dir.getAbsolutePath() + ")");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/api/")) {
                Http.sendJson(ex, 200, Http.envelope(0, "", api(path, ex)));
            } else if (path.equals("/sns/userinfo")) {
                Http.sendJson(ex, 200, Http.GSON.toJson(accounts.snsUserinfo(Http.query(ex))));
            } else if (path.equals("/update/update.json")) {
                JsonObject o = new JsonObject();
                o.addProperty("Code", 0);
                o.addProperty("Msg", "");
                for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("update").entrySet()) {
                    o.add(e.getKey(), e.getValue());
                }
                Http.sendJson(ex, 200, Http.GSON.toJson(o));
            } else if (path.startsWith("/samples/")) {
                file(ex, new File(dataDir, "samples"), path.substring(9));
            } else if (path.startsWith("/html/")) {
                page(ex, path.substring(6));
            } else if (path.startsWith("/files/table/") && path.endsWith(".xls")
                    && recognition.tables.containsKey(path.substring(13, path.length() - 4))) {
                Http.send(ex, 200, "application/vnd.ms-excel", recognition.tables.get(path.substring(13, path.length() - 4)));
            } else {
                Http.send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Http.ApiError e) {
            Http.sendJson(ex, 200, Http.envelope(e.code, e.getMessage(), null));
        } catch (Exception e) {
            Http.sendJson(ex, 200, Http.envelope(500, "服务器错误：" + e, null));
        } finally {
            ex.close();
        }
    }

    private Object api(String path, HttpExchange ex) throws Exception {
        switch (path) {
            case "/api/WeiXin/GetWeChatAccessToken":
                return accounts.exchangeCode(Http.query(ex).get("code"));
            case "/api/WeiXin/WxLogin":
                return accounts.login(Http.body(ex));
            case "/api/User/GetInfo":
                return accounts.info(accounts.user(ex));
            case "/api/Home/GetBanner":
                return data.get("banners");
            case "/api/Home/GetMenuList":
                return data.get("home_menus");
            case "/api/Home/GetMyMenuList":
                return data.get("my_menus");
            case "/api/Home/GetVideoAppList":
                return data.get("video_apps");
            case "/api/Home/IsBatchParse":
                return settings().get("is_batch_parse");
            case "/api/VideoParse/Parse":
                return video.parse(accounts.user(ex), Http.body(ex));
            case "/api/VideoParse/ParseList":
                return video.parseList(accounts.user(ex), Http.body(ex));
            case "/api/WechatPay/GetProductList":
                return data.get("products");
            case "/api/WechatPay/Index":
                return pay.wechat(accounts.user(ex), Http.body(ex));
            case "/api/Alipay/Index":
                return pay.alipay(accounts.user(ex), Http.body(ex));
            default:
                if (path.startsWith("/api/Image/") || path.startsWith("/api/Text/")) {
                    return recognition.handle(path.substring(5), Http.body(ex));
                }
                throw new Http.ApiError(404, "接口不存在");
        }
    }

    private void file(HttpExchange ex, File dir, String name) throws IOException {
        File f = new File(dir, name);
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".") || !f.isFile()) {
            Http.send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String n = name.toLowerCase();
        String type = n.endsWith(".html") ? "text/html; charset=utf-8" : n.endsWith(".mp4") ? "video/mp4"
                : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg" : n.endsWith(".png") ? "image/png"
                : n.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        Http.send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    /** A page from data/html/ if there, else built from data.json's "pages" title and text. */
    private void page(HttpExchange ex, String name) throws IOException {
        File dir = new File(dataDir, "html");
        JsonObject p = data.getAsJsonObject("pages").getAsJsonObject(name);
        if (new File(dir, name).isFile() || p == null) {
            file(ex, dir, name);
            return;
        }
        String title = Http.str(p, "title");
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + title
                + "</title></head>\n<body><h1>" + title + "</h1><p>" + Http.str(p, "text") + "</p></body></html>\n";
        Http.send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
