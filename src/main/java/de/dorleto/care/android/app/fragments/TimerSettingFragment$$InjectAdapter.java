/*
 * Lets Dagger create a TimerSettingFragment and fill its injected members. attach asks the linker
 * for the SunBlockService binding and for BaseFragment's members binding, getDependencies reports
 * both, and get or injectMembers uses them.
 */
package de.dorleto.care.android.app.fragments;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dorleto.care.android.app.io.api.SunBlockService;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that injects the members of TimerSettingFragment.
 */
public final class TimerSettingFragment$$InjectAdapter extends Binding<TimerSettingFragment>
        implements Provider<TimerSettingFragment>, MembersInjector<TimerSettingFragment> {
    private Binding<SunBlockService> mSunBlockService;
    private Binding<BaseFragment> supertype;

    public TimerSettingFragment$$InjectAdapter() {
        super("de.dorleto.care.android.app.fragments.TimerSettingFragment", "members/de.dorleto.care.android.app.fragments.TimerSettingFragment",
                false, TimerSettingFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        // attach must run before get or injectMembers, because both bindings stay null until then.
        mSunBlockService = (Binding<SunBlockService>) linker.requestBinding("de.dorleto.care.android.app.io.api.SunBlockService",
                TimerSettingFragment.class, getClass().getClassLoader());
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/de.dorleto.care.android.app.fragments.BaseFragment",
                TimerSettingFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both go only into the members set, since the fragment is built through its no-argument
        // constructor with nothing to provide to it.
        injectMembersBindings.add(mSunBlockService);
        injectMembersBindings.add(supertype);
    }

    @Override
    public TimerSettingFragment get() {
        TimerSettingFragment result = new TimerSettingFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(TimerSettingFragment object) {
        // The service field is set before the BaseFragment members, so superclass injection runs
        // after this class's field is filled.
        object.mSunBlockService = mSunBlockService.get();
        supertype.injectMembers(object);
    }

}
