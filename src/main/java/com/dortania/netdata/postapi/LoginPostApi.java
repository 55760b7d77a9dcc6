/*
 * Gathers the phone, device and code fields for logging in and sends them, after getSign, through
 * the service's login method as an Observable. The builder writes each field into a LinkedHashMap
 * in call order, and build wraps that same map in Params. setBuild stores it and getObservable
 * reads it back. No field is required by the code: an unset field is just missing from the map.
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
 * Login with an SMS code (command vc_login).
 */
public class LoginPostApi extends BaseApi {
    private Params build;

    public void setBuild(Params build) {
        this.build = build;
    }

    public Params getBuild() {
        return build;
    }

    public LoginPostApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService post = retrofit.create(HttpPostService.class);
        // The password login request uses this same login service method; here the map carries
        // code where that one carries password.
        return post.login(getSign(build.mParamsMap));
    }

    public static final class Params {
        private LinkedHashMap<String, String> mParamsMap;

        private Params(LinkedHashMap<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private LinkedHashMap<String, String> params = new LinkedHashMap<>();

            public Builder command(String command) {
                params.put("command", command);
                return this;
            }

            public Builder phone(String phone) {
                params.put("phone", phone);
                return this;
            }

            public Builder deviceid(String deviceid) {
                params.put("deviceid", deviceid);
                return this;
            }

            public Builder areacode(String areacode) {
                params.put("areacode", areacode);
                return this;
            }

            public Builder phone_type(String phone_type) {
                params.put("phone_type", phone_type);
                return this;
            }

            /**
             * Stored as the string given, so a code with leading zeros such as "0123" keeps them.
             */
            public Builder code(String code) {
                params.put("code", code);
                return this;
            }

            /**
             * build can be called more than once, but every Params it returns shares the one
             * underlying map.
             */
            public LoginPostApi.Params build() {
                return new LoginPostApi.Params(params);
            }
        }
    }
}
