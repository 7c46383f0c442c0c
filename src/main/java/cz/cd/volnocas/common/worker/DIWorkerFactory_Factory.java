/*
 * Builds a DIWorkerFactory from a map that links each worker class to a provider of its
 * ChildWorkerFactory. get() resolves the map provider and passes the map to newInstance, so every
 * get() call constructs a new DIWorkerFactory.
 */
package cz.cd.volnocas.common.worker;

import androidx.work.ListenableWorker;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class DIWorkerFactory_Factory implements Factory<DIWorkerFactory> {
    private final Provider<Map<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>>> workerFactoriesProvider;

    public DIWorkerFactory_Factory(
            Provider<Map<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>>> workerFactoriesProvider) {
        this.workerFactoriesProvider = workerFactoriesProvider;
    }

    @Override
    public DIWorkerFactory get() {
        return newInstance(workerFactoriesProvider.get());
    }

    public static DIWorkerFactory_Factory create(
            Provider<Map<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>>> workerFactoriesProvider) {
        return new DIWorkerFactory_Factory(workerFactoriesProvider);
    }

    /**
     * The map's values stay providers, so no ChildWorkerFactory is created here.
     */
    public static DIWorkerFactory newInstance(
            Map<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>> workerFactories) {
        return new DIWorkerFactory(workerFactories);
    }
}
