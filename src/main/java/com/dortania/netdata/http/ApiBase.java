package com.dortania.netdata.http;

import com.qiniu.android.http.UrlConverter;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one place that reads the setting api.base (a Java system property such as
 * http://127.0.0.1:8090). When it is set, every request to the backend goes to that scheme, host
 * and port with its path kept; unset, the code's own hosts stay.
 */
public final class ApiBase {

    private ApiBase() {
    }

    /** The url with its scheme, host and port taken from api.base when that is set. */
    public static String rewrite(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        return parsed == null ? url : rewrite(parsed).toString();
    }

    static HttpUrl rewrite(HttpUrl url) {
        String setting = System.getProperty("api.base");
        HttpUrl base = setting == null || setting.isEmpty() ? null : HttpUrl.parse(setting);
        if (base == null) {
            return url;
        }
        return url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    /** Rewrites the upload host of Qiniu uploads (Configuration.Builder's urlConverter). */
    public static UrlConverter uploadUrls() {
        return ApiBase::rewrite;
    }

    /** Rewrites each request of an OkHttp client (the retrofit clients of HttpManager and ServiceManager). */
    public static Interceptor interceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                return chain.proceed(request.newBuilder().url(rewrite(request.url())).build());
            }
        };
    }
}
