/*
 * Sends token, verifyName and ticketId through service.getVerify after passing the ordered map to
 * getSign. A caller builds Params with the Builder and stores them with setBuild, and the base
 * class obtains the request Observable from getObservable.
 */
package com.dortania.netdata.postapi;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dortania.netdata.Api.BaseApi;
import com.dortania.netdata.http.HttpPostService;
import com.dortania.netdata.listener.HttpOnNextListener;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import retrofit2.Retrofit;

public class SubmitforcollectionPostApi extends BaseApi {

    /**
     * getObservable reads build.mParamsMap directly, so a NullPointerException follows if setBuild
     * was never called.
     */
    private Params build;

    public void setBuild(Params build) {
        this.build = build;
    }

    public Params getBuild() {
        return build;
    }

    public SubmitforcollectionPostApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService service = retrofit.create(HttpPostService.class);
        return service.getVerify(getSign(build.mParamsMap));
    }

    public static final class Params {
        private LinkedHashMap<String, String> mParamsMap;

        private Params(LinkedHashMap<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            /**
             * A setter that is never called leaves its key absent rather than present with an
             * empty value; if only token is called, the map holds one entry.
             */
            private LinkedHashMap<String, String> params = new LinkedHashMap<>();


            public Builder token(String token) {
                params.put("token", token);
                return this;
            }


            public Builder verifyName(String verifyName) {
                params.put("verifyName", verifyName);
                return this;
            }

            public Builder ticketId(String ticketId) {
                params.put("ticketId", ticketId);
                return this;
            }

            /**
             * The new Params shares the builder's map rather than copying it.
             */
            public com.dortania.netdata.postapi.SubmitforcollectionPostApi.Params build() {
                return new com.dortania.netdata.postapi.SubmitforcollectionPostApi.Params(params);
            }


        }
    }

}
