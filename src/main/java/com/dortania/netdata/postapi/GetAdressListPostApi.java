/*
 * Requests the store address list with only a token. Params.Builder puts the token into a map,
 * setBuild stores the Params, and getObservable sends that map through the inherited getSign to
 * getAdressList.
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
 * The pickup stores (shop/address/storeAddressList).
 */
public class GetAdressListPostApi extends BaseApi {
    /**
     * Null until setBuild; getObservable would throw NullPointerException on it.
     */
    private Params build;

    public void setBuild(Params build) {
        this.build = build;
    }

    public Params getBuild() {
        return build;
    }

    public GetAdressListPostApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService post = retrofit.create(HttpPostService.class);
        return post.getAdressList(getSign(build.mParamsMap));
    }

    public static final class Params {
        private LinkedHashMap<String, String> mParamsMap;

        private Params(LinkedHashMap<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private LinkedHashMap<String, String> params = new LinkedHashMap<>();

            /**
             * Starts with an empty map; if token is never called, the map sent is empty.
             */
            public Builder() {
            }

            public Builder token(String token) {
                params.put("token", token);
                return this;
            }

            /**
             * The map is passed by reference, so a later token call on this Builder changes the
             * built Params too.
             */
            public GetAdressListPostApi.Params build() {
                return new GetAdressListPostApi.Params(params);
            }
        }
    }
}
