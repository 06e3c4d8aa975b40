// Stand-in for XHttp2's PostRequest: POST with a JSON body (upJson; every caller sends one).
package com.xuexiang.xhttp2.request;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest<PostRequest> {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private String json;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected Request.Builder build(HttpUrl httpUrl) {
        return new Request.Builder().url(httpUrl).post(RequestBody.create(JSON, json));
    }
}
