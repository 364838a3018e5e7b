/*
 * Dagger adapter that exposes ApiModule's provider methods as bindings. getBindings registers one
 * ProvidesBinding per method under the key of its return type. Each binding's attach resolves the
 * bindings it needs from the linker, getDependencies reports them, and get calls the module method
 * with their values. The chain runs from OkHttpClient to Client, then from Endpoint, Gson and
 * Client to RestAdapter, then from RestAdapter to each of the three services. All seven bindings
 * share the one module instance passed to getBindings.
 */
package de.dorleto.care.android.app.io.api;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

public final class ApiModule$$ModuleAdapter extends ModuleAdapter<ApiModule> {
  /**
   * Members keys of the three fragments this module may inject, matching the injects list on
   * ApiModule.
   */
  private static final String[] INJECTS = { "members/de.dorleto.care.android.app.fragments.OzoneFragment", "members/de.dorleto.care.android.app.fragments.TimerSettingFragment", "members/de.dorleto.care.android.app.fragments.WeatherFragment", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ApiModule$$ModuleAdapter() {
    // The flags set overrides false, complete false and library true, matching complete = false
    // and library = true on the module annotation.
    super(ApiModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public ApiModule newModule() {
    // This lets the graph create the module itself when no instance is supplied.
    return new ApiModule();
  }

  @Override
  public void getBindings(BindingsGroup map, ApiModule module) {
    // Keys are fully qualified type names, and each must equal the key a consumer requests, such
    // as the WeatherService key asked for by WeatherFragment's adapter.
    map.contributeProvidesBinding("retrofit.Endpoint", new ProvideEndpointProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.gson.Gson", new ProvideGsonProvidesAdapter(module));
    map.contributeProvidesBinding("retrofit.client.Client", new ProvideClientProvidesAdapter(module));
    map.contributeProvidesBinding("retrofit.RestAdapter", new ProvideRestAdapterProvidesAdapter(module));
    map.contributeProvidesBinding("de.dorleto.care.android.app.io.api.OzoneService", new ProvideOzoneServiceProvidesAdapter(module));
    map.contributeProvidesBinding("de.dorleto.care.android.app.io.api.SunBlockService", new ProvideSunBlockServiceProvidesAdapter(module));
    map.contributeProvidesBinding("de.dorleto.care.android.app.io.api.WeatherService", new ProvideWeatherServiceProvidesAdapter(module));
  }

  /**
   * A {@code dagger.internal.Binding} of {@link de.dorleto.care.android.app.io.api.WeatherService} for a
   * {@code dagger.Provides} method in a {@code dagger.Module}.
   */
  public static final class ProvideWeatherServiceProvidesAdapter extends ProvidesBinding<de.dorleto.care.android.app.io.api.WeatherService> implements Provider<de.dorleto.care.android.app.io.api.WeatherService> {
    private final ApiModule module;
    private  Binding<retrofit.RestAdapter> restAdapter;

    public ProvideWeatherServiceProvidesAdapter(ApiModule module) {
      // The true argument makes this binding a singleton, matching @Singleton on
      // provideWeatherService, and the last two arguments identify the source module and method.
      super("de.dorleto.care.android.app.io.api.WeatherService", true, "de.dorleto.care.android.app.io.api.ApiModule", "provideWeatherService");
      this.module = module;
      // Marked as library to match library = true on the module.
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker let) {
      // Resolved once during linking, and get below relies on this having run.
      restAdapter = (Binding<retrofit.RestAdapter>) let.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // The RestAdapter is passed to the provider method as a value, so it counts as a get
      // dependency rather than a members dependency.
      getBindings.add(restAdapter);
    }

    @Override
    public de.dorleto.care.android.app.io.api.WeatherService get() {
      // Each call runs the module method, so a single shared instance comes only from the
      // singleton flag given in the constructor.
      return module.provideWeatherService(restAdapter.get());
    }
  }

  /**
   * A {@code dagger.internal.Binding} of {@link de.dorleto.care.android.app.io.api.SunBlockService} for a
   * {@code dagger.Provides} method in a {@code dagger.Module}.
   */
  public static final class ProvideSunBlockServiceProvidesAdapter extends ProvidesBinding<de.dorleto.care.android.app.io.api.SunBlockService> implements Provider<de.dorleto.care.android.app.io.api.SunBlockService> {
    private final ApiModule module;
    private  Binding<retrofit.RestAdapter> restAdapter;

    public ProvideSunBlockServiceProvidesAdapter(ApiModule module) {
      // Same shape as the WeatherService binding; only the service type and method name differ.
      super("de.dorleto.care.android.app.io.api.SunBlockService", true, "de.dorleto.care.android.app.io.api.ApiModule", "provideSunBlockService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker let) {
      restAdapter = (Binding<retrofit.RestAdapter>) let.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override
    public de.dorleto.care.android.app.io.api.SunBlockService get() {
      // restAdapter.get() returns the one singleton RestAdapter, so all three services share its
      // endpoint, client and converter.
      return module.provideSunBlockService(restAdapter.get());
    }
  }

  /**
   * A {@code dagger.internal.Binding} of {@link de.dorleto.care.android.app.io.api.OzoneService} for a
   * {@code dagger.Provides} method in a {@code dagger.Module}.
   */
  public static final class ProvideOzoneServiceProvidesAdapter extends ProvidesBinding<de.dorleto.care.android.app.io.api.OzoneService> implements Provider<de.dorleto.care.android.app.io.api.OzoneService> {
    private final ApiModule module;
    private  Binding<retrofit.RestAdapter> restAdapter;

    public ProvideOzoneServiceProvidesAdapter(ApiModule module) {
      super("de.dorleto.care.android.app.io.api.OzoneService", true, "de.dorleto.care.android.app.io.api.ApiModule", "provideOzoneService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker let) {
      restAdapter = (Binding<retrofit.RestAdapter>) let.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override
    public de.dorleto.care.android.app.io.api.OzoneService get() {
      return module.provideOzoneService(restAdapter.get());
    }
  }

  /**
   * A {@code dagger.internal.Binding} of {@link retrofit.RestAdapter} for a
   * {@code dagger.Provides} method in a {@code dagger.Module}.
   */
  public static final class ProvideRestAdapterProvidesAdapter extends ProvidesBinding<retrofit.RestAdapter> implements Provider<retrofit.RestAdapter> {
    private final ApiModule module;
    private  Binding<retrofit.Endpoint> endpoint;
    private  Binding<com.google.gson.Gson> gson;
    private  Binding<retrofit.client.Client> client;

    public ProvideRestAdapterProvidesAdapter(ApiModule module) {
      super("retrofit.RestAdapter", true, "de.dorleto.care.android.app.io.api.ApiModule", "provideRestAdapter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker let) {
      // All three inputs are requested together, and linking fails if any key has no binding.
      endpoint = (Binding<retrofit.Endpoint>) let.requestBinding("retrofit.Endpoint", ApiModule.class, getClass().getClassLoader());
      gson = (Binding<com.google.gson.Gson>) let.requestBinding("com.google.gson.Gson", ApiModule.class, getClass().getClassLoader());
      client = (Binding<retrofit.client.Client>) let.requestBinding("retrofit.client.Client", ApiModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(endpoint);
      getBindings.add(gson);
      getBindings.add(client);
    }

    @Override
    public retrofit.RestAdapter get() {
      // The arguments follow provideRestAdapter's parameter order: endpoint, gson, client.
      return module.provideRestAdapter(endpoint.get(), gson.get(), client.get());
    }
  }

  /**
   * A {@code dagger.internal.Binding} of {@link retrofit.client.Client} for a
   * {@code dagger.Provides} method in a {@code dagger.Module}.
   */
  public static final class ProvideClientProvidesAdapter extends ProvidesBinding<retrofit.client.Client> implements Provider<retrofit.client.Client> {
    private final ApiModule module;
    private  Binding<com.squareup.okhttp.OkHttpClient> client;

    public ProvideClientProvidesAdapter(ApiModule module) {
      super("retrofit.client.Client", true, "de.dorleto.care.android.app.io.api.ApiModule", "provideClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker let) {
      // The OkHttpClient key is not contributed by this module's getBindings, so it must be bound
      // outside this module.
      client = (Binding<com.squareup.okhttp.OkHttpClient>) let.requestBinding("com.squareup.okhttp.OkHttpClient", ApiModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(client);
    }

    @Override
    public retrofit.client.Client get() {
      return module.provideClient(client.get());
    }
  }

  /**
   * A {@code dagger.internal.Binding} of {@link com.google.gson.Gson} for a
   * {@code dagger.Provides} method in a {@code dagger.Module}.
   */
  public static final class ProvideGsonProvidesAdapter extends ProvidesBinding<com.google.gson.Gson> implements Provider<com.google.gson.Gson> {
    private final ApiModule module;

    public ProvideGsonProvidesAdapter(ApiModule module) {
      // With false, Gson is unscoped and each get builds a new Gson with both deserializers. Since
      // RestAdapter is a singleton, in practice it asks for one only once.
      super("com.google.gson.Gson", false, "de.dorleto.care.android.app.io.api.ApiModule", "provideGson");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public com.google.gson.Gson get() {
      // There are no dependencies, so this class overrides neither attach nor getDependencies.
      return module.provideGson();
    }
  }

  /**
   * A {@code dagger.internal.Binding} of {@link retrofit.Endpoint} for a
   * {@code dagger.Provides} method in a {@code dagger.Module}.
   */
  public static final class ProvideEndpointProvidesAdapter extends ProvidesBinding<retrofit.Endpoint> implements Provider<retrofit.Endpoint> {
    private final ApiModule module;

    public ProvideEndpointProvidesAdapter(ApiModule module) {
      // This is a singleton endpoint: the care.api.url property, else API_URL.
      super("retrofit.Endpoint", true, "de.dorleto.care.android.app.io.api.ApiModule", "provideEndpoint");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public retrofit.Endpoint get() {
      // As a singleton binding, this reads the system property once, and later changes to the
      // property are not seen.
      return module.provideEndpoint();
    }
  }
}
