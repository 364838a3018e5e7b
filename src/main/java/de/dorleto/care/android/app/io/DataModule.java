package de.dorleto.care.android.app.io;

import com.squareup.okhttp.OkHttpClient;

import dagger.Provides;

import de.dorleto.care.android.app.io.api.ApiModule;

import javax.inject.Singleton;

/**
 * Module which provides the HTTP client that ApiModule's Retrofit client wraps.
 */
@dagger.Module(
        includes = ApiModule.class,
        library = true
)
public final class DataModule {

    /**
     * One client per graph, so every request shares its connection pool.
     */
    @Provides @Singleton OkHttpClient provideOkHttpClient() {
        return new OkHttpClient();
    }
}
