/*
 * Posts an update built from title, password, column id, rule, start time, user id, cover fields,
 * sign flag, record id, location and area code through service.updPrelive after getSign. The
 * Builder fills an insertion-ordered map, build wraps it in Params and setBuild stores that.
 * getObservable later reads it, so setBuild must come first. Only rule does anything beyond
 * storing its value: it also writes an error-level log entry.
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

public class UpdatePreLivePostApi extends BaseApi {

    private Params build;

    public void setBuild(Params build) {
        this.build = build;
    }

    public Params getBuild() {
        return build;
    }

    public UpdatePreLivePostApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService service = retrofit.create(HttpPostService.class);
        // The map reaches getSign as the same instance the builder filled, and whatever getSign
        // returns is what updPrelive receives.
        return service.updPrelive(getSign(build.mParamsMap));
    }

    public static final class Params {
        private LinkedHashMap<String, String> mParamsMap;

        private Params(LinkedHashMap<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            /**
             * Insertion order fixes iteration order: calling id then token puts id before token,
             * and setting id again keeps it first.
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
                // String.valueOf renders a null rule as the text "null" in the log, while the map
                // below still stores the actual null.
                Log.e("直播间等级", String.valueOf(rule));
                params.put("rule", rule);
                return this;
            }

            public Builder ruleName(String ruleName) {
                params.put("ruleName", ruleName);
                return this;
            }

            //起拍的绝对时间
            public Builder startTime(String startTime) {
                params.put("startTime", startTime);
                return this;
            }

            //用户编码
            public Builder userId(String userId) {
                params.put("userId", userId);
                return this;
            }

            //封面信息
            public Builder coverUrl(String coverUrl) {
                params.put("coverUrl", coverUrl);
                return this;
            }

            //个性化封面标识
            public Builder coverUploadFlag(String coverUploadFlag) {
                // The flag is sent as given; this builder neither checks nor converts it.
                params.put("coverUploadFlag", coverUploadFlag);
                return this;
            }

            //是否签约直播标识
            public Builder isSign(String isSign) {
                params.put("isSign", isSign);
                return this;
            }

            //id
            public Builder id(String preLiveId) {
                // The preLiveId argument is sent under the plain key "id".
                params.put("id", preLiveId);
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
             * Params shares this builder's map, so setters called after build() still affect it.
             */
            public UpdatePreLivePostApi.Params build() {
                return new UpdatePreLivePostApi.Params(params);
            }


        }
    }

}
