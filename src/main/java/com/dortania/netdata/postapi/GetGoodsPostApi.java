/*
 * Requests goods data from HttpPostService.getGoods with a map that may hold token, vuserId,
 * productId and chatroomId. Each key is added only if its Builder method is called. getObservable
 * signs the map through BaseApi's getSign and calls the Retrofit proxy, so setBuild must already
 * hold the built Params or a NullPointerException follows.
 */
package com.dortania.netdata.postapi;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dortania.netdata.Api.BaseApi;
import com.dortania.netdata.http.HttpPostService;
import com.dortania.netdata.listener.HttpOnNextListener;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import retrofit2.Retrofit;

public class GetGoodsPostApi extends BaseApi {
    private Params build;

    public void setBuild(Params build) {
        this.build = build;
    }
    public Params getBuild() {
        return build;
    }
    public GetGoodsPostApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService post = retrofit.create(HttpPostService.class);
        return post.getGoods(getSign(build.mParamsMap));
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

            public Builder token(String token) {
                params.put("token", token);
                return this;
            }

            public Builder vuserId(int vuserId) {
                // The int is turned into text by concatenation, for example vuserId(15) stores
                // "15".
                params.put("vuserId", vuserId + "");
                return this;
            }

            private String productId;

            public Builder productId(String productId) {
                // Appending "" makes a null argument arrive as the text "null". chatroomId below
                // behaves the same way, whereas token stores null as is.
                params.put("productId", productId + "");
                return this;
            }

            public Builder chatroomId(String chatroomId) {
                params.put("chatroomId", chatroomId + "");
                return this;
            }

            public GetGoodsPostApi.Params build() {
                // The builder's own map is handed over, not copied, so later setter calls on this
                // Builder still reach the returned Params.
                return new GetGoodsPostApi.Params(params);
            }
        }
    }
}
