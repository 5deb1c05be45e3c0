package apiservice;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit for the cloud service: every path starts at /v1.5/ on the base URL that the
 * system property cloud.base.url sets. Callbacks reach the main thread, as the UI needs.
 */
public final class ApiClient {
    private static Retrofit instance;

    public static synchronized Retrofit getInstance() {
        if (instance == null) {
            Handler mainThread = new Handler(Looper.getMainLooper());
            instance = new Retrofit.Builder()
                    .baseUrl(System.getProperty("cloud.base.url", "https://api.service.example/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainThread::post)
                    .build();
        }
        return instance;
    }
}
