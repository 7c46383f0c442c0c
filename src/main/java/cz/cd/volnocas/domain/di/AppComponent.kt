/*
 * Root singleton Dagger component that joins the app, network and injector-builder modules into
 * one graph; the App instance must be passed to the builder before build(), after which the
 * component injects App and hands out the worker factory.
 */
package cz.cd.volnocas.domain.di

import cz.cd.volnocas.App
import cz.cd.volnocas.common.worker.DIWorkerFactory

import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule

import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        AndroidInjectionModule::class,
        AppModule::class,
        NetworkModule::class,
        ActivityBuilderModule::class,
        ServiceBuilderModule::class,
        BroadcastReceiverBuilderModule::class,
        WorkerBuilderModule::class
    ]
)
interface AppComponent {
    @Component.Builder
    interface Builder {
        fun build(): AppComponent

        /**
         * The App given here becomes a binding in the graph, which is where
         * AppModule.provideApplication gets the Context every other provider uses.
         */
        @BindsInstance
        fun application(application: App): Builder
    }

    fun workerFactory(): DIWorkerFactory

    fun inject(app: App)
}
