package apiclient;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import k4.JsonName;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import apiconfig.ApiConstants;

/**
 * Retrofit on ApiConstants.baseUrl. Model fields are read under their JsonName key, else their
 * own name; callbacks run on the main thread.
 */
public class RetrofitClient {

    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(ApiConstants.baseUrl)) {
            Gson gson = new GsonBuilder()
                    .setFieldNamingStrategy(field -> field.isAnnotationPresent(JsonName.class)
                            ? field.getAnnotation(JsonName.class).value() : field.getName())
                    .create();
            retrofit = new Retrofit.Builder()
                    .baseUrl(ApiConstants.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
