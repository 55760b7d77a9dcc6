/*
 * Builds the signed request for one page of an anchor's goods. Params.Builder converts the int
 * page, size and vuserId to text and stores them with token in an ordered map. setBuild stores the
 * Params, and getObservable creates HttpPostService from the supplied Retrofit and passes
 * getSign's result for the map to getShopList. build has no getter here and must be set before
 * getObservable.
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
 * One page of an anchor's goods (shop/item/itemList; pages from 0).
 */
public class GetShopListPostApi extends BaseApi {

    /**
     * Null until setBuild; getObservable reads it without a check.
     */
    private Params build;

    public void setBuild(Params build) {
        this.build = build;
    }

    public GetShopListPostApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService post = retrofit.create(HttpPostService.class);
        // getShopList receives getSign's output for the map.
        return post.getShopList(getSign(build.mParamsMap));
    }

    public static final class Params {
        private LinkedHashMap<String, String> mParamsMap;

        private Params(LinkedHashMap<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            /**
             * Keys reach getSign in the order the setters were first called, not the order they
             * are declared here.
             */
            private LinkedHashMap<String, String> params = new LinkedHashMap<>();

            public Builder page(int page) {
                // page + "" gives decimal text, so page 0 becomes "0" and size 20 becomes "20".
                // Neither value is bounded.
                params.put("page", page + "");
                return this;
            }

            public Builder size(int size) {
                params.put("size", size + "");
                return this;
            }

            public Builder token(String token) {
                params.put("token", token);
                return this;
            }

            public Builder vuserId(int vuserId) {
                // The int is converted the same way, for example 1024 to "1024".
                params.put("vuserId", vuserId + "");
                return this;
            }

            public Params build() {
                // The same map goes into Params, so later Builder calls change it.
                return new Params(params);
            }
        }
    }
}
