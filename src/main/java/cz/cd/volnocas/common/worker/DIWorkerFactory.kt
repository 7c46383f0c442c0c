package cz.cd.volnocas.common.worker

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import javax.inject.Inject
import javax.inject.Provider

class DIWorkerFactory @Inject constructor(
    private val workerFactories: MutableMap<Class<out ListenableWorker>, Provider<ChildWorkerFactory>>
) : WorkerFactory() {
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        // Picks the first registered class that is a subtype of the named class; an unknown name
        // returns null so the default worker factory can handle it.
        val factoryProvider = workerFactories.entries.firstOrNull { (workerClass, _) ->
            Class.forName(workerClassName).isAssignableFrom(workerClass)
        }?.value ?: return null

        // A fresh child factory is obtained from the provider on every call.
        return factoryProvider.get().create(appContext, workerParameters)
    }
}
