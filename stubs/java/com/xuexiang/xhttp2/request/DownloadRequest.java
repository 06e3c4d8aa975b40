// Stand-in for XHttp2's DownloadRequest: GET the url, write it to savePath/saveName, report progress.
package com.xuexiang.xhttp2.request;

import android.os.SystemClock;

import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xhttp2.callback.DownloadProgressCallBack;
import com.xuexiang.xhttp2.exception.ApiException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadRequest extends BaseRequest<DownloadRequest> {
    private String savePath;
    private String saveName;

    public DownloadRequest(String url) {
        super(url);
    }

    public DownloadRequest savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    /** File name; defaults to a new name of its own that keeps the url's suffix. */
    public DownloadRequest saveName(String saveName) {
        this.saveName = saveName;
        return this;
    }

    @Override
    protected Request.Builder build(HttpUrl httpUrl) {
        return new Request.Builder().url(httpUrl).get();
    }

    /**
     * Returns nothing, unlike XHttp2's execute, which returns a Disposable; a download started
     * here cannot be cancelled.
     */
    public <T> void execute(final DownloadProgressCallBack<T> cb) {
        XHttpSDK.runOnMain(cb::onStart);
        Call call;
        try {
            call = newCall();
        } catch (RuntimeException e) {
            fail(cb, new ApiException(e, ApiException.ERROR_NETWORK));
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                fail(cb, new ApiException(e, ApiException.ERROR_NETWORK));
            }

            @Override
            public void onResponse(Call c, Response response) {
                File file = null;
                try {
                    if (!response.isSuccessful()) {
                        throw new ApiException("HTTP " + response.code() + " " + response.message(), response.code());
                    }
                    File dir = new File(savePath);
                    dir.mkdirs();
                    if (saveName == null || saveName.isEmpty()) {
                        String seg = response.request().url().pathSegments().get(response.request().url().pathSize() - 1);
                        int dot = seg.lastIndexOf('.');
                        file = File.createTempFile(String.valueOf(System.currentTimeMillis()), dot < 0 ? "" : seg.substring(dot), dir);
                    } else {
                        file = new File(dir, saveName);
                    }
                    final long total = response.body().contentLength();
                    long read = 0, last = 0;
                    byte[] buf = new byte[8192];
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            read += n;
                            long now = SystemClock.uptimeMillis();
                            if (total > 0 && now - last >= 100) {
                                last = now;
                                final long r = read;
                                XHttpSDK.runOnMain(() -> cb.update(r, total, false));
                            }
                        }
                    }
                    final long size = read;
                    final String path = file.getAbsolutePath();
                    XHttpSDK.runOnMain(() -> {
                        if (size > 0) {
                            cb.update(size, total > 0 ? total : size, true);
                        }
                        cb.onComplete(path);
                        cb.onCompleted();
                    });
                } catch (ApiException e) {
                    fail(cb, e);
                } catch (IOException | RuntimeException e) {
                    if (file != null) {
                        file.delete();
                    }
                    fail(cb, new ApiException(e, ApiException.ERROR_NETWORK));
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void fail(final DownloadProgressCallBack<?> cb, final ApiException e) {
        XHttpSDK.runOnMain(() -> {
            cb.onError(e);
            cb.onCompleted();
        });
    }
}
