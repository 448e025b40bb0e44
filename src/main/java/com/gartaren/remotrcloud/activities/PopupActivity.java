/*
 * Shows the in-game onboarding dialog layout, takes the onboarding store and base services from
 * the AppComponent, and binds its views with ButterKnife. The Unbinder returned in onCreate is
 * released in onDestroy, before the superclass teardown.
 */
package com.gartaren.remotrcloud.activities;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gartaren.remotrcloud.di.AppComponent;
import cloud.gaming.app.util.Onboarding;

import com.gartaren.vortex.R;

import javax.inject.Inject;

public class PopupActivity extends BaseActivity {

	@Inject
	public Onboarding onboardingStore;

	public ImageView arrow;

	public Unbinder unbinder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_ingame_onboarding);

		AppComponent appComponent = getComponent();
		appService = appComponent.appServiceProvider.get();
		appStore = appComponent.appStoreProvider.get();
		appMonitor = appComponent.appMonitorProvider.get();
		this.onboardingStore = appComponent.onboardingProvider.get();

		// Binding happens after setContentView, so the layout's views exist when they are looked
		// up.
		unbinder = ButterKnife.bind(this);
	}

	@Override
	public void onDestroy() {
		unbinder.unbind();
		super.onDestroy();
	}
}
