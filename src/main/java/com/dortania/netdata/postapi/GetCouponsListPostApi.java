/*
 * Asks for usable coupons. Params.Builder collects token, productId and totalPrice, and setBuild
 * keeps the built Params. getObservable sends the map through the inherited getSign to couponsList
 * on a service created from the given Retrofit.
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
 * The user's coupons that goods of this product and amount can use (shop/coupon/user/productList).
 */
public class GetCouponsListPostApi extends BaseApi {
    /**
     * Must be set before getObservable, which reads its map without a null check.
     */
    private Params build;

    public void setBuild(Params build) {
        this.build = build;
    }

    public Params getBuild() {
        return build;
    }

    public GetCouponsListPostApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService post = retrofit.create(HttpPostService.class);
        return post.couponsList(getSign(build.mParamsMap));
    }

    public static final class Params {
        private LinkedHashMap<String, String> mParamsMap;

        private Params(LinkedHashMap<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private LinkedHashMap<String, String> params = new LinkedHashMap<>();

            /**
             * Starts with an empty map; unset fields are left out of the request.
             */
            public Builder() {
            }

            public Builder token(String token) {
                params.put("token", token);
                return this;
            }

            public Builder productId(String productId) {
                params.put("productId", productId);
                return this;
            }

            /**
             * The amount is stored as the caller's text, so "12.50" is sent exactly as given. No
             * number parsing or rounding happens here.
             */
            public Builder totalPrice(String totalPrice) {
                params.put("totalPrice", totalPrice);
                return this;
            }

            /**
             * Shares the map with the new Params instead of copying it.
             */
            public GetCouponsListPostApi.Params build() {
                return new GetCouponsListPostApi.Params(params);
            }
        }
    }
}
