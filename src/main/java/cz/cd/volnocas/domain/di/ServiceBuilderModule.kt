/*
 * Gives DownloadTripService, JourneyLocationService and FBMessagingService Dagger-generated
 * subcomponents so each can be field-injected through the Android injector.
 */
package cz.cd.volnocas.domain.di

import cz.cd.volnocas.domain.service.DownloadTripService
import cz.cd.volnocas.domain.service.FBMessagingService
import cz.cd.volnocas.domain.service.JourneyLocationService

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ServiceBuilderModule {
    @ContributesAndroidInjector
    abstract fun bindDownloadTripService(): DownloadTripService

    @ContributesAndroidInjector
    abstract fun bindJourneyLocationService(): JourneyLocationService

    @ContributesAndroidInjector
    abstract fun bindFBMessagingService(): FBMessagingService
}
