/*
 * Collects command, token, title_name, column_id and secret into an insertion-ordered map and
 * stores the result via setBuild. getObservable runs the map through the inherited getSign before
 * calling HttpPostService.sendvideo. Whatever that service returns is handed back unchanged as the
 * request's Observable.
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
 * Publishes a short video: its title, column and privacy; the answer names the keys
 * and upload token its file and cover go up under (command sendvideo).
 */
public class SendVideoPostApi extends BaseApi {
    /**
     * Null until setBuild is called; getObservable reads build.mParamsMap, so setBuild must be
     * called before getObservable.
     */
    private Params build;

    public void setBuild(Params build) {
        this.build = build;
    }

    public Params getBuild() {
        return build;
    }

    public SendVideoPostApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService post = retrofit.create(HttpPostService.class);
        return post.sendvideo(getSign(build.mParamsMap));
    }

    public static final class Params {
        private LinkedHashMap<String, String> mParamsMap;

        private Params(LinkedHashMap<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            /**
             * Values are stored as given, with no trimming and no check for null or empty. A
             * second call to the same setter overwrites the first value while keeping the key's
             * original position.
             */
            private LinkedHashMap<String, String> params = new LinkedHashMap<>();

            public Builder command(String command) {
                params.put("command", command);
                return this;
            }

            public Builder token(String token) {
                params.put("token", token);
                return this;
            }

            public Builder title_name(String title_name) {
                params.put("title_name", title_name);
                return this;
            }

            public Builder column_id(String column_id) {
                params.put("column_id", column_id);
                return this;
            }

            /**
             * Like the other setters, this takes any string; nothing here limits secret to
             * particular values.
             */
            public Builder secret(String secret) {
                params.put("secret", secret);
                return this;
            }

            /**
             * The returned Params shares its map instance with this builder.
             */
            public SendVideoPostApi.Params build() {
                return new SendVideoPostApi.Params(params);
            }
        }
    }
}
