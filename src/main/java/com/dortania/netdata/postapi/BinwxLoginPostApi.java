/*
 * Sends a request through Retrofit's generated HttpPostService by calling its BinwxLogin method
 * with a parameter map holding "code" and "token". The caller builds Params with the nested
 * Builder and stores them with setBuild before getObservable runs. getObservable reads
 * build.mParamsMap and throws NullPointerException if setBuild was never called. The map passes
 * through getSign from BaseApi before it reaches the service.
 */
package com.dortania.netdata.postapi;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dortania.netdata.Api.BaseApi;
import com.dortania.netdata.http.HttpPostService;
import com.dortania.netdata.listener.HttpOnNextListener;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import retrofit2.Retrofit;

public class BinwxLoginPostApi extends BaseApi {
    private Params build;

    public void setBuild(Params build) {
        this.build = build;
    }
    public Params getBuild() {
        return build;
    }
    public BinwxLoginPostApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService post = retrofit.create(HttpPostService.class);
        return post.BinwxLogin(getSign(build.mParamsMap));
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
            public Builder code(String code) {
                params.put("code", code);
                return this;
            }

            public Builder token(String token) {
                params.put("token", token);
                return this;
            }

            /**
             * build() hands over the builder's own map rather than a copy, so any code() or
             * token() call on the same Builder afterwards still changes the Params it returned.
             */
            public BinwxLoginPostApi.Params build() {
                return new BinwxLoginPostApi.Params(params);
            }
        }
    }
}
