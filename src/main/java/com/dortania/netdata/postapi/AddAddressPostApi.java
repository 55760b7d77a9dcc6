/*
 * Sends a delivery address as a form through HttpPostService.AddAddress. A Params.Builder collects
 * the fields in insertion order, build() wraps them in Params, and setBuild stores that on the
 * api. getObservable then sends the map after getSign drops null values. setBuild must come before
 * HttpManager runs the api, or getObservable dereferences a null Params.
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
 * Saves a delivery address of the user (shop/address/saveCustomerAddressList).
 */
public class AddAddressPostApi extends BaseApi {
    private Params build;

    public void setBuild(Params build) {
        this.build = build;
    }

    public Params getBuild() {
        return build;
    }

    public AddAddressPostApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService post = retrofit.create(HttpPostService.class);
        // getSign drops entries whose value is null, so passing null to a Builder setter leaves
        // that field out of the form.
        return post.AddAddress(getSign(build.mParamsMap));
    }

    public static final class Params {
        private LinkedHashMap<String, String> mParamsMap;

        private Params(LinkedHashMap<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            /**
             * The Params built from it keeps this same map, so setter calls made after build()
             * still change what that Params sends.
             */
            private LinkedHashMap<String, String> params = new LinkedHashMap<>();

            public Builder() {
            }

            public Builder receiveArea(String receiveArea) {
                // Setting a key again replaces its value but keeps its first position in the
                // order.
                params.put("receiveArea", receiveArea);
                return this;
            }

            public Builder province(String province) {
                params.put("province", province);
                return this;
            }

            public Builder city(String city) {
                params.put("city", city);
                return this;
            }

            public Builder isDefault(boolean isDefault) {
                // Sent as the text "true" or "false".
                params.put("isDefault", isDefault + "");
                return this;
            }

            public Builder receiveAddress(String receiveAddress) {
                params.put("receiveAddress", receiveAddress);
                return this;
            }

            public Builder receiveMobile(String receiveMobile) {
                params.put("receiveMobile", receiveMobile);
                return this;
            }

            public Builder receiveName(String receiveName) {
                params.put("receiveName", receiveName);
                return this;
            }

            public Builder token(String token) {
                params.put("token", token);
                return this;
            }

            public AddAddressPostApi.Params build() {
                return new AddAddressPostApi.Params(params);
            }
        }
    }
}
