/*
 * Collects the settings for starting a live room into a map and sends it to
 * HttpPostService.getliveurl through a Retrofit proxy, after BaseApi's getSign. The settings
 * include title, password, column, room rule, area, cover, location, orientation and client
 * address. Each Builder method writes one key, replacing any earlier value for it, and keys whose
 * setter is never called stay absent from the map. The built Params must reach setBuild before
 * getObservable runs, as that method reads build without a null check.
 */
package com.dortania.netdata.postapi;

import android.util.Log;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dortania.netdata.Api.BaseApi;
import com.dortania.netdata.http.HttpPostService;
import com.dortania.netdata.listener.HttpOnNextListener;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import retrofit2.Retrofit;

public class GetLiveUrlPostApi extends BaseApi {
    private Params build;

    public void setBuild(Params build) {
        this.build = build;
    }
    public Params getBuild() {
        return build;
    }
    public GetLiveUrlPostApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService post = retrofit.create(HttpPostService.class);
        return post.getliveurl(getSign(build.mParamsMap));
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
            /**
             * Stores the argument named plat under the key "command" unchanged.
             */
            public Builder command(String plat) {
                params.put("command", plat);
                return this;
            }

            public Builder token(String token) {
                params.put("token", token);
                return this;
            }

            public Builder title_name(String title_name) {
                params.put("title_name", title_name);
                return this;
            }

            public Builder room_password(String room_password) {
                params.put("room_password", room_password);
                return this;
            }

            public Builder column_id(String column_id) {
                params.put("column_id", column_id);
                return this;
            }

            public Builder rule(String rule) {
                // Logs the value at error level before storing it. String.valueOf makes a null
                // rule log as "null", while the map still receives a real null.
                Log.e("直播间等级----",String.valueOf(rule));
                params.put("rule", rule);
                return this;
            }

            public Builder ruleName(String ruleName) {
                // Logs in the same way as rule, under the same tag, so both values appear together
                // in logcat.
                Log.e("直播间等级----",String.valueOf(ruleName));
                params.put("ruleName", ruleName);
                return this;
            }

            public Builder areacode(String areacode) {
                params.put("areacode", areacode);
                return this;
            }
            public Builder preliveId(String preliveId) {
                params.put("preliveId", preliveId);
                return this;
            }
            public Builder coverUrl(String coverUrl) {
                params.put("coverUrl", coverUrl);
                return this;
            }
            public Builder locationCode(String locationCode) {
                params.put("locationCode", locationCode);
                return this;
            }
            public Builder locationLabel(String locationLabel) {
                params.put("locationLabel", locationLabel);
                return this;
            }
            public Builder landscapeFlag(int landscapeFlag) {
                // The int is written as text, for example landscapeFlag(1) stores "1"; no range is
                // enforced here.
                params.put("landscapeFlag", landscapeFlag+"");
                return this;
            }
            public Builder clientIp(String clientIp) {
                // Concatenation turns a null clientIp into the text "null", unlike the other
                // String setters here, which store null as is.
                params.put("clientIp", clientIp+"");
                return this;
            }
            public GetLiveUrlPostApi.Params build() {
                return new GetLiveUrlPostApi.Params(params);
            }
        }
    }
}
