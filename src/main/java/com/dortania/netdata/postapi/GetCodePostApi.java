/*
 * Sends one SMS code request. Params.Builder gathers command, phone, randomCode and type into a
 * map, setBuild stores the Params, and getObservable passes the map through the inherited getSign
 * to getCode.
 */
package com.dortania.netdata.postapi;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dortania.netdata.Api.BaseApi;
import com.dortania.netdata.http.HttpPostService;
import com.dortania.netdata.listener.HttpOnNextListener;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import retrofit2.Retrofit;

/**
 * An SMS verify code to the phone (command verify; type 1 login, 2 register, 3 new password).
 */
public class GetCodePostApi extends BaseApi {
    /**
     * Null until setBuild; getObservable throws NullPointerException if called before it.
     */
    private Params build;

    public void setBuild(Params build) {
        this.build = build;
    }

    public Params getBuild() {
        return build;
    }

    public GetCodePostApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService post = retrofit.create(HttpPostService.class);
        return post.getCode(getSign(build.mParamsMap));
    }

    public static final class Params {
        private LinkedHashMap<String, String> mParamsMap;

        private Params(LinkedHashMap<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            /**
             * Entries keep the order of first insertion, so the order of setter calls is the order
             * getSign sees. Nothing checks that every key is present.
             */
            private LinkedHashMap<String, String> params = new LinkedHashMap<>();

            public Builder command(String command) {
                params.put("command", command);
                return this;
            }

            public Builder phone(String phone) {
                params.put("phone", phone);
                return this;
            }

            public Builder randomCode(String randomCode) {
                params.put("randomCode", randomCode);
                return this;
            }

            /**
             * Takes the type as text, so type("2") stores "2" unchanged; no range is checked.
             */
            public Builder type(String type) {
                params.put("type", type);
                return this;
            }

            /**
             * The Params keeps this builder's map itself, not a copy.
             */
            public GetCodePostApi.Params build() {
                return new GetCodePostApi.Params(params);
            }
        }
    }
}
