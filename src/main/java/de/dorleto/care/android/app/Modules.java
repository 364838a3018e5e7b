package de.dorleto.care.android.app;

/**
 * List of all the modules classes needed during initialization of the component.
 */

final class Modules {
    /**
     * Modules passed to the object graph at startup; add new root modules here.
     */
    static Object[] list(CareApplication app) {
        return new Object[]{
                new CareModule(app),
        };
    }

    private Modules() {
    }
}
