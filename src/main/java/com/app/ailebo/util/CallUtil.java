package com.app.ailebo.util;

import com.dortania.netdata.Api.BaseResultEntity;

import retrofit2.Response;

public class CallUtil {

    /** The call was answered and the envelope says success (code 1). */
    public static boolean ok(Response<? extends BaseResultEntity> response) {
        return response != null && response.isSuccessful() && response.body() != null
                && response.body().getCode() == 1;
    }
}
