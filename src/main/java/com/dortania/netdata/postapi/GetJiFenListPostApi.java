/*
 * Loads one page of points records. Params.Builder gathers command, token, page and type, setBuild
 * stores the Params, and getObservable passes the map through the inherited getSign to
 * get_jifen_list.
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
 * One page of the user's points records (self_integral), type 1 all, 2 income, 3 spend, with the balances.
 */
public class GetJiFenListPostApi extends BaseApi {

    /**
     * There is no getter, so once set the Params cannot be read back from outside. setBuild must
     * run before getObservable, which reads it without a null check.
     */
    private Params build;

    public void setBuild(Params build) {
        this.build = build;
    }

    public GetJiFenListPostApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService service = retrofit.create(HttpPostService.class);
        return service.get_jifen_list(getSign(build.mParamsMap));
    }

    public static final class Params {
        private LinkedHashMap<String, String> mParamsMap;

        private Params(LinkedHashMap<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            /**
             * Keys keep the order of first insertion; repeated setters overwrite in place.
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

            public Builder page(String page) {
                params.put("page", page);
                return this;
            }

            /**
             * Both page and type are text, so type("2") and page("1") are stored unchanged, with
             * no range check.
             */
            public Builder type(String type) {
                params.put("type", type);
                return this;
            }

            /**
             * The unqualified Params here is the enclosing Params class; it gets this builder's
             * map, not a copy.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
