/*
 * Builds the parameter map for a registration POST and sends it through service.register_vx after
 * getSign. The builder records command, phone, verification code, password, area code, invitation
 * code, phone type, device id and openId, and setBuild must run before getObservable reads the
 * map. Only areacode and inv_code normalise their input; every other setter stores its value as
 * given, null included.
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

public class RegisterPostvxApi extends BaseApi {

    private Params build;

    public void setBuild(Params build) {
        this.build = build;
    }

    public Params getBuild() {
        return build;
    }

    public RegisterPostvxApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService service = retrofit.create(HttpPostService.class);
        // Retrofit.create returns a proxy implementing HttpPostService, and getSign receives the
        // same map instance the builder filled.
        return service.register_vx(getSign(build.mParamsMap));
    }

    public static final class Params {
        private LinkedHashMap<String, String> mParamsMap;

        private Params(LinkedHashMap<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private LinkedHashMap<String, String> params = new LinkedHashMap<>();

            /**
             * The parameter is named plat, yet its value is stored under the key "command".
             */
            public Builder command(String plat) {
                params.put("command", plat);
                return this;
            }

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
            /**
             * TextUtils.isEmpty treats null and "" alike, so areacode(null) and areacode("") both
             * store "9999", while areacode("86") stores "86".
             */
            public Builder areacode(String areacode) {
                if (!TextUtils.isEmpty(areacode)) {
                    params.put("areacode", areacode);
                } else {
                    params.put("areacode", "9999");
                }
                return this;
            }
            /**
             * Null or empty input is stored as "", so the key is present once this is called; the
             * branch only turns null into the empty string.
             */
            public Builder inv_code(String inv_code) {
                if (!TextUtils.isEmpty(inv_code)) {
                    params.put("inv_code", inv_code);
                } else {
                    params.put("inv_code", "");
                }
                return this;
            }

            //phoneType
            public Builder phone_type(String phone_type) {
                params.put("phone_type", phone_type);
                return this;
            }

           public Builder deviceid(String deviceid) {
                params.put("deviceid", deviceid);
                return this;
            }
          //微信登录openid
           public Builder openId(String openId) {
               params.put("openId", openId);
               return this;
           }
            /**
             * The returned Params holds this builder's own map, so setter calls made on the
             * builder after build() still change what that Params sends.
             */
            public RegisterPostvxApi.Params build() {
                return new RegisterPostvxApi.Params(params);
            }


        }
    }

}
