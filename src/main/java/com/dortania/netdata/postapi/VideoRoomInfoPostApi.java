/*
 * Builds a map of command, token and video_id and stores the Params from setBuild. In
 * getObservable, it passes the map through the inherited getSign to HttpPostService.VideoRoomInfo
 * and returns its Observable unchanged.
 */
package com.dortania.netdata.postapi;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dortania.netdata.Api.BaseApi;
import com.dortania.netdata.http.HttpPostService;
import com.dortania.netdata.listener.HttpOnNextListener;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import retrofit2.Retrofit;

/**
 * A short video's state for the viewer: its like and comment counts, whether the viewer likes it and
 * follows its author (command videoinfo).
 */
public class VideoRoomInfoPostApi extends BaseApi {
    /**
     * Required before getObservable, which dereferences it without a null check.
     */
    private Params build;

    public void setBuild(Params build) {
        this.build = build;
    }

    public Params getBuild() {
        return build;
    }

    public VideoRoomInfoPostApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    /**
     * A new service implementation comes from the given Retrofit on each call, so the same request
     * object can be run against different Retrofit instances.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService post = retrofit.create(HttpPostService.class);
        return post.VideoRoomInfo(getSign(build.mParamsMap));
    }

    public static final class Params {
        private LinkedHashMap<String, String> mParamsMap;

        private Params(LinkedHashMap<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            /**
             * Each setter overwrites any earlier value for its key, while the key keeps its first
             * position. A null argument is stored as a null value.
             */
            private LinkedHashMap<String, String> params = new LinkedHashMap<>();

            public Builder command(String command) {
                params.put("command", command);
                return this;
            }

            public Builder token(String token) {
                params.put("token", token);
                return this;
            }

            public Builder video_id(String video_id) {
                params.put("video_id", video_id);
                return this;
            }

            /**
             * Wraps the builder's map by reference.
             */
            public VideoRoomInfoPostApi.Params build() {
                return new VideoRoomInfoPostApi.Params(params);
            }
        }
    }
}
