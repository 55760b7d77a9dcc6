/*
 * Sends hxChatroomId, productId and token to HttpPostService.getExplainItem through a proxy made
 * by Retrofit.create, after passing the map through BaseApi's getSign. The Params built by Builder
 * must be handed to setBuild first. getObservable reads build directly, so a null one throws
 * NullPointerException.
 */
package com.dortania.netdata.postapi;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dortania.netdata.Api.BaseApi;
import com.dortania.netdata.http.HttpPostService;
import com.dortania.netdata.listener.HttpOnNextListener;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import retrofit2.Retrofit;

public class GetExplainItemPostApi extends BaseApi {
    private Params build;

    public void setBuild(Params build) {
        this.build = build;
    }
    public Params getBuild() {
        return build;
    }
    public GetExplainItemPostApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService post = retrofit.create(HttpPostService.class);
        return post.getExplainItem(getSign(build.mParamsMap));
    }

    public static final class Params {
        private LinkedHashMap<String, String> mParamsMap;

        private Params(LinkedHashMap<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            /**
             * Keys keep the order in which their setters were first called, because the map is a
             * LinkedHashMap. A repeated setter replaces the value without moving the key.
             */
            private LinkedHashMap<String, String> params = new LinkedHashMap<>();

            public Builder() {
            }

            public Builder hxChatroomId(String hxChatroomId) {
                // Unlike productId, this stores the argument as given, so a null here becomes a
                // null map value.
                params.put("hxChatroomId", hxChatroomId);
                return this;
            }

            public Builder productId(String productId) {
                // Concatenating with "" turns a null productId into the text "null" instead of a
                // null value; a non-null string is stored unchanged.
                params.put("productId", productId+"");
                return this;
            }

            public Builder token(String token) {
                params.put("token", token);
                return this;
            }

            public GetExplainItemPostApi.Params build() {
                return new GetExplainItemPostApi.Params(params);
            }
        }
    }
}
