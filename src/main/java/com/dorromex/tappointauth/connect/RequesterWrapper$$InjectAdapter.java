/*
 * Dagger binding that builds RequesterWrapper instances and fills their injected fields. attach
 * looks up the bindings for the three fields by their fully qualified type names, getDependencies
 * reports them to the graph, and get creates an instance with the no-argument constructor and then
 * fills it through injectMembers. attach must run before get or injectMembers, or the binding
 * fields are still null.
 */
package com.dorromex.tappointauth.connect;

import com.dorromex.tappointauth.application.dao.ApplicationSharedPreferencesDao;
import com.dorromex.tappointauth.util.ConnectionConfiguration;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding which creates RequesterWrapper instances and injects their members.
 */
public final class RequesterWrapper$$InjectAdapter extends Binding<RequesterWrapper>
		implements
			Provider<RequesterWrapper>,
			MembersInjector<RequesterWrapper> {
	private Binding<HttpRequester> mRequester;
	private Binding<ConnectionConfiguration> mServerConfiguration;
	private Binding<ApplicationSharedPreferencesDao> mApplicationDao;

	public RequesterWrapper$$InjectAdapter() {
		// The first key serves instances and the "members/" key serves field injection; true marks
		// the binding as a singleton, matching @Singleton on RequesterWrapper.
		super("com.dorromex.tappointauth.connect.RequesterWrapper",
				"members/com.dorromex.tappointauth.connect.RequesterWrapper",
				true, RequesterWrapper.class);
	}

	@Override
	public void attach(Linker linker) {
		mRequester = (Binding<HttpRequester>) linker.requestBinding(
				"com.dorromex.tappointauth.connect.HttpRequester",
				RequesterWrapper.class, getClass().getClassLoader());
		mServerConfiguration = (Binding<ConnectionConfiguration>) linker.requestBinding(
				"com.dorromex.tappointauth.util.ConnectionConfiguration",
				RequesterWrapper.class, getClass().getClassLoader());
		mApplicationDao = (Binding<ApplicationSharedPreferencesDao>) linker
				.requestBinding(
						"com.dorromex.tappointauth.application.dao.ApplicationSharedPreferencesDao",
						RequesterWrapper.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings) {
		// All three go in the members set rather than the get set, because they are field
		// injections, not constructor arguments.
		injectMembersBindings.add(mRequester);
		injectMembersBindings.add(mServerConfiguration);
		injectMembersBindings.add(mApplicationDao);
	}

	@Override
	public RequesterWrapper get() {
		RequesterWrapper result = new RequesterWrapper();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(RequesterWrapper object) {
		// Plain field assignment works only because the fields are package-private and this class
		// is in the same package.
		object.mRequester = mRequester.get();
		object.mServerConfiguration = mServerConfiguration.get();
		object.mApplicationDao = mApplicationDao.get();
	}

}
