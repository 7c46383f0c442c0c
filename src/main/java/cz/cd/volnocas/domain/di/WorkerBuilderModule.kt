/*
 * Registers the factory for UploadJourneyWorker in a Dagger map of ChildWorkerFactory, keyed by
 * worker class through WorkerKey.
 */
package cz.cd.volnocas.domain.di

import cz.cd.volnocas.common.worker.ChildWorkerFactory
import cz.cd.volnocas.domain.worker.UploadJourneyWorker

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
interface WorkerBuilderModule {

    @Binds
    @IntoMap
    @WorkerKey(UploadJourneyWorker::class)
    fun bindUploadJourneyWorker(
        factory: UploadJourneyWorker.Factory,
    ): ChildWorkerFactory

}
