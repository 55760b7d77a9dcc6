/*
 * Carries the fields needed to change a live room's mode. In getObservable it hands their map to
 * getSign and then to the service's livetype method, returning the resulting Observable. The
 * builder fills an insertion-ordered map one key at a time; Params takes that map as-is, and
 * setBuild stores it on this request. getObservable dereferences the stored Params, so setBuild
 * has to run first.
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
 * Request that sets a live room's mode (live_mode): video, or voice with a background picture.
 */
public class LiveTypePostApi extends BaseApi {

    private Params build;

    public void setBuild(Params build) {
        this.build = build;
    }

    public Params getBuild() {
        return build;
    }

    public LiveTypePostApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService service = retrofit.create(HttpPostService.class);
        return service.livetype(getSign(build.mParamsMap));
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
             * Stored under live_key exactly as given; a null argument is kept as a null entry,
             * since LinkedHashMap accepts null values.
             */
            public Builder live_key(String live_key) {
                params.put("live_key", live_key);
                return this;
            }

            public Builder type(String type) {
                params.put("type", type);
                return this;
            }

            /**
             * Present in the map only when called, so leaving it out means no image_url key
             * reaches getSign at all, rather than an empty one.
             */
            public Builder image_url(String image_url) {
                params.put("image_url", image_url);
                return this;
            }

            /**
             * Wraps the builder's own map; reusing one builder for a second request would share
             * and overwrite that map.
             */
            public LiveTypePostApi.Params build() {
                return new LiveTypePostApi.Params(params);
            }
        }
    }
}
