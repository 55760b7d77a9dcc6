/*
 * Wraps one live-room polling call. The caller builds a Params with command and live_key, hands it
 * to setBuild, and the request layer then calls getObservable with a Retrofit instance to get the
 * Observable of checkLive. The map is read only inside getObservable, so setBuild must run first
 * or that call throws NullPointerException.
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
 * Request that polls a live room's state (livepolling): not started, live, ended or banned, and its mode.
 */
public class CheckLiveClassifyPostApi extends BaseApi {

    private Params build;

    public void setBuild(Params build) {
        this.build = build;
    }

    public Params getBuild() {
        return build;
    }

    public CheckLiveClassifyPostApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService service = retrofit.create(HttpPostService.class);
        // No field is checked before sending; a key whose setter was never called is simply absent
        // from the map given to getSign.
        return service.checkLive(getSign(build.mParamsMap));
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

            public Builder live_key(String live_key) {
                params.put("live_key", live_key);
                return this;
            }

            /**
             * Hands over the builder's own map, so reusing one Builder for a second room makes
             * both Params share the same live_key.
             */
            public CheckLiveClassifyPostApi.Params build() {
                return new CheckLiveClassifyPostApi.Params(params);
            }
        }
    }
}
