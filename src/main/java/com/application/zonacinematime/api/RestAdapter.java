package com.application.zonacinematime.api;

import com.application.zonacinematime.constants.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Api on the base address that the settings API gives (Constants.baseUrlApi).
 */
public class RestAdapter {

    public static Api createAPI() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.baseUrlApi)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(Api.class);
    }
}
