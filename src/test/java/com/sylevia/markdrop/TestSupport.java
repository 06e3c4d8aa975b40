package com.sylevia.markdrop;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylevia.markdrop.utils.MMKVUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.server.StandInServer;

/** Shared test helpers: the stand-in server on the settings' port and waiting on the main looper. */
public final class TestSupport {
    private static StandInServer server;

    private TestSupport() {
    }

    /**
     * Each Robolectric configuration loads its own copy of this class, so the running server is
     * kept in the system properties: a copy that finds another copy's server stops it and starts
     * its own on the settings' port.
     */
    public static synchronized StandInServer server() {
        // ButterKnife turns clicks back on through a task on the main looper, and Robolectric drops
        // the looper's tasks between tests: turn them back on for each new test.
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Object running = System.getProperties().get("standin.server");
        if (server == null || running != server) {
            try {
                if (running != null) {
                    running.getClass().getMethod("stop").invoke(running);
                }
                server = StandInServer.start(18080, new File("stubs/server/data"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.getProperties().put("standin.server", server);
        }
        return server;
    }

    /**
     * Signs in through the server as the app does (WeChat code, access token, WxLogin) and saves
     * what LoginActivity saves. The user starts as a non-member with free parses left.
     */
    public static String login() {
        StandInServer s = server();
        OkHttpClient client = new OkHttpClient();
        try {
            String reply = client.newCall(new Request.Builder().url(s.base + "/api/WeiXin/GetWeChatAccessToken?code="
                    + UUID.randomUUID().toString().replace("-", "")).build()).execute().body().string();
            JsonObject wx = JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data");
            JsonObject body = new JsonObject();
            body.add("access_token", wx.get("access_token"));
            body.add("openid", wx.get("openid"));
            reply = client.newCall(new Request.Builder().url(s.base + "/api/WeiXin/WxLogin")
                    .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build()).execute().body().string();
            String token = JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
            s.accounts.byToken(token).is_vip = 0;
            s.settings().addProperty("free_parses_per_day", 1000);
            MMKVUtils.put("xc_access_token", token);
            MMKVUtils.put("is_login", true);
            MMKVUtils.put("is_first", false);
            MMKVUtils.put("key_agree_privacy", true);
            return token;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (callbacks arrive from OkHttp's threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
