/*
 * Puts the real-name fields into an ordered map through its Builder. In getObservable it sends
 * getSign's result for that map through the service's realName method. Params is built first,
 * stored with setBuild and read back by getObservable, which dereferences it directly, so a
 * missing build throws there.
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
 * Real-name verification (command real_name): the name and the ID card number.
 */
public class RealNamePostApi extends BaseApi {
    private Params build;

    public void setBuild(Params build) {
        this.build = build;
    }

    public Params getBuild() {
        return build;
    }

    public RealNamePostApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService post = retrofit.create(HttpPostService.class);
        // A new Retrofit service proxy is created on each call; the Observable is returned without
        // being subscribed to.
        return post.realName(getSign(build.mParamsMap));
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

            public Builder token(String token) {
                params.put("token", token);
                return this;
            }

            /**
             * The name and card number are stored exactly as given; the builder does no trimming
             * or format check, so a card number with spaces keeps its spaces.
             */
            public Builder user_name(String user_name) {
                params.put("user_name", user_name);
                return this;
            }

            public Builder user_card_id(String user_card_id) {
                params.put("user_card_id", user_card_id);
                return this;
            }

            /**
             * Params keeps a reference to the builder's map, so values set on the builder after
             * build() also appear in it.
             */
            public RealNamePostApi.Params build() {
                return new RealNamePostApi.Params(params);
            }
        }
    }
}
