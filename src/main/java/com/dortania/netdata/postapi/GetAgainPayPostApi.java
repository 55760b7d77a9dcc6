/*
 * Sends a repay request whose body is a whole AgainPayModel rather than a signed field map.
 * setAgainPayModel stores the model, and getObservable hands it unchanged to againPay.
 */
package com.dortania.netdata.postapi;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dortania.netdata.Api.BaseApi;
import com.dortania.netdata.http.HttpPostService;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.responsedata.model.AgainPayModel;

import io.reactivex.Observable;

import retrofit2.Retrofit;

/**
 * Pays an unpaid order again (shop/order/orderrepay, a JSON body): the answer is the WeChat payment request.
 */
public class GetAgainPayPostApi extends BaseApi {
    /**
     * Has no getter and stays null until setAgainPayModel. It is passed to againPay as it stands
     * at the time getObservable runs.
     */
    private AgainPayModel againPayModel;

    public void setAgainPayModel(AgainPayModel againPayModel) {
        this.againPayModel = againPayModel;
    }

    public GetAgainPayPostApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService post = retrofit.create(HttpPostService.class);
        return post.againPay(againPayModel);
    }
}
