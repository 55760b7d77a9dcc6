/*
 * Builds a map from six string fields, keeps it through setBuild, and in getObservable passes it
 * through the inherited getSign to HttpPostService.tixian. Every value, including cash, travels as
 * a string, so any number formatting is up to the caller.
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
 * Cash-out to the bound WeChat account (command take_money): branch_flag, cash, change_id and the
 * WeChat openid.
 */
public class TiXianPostApi extends BaseApi {
    /**
     * Must be set before getObservable, which reads its map with no null check.
     */
    private Params build;

    public void setBuild(Params build) {
        this.build = build;
    }

    public Params getBuild() {
        return build;
    }

    public TiXianPostApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService post = retrofit.create(HttpPostService.class);
        return post.tixian(getSign(build.mParamsMap));
    }

    public static final class Params {
        private LinkedHashMap<String, String> mParamsMap;

        private Params(LinkedHashMap<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            /**
             * The map is insertion-ordered, so calling command, token, cash in that order iterates
             * in that order. A repeated setter keeps the key's first position but its latest
             * value.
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

            public Builder branch_flag(String branch_flag) {
                params.put("branch_flag", branch_flag);
                return this;
            }

            /**
             * cash is a String, so "10" and "10.00" are put as different values; nothing here
             * parses or rounds it.
             */
            public Builder cash(String cash) {
                params.put("cash", cash);
                return this;
            }

            public Builder change_id(String change_id) {
                params.put("change_id", change_id);
                return this;
            }

            public Builder openid(String openid) {
                params.put("openid", openid);
                return this;
            }

            /**
             * Returns a Params that shares this map. No field is required, so missing fields are
             * just absent.
             */
            public TiXianPostApi.Params build() {
                return new TiXianPostApi.Params(params);
            }
        }
    }
}
