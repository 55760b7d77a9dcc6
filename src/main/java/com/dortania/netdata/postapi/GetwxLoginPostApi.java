/*
 * Sends a map holding only the "code" value to HttpPostService.wxLogin through a proxy made by
 * Retrofit.create, after BaseApi's getSign. Set code on the Builder, pass the resulting Params to
 * setBuild, and only then call getObservable. getObservable reads build without a null check.
 */
package com.dortania.netdata.postapi;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dortania.netdata.Api.BaseApi;
import com.dortania.netdata.http.HttpPostService;
import com.dortania.netdata.listener.HttpOnNextListener;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import retrofit2.Retrofit;

public class GetwxLoginPostApi extends BaseApi {
    private Params build;

    public void setBuild(Params build) {
        this.build = build;
    }
    public Params getBuild() {
        return build;
    }
    public GetwxLoginPostApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService post = retrofit.create(HttpPostService.class);
        return post.wxLogin(getSign(build.mParamsMap));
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
                // A null code is stored as a null value, and calling code again replaces the
                // earlier one. If code is never called, build() yields an empty map.
                params.put("code", code);
                return this;
            }


            public GetwxLoginPostApi.Params build() {
                return new GetwxLoginPostApi.Params(params);
            }
        }
    }
}
