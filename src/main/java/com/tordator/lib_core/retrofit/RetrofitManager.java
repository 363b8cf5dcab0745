/*
 * Lazily creates one shared Retrofit instance. getInstance returns the process-wide manager, and
 * getRetrofit builds the client on its first call and reuses it afterwards. Both methods are
 * synchronized, so concurrent first calls still produce a single instance of each. The client uses
 * 30-second timeouts, a proxy selector that always chooses a direct connection, a logging
 * interceptor, Gson conversion and RxJava call adapters. The base URL is read from Contanst at
 * build time.
 */
package com.tordator.lib_core.retrofit;

import com.tordator.user.contanst.Contanst;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {
    private static volatile RetrofitManager retrofitManager;
    private Retrofit retrofit;

    public static synchronized RetrofitManager getInstance() {
        if (retrofitManager == null) {
            retrofitManager = new RetrofitManager();
        }
        return retrofitManager;
    }

    public synchronized Retrofit getRetrofit(){
        if (retrofit == null) {
            // The base URL is read only here, so later changes to Contanst do not affect an
            // already built instance.
            buildRetrofit();
        }
        return retrofit;
    }

    private void buildRetrofit(){
        // Left at its default level, which logs nothing until a level is set.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30,TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .proxySelector(new ProxySelector() {
                    @Override
                    public List<Proxy> select(URI uri) {
                        // Returns NO_PROXY for every URI, so requests ignore system proxy
                        // settings.
                        return Collections.singletonList(Proxy.NO_PROXY);
                    }

                    @Override
                    public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {

                    }
                })
                .addInterceptor(interceptor)
                .build();

        Retrofit.Builder builder = new Retrofit.Builder();
        // A trailing slash is appended because Retrofit rejects base URLs that do not end in /.
        retrofit = builder.baseUrl(Contanst.getInstance().BASE_URL + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

}
