/*
 * A lazily created singleton shares one OkHttp client. Each doHttpDeal builds a fresh Retrofit on
 * the api's base URL, takes the api's observable and subscribes to it. The subscriber opens a
 * LoadingDialog on subscribe, passes each value to the api's listener, and closes the dialog on
 * error or completion, mapping errors to an HTTP status or -1.
 */
package com.dortania.netdata.http;

import com.dortania.common.loading.LoadingDialog;
import com.dortania.netdata.Api.BaseApi;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Runs a BaseApi: retrofit on the api's base URL (Gson, RxJava2), the call on an IO thread, the
 * answer on the main thread, a progress dialog while it runs when the api asks for one, and no
 * answer after the activity is destroyed.
 */
public class HttpManager {
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile HttpManager instance;
    /**
     * Shared by every request, so all of them use the same timeouts (15 s connect, 20 s read) and
     * the ApiBase host rewrite.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(ApiBase.interceptor())
            .build();

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public void doHttpDeal(final BaseApi api) {
        // A new Retrofit for each call, because each api carries its own base URL; Retrofit
        // rejects a base URL that doesn't end in '/'.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(api.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        final RxAppCompatActivity activity = api.getRxAppCompatActivity();
        final HttpOnNextListener listener = api.getListener();
        Observable observable = api.getObservable(retrofit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        if (activity != null) {
            // Disposes the subscription when the activity is destroyed, so the listener isn't
            // called after that.
            observable = observable.compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }
        observable.subscribe(new Observer<Object>() {
            private LoadingDialog progress;

            @Override
            public void onSubscribe(Disposable d) {
                // onSubscribe runs on the thread that calls doHttpDeal, so that call must be made
                // on the main thread for the dialog to show.
                if (api.isShowProgress() && activity != null && !activity.isFinishing()) {
                    progress = new LoadingDialog.Builder().setMessage("正在加载").build(activity);
                    progress.show();
                }
            }

            @Override
            public void onNext(Object o) {
                if (listener != null) {
                    listener.onNext(o);
                }
            }

            @Override
            public void onError(Throwable e) {
                dismiss();
                if (listener != null) {
                    // HttpException carries the non-2xx status, e.g. 500; timeouts, IO and parse
                    // failures give -1.
                    listener.onError(e instanceof HttpException ? ((HttpException) e).code() : -1, e);
                }
            }

            @Override
            public void onComplete() {
                // onNext has already delivered the answer, so completion only closes the dialog.
                dismiss();
            }

            private void dismiss() {
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
            }
        });
    }
}
