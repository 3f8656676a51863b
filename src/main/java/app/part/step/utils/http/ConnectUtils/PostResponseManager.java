/*
 * Posts one form request through Volley and passes the reply, converted to type T by
 * MyCustomVolleyRequest, to a GetResponse callback. The constructors only store settings, and
 * nothing is sent until getResponse is called. That method builds the form fields, calls
 * FakeX509TrustManager.allowAllSSL, creates a request queue and enqueues the request. Failures go
 * to the supplied ErrorListener.
 */
package app.part.step.utils.http.ConnectUtils;

import android.content.Context;
import android.view.View;

import app.part.step.utils.http.FakeX509TrustManager;
import app.part.step.utils.http.MyCustomVolleyRequest;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

/**
 * 以Post方式获取数据
 */
public class PostResponseManager<T> {

	private static final String TAG = "ym";
	private String url;
	private Context context;
	private GetResponse callBack;
	private String json;
	private Class<T> clazz;
	private Response.ErrorListener errorListener;

	private View view;

	private RequestQueue queue;
	private MyCustomVolleyRequest<T> request;

	/** 请求类型 */
	private String requestType = "";

	public PostResponseManager(String url, Context context, GetResponse<T> callBack, 
							   String json, Class<T> clazz, Response.ErrorListener errorListener, View view) {
		this.url = url;
		this.context = context;
		this.callBack = callBack;
		this.json = json;
		this.clazz = clazz;
		this.view = view;
		this.errorListener = errorListener;
	}

	public PostResponseManager(String url, Context context, GetResponse<T> callBack,
							   String json, Class<T> clazz, Response.ErrorListener errorListener, View view, String requestType) {
		this.url = url;
		this.context = context;
		this.callBack = callBack;
		this.json = json;
		this.clazz = clazz;
		this.view = view;
		this.requestType = requestType;
		this.errorListener = errorListener;

	}

	public interface GetResponse<T> {
		public void getResult(T t);
	}

	public void getResponse() {
		String[] key;
		String[] values;
		// Keys and values are parallel arrays. An empty requestType, which is the first
		// constructor's default, sends only data; any other value adds requestType at index 1.
		if(requestType.equals("")){
			 key = new String[]{"data"};
		     values = new String[]{json};
		}else{
			 key = new String[]{"data","requestType"};
		     values = new String[]{json,requestType};
		}
		FakeX509TrustManager.allowAllSSL();
		// Each call creates a new RequestQueue, so repeated calls never share one.
		queue = Volley.newRequestQueue(context);

		request = new MyCustomVolleyRequest<>(Request.Method.POST, url, new Response.Listener<T>() {
			@Override
			public void onResponse(T response) {
				// Volley delivers responses on the main thread by default, so the callback may
				// update views.
				callBack.getResult(response);
			}
		}, errorListener, clazz, key, values);

        queue.add(request);
	}

}
