/*
 * Asks for a delivery price. Params.Builder gathers token, addressId and productId into an ordered
 * map, setBuild keeps the Params, and getObservable passes that map through the inherited getSign
 * to deliveryPrice.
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
 * The delivery price of goods to one of the user's addresses (shop/address/deliveryPrice).
 */
public class GetDeliveryPricePostApi extends BaseApi {
    /**
     * getObservable reads this directly, so setBuild has to run before it.
     */
    private Params build;

    public void setBuild(Params build) {
        this.build = build;
    }

    public Params getBuild() {
        return build;
    }

    public GetDeliveryPricePostApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService post = retrofit.create(HttpPostService.class);
        return post.deliveryPrice(getSign(build.mParamsMap));
    }

    public static final class Params {
        private LinkedHashMap<String, String> mParamsMap;

        private Params(LinkedHashMap<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            /**
             * Keys keep the order of their first put; a repeated call overwrites the value but
             * keeps that place.
             */
            private LinkedHashMap<String, String> params = new LinkedHashMap<>();

            public Builder() {
            }

            public Builder token(String token) {
                params.put("token", token);
                return this;
            }

            /**
             * Ids are passed as text, exactly as given; nothing here checks that they are set or
             * non-empty.
             */
            public Builder addressId(String addressId) {
                params.put("addressId", addressId);
                return this;
            }

            public Builder productId(String productId) {
                params.put("productId", productId);
                return this;
            }

            /**
             * No copy is made: the Builder and the new Params share one map.
             */
            public GetDeliveryPricePostApi.Params build() {
                return new GetDeliveryPricePostApi.Params(params);
            }
        }
    }
}
