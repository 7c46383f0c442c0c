/*
 * Lets Dagger field-inject GeofenceBroadcastReceiver through the Android injector by generating a
 * subcomponent for it.
 */
package cz.cd.volnocas.domain.di

import cz.cd.volnocas.domain.broadcast.receiver.GeofenceBroadcastReceiver

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class BroadcastReceiverBuilderModule {
    @ContributesAndroidInjector
    abstract fun bindGeofenceBroadcastReceiver(): GeofenceBroadcastReceiver
}
