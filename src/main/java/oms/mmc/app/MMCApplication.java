package oms.mmc.app;

import android.app.Application;
import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import account.LoginService;
import app.ctx.AppContextHolder;
import payment.PaymentManager;
import registry.ModuleRegistry;

/**
 * Base Application of the maker's app framework: keeps the module and route registries, the pay
 * module callbacks, and runs the pay module registration and the launch hooks at start.
 */
public abstract class MMCApplication extends Application {
    private final ModuleRegistry moduleRegistry = new ModuleRegistry();
    private final ModuleRegistry routeRegistry = new ModuleRegistry();

    public static MMCApplication from(Context context) {
        return (MMCApplication) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.getInstance().setContext(this);
        initWorkManager();
        registerPayModule();
    }

    /**
     * Initialises WorkManager, as work-runtime's startup provider in the merged manifest does on a
     * device before the Application starts. A host that starts another Application in the same
     * process (the test host) finds an earlier one's WorkManager: the new Application gets its own.
     */
    private void initWorkManager() {
        Configuration work = new Configuration.Builder().build();
        if (WorkManagerImpl.getInstance() == null) {
            WorkManager.initialize(this, work);
        } else {
            WorkManagerImpl.setDelegate(new WorkManagerImpl(this, work, new WorkManagerTaskExecutor(work.getTaskExecutor())));
        }
    }

    /** Module states (unlock, ad, version) by key. */
    public ModuleRegistry getModuleRegistry() {
        return moduleRegistry;
    }

    /** Route actions and clients (lbs, back, settings, unlock) by key. */
    public ModuleRegistry getRouteRegistry() {
        return routeRegistry;
    }

    /** The service registered under key in either registry. */
    public Object getService(Context context, String key) {
        Object service = routeRegistry.get(context, key);
        return service != null ? service : moduleRegistry.get(context, key);
    }

    /** The version helper registered under key. */
    public Object getVersion(Context context, String key) {
        return getService(context, key);
    }

    public PaymentManager getPayManager() {
        return PaymentManager.getInstance();
    }

    /** Adds the app's pay callbacks to the pay manager; subclasses add theirs after super. */
    protected void registerPayModule() {
    }

    /** Called when the installed version differs from the one last run. */
    public abstract void onAppUpdate();

    public abstract LoginService createPayProvider();

    public abstract String getChannelCode();

    /** Called once the launcher screen has shown its first frame. */
    public void onLaunchReady() {
    }
}
