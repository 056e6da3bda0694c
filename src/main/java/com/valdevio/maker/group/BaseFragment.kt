package com.valdevio.maker.group;

import androidx.fragment.app.Fragment;

import com.valdevio.maker.api.ApiInterface;
import com.valdevio.maker.valdevio.helper.AppConfig;
import com.valdevio.maker.retrofit.Retrofit;

open class BaseFragment : Fragment() {
    /**
     * Each access builds a new Retrofit instance and reads the base URL again, so callers should
     * keep the returned service.
     */
    val appService: ApiInterface
        get() {
            var retrofit = Retrofit.Builder()
                .baseUrl(AppConfig.baseUrl)
                .addConverterFactory(com.valdevio.maker.d5.a.a())
                .build()
            return retrofit.create<ApiInterface>(ApiInterface::class.java!!)
        }

}
