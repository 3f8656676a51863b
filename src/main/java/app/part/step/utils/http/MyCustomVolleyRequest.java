/*
 * A Volley request that sends form parameters built from parallel key and value arrays, then turns
 * the reply into an object of clazz with Gson. Volley calls getParams when it builds a POST or PUT
 * body, and calls parseNetworkResponse on a worker thread to decode the bytes. On success,
 * deliverResponse hands the parsed object to the listener. A charset or JSON failure becomes a
 * ParseError for the error listener.
 */
package app.part.step.utils.http;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 表单 POST（keys/values），应答 JSON 由 Gson 解析为 clazz
 */
public class MyCustomVolleyRequest<T> extends Request<T> {

    private final Response.Listener<T> listener;
    private final Class<T> clazz;
    private final Map<String, String> params = new HashMap<>();

    public MyCustomVolleyRequest(int method, String url, Response.Listener<T> listener,
                                 Response.ErrorListener errorListener, Class<T> clazz, String[] keys, String[] values) {
        super(method, url, errorListener);
        this.listener = listener;
        this.clazz = clazz;
        // Keys and values are paired by index, so values must be at least as long as keys or an
        // ArrayIndexOutOfBoundsException is thrown; a repeated key keeps its last value.
        for (int i = 0; i < keys.length; i++) {
            params.put(keys[i], values[i]);
        }
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, with UTF-8 as the fallback when none
            // is given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // Keeping the reply's cache headers lets Volley's cache apply them to this entry.
            return Response.success(new Gson().fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
