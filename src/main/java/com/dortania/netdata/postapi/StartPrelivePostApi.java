/*
 * Builds a map of token and preliveId and keeps the Params given to setBuild. In getObservable, it
 * passes the map through the inherited getSign to HttpPostService.startPrelive and returns that
 * Observable.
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
 * Request that marks a reserved live as started (startPrelive).
 */
public class StartPrelivePostApi extends BaseApi {

    /**
     * getObservable reads this without a null check, so setBuild must come first.
     */
    private Params build;

    public void setBuild(Params build) {
        this.build = build;
    }

    public Params getBuild() {
        return build;
    }

    public StartPrelivePostApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    /**
     * Creates the service from the supplied Retrofit on each call and returns startPrelive's
     * result for the processed map unchanged.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService service = retrofit.create(HttpPostService.class);
        return service.startPrelive(getSign(build.mParamsMap));
    }

    public static final class Params {
        private LinkedHashMap<String, String> mParamsMap;

        private Params(LinkedHashMap<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            /**
             * preliveId is kept as the string it is given. Nothing here checks that it is numeric
             * or non-empty, and a repeated call replaces the earlier value.
             */
            private LinkedHashMap<String, String> params = new LinkedHashMap<>();

            public Builder token(String token) {
                params.put("token", token);
                return this;
            }

            public Builder preliveId(String preliveId) {
                params.put("preliveId", preliveId);
                return this;
            }

            public StartPrelivePostApi.Params build() {
                return new StartPrelivePostApi.Params(params);
            }
        }
    }
}
