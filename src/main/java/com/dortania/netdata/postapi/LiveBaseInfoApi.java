/*
 * Sends a POST request carrying a token and a live id through a Retrofit-created HttpPostService.
 * A caller builds a Params with its Builder and hands it to setBuild, and the base class later
 * calls getObservable with a Retrofit instance. The ordered parameter map passes through getSign
 * before it reaches service.liveBaseInfo.
 */
package com.dortania.netdata.postapi;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dortania.netdata.Api.BaseApi;
import com.dortania.netdata.http.HttpPostService;
import com.dortania.netdata.listener.HttpOnNextListener;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import retrofit2.Retrofit;

public class LiveBaseInfoApi extends BaseApi {

    /**
     * Must be set via setBuild before getObservable runs; while it is null, reading
     * build.mParamsMap throws a NullPointerException.
     */
    private Params build;

    public void setBuild(Params build) {
        this.build = build;
    }

    public Params getBuild() {
        return build;
    }

    public LiveBaseInfoApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService service = retrofit.create(HttpPostService.class);
        return service.liveBaseInfo(getSign(build.mParamsMap));
    }

    public static final class Params {
        private LinkedHashMap<String, String> mParamsMap;

        private Params(LinkedHashMap<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            /**
             * LinkedHashMap keeps keys in first-insertion order, so calling token then liveId puts
             * token first; calling token again replaces its value without moving the key.
             */
            private LinkedHashMap<String, String> params = new LinkedHashMap<>();

            public Builder token(String token) {
                params.put("token", token);
                return this;
            }

            public Builder liveId(String liveId) {
                params.put("liveId", liveId);
                return this;
            }

            public com.dortania.netdata.postapi.LiveBaseInfoApi.Params build() {
                return new com.dortania.netdata.postapi.LiveBaseInfoApi.Params(params);
            }


        }
    }

}
