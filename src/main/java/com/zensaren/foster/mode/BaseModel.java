/*
 * Builds the Retrofit and OkHttp objects behind the API interfaces and runs their requests. Each
 * interface's `getInstance` calls `service`, which caches one proxy per interface and rebuilds
 * them all when `UrlConfig.HOST_URL` has changed. Two OkHttp clients are created once and then
 * shared: the one for the app's own host adds the user token header, the other does not. `invoke`
 * moves a request to an io thread, can retry network-type failures with a growing delay, and
 * delivers results on the main thread.
 */
package com.zensaren.foster.mode;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.zensaren.foster.MainApplication;
import com.zensaren.foster.config.UrlConfig;
import com.zensaren.foster.presenter.BasePresenter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Converter;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 模型公共部分：Retrofit 的构建（随 UrlConfig.HOST_URL 重建）和请求的线程调度、重试
 */
public class BaseModel {
    /**
     * 网络错误最多重试次数
     */
    private static final int RETRY_COUNT = 3;
    /**
     * 第 k 次重试前等待 k * RETRY_DELAY 毫秒
     */
    private static final long RETRY_DELAY = 500;

    private static OkHttpClient client;
    private static OkHttpClient tokenClient;
    private static String serviceHost;
    private static Retrofit serviceRetrofit;
    /**
     * Proxies created from `serviceRetrofit`; cleared whenever that Retrofit is rebuilt, and only
     * touched inside the synchronized `service`.
     */
    private static final Map<Class<?>, Object> services = new HashMap<>();

    /**
     * 当前接口地址上的服务；接口地址改变后重新构建
     */
    @SuppressWarnings("unchecked")
    static synchronized <S> S service(Class<S> api) {
        // `HOST_URL` is compared by value on each call, so a switched address takes effect on the
        // next `getInstance` with no explicit reset.
        if (serviceRetrofit == null || !UrlConfig.HOST_URL.equals(serviceHost)) {
            serviceHost = UrlConfig.HOST_URL;
            serviceRetrofit = retrofit(serviceHost, GsonConverterFactory.create(), true);
            // Proxies built for the old host would still call it, so all of them are dropped.
            services.clear();
        }
        S s = (S) services.get(api);
        if (s == null) {
            s = serviceRetrofit.create(api);
            services.put(api, s);
        }
        return s;
    }

    /**
     * 指定地址和转换器的服务（如 QQ 互联）
     */
    static <S> S service(String baseUrl, Converter.Factory factory, Class<S> api) {
        // Builds a new Retrofit on every call with no caching, using the client without the token
        // header.
        return retrofit(baseUrl, factory, false).create(api);
    }

    private static Retrofit retrofit(String baseUrl, Converter.Factory factory, boolean withToken) {
        // A trailing slash is added when missing, because Retrofit rejects a base URL whose path
        // does not end in one; for example, `host/api` becomes `host/api/`.
        return new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(client(withToken))
                .addConverterFactory(factory)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * 共用连接池的两个客户端：应用接口的带 access_user_token 头，其他地址（QQ 互联）的不带
     */
    private static synchronized OkHttpClient client(boolean withToken) {
        // Both clients are built together on first use under the class lock, so `tokenClient` is
        // set whenever `client` is.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
            // `newBuilder` keeps the timeouts and shares the connection pool and dispatcher with
            // `client`.
            tokenClient = client.newBuilder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            MainApplication app = MainApplication.getInstance();
                            // The token is read per request, so a login or logout applies to the
                            // next call; a null app or an empty token sends the request without
                            // the header.
                            String token = app == null ? null : app.token;
                            if (!TextUtils.isEmpty(token)) {
                                request = request.newBuilder().header("access_user_token", token).build();
                            }
                            return chain.proceed(request);
                        }
                    })
                    .build();
        }
        return withToken ? tokenClient : client;
    }

    /**
     * 在 io 线程请求，主线程回调；retry 不为空时网络错误会重试，每次失败回调 retry.next(第几次, 错误)
     */
    public static <T> void invoke(BasePresenter.LifeSubscription lifeSubscription, Observable<T> observable,
                                  Subscriber<T> subscriber, final RetryWhenInterface retry) {
        // `subscribeOn` comes before `retryWhen`, so every resubscription runs on an io thread
        // again.
        Observable<T> o = observable.subscribeOn(Schedulers.io());
        if (retry != null) {
            o = o.retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                @Override
                public Observable<?> call(Observable<? extends Throwable> errors) {
                    // The counter and stop marker are created per subscription, so each request
                    // counts its own failures from zero.
                    final int[] k = {0};
                    final Object stop = new Object();
                    // Errors are handled on the main thread, so `retry.next` is called there.
                    return errors.observeOn(AndroidSchedulers.mainThread()).flatMap(new Func1<Throwable, Observable<?>>() {
                        @Override
                        public Observable<?> call(Throwable throwable) {
                            if (!isNetworkError(throwable)) {
                                // Any other error ends the retry stream with that error, which
                                // reaches the subscriber's `onError` with no retry.
                                return Observable.error(throwable);
                            }
                            k[0]++;
                            retry.next(k[0], throwable);
                            // Trace: failures 1 to 3 wait 500, 1000 and 1500 ms and then
                            // resubscribe; failure 4 calls `next` with 4 and stops, so there are
                            // four attempts in all, and `next` is called for each of them.
                            if (k[0] > RETRY_COUNT) {
                                // 错误已在第 1 次失败时报告，重试用尽后结束请求
                                return Observable.just(stop);
                            }
                            // The timer's single emission is what makes `retryWhen` subscribe
                            // again.
                            return Observable.timer(k[0] * RETRY_DELAY, TimeUnit.MILLISECONDS);
                        }
                    }).takeWhile(new Func1<Object, Boolean>() {
                        @Override
                        public Boolean call(Object o) {
                            // Letting the marker through would trigger one more attempt; filtering
                            // it completes the stream instead, so the subscriber gets
                            // `onCompleted` with no `onNext` and no `onError`.
                            return o != stop;
                        }
                    });
                }
            });
        }
        Subscription subscription = o.observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        // Without `lifeSubscription`, the Subscription is not kept anywhere by this method.
        if (lifeSubscription != null) {
            lifeSubscription.bindSubscription(subscription);
        }
    }

    /**
     * 连接失败、非 2xx、返回的不是 JSON
     */
    private static boolean isNetworkError(Throwable throwable) {
        // Covers connection failures, non-2xx responses reported by Retrofit, and Gson parse
        // errors including their subclasses; anything else is never retried.
        return throwable instanceof IOException || throwable instanceof HttpException
                || throwable instanceof JsonParseException;
    }

    /**
     * `k` starts at 1 and counts the failed attempts of one request.
     */
    public interface RetryWhenInterface {
        void next(int k, Throwable throwable);
    }
}
