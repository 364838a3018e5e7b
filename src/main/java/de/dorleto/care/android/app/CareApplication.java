package de.dorleto.care.android.app;

import android.app.Application;
import android.content.Context;

import dagger.ObjectGraph;

/**
 * Application class: keeps the application context and the Dagger object graph.
 */
public class CareApplication extends Application {

    private static Context sContext;

    private ObjectGraph mObjectGraph;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the graph is built, so code run while the graph is built or injected already
        // sees the context.
        sContext = getApplicationContext();

        mObjectGraph = ObjectGraph.create(Modules.list(this));
        mObjectGraph.inject(this);
    }

    /**
     * The application context; null until onCreate has run.
     */
    public static Context getContext() {
        return sContext;
    }

    /**
     * Accepts any context of this app; the cast throws ClassCastException when the application is
     * not a CareApplication.
     */
    public static CareApplication get(Context context) {
        return (CareApplication) context.getApplicationContext();
    }

    /**
     * Injects the members of the given object through the object graph.
     */
    public void inject(Object object) {
        // Throws NullPointerException before onCreate has built the graph.
        mObjectGraph.inject(object);
    }
}
