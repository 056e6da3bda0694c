package com.valdevio.maker.group;

import androidx.fragment.app.Fragment;

import com.valdevio.maker.api.ApiInterface;
import com.valdevio.maker.valdevio.helper.AppConfig;
import retrofit2.Retrofit;

open class BaseFragment : Fragment() {
    /**
     * Each access builds a new Retrofit instance and reads the base URL again, so callers should
     * keep the returned service.
     */
    val appService: ApiInterface
        get() {
            var retrofit = Retrofit.Builder()
                .baseUrl(AppConfig.baseUrl)
                .addConverterFactory(com.valdevio.maker.gson.GsonConverterFactory.create())
                // Replies come on the main thread, as Retrofit does by itself only on a device.
                .callbackExecutor { android.os.Handler(android.os.Looper.getMainLooper()).post(it) }
                .build()
            return retrofit.create<ApiInterface>(ApiInterface::class.java!!)
        }

    /** Drops what a fragment keeps for its view; called from onDestroyView. */
    open fun clearState() {
    }

}
