/*
 * Sends an order request whose body is an OrderRequestModel set through setOrderRequestModel.
 * Unlike the map-based requests, getObservable passes the model straight to getOrder on the
 * HttpPostService proxy, without getSign. The model must be set before getObservable runs.
 */
package com.dortania.netdata.postapi;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dortania.netdata.Api.BaseApi;
import com.dortania.netdata.http.HttpPostService;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.responsedata.model.OrderRequestModel;

import io.reactivex.Observable;

import retrofit2.Retrofit;

/**
 * Places an order (shop/order, a JSON body): the answer is the WeChat payment request.
 */
public class GetOrderPostApi extends BaseApi {
    /**
     * Null until setOrderRequestModel runs; getObservable passes whatever is stored.
     */
    private OrderRequestModel orderRequestModel;

    public void setOrderRequestModel(OrderRequestModel orderRequestModel) {
        this.orderRequestModel = orderRequestModel;
    }

    public GetOrderPostApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService post = retrofit.create(HttpPostService.class);
        // No getSign step here; the model object itself is the argument.
        return post.getOrder(orderRequestModel);
    }
}
