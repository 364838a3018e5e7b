/*
 * Dagger module that exposes the running CareApplication as the Application binding and pulls in
 * DataModule's bindings for injection into CareApplication.
 */
package de.dorleto.care.android.app;

import android.app.Application;

import dagger.Provides;

import de.dorleto.care.android.app.io.DataModule;

import javax.inject.Singleton;

/**
 * Module class for Dagger dependency injection.
 */
@dagger.Module (
        injects = CareApplication.class,
        includes = {
                DataModule.class
        },
        library = true
)
public final class CareModule {
    // Instance handed in by the caller; the same object is returned for every Application request.
    private final CareApplication app;


    public CareModule(CareApplication app) {
        this.app = app;
    }

    /**
     * Define all exposed objects
     */
    @Provides @Singleton Application provideApplication() {
        return app;
    }

}
