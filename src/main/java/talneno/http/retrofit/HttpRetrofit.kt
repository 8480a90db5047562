/*
 * Builds a Retrofit client for one base URL on an OkHttp client with full-body logging, timeouts
 * of time seconds and retry on connection failure, using Gson conversion and RxJava2 call
 * adapters. Callers get a client from getInstance, then obtain service implementations through
 * create.
 */
package talneno.http.retrofit

import android.os.Handler
import android.os.Looper

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class HttpRetrofit private constructor(baseurl: String) {

    /**
     * Read only once, by okHttpClient during construction, so changing it afterwards leaves the
     * built client's timeouts unchanged.
     */
    var time: Long = 30

    private val okHttpLogIntercept: HttpLoggingInterceptor =
        HttpLoggingInterceptor().apply {
            level =
                HttpLoggingInterceptor.Level.BODY
        }

    /**
     * Property initializers run top to bottom, so time and okHttpLogIntercept must stay declared
     * above this one because okHttpClient reads them here.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(baseurl)
        .client(okHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        // Call replies on the main thread, as Retrofit does by itself only on a Dalvik VM
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .build()

    private fun okHttpClient(): OkHttpClient {
        return OkHttpClient().newBuilder()
            .addInterceptor(okHttpLogIntercept)
            .connectTimeout(time, TimeUnit.SECONDS)
            .readTimeout(time, TimeUnit.SECONDS)
            .writeTimeout(time, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()
    }

    fun <T> create(service: Class<T>): T {
        return retrofit.create(service)
    }

    companion object {
        private var instance: HttpRetrofit? = null

        /**
         * Builds a fresh client on every call and overwrites instance with it.
         */
        fun getInstance(baseurl: String): HttpRetrofit {
            instance = HttpRetrofit(baseurl)
            return instance!!
        }
    }
}
