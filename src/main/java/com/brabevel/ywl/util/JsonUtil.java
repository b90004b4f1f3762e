/*
 * Posts a parameter map as JSON to the API and reports the outcome to a JsonInterface on the main
 * thread. The optional view is disabled for the request, and a stored "User-Token" goes along as a
 * header. Offline, transport failure, non-200 HTTP status, unparseable text and a parsed map all
 * end in callBack, which re-enables the view and passes code, message, URL and result.
 */
package com.brabevel.ywl.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.brabevel.ywl.inter.JsonInterface;
import com.brabevel.ywl.other.Constanst;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class JsonUtil {

    private static final OkHttpClient client = new OkHttpClient();
    private static final ObjectMapper mapper = new ObjectMapper();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private JsonInterface jsonInterface;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public JsonUtil(JsonInterface jsonInterface) {
        this.jsonInterface = jsonInterface;
    }

    public void PostJson(Context context, Map<String, ?> params) {
        PostJson(context, params, null);
    }

    public void PostJson(Context context, Map<String, ?> params, final View view) {
        // For example controller "user2" and action "setPassword" give "user2/setPassword"; the
        // reported URL is API_URL plus this, which screens compare against their constants.
        String path = params.get("controller") + "/" + params.get("action");
        final String url = Constanst.API_URL + path;
        if (view != null) {
            view.setEnabled(false);
        }
        // Offline short-circuits with code "-200" and a null result, the same shape as a transport
        // failure.
        if (!NetWorkUtils.isNetConnected(context)) {
            callBack(view, "-200", "网络连接失败,请检查网络", url, null);
            return;
        }
        String body;
        try {
            body = mapper.writeValueAsString(params);
        } catch (IOException e) {
            callBack(view, "-200", "网络连接失败,请检查网络", url, null);
            return;
        }
        // The request itself goes to SERVER, whose host may differ from API_URL's; only the
        // reported URL uses API_URL.
        Request.Builder builder = new Request.Builder()
                .url(Constanst.SERVER + "/api/data/" + path)
                .post(RequestBody.create(JSON, body));
        String token = ShareUtil.getString(context, "User-Token");
        if (token != null) {
            builder.header("User-Token", token);
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack(view, "-200", "网络连接失败,请检查网络", url, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.code() != 200) {
                        callBack(view, "" + response.code(), response.message(), url, null);
                        return;
                    }
                    String text = response.body().string();
                    HashMap<String, Object> map;
                    try {
                        // A 200 body that isn't a JSON object is passed on as the raw text, with
                        // code "200" and an empty message.
                        map = mapper.readValue(text, HashMap.class);
                    } catch (IOException e) {
                        callBack(view, "200", "", url, text);
                        return;
                    }
                    // The body's code and msg take precedence: {"code":4000,"msg":"x"} reaches
                    // screens as code "4000", while a body without code counts as "200".
                    String code = map.containsKey("code") ? "" + map.get("code") : "200";
                    String msg = map.containsKey("msg") ? "" + map.get("msg") : "";
                    callBack(view, code, msg, url, map);
                } catch (IOException e) {
                    callBack(view, "-200", "网络连接失败,请检查网络", url, null);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void callBack(final View view, final String code, final String msg, final String url, final Object result) {
        // OkHttp calls back on a background thread, so delivery moves to the main looper where
        // views may be touched.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.setEnabled(true);
                }
                jsonInterface.JsonResponse(code, msg, url, result);
            }
        });
    }
}
