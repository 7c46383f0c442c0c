/*
 * Builds the HTTP stack: a disk cache, header logging, Moshi JSON conversion, an OkHttpClient with
 * the app's interceptors, and the Retrofit instance that creates GenericRestService. Retrofit is
 * built from the client and converter, and while it is created it is also handed to
 * ErrorInterceptor. That interceptor's retrofit field therefore stays unset until Retrofit has
 * been provided once.
 */
package cz.cd.volnocas.domain.di

import android.content.Context

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import cz.cd.volnocas.R
import cz.cd.volnocas.common.logging.TimberHttpLogger
import cz.cd.volnocas.domain.network.interceptor.AuthorizationInterceptor
import cz.cd.volnocas.domain.network.interceptor.DefaultHeaderInterceptor
import cz.cd.volnocas.domain.network.interceptor.ErrorInterceptor
import cz.cd.volnocas.domain.network.service.GenericRestService

import dagger.Module
import dagger.Provides
import dagger.Reusable

import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
object NetworkModule {
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes, kept as Long to match Cache's size parameter.
     */
    private const val httpCacheSize = 10 * 1024 * 1024L

    @JvmStatic
    @Provides
    @Reusable
    fun provideHttpCache(context: Context): Cache {
        return Cache(context.cacheDir, httpCacheSize)
    }

    @JvmStatic
    @Provides
    @Reusable
    fun provideLoggingInterceptor(): HttpLoggingInterceptor {
        val interceptor = HttpLoggingInterceptor(TimberHttpLogger())
        // HEADERS logs request and response lines with their headers but not bodies.
        interceptor.level = HttpLoggingInterceptor.Level.HEADERS
        return interceptor
    }

    @JvmStatic
    @Provides
    @Reusable
    fun provideMoshi(): Moshi {
        // KotlinJsonAdapterFactory lets Moshi map Kotlin classes by reflection, honouring
        // constructor defaults and nullability.
        return Moshi
            .Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
    }

    @JvmStatic
    @Provides
    @Reusable
    fun provideMoshiConverterFactory(moshi: Moshi): MoshiConverterFactory {
        return MoshiConverterFactory.create(moshi)
    }

    @JvmStatic
    @Provides
    fun provideOkHttpClient(
        authorizationInterceptor: AuthorizationInterceptor,
        loggingInterceptor: HttpLoggingInterceptor,
        defaultHeaderInterceptor: DefaultHeaderInterceptor,
        errorInterceptor: ErrorInterceptor
    ): OkHttpClient {
        // Application interceptors run in the order added, so the logger sees headers set by the
        // default-header and authorization interceptors, and ErrorInterceptor is the last before
        // the network. The provider is unscoped, so each injection builds a new client with
        // 20-second connect and read timeouts.
        return OkHttpClient.Builder()
            .addInterceptor(defaultHeaderInterceptor)
            .addInterceptor(authorizationInterceptor)
            .addInterceptor(loggingInterceptor)
            .addInterceptor(errorInterceptor)
            .addNetworkInterceptor(StethoInterceptor())
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build()
    }

    @JvmStatic
    @Provides
    @Reusable
    fun createRetrofit(
        context: Context,
        errorInterceptor: ErrorInterceptor,
        okHttpClient: OkHttpClient,
        moshiConverterFactory: MoshiConverterFactory
    ): Retrofit {
        val retrofit = Retrofit.Builder()
            .baseUrl(context.getString(R.string.base_url))
            .addConverterFactory(moshiConverterFactory)
            .client(okHttpClient)
            .build()
        // ErrorInterceptor gets Retrofit through a field, not its constructor, because Retrofit
        // depends on the client that already contains that interceptor.
        errorInterceptor.retrofit = retrofit
        return retrofit
    }

    @JvmStatic
    @Provides
    @Reusable
    fun providesGenericRestService(retrofit: Retrofit): GenericRestService {
        // Retrofit generates the GenericRestService implementation from its annotated interface.
        return retrofit.create(GenericRestService::class.java)
    }
}
