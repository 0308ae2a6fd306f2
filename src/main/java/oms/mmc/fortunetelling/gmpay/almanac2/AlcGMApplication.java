package oms.mmc.fortunetelling.gmpay.almanac2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import appconfig.AspectRatioHelper;
import oms.mmc.almanac.gm.AlcGMBaseApplication;
import oms.mmc.fortunetelling.gmpay.almanac2.pay.SubVipPayCallback;
import oms.mmc.util.DebugConfig;

import oms.mmc.fortunetelling.independent.ziwei.commpent.ZiWeiBaseInfoLisntener;

/**
 * Application for the Google-market build. It reports itself as GM and enabled, and adds a
 * subscription-VIP callback to the base pay setup. In onCreate it first runs the base startup,
 * then installs lifecycle callbacks in debug builds, initializes LingqianManager, turns
 * FeatureSwitch off and runs AppInitializer, in that order. The debug activity callbacks create
 * one set of fragment callbacks for each FragmentActivity and keep it in a SparseArray keyed by
 * the activity's hashCode until that activity is destroyed. syncPurchases adds a "push_effect"
 * analytics event after the base sync.
 */
public class AlcGMApplication extends AlcGMBaseApplication implements AspectRatioHelper, ZiWeiBaseInfoLisntener {

	/** The Google-market build. */
	@Override
	public boolean isGM() {
		return true;
	}

	@Override
	public boolean isEnabled() {
		// Always returns true.
		return true;
	}

	/**
	 * Built and registered only from onCreate, and only when DebugConfig.isDebug is set; each call
	 * returns a new object with its own map.
	 */
	private Application.ActivityLifecycleCallbacks createActivityCallbacks() {
		return new Application.ActivityLifecycleCallbacks() {
			private String tag = "UiLife(Activity)";
			// Holds the fragment callbacks of each FragmentActivity from onActivityCreated until
			// onActivityDestroyed removes the entry.
			private SparseArray<FragmentManager.FragmentLifecycleCallbacks> callbacksByActivity = new SparseArray<>();

			@Override
			public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
				// Only a FragmentActivity has a support FragmentManager, so a plain Activity gets
				// no fragment callbacks and no map entry.
				if (activity instanceof FragmentActivity) {
					FragmentManager.FragmentLifecycleCallbacks callbacks = createFragmentCallbacks();
					callbacksByActivity.put(activity.hashCode(), callbacks);

					FragmentActivity fa = (FragmentActivity) activity;
					// The second argument, true, registers recursively, so events from child
					// fragments nested in this activity's fragments also reach the callbacks.
					fa.getSupportFragmentManager().registerFragmentLifecycleCallbacks(callbacks, true);
				}
				String.format("%s: onCreated(): ", activity.getClass().getName());
			}

			@Override
			public void onActivityDestroyed(@NonNull Activity activity) {
				int hash = activity.hashCode();
				// For an activity that never got an entry, such as a plain Activity, remove finds
				// no key and does nothing.
				callbacksByActivity.remove(hash);

				String.format("%s: onDestory(): ", activity.getClass().getName());
			}

			@Override
			public void onActivityPaused(@NonNull Activity activity) {
				String.format("%s: onPause(): ", activity.getClass().getName());
			}

			@Override
			public void onActivityResumed(@NonNull Activity activity) {
				String.format("%s: onResumed(): ", activity.getClass().getName());
			}

			@Override
			public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
				String.format("%s: onSaveInstanceState(): ", activity.getClass().getName());
			}

			@Override
			public void onActivityStarted(@NonNull Activity activity) {
				String.format("%s: onStart(): ", activity.getClass().getName());
			}

			@Override
			public void onActivityStopped(@NonNull Activity activity) {
				String.format("%s: onStop(): ", activity.getClass().getName());
			}
		};
	}

	/**
	 * Called once per FragmentActivity, so each activity gets its own callbacks object.
	 */
	private FragmentManager.FragmentLifecycleCallbacks createFragmentCallbacks() {
		return new FragmentManager.FragmentLifecycleCallbacks() {
			String tag = "UiLife(Fm)";

			@Override
			public void onFragmentActivityCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
				String.format("%s: onActivityCreated(): ", f.getClass().getName());
			}

			@Override
			public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
				String.format("%s: onAttached(): ", f.getClass().getName());
			}

			@Override
			public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
				String.format("%s: onCreated(): ", f.getClass().getName());
			}

			@Override
			public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
				String.format("%s: onDestroyed(): ", f.getClass().getName());
			}

			@Override
			public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
				String.format("%s: onDetached(): ", f.getClass().getName());
			}

			@Override
			public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
				String.format("%s: onPaused(): ", f.getClass().getName());
			}

			@Override
			public void onFragmentPreAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
				String.format("%s: onPreAttached(): ", f.getClass().getName());
			}

			@Override
			public void onFragmentPreCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
				String.format("%s: onPreCreated(): ", f.getClass().getName());
			}

			@Override
			public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
				String.format("%s: onResumed(): ", f.getClass().getName());
			}

			@Override
			public void onFragmentSaveInstanceState(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Bundle outState) {
				String.format("%s: onSaveInstanceState(): ", f.getClass().getName());
			}

			@Override
			public void onFragmentStarted(@NonNull FragmentManager fm, @NonNull Fragment f) {
				String.format("%s: onStarted(): ", f.getClass().getName());
			}

			@Override
			public void onFragmentStopped(@NonNull FragmentManager fm, @NonNull Fragment f) {
				String.format("%s: onStopped(): ", f.getClass().getName());
			}

			@Override
			public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
				String.format("%s: onViewCreated(): ", f.getClass().getName());
			}

			@Override
			public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
				String.format("%s: onViewDestroyed(): ", f.getClass().getName());
			}
		};
	}

	@Override
	protected void registerPayModule() {
		// super runs first, so the base pay modules are in place before SubVipPayCallback is added
		// to the pay manager.
		super.registerPayModule();
		getPayManager().registerCallback(SubVipPayCallback.class);
	}

	@Override
	public void onCreate() {
		// super.onCreate must run first; every later step relies on the base application's setup.
		super.onCreate();

		// Release builds skip the lifecycle callbacks entirely.
		if (DebugConfig.isDebug) {
			registerActivityLifecycleCallbacks(createActivityCallbacks());
		}
		// Initialized after the base onCreate with the application context.
		com.velviria.almanac.almanac.lingqian.LingqianManager.init(getApplicationContext());

		// Turned off on every start, with no condition.
		featureswitch.FeatureSwitch.INSTANCE.setEnabled(false);

		// Runs last, after the feature switch has been set.
		startup.AppInitializer.init(this, true);
	}

	@Override
	protected void initUnlockAndReceivers(Context context) {
		// Only delegates to the base class and adds no behaviour of its own.
		super.initUnlockAndReceivers(context);
	}

	@Override
	public void syncPurchases() {
		super.syncPurchases();
		// Sent only after super.syncPurchases returns; if it throws, no event is recorded.
		analytics.EventTracker.getInstance().onEvent("push_effect");
	}
}
