package app.cloud;

import app.locale.OperatorConfig;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * An api service factory to generate concrete implementation of the api interface.
 *
 */


public class ServiceFactory {

    // Add headers interceptor - add all necessary headers to the HTTP request
    public static Interceptor headerInterceptor = new Interceptor() {
        // Interceptors run in the order added, so these headers are already on the request when
        // the logging interceptor sees it.
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder =  chain.request().newBuilder();
            builder.addHeader("Accept-Encoding", "gzip");
            builder.addHeader("Accept", "application/json");
            builder.addHeader("Content-type", "application/json; charset=utf-8");
            return chain.proceed(builder.build());
        }
    };

    public static HttpLoggingInterceptor loggingInterceptor;
    public static OkHttpClient.Builder clientBuilder;
    public static Retrofit retrofit;

    static {
        // Log HTTP traffic in BASIC mode
        loggingInterceptor = new HttpLoggingInterceptor();
        // BASIC logs only request and response lines, not headers or bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        /*
         *  Rebuild chain
         */
        clientBuilder = new    OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(headerInterceptor)
                .addInterceptor(loggingInterceptor);
        // Built lazily by create, so the base URL is read at first use rather than at class load.
        retrofit = null;
    }

    /**
     * Creates an implementation of the API endpoints defined by the service interface.
     *
     * @param clazz Service interface
     * @param <S>   Interface
     * @return Implementation of the those defined in the service parameter
     */


	public static <S> S create(Class<S> clazz) {

        // The base URL is read only once; later changes to the preferred name take effect only
        // through createFresh.
        if (retrofit == null) {

            // The trailing slash keeps relative method names under restService: preferred name P
            // gives base P/restService/, and method "Foo" resolves to P/restService/Foo.
            String url = OperatorConfig.getPreferredName() + "/restService/";

            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .client(clientBuilder.build())
                    // Callbacks run on the main thread, as Retrofit's Android platform delivers them.
                    .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                    .build();
        }

        // Each call returns a new proxy, while the Retrofit instance and its client are shared.
        return retrofit.create(clazz);
	}

    /**
     * Drops the cached instance so the base URL is read again from the operator configuration.
     */
    public static <S> S createFresh(Class<S> clazz) {

        retrofit = null;

        return create(clazz);
    }
}
