package de.dorleto.care.android.app.io;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import de.dorleto.care.android.app.io.api.ApiModule;

import javax.inject.Provider;

/**
 * Adapter that Dagger uses to read DataModule's bindings reflectively at runtime; keep it in step
 * with DataModule's annotation.
 */
public final class DataModule$$ModuleAdapter extends ModuleAdapter<DataModule> {
  /**
   * Empty because the module names no injects and no static injections.
   */
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * Mirrors includes = ApiModule.class.
   */
  private static final Class<?>[] INCLUDES = { ApiModule.class, };

  /**
   * The false before INCLUDES is overrides = false.
   */
  public DataModule$$ModuleAdapter() {
    // The arguments after INCLUDES are complete = true and library = true, matching the @Module
    // annotation.
    super(DataModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public DataModule newModule() {
    // Needs DataModule's no-argument constructor.
    return new DataModule();
  }

  @Override
  public void getBindings(BindingsGroup map, DataModule module) {
    // This is the key that ApiModule's provideClient requests.
    map.contributeProvidesBinding("com.squareup.okhttp.OkHttpClient", new ProvideOkHttpClientProvidesAdapter(module));
  }

  /**
   * A {@code dagger.internal.Binding} of {@link com.squareup.okhttp.OkHttpClient} for a
   * {@code dagger.Provides} method in a {@code dagger.Module}.
   */
  public static final class ProvideOkHttpClientProvidesAdapter extends ProvidesBinding<com.squareup.okhttp.OkHttpClient> implements Provider<com.squareup.okhttp.OkHttpClient> {
    private final DataModule module;

    public ProvideOkHttpClientProvidesAdapter(DataModule module) {
      // Marked singleton (true), matching @Singleton on provideOkHttpClient.
      super("com.squareup.okhttp.OkHttpClient", true, "de.dorleto.care.android.app.io.DataModule", "provideOkHttpClient");
      this.module = module;
      // A library binding is not reported as unused when nothing in the graph requests it.
      setLibrary(true);
    }

    @Override
    public com.squareup.okhttp.OkHttpClient get() {
      // Runs once per graph, because the singleton binding caches the first client.
      return module.provideOkHttpClient();
    }
  }
}
