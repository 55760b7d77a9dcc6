package com.app.ailebo.util;

import com.dortania.netdata.Api.BaseResultEntity;

import retrofit2.Response;

public class CallUtil {

    /** The call was answered and the envelope says success (code 1). */
    public static boolean ok(Response<? extends BaseResultEntity> response) {
        return response != null && response.isSuccessful() && response.body() != null
                && response.body().getCode() == 1;
    }

    /** The call was answered with an envelope, whatever its code (such as a red packet already taken). */
    public static boolean ok1(Response<? extends BaseResultEntity> response) {
        return response != null && response.isSuccessful() && response.body() != null;
    }
}
