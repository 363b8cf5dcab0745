/*
 * Holds one process-wide Retrofit instance. It uses Gson conversion and RxJava call adaptation
 * over an OkHttp client with 30-second timeouts and no proxy. getInstance lazily creates the
 * singleton, and getRetrofit builds a plain client on first use. When the Contanst pinCertificate
 * flag is set, setSslSocketFactory rebuilds the client with a trust store holding one bundled
 * certificate and overwrites the shared retrofit field. Whichever of the two builders writes last
 * therefore decides what getRetrofit returns afterwards.
 */
package com.dravanix.lib_core.retrofit;

import android.util.Log;

import com.example.lib_core.R;
import com.google.gson.Gson;
import com.dravanix.user.contanst.Contanst;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {
    /**
     * volatile so that threads passing the unsynchronized first check in getInstance see a fully
     * constructed instance.
     */
    private static volatile RetrofitManager retrofitManager;
    private Retrofit retrofit;
    /**
     * Shared by both build paths; each one replaces it with a new builder.
     */
    private OkHttpClient.Builder builder;

    public static RetrofitManager getInstance() {
        if (retrofitManager == null) {
            synchronized (RetrofitManager.class) {
                if (retrofitManager == null) {
                    retrofitManager = new RetrofitManager();
                }
            }
        }
        return retrofitManager;
    }

    /**
     * Synchronized so concurrent first calls build only once; once retrofit is set, either here or
     * by setSslSocketFactory, it is returned unchanged.
     */
    public synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            buildRetrofit();
        }
        return retrofit;
    }
    //建设https
    public void setSslSocketFactory(){
        // With the flag off nothing changes, and getRetrofit keeps using the unpinned client.
        if(Contanst.getInstance().pinCertificate ==true){
            try {
                InputStream cerInputStream=Contanst.getInstance().context.getResources().openRawResource(R.raw.szh);
                CertificateFactory certificateFactory=null;
                certificateFactory=CertificateFactory.getInstance("X.509");
                // 创建一个默认类型的 KeyStore，存储我们信任的证书
                KeyStore keyStore=KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with null creates an empty store, which is required before
                // setCertificateEntry can add the bundled certificate.
                keyStore.load(null);
                // 将证书导入KeyStore中
                keyStore.setCertificateEntry("ca", certificateFactory.generateCertificate(cerInputStream));
                cerInputStream.close();

                SSLContext sslContext=SSLContext.getInstance("SSL");
                TrustManagerFactory tmf=TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // The trust managers come from that single-entry store, so server chains are
                // checked against the bundled certificate instead of the system roots.
                tmf.init(keyStore);
                //初始化SSLContext
                sslContext.init(null,tmf.getTrustManagers(),new SecureRandom());

                //拦截器
                HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

                builder=new OkHttpClient.Builder();
                builder.sslSocketFactory(sslContext.getSocketFactory());
                //创建OKHttpClient
                builder.readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .proxySelector(new ProxySelector() {
                            @Override
                            public List<Proxy> select(URI uri) {
                                return Collections
                                        .singletonList(Proxy.NO_PROXY);
                            }
                            @Override
                            public void connectFailed(URI uri,
                                                      SocketAddress sa, IOException ioe) {
                            }
                        }).addInterceptor(interceptor).build();
                // The property value, or its default, gets a trailing slash appended, because
                // Retrofit requires base URLs to end in one. This assignment replaces any client
                // built earlier by getRetrofit.
                retrofit=new Retrofit.Builder().baseUrl(System.getProperty("dravanix.server", "https://service.example/api") + "/").client(builder.build()).addConverterFactory(GsonConverterFactory.create(new Gson())).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();

            } catch (Exception e) {
                try {
                    Log.e("setSafeOkHttpClient", e.getMessage());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Uses the same timeouts, proxy rule, converter and base URL as the pinned path, but with the
     * platform's default trust; no level is set on the logging interceptor.
     */
    private void buildRetrofit() {
        //日志拦截器
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

        //加入拦截器
        builder = new OkHttpClient.Builder();
        builder.readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .proxySelector(new ProxySelector() {
                    @Override
                    public List<Proxy> select(URI uri) {
                        return Collections
                                .singletonList(Proxy.NO_PROXY);
                    }
                    @Override
                    public void connectFailed(URI uri,
                                              SocketAddress sa, IOException ioe) {

                    }
                })
                .addInterceptor(interceptor).build();


        retrofit = new Retrofit.Builder().baseUrl(System.getProperty("dravanix.server", "https://service.example/api") + "/").client(builder.build()).addConverterFactory(GsonConverterFactory.create(new Gson())).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
    }


}
