/*
 * Requests orders from HttpPostService.getAllOrder using a map of orderState, page, size and token
 * assembled by the nested Builder. Params must be set with setBuild before getObservable runs.
 * getObservable signs the map through BaseApi's getSign and hands it to the Retrofit proxy; a
 * missing setBuild ends in NullPointerException.
 */
package com.dortania.netdata.postapi;

import android.text.TextUtils;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dortania.netdata.Api.BaseApi;
import com.dortania.netdata.http.HttpPostService;
import com.dortania.netdata.listener.HttpOnNextListener;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import retrofit2.Retrofit;

public class GetAllOrderPostApi extends BaseApi {
    private Params build;

    public void setBuild(Params build) {
        this.build = build;
    }
    public Params getBuild() {
        return build;
    }
    public GetAllOrderPostApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService post = retrofit.create(HttpPostService.class);
        return post.getAllOrder(getSign(build.mParamsMap));
    }

    public static final class Params {
        private LinkedHashMap<String, String> mParamsMap;

        private Params(LinkedHashMap<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private LinkedHashMap<String, String> params = new LinkedHashMap<>();

            public Builder() {
            }

            public Builder orderState(int orderState) {
                // Numbers are turned into text by string concatenation, so orderState(2) stores
                // "2". This overload always writes the key and overwrites any earlier value.
                params.put("orderState", orderState + "");
                return this;
            }

            public Builder orderState(String orderState) {
                // TextUtils.isEmpty is true for null and for "", so such input leaves the map as
                // it was. For example, orderState(3) followed by orderState("") still holds "3",
                // and with no earlier call the key stays absent.
                if (!TextUtils.isEmpty(orderState)) {
                    params.put("orderState", orderState);
                }

                return this;
            }

            public Builder page(int page) {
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

            public GetAllOrderPostApi.Params build() {
                return new GetAllOrderPostApi.Params(params);
            }
        }
    }
}
