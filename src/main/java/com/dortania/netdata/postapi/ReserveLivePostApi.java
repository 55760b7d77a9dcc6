/*
 * Collects title, password, column id, rule, start time, user id, location, area code and token,
 * then posts them through service.reserveLive after getSign. Each Builder setter puts one key into
 * an insertion-ordered map and returns the builder for chaining. build wraps that map in a Params,
 * which setBuild stores for getObservable. No setter checks or defaults its argument, so a null
 * argument is stored as a null value.
 */
package com.dortania.netdata.postapi;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dortania.netdata.Api.BaseApi;
import com.dortania.netdata.http.HttpPostService;
import com.dortania.netdata.listener.HttpOnNextListener;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import retrofit2.Retrofit;

public class ReserveLivePostApi extends BaseApi {

    /**
     * This is null until setBuild is called, and getObservable dereferences it, so setBuild must
     * come first.
     */
    private Params build;

    public void setBuild(Params build) {
        this.build = build;
    }

    public Params getBuild() {
        return build;
    }

    public ReserveLivePostApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService service = retrofit.create(HttpPostService.class);
        return service.reserveLive(getSign(build.mParamsMap));
    }

    public static final class Params {
        private LinkedHashMap<String, String> mParamsMap;

        private Params(LinkedHashMap<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            /**
             * Keys appear in the order their setters were first called; calling a setter twice
             * overwrites the value but keeps the key's first position.
             */
            private LinkedHashMap<String, String> params = new LinkedHashMap<>();

            public Builder areacode(String areacode) {
                params.put("areacode", areacode);
                return this;
            }

            public Builder token(String token) {
                params.put("token", token);
                return this;
            }

            /**
             * The title_name argument is stored under the key "title".
             */
            public Builder title(String title_name) {
                params.put("title", title_name);
                return this;
            }

            public Builder password(String password) {
                params.put("password", password);
                return this;
            }

  //预展id
            public Builder columnId(String columnId) {
                params.put("columnId", columnId);
                return this;
            }

        //直播间等级
         public Builder rule(String rule) {
            params.put("rule", rule);
             return this;
         }

            public Builder ruleName(String ruleName) {
                params.put("ruleName", ruleName);
                return this;
            }

            //起拍的绝对时间
            public Builder startTime(String startTime) {
                // The start time is taken as a string and stored unchanged; no parsing or format
                // check happens here.
                params.put("startTime", startTime);
                return this;
            }
            //用户编码
            public Builder userId(String userId) {
                params.put("userId", userId);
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
            /**
             * The Params keeps a reference to this builder's map, not a copy, so later setter
             * calls on the same builder alter it.
             */
            public ReserveLivePostApi.Params build() {
                return new ReserveLivePostApi.Params(params);
            }


        }
    }

}
