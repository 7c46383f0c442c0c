/*
 * Holds the app's dependency graph for the life of the process. In onCreate the graph is first
 * built with this Application and then fills the lateinit @Inject fields, and only after that is
 * the initializer run. Reading any of those fields before inject throws
 * UninitializedPropertyAccessException.
 */
package cz.cd.volnocas

import android.app.Application
import androidx.work.Configuration
import cz.cd.volnocas.domain.di.AppComponent
import cz.cd.volnocas.domain.di.DaggerAppComponent
import cz.cd.volnocas.domain.manager.AppInitializer
import cz.ixrelia.common.mvvm.HasViewModelFactory
import cz.ixrelia.common.mvvm.ViewModelFactory
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

/**
 * The application: builds the Dagger graph, lets it inject the app, runs the app-wide set-up, and
 * serves the graph's injector to activities, services and receivers and its worker factory to
 * WorkManager.
 */
class App : Application(), HasAndroidInjector, HasViewModelFactory, Configuration.Provider {

    @Inject
    override lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var appInitializer: AppInitializer

    private lateinit var component: AppComponent

    override fun onCreate() {
        super.onCreate()
        component = DaggerAppComponent.builder().application(this).build()
        component.inject(this)
        appInitializer.initialize()
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    /**
     * A new configuration is built on each read, and it reads component, so WorkManager must not
     * ask for it before onCreate has set the graph.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(component.workerFactory()).build()
}
