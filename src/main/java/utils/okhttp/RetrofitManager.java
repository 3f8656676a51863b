/*
 * Lazily builds one shared Retrofit client for the API base URL with Gson conversion.
 */
package utils.okhttp;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit单例
 */
public class RetrofitManager {

    private static final String BASE_URL = "http://api.server.example/sportswriter/";
    public static final String DATA_NATRUE = "multipart/form-data";
    private static Retrofit retrofit;

    /**
     * The method is synchronized so that concurrent first calls cannot build two clients. Later
     * calls return the same instance.
     */
    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
