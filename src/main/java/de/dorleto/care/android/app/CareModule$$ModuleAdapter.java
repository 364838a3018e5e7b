/*
 * Describes CareModule to Dagger's object graph. It lists CareApplication as the injection target
 * and includes DataModule. It contributes one singleton binding that hands out the Application by
 * calling CareModule.provideApplication.
 */
package de.dorleto.care.android.app;

import android.app.Application;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import de.dorleto.care.android.app.io.DataModule;

import javax.inject.Provider;

public final class CareModule$$ModuleAdapter extends ModuleAdapter<CareModule> {
  private static final String[] INJECTS = { "members/de.dorleto.care.android.app.CareApplication", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { DataModule.class, };

  public CareModule$$ModuleAdapter() {
    // These flags follow the module annotation: the module does not override other bindings, is
    // complete, and is a library module.
    super(CareModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, CareModule module) {
    map.contributeProvidesBinding("android.app.Application", new ProvideApplicationProvidesAdapter(module));
  }

  public static final class ProvideApplicationProvidesAdapter extends ProvidesBinding<Application> implements Provider<Application> {
    private final CareModule module;

    public ProvideApplicationProvidesAdapter(CareModule module) {
      // The binding key is the Application type, and true marks it as a singleton to match
      // @Singleton. The last two strings name the module and the method it comes from.
      super("android.app.Application", true, "de.dorleto.care.android.app.CareModule", "provideApplication");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Application get() {
      return module.provideApplication();
    }
  }
}
