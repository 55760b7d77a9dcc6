/*
 * Collects up to eight optional string fields into an insertion-ordered map through Params.Builder
 * and keeps the built Params through setBuild. getObservable passes that map through the inherited
 * getSign and hands the result to HttpPostService.register. setBuild must run before
 * getObservable, because getObservable reads build.mParamsMap with no null check.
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
 * A new account (command web_register).
 */
public class RegisterPostApi extends BaseApi {
    private Params build;

    public void setBuild(Params build) {
        this.build = build;
    }

    public Params getBuild() {
        return build;
    }

    public RegisterPostApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    /**
     * Creates the HttpPostService implementation from the given Retrofit and returns register's
     * Observable for the processed map unchanged.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService post = retrofit.create(HttpPostService.class);
        return post.register(getSign(build.mParamsMap));
    }

    public static final class Params {
        /**
         * Holds the builder's own map object, not a copy, so setter calls made on that builder
         * after build() also change it.
         */
        private LinkedHashMap<String, String> mParamsMap;

        private Params(LinkedHashMap<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            /**
             * Keys keep the order in which their setters were first called. Calling phone,
             * password, then phone again iterates phone, password, with the second phone value. A
             * setter that is never called leaves its key out.
             */
            private LinkedHashMap<String, String> params = new LinkedHashMap<>();

            public Builder command(String command) {
                params.put("command", command);
                return this;
            }

            public Builder areacode(String areacode) {
                params.put("areacode", areacode);
                return this;
            }

            public Builder inv_code(String inv_code) {
                params.put("inv_code", inv_code);
                return this;
            }

            public Builder phone(String phone) {
                params.put("phone", phone);
                return this;
            }

            /**
             * The password string is stored unchanged; this builder does no hashing or checking of
             * it.
             */
            public Builder password(String password) {
                params.put("password", password);
                return this;
            }

            public Builder verify_code(String verify_code) {
                params.put("verify_code", verify_code);
                return this;
            }

            public Builder phone_type(String phone_type) {
                params.put("phone_type", phone_type);
                return this;
            }

            public Builder deviceid(String deviceid) {
                params.put("deviceid", deviceid);
                return this;
            }

            public RegisterPostApi.Params build() {
                return new RegisterPostApi.Params(params);
            }
        }
    }
}
