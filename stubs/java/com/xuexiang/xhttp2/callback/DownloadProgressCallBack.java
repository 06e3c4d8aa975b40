// Stand-in for XHttp2's DownloadProgressCallBack: download progress and the saved file's path.
package com.xuexiang.xhttp2.callback;

public abstract class DownloadProgressCallBack<T> extends CallBack<T> {
    /** Called while downloading (only when the length is known) and once with done = true. */
    public abstract void update(long bytesRead, long contentLength, boolean done);

    public abstract void onComplete(String path);

    @Override
    public void onSuccess(T response) {
    }

    @Override
    public void onCompleted() {
    }
}
