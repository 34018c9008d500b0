/*
 * Builds Retrofit service objects such as RequestApi against one base URL. That URL comes from the
 * katrineholm.server.url system property, read once when the class loads, or else ROOT_URL. Each
 * createService call makes a new OkHttpClient with 100-second connect and read timeouts and a
 * header-rewriting interceptor. It then installs that client on the shared static builder and
 * builds a fresh Retrofit from it. Response bodies are parsed from JSON by Gson.
 */
package com.ralbedor.katrineholm.Model;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {
    public static final String ROOT_URL = "https://www.sportsapp.example/adm/";
    /**
     * The system property "katrineholm.server.url" points the app at another server (a local one
     * for tests and the start); without it ROOT_URL is used.
     */
    public static final String API_BASE_URL = System.getProperty("katrineholm.server.url", ROOT_URL);

    /**
     * Shared by every createService call. Retrofit needs the base URL to end in a slash so
     * relative paths like app_call.php resolve under it. ROOT_URL does; a value given through the
     * property must too, or baseUrl throws IllegalArgumentException while the class loads.
     */
    private static Retrofit.Builder builder =
            new Retrofit.Builder()
                    .baseUrl(API_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create());


    public static <S> S createService(Class<S> serviceClass) {

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS)

                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();

                        // Request customization: add request headers
                        Request.Builder requestBuilder = original.newBuilder()
                                .header("cache-control", "no-cache")
                                .method(original.method(), original.body());

                        Request request = requestBuilder.build();
                        return chain.proceed(request);
                    }
                })
                .build();
        // builder.client changes the shared builder, so the client of the latest call stays on it;
        // the Retrofit built here keeps this call's client.
        Retrofit retrofit = builder.client(client).build();
        return retrofit.create(serviceClass);

    }

    private static OkHttpClient getClient() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS)
                ;
        return httpClient.build();

    }

}
