// Stand-in for okgo: a small working replacement written for this project from its call sites.
package com.lzy.okgo.request;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * A GET request: url plus headers and query parameters, turned into an okhttp3 Request.
 */
public class GetRequest<T> {
    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();

    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest<T> headers(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public GetRequest<T> params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public String getUrl() {
        return url;
    }

    /** Builds the okhttp3 request; extra headers (e.g. Range) are added on top of the stored ones. */
    public Request.Builder generateRequest() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url.trim()).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).get();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        return builder;
    }
}
