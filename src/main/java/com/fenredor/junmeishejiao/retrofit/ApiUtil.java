package com.fenredor.junmeishejiao.retrofit;

import com.fenredor.junmeishejiao.common.MyApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Hands out the ApiService. The server address is the system property "api.base.url"
 * (ApiService.BASE_URL when unset); the service is built again whenever that setting changes.
 * Answers are parsed by Gson into BaseEntity; the token travels as a form field of the calls that
 * name it, and as the header "token" of every call (calls that name no account, such as the gift
 * cabinet and the points bill, are answered for the session's account).
 */
public class ApiUtil {

    private static ApiService apiService;
    private static String baseUrl;

    public static synchronized ApiService getApiService() {
        String url = System.getProperty("api.base.url", ApiService.BASE_URL);
        if (apiService == null || !url.equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        String token = MyApplication.myShare == null ? null : MyApplication.myShare.getString("TOKEN");
                        Request request = chain.request();
                        return chain.proceed(token == null ? request : request.newBuilder().header("token", token).build());
                    })
                    .build();
            apiService = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            baseUrl = url;
        }
        return apiService;
    }
}
