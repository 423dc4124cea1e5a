/*
 * Builds a Retrofit instance that parses responses with a lenient Gson and sends requests through
 * an OkHttpClient with three-minute connect, read and write timeouts. Nothing is cached: every
 * call creates a new Gson, OkHttpClient and Retrofit.
 */
package app.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    public static Retrofit createRetrofit(Context context, boolean requestJsonResponse) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Lenient parsing accepts JSON that strict Gson rejects, such as unquoted names.
        gsonBuilder.setLenient();
        Gson gson = gsonBuilder.create();

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://your.api.url/");

        builder.client(buildHttpClient(context, requestJsonResponse));
        builder.addConverterFactory(GsonConverterFactory.create(gson));
        // Callbacks run on the main thread, as Retrofit does by default where it detects Android.
        builder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
        return builder.build();
    }

    private static OkHttpClient buildHttpClient(Context context, boolean requestJsonResponse) {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient().newBuilder();

        // The requestJsonResponse flag only decides whether OkHttp retries after a connection
        // failure.
        httpClientBuilder.retryOnConnectionFailure(requestJsonResponse);
        httpClientBuilder.connectTimeout(3L, TimeUnit.MINUTES);
        httpClientBuilder.readTimeout(3L, TimeUnit.MINUTES);
        httpClientBuilder.writeTimeout(3L, TimeUnit.MINUTES);

        return httpClientBuilder.build();
    }
}
