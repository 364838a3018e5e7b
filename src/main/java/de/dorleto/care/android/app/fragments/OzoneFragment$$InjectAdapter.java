package de.dorleto.care.android.app.fragments;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dorleto.care.android.app.io.api.OzoneService;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding that creates OzoneFragment instances and injects their members.
 *
 */
public final class OzoneFragment$$InjectAdapter extends Binding<OzoneFragment> implements Provider<OzoneFragment>, MembersInjector<OzoneFragment> {
  /**
   * Filled by attach(); injectMembers fails with a NullPointerException if it is called before
   * linking.
   */
  private Binding<OzoneService> mOzoneService;

  public OzoneFragment$$InjectAdapter() {
    super("de.dorleto.care.android.app.fragments.OzoneFragment", "members/de.dorleto.care.android.app.fragments.OzoneFragment", false, OzoneFragment.class);
  }

  /**
   * Requesting the binding of the OzoneService dependency.
   *
   * @param linker a DI container
   */
  @Override
  public void attach(Linker linker) {
    // Keyed by the fully qualified class name, so renaming or moving OzoneService breaks this
    // lookup.
    mOzoneService = (Binding<OzoneService>) linker.requestBinding("de.dorleto.care.android.app.io.api.OzoneService", OzoneFragment.class, getClass().getClassLoader());
  }

  /**
   * Adding the OzoneService binding as a member injection dependency.
   *
   * @param getBindings dependencies needed by get()
   * @param injectMembersBindings dependencies needed by injectMembers()
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only members injection needs OzoneService; constructing the fragment needs nothing.
    injectMembersBindings.add(mOzoneService);
  }

  /**
   * Returning an instance which is the adaptee of this adapter.
   */
  @Override
  public OzoneFragment get() {
    // Uses the no-argument constructor, then injects, so mOzoneService is set before the instance
    // is returned.
    OzoneFragment result = new OzoneFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injecting dependencies of the given object.
   *
   * @param object the instance on which to inject dependencies of the given object
   */
  @Override
  public void injectMembers(OzoneFragment object) {
    object.mOzoneService = mOzoneService.get();
  }
}
