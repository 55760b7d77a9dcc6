/*
 * Builds a token-only parameter map and sends it to HttpPostService.cancellation through a
 * Retrofit-created proxy, after passing it through getSign from BaseApi. The caller must pass the
 * Params from Builder.build() to setBuild before getObservable runs. getObservable dereferences
 * build, so a null one would throw NullPointerException.
 */
package com.dortania.netdata.postapi;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dortania.netdata.Api.BaseApi;
import com.dortania.netdata.http.HttpPostService;
import com.dortania.netdata.listener.HttpOnNextListener;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import retrofit2.Retrofit;

public class CancellationApi extends BaseApi {
    private Params build;

    public void setBuild(Params build) {
        this.build = build;
    }
    public Params getBuild() {
        return build;
    }
    public CancellationApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService post = retrofit.create(HttpPostService.class);
        return post.cancellation(getSign(build.mParamsMap));
    }

    public static final class Params {
        private LinkedHashMap<String, String> mParamsMap;

        private Params(LinkedHashMap<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private LinkedHashMap<String, String> params = new LinkedHashMap<>();

            public Builder() {
            }

            public Builder token(String token) {
                // Calling token twice keeps only the last value, since the map holds one entry per
                // key; passing null stores a null value under "token".
                params.put("token", token);
                return this;
            }

            public CancellationApi.Params build() {
                return new CancellationApi.Params(params);
            }
        }
    }
}
