/*
 * Gathers registration and login fields and sends them to HttpPostService.wxRegisterAndLogin after
 * BaseApi's getSign. The fields include phone, verification code, password, area code, invite
 * code, device details, openId and unionId. The Builder fills a LinkedHashMap that Params wraps.
 * setBuild must be given those Params before getObservable runs, because getObservable reads build
 * unchecked.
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

public class GetrewxLoginPostApi extends BaseApi {
    private Params build;

    public void setBuild(Params build) {
        this.build = build;
    }
    public Params getBuild() {
        return build;
    }
    public GetrewxLoginPostApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService post = retrofit.create(HttpPostService.class);
        return post.wxRegisterAndLogin(getSign(build.mParamsMap));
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
             * Phone and the other plain setters store a null argument as a null value, unlike
             * areacode and inv_code below, which always store text.
             */
            public Builder phone(String phone) {
                params.put("phone", phone);
                return this;
            }

            public Builder verify_code(String verify_code) {
                params.put("verify_code", verify_code);
                return this;
            }

            public Builder password(String password) {
                params.put("password", password);
                return this;
            }

            public Builder areacode(String areacode) {
                // An empty or null area code is replaced by the fixed value "9999", so once this
                // method is called the key is always present and never empty.
                if (!TextUtils.isEmpty(areacode)){
                    params.put("areacode", areacode);
                }else {
                    params.put("areacode", "9999");
                }
                return this;
            }
            public Builder inv_code(String inv_code) {
                // Null or empty input is normalised to "", so after this call the key always holds
                // text and never null.
                if(!TextUtils.isEmpty(inv_code)){
                    params.put("inv_code", inv_code);
                }else {
                    params.put("inv_code","");
                }
                return this;
            }

            public Builder phone_type(String phone_type) {
                params.put("phone_type", phone_type);
                return this;
            }
            public Builder deviceid(String deviceid) {
                params.put("deviceid", deviceid);
                return this;
            }
            public Builder openId(String openId) {
                params.put("openId", openId);
                return this;
            }
            public Builder unionid(String unionid) {
                // The map key is "unionId", spelled differently from the method name unionid;
                // search for the key, not the method, when matching fields.
                params.put("unionId", unionid);
                return this;
            }

            public GetrewxLoginPostApi.Params build() {
                return new GetrewxLoginPostApi.Params(params);
            }
        }
    }
}
