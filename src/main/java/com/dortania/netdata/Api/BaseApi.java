package com.dortania.netdata.Api;

import com.dortania.netdata.listener.HttpOnNextListener;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Retrofit;

/**
 * One request: where it goes (base URL), whether a progress dialog shows, who gets the answer, and
 * the retrofit call that makes it (getObservable).
 */
public abstract class BaseApi {
    private final HttpOnNextListener listener;
    private final RxAppCompatActivity rxAppCompatActivity;
    private boolean showProgress = true;
    private String baseUrl;

    public BaseApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        this.listener = listener;
        this.rxAppCompatActivity = rxAppCompatActivity;
    }

    public abstract Observable getObservable(Retrofit retrofit);

    /**
     * The form fields as they are sent. Builders may store null values, which a form can't carry
     * (retrofit's FieldMap refuses them), so those fields are left out.
     */
    public Map<String, String> getSign(Map<String, String> params) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                fields.put(entry.getKey(), entry.getValue());
            }
        }
        return fields;
    }

    public HttpOnNextListener getListener() {
        return listener;
    }

    public RxAppCompatActivity getRxAppCompatActivity() {
        return rxAppCompatActivity;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
