// Stand-in for XUpdate: fetches the update JSON, compares versionCode, offers the download.
package com.xuexiang.xupdate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class XUpdate {
    private static final XUpdate INSTANCE = new XUpdate();
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private OnUpdateFailureListener failureListener;

    public static XUpdate get() {
        return INSTANCE;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        failureListener = listener;
        return this;
    }

    public static Builder newBuild(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private final Handler main = new Handler(Looper.getMainLooper());
        private String updateUrl;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String url) {
            updateUrl = url;
            return this;
        }

        /**
         * Checks off the main thread. Expected JSON: {"Code":0,"Msg":"","UpdateStatus":1,"VersionCode":N,
         * "VersionName":"x","ModifyContent":"...","DownloadUrl":"http://...",...}; UpdateStatus 0 = no update.
         */
        public void update() {
            CLIENT.newCall(new Request.Builder().url(updateUrl).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    fail(String.valueOf(e.getMessage()));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            fail("HTTP " + response.code());
                            return;
                        }
                        JsonObject o = JsonParser.parseString(response.body().string()).getAsJsonObject();
                        if (o.get("Code").getAsInt() != 0) {
                            fail(o.get("Msg").getAsString());
                            return;
                        }
                        boolean hasNew = o.get("UpdateStatus").getAsInt() != 0 && o.get("VersionCode").getAsInt() > versionCode();
                        String name = hasNew ? o.get("VersionName").getAsString() : null;
                        String content = hasNew ? o.get("ModifyContent").getAsString() : null;
                        String url = hasNew ? o.get("DownloadUrl").getAsString() : null;
                        main.post(() -> {
                            if (hasNew) {
                                show(name, content, url);
                            } else {
                                Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (Exception e) {
                        fail("bad update info: " + e);
                    } finally {
                        response.close();
                    }
                }
            });
        }

        private int versionCode() throws Exception {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        }

        private void show(String versionName, String content, final String downloadUrl) {
            new AlertDialog.Builder(context)
                    .setTitle("是否升级到" + versionName + "版本？")
                    .setMessage(content)
                    .setPositiveButton("升级", (d, w) -> {
                        // Unlike XUpdate, which downloads and installs the APK itself, this stub
                        // only hands the download URL to whichever app opens it with ACTION_VIEW,
                        // usually a browser.
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }

        private void fail(String msg) {
            main.post(() -> INSTANCE.failureListener.onFailure(new UpdateError(msg)));
        }
    }
}
