/*
 * Posts a map of command, optional flag, page and token to HttpPostService.get_happy_eggs through
 * a service proxy made by Retrofit, after BaseApi's getSign has processed it. setBuild must
 * receive the Params from Builder.build() before getObservable runs, because getObservable
 * dereferences build without a check.
 */
package com.dortania.netdata.postapi;

import android.text.TextUtils;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dortania.netdata.Api.BaseApi;
import com.dortania.netdata.http.HttpPostService;
import com.dortania.netdata.listener.HttpOnNextListener;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import retrofit2.Retrofit;

public class GetHappyEggsPostApi extends BaseApi {
    private Params build;

    public void setBuild(Params build) {
        this.build = build;
    }
    public Params getBuild() {
        return build;
    }
    public GetHappyEggsPostApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService post = retrofit.create(HttpPostService.class);
        return post.get_happy_eggs(getSign(build.mParamsMap));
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
            /**
             * The argument named plat is stored under the key "command", with no check for null or
             * empty text.
             */
            public Builder command(String plat) {
                params.put("command", plat);
                return this;
            }
            public Builder flag(String flag) {
                // Null or empty flags are skipped, so the key is present only when a value was
                // given; flag("") after flag("a") keeps "a".
                if (!TextUtils.isEmpty(flag)) {
                    params.put("flag", flag);
                }
                return this;
            }

            public Builder page(int page) {
                // page(1) stores "1"; the value is written as given, with no lower bound applied.
                params.put("page", page + "");
                return this;
            }

            public Builder token(String token) {
                params.put("token", token);
                return this;
            }

            public GetHappyEggsPostApi.Params build() {
                return new GetHappyEggsPostApi.Params(params);
            }
        }
    }
}
