// Stand-in for Novate (com.tamic.novate), not the real library: a Retrofit (served) with JSON replies
// and rx (1) Observables; call() runs a request on an io thread and hands the reply to the main thread.
package com.tamic.novate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class Novate {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Scheduler MAIN_SCHEDULER = Schedulers.from(MAIN::post);
    private final Retrofit retrofit;

    private Novate(String baseUrl) {
        retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new CallAdapter.Factory() {
                    @Override
                    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit r) {
                        if (getRawType(returnType) != Observable.class) return null;
                        final Type body = getParameterUpperBound(0, (ParameterizedType) returnType);
                        return new CallAdapter<Object, Object>() {
                            @Override
                            public Type responseType() {
                                return body;
                            }

                            @Override
                            public Object adapt(Call<Object> call) {
                                return Observable.fromCallable(() -> {
                                    Response<Object> response = call.clone().execute();
                                    // A non-2xx reply fails with a plain Exception that names the
                                    // code, where Retrofit's RxJava adapter raises an
                                    // HttpException carrying the response.
                                    if (!response.isSuccessful()) throw new Exception("HTTP " + response.code());
                                    return response.body();
                                });
                            }
                        };
                    }
                }).build();
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public <T> Subscription call(Observable<T> observable, BaseSubscriber<T> subscriber) {
        return observable.subscribeOn(Schedulers.io()).observeOn(MAIN_SCHEDULER).subscribe(subscriber);
    }

    public static final class Builder {
        private String baseUrl;

        /**
         * The context is neither kept nor used here, unlike Novate, which uses it for its HTTP
         * cache.
         */
        public Builder(Context context) {
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Novate build() {
            return new Novate(baseUrl);
        }
    }
}
