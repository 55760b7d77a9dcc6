/*
 * Builds a two-field map of token and chatroomId, stores it through setBuild, and in getObservable
 * sends it through getSign to HttpPostService.sendRedPacketList. This class exposes no getBuild,
 * and its builder has no command setter.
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
 * The red packets of a chat room that can still be sent from (redPacket/sendList).
 */
public class SendPacketListPostApi extends BaseApi {

    /**
     * Can only be set from outside, through setBuild, and is read only by getObservable, which
     * throws NullPointerException if it was never set.
     */
    private Params build;

    public void setBuild(Params build) {
        this.build = build;
    }

    public SendPacketListPostApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService post = retrofit.create(HttpPostService.class);
        return post.sendRedPacketList(getSign(build.mParamsMap));
    }

    public static final class Params {
        private LinkedHashMap<String, String> mParamsMap;

        private Params(LinkedHashMap<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            /**
             * The map is insertion-ordered, so a builder called as chatroomId then token iterates
             * chatroomId first. Setting a key again keeps its first position.
             */
            private LinkedHashMap<String, String> params = new LinkedHashMap<>();

            public Builder token(String token) {
                params.put("token", token);
                return this;
            }

            public Builder chatroomId(String chatroomId) {
                params.put("chatroomId", chatroomId);
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
