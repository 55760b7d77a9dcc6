/*
 * Packs the fields of a password reset into a request. The caller sets command, phone, password
 * and verify_code on Params.Builder and passes the result to setBuild. getObservable then sends
 * the map via find_pwd, through the inherited getSign.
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
 * A new password with an SMS code (command find_pw).
 */
public class FindPassWordPostApi extends BaseApi {
    /**
     * Holds the reset fields between setBuild and getObservable. It is null before setBuild, which
     * makes getObservable throw NullPointerException.
     */
    private Params build;

    public void setBuild(Params build) {
        this.build = build;
    }

    public Params getBuild() {
        return build;
    }

    public FindPassWordPostApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService post = retrofit.create(HttpPostService.class);
        return post.find_pwd(getSign(build.mParamsMap));
    }

    public static final class Params {
        private LinkedHashMap<String, String> mParamsMap;

        private Params(LinkedHashMap<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            /**
             * LinkedHashMap keeps the order of first insertion, so the order of the setter calls
             * decides the order getSign receives. A setter called twice keeps only the last value.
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

            public Builder password(String password) {
                params.put("password", password);
                return this;
            }

            public Builder verify_code(String verify_code) {
                params.put("verify_code", verify_code);
                return this;
            }

            /**
             * The map is shared with the returned Params rather than copied.
             */
            public FindPassWordPostApi.Params build() {
                return new FindPassWordPostApi.Params(params);
            }
        }
    }
}
