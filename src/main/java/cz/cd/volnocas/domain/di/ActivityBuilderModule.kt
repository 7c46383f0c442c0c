/*
 * Registers MainActivity with Dagger's Android injection by generating a subcomponent that can
 * inject its fields.
 */
package cz.cd.volnocas.domain.di

import cz.cd.volnocas.ui.activity.main.MainActivity

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ActivityBuilderModule {
    @ContributesAndroidInjector
    abstract fun bindMainActivity(): MainActivity
}
