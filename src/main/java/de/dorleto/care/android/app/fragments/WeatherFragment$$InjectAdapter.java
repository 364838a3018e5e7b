/*
 * Dagger binding that builds WeatherFragment instances and fills their injected WeatherService
 * field. The linker first calls attach to resolve the WeatherService binding, and only after that
 * can get or injectMembers run. get creates the fragment with its no-argument constructor and then
 * hands it to injectMembers, so both paths set the field the same way.
 */
package de.dorleto.care.android.app.fragments;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} inject adapter for {@link de.dorleto.care.android.app.fragments.WeatherFragment}.
 */
public final class WeatherFragment$$InjectAdapter extends Binding<WeatherFragment> implements Provider<WeatherFragment>, MembersInjector<WeatherFragment> {
	private  Binding<de.dorleto.care.android.app.io.api.WeatherService> mWeatherService;


	public WeatherFragment$$InjectAdapter() {
		// The binding is registered under both a provide key and a members key, and the false
		// argument leaves it unscoped, so each get yields a new fragment.
		super("de.dorleto.care.android.app.fragments.WeatherFragment", "members/de.dorleto.care.android.app.fragments.WeatherFragment", false, WeatherFragment.class);
	}

	/** {@inheritDoc} */
	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker let) {
		mWeatherService = (Binding<de.dorleto.care.android.app.io.api.WeatherService>) let.requestBinding("de.dorleto.care.android.app.io.api.WeatherService", WeatherFragment.class,
				getClass().getClassLoader());
	}

	/** {@inheritDoc} */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// It is listed only as a members-injection dependency because the fragment's constructor
		// takes no arguments.
		injectMembersBindings.add(mWeatherService);
	}

	/** {@inheritDoc} */
	@Override
	public WeatherFragment get() {
		WeatherFragment result = new WeatherFragment();
		injectMembers(result);
		return result;
	}

	/** {@inheritDoc} */
	@Override
	public void injectMembers(WeatherFragment object) {
		// attach must have run first, or mWeatherService is still null here.
		object.mWeatherService = mWeatherService.get();
	}

}
