/*
 * Supplies app-wide objects to the Dagger graph: the Context taken from App, the Sentry client,
 * the Room database, the preference providers, WorkManager and a set of singleton LiveData
 * channels. Each channel is bound twice under the same @Named key, once as the writable
 * MutableLiveData or LazyLiveData and once as read-only LiveData returned from that same
 * singleton, so writers and observers share one object. Lazy channels receive a repository method
 * reference and load through LazyLiveData. Providers marked @Reusable may hand out a cached
 * instance but do not promise a single one, so nothing should depend on their identity.
 */
package cz.cd.volnocas.domain.di

import android.content.Context
import android.content.Intent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.room.Room
import androidx.work.WorkManager

import cz.cd.volnocas.App
import cz.cd.volnocas.R
import cz.cd.volnocas.arch.LazyLiveData
import cz.cd.volnocas.domain.manager.CredentialManager
import cz.cd.volnocas.domain.manager.NotificationDataManager
import cz.cd.volnocas.domain.model.FeedbackType
import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.domain.model.UploadJourneyWorkerState
import cz.cd.volnocas.domain.network.entity.ApiTrainStation
import cz.cd.volnocas.domain.repository.TripRepository
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository
import cz.cd.volnocas.domain.storage.local.db.TripDatabase
import cz.cd.volnocas.domain.storage.local.prefs.provider.AppDataPrefsProvider
import cz.cd.volnocas.domain.storage.local.prefs.provider.CredentialPrefsProvider
import cz.cd.volnocas.domain.storage.local.prefs.provider.IAppDataPrefsProvider
import cz.cd.volnocas.domain.storage.local.prefs.provider.ICredentialPrefsProvider
import cz.cd.volnocas.domain.storage.local.prefs.provider.ISettingsPrefsProvider
import cz.cd.volnocas.domain.storage.local.prefs.provider.IUserPrefsProvider
import cz.cd.volnocas.domain.storage.local.prefs.provider.SettingsPrefsProvider
import cz.cd.volnocas.domain.storage.local.prefs.provider.UserPrefsProvider

import dagger.Module
import dagger.Provides
import dagger.Reusable

import io.sentry.Sentry
import io.sentry.SentryClient
import io.sentry.android.AndroidSentryClientFactory

import javax.inject.Named
import javax.inject.Singleton

import kotlin.Pair

/**
 * Including ViewModelModule puts its bindings into any component that installs this module.
 */
@Module(includes = [ViewModelModule::class])
object AppModule {
    const val SELECTED_FILTERS = "selected_filters"
    const val NAVIGATE = "navigate"
    const val TRIP_LABELS = "trip_labels"
    const val TRAIN_STATION_SEARCHED_VALUE = "station_searched_value"
    const val TRIP_STATIONS = "trip_stations"
    const val FCM_NAVIGATION = "fcm_navigation"
    const val UPLOAD_JOURNEY_WORKER_STATE = "upload_journey_worker_state"
    const val FEEDBACK_TYPE = "feedback_type"

    /**
     * Exposes the App bound in AppComponent's builder as Context, which the providers here and in
     * NetworkModule depend on.
     */
    @JvmStatic
    @Provides
    fun provideApplication(app: App): Context {
        return app
    }

    /**
     * Not scoped, so Dagger calls this method, and with it Sentry.init, once for each place that
     * needs a SentryClient; reports are tagged with a fixed environment and release.
     */
    @JvmStatic
    @Provides
    fun provideSentryClient(context: Context, credentialsManager: CredentialManager): SentryClient {
        val sentryConnection =
            Sentry.init(
                context.getString(R.string.sentry_dsn),
                AndroidSentryClientFactory(context)
            )
        sentryConnection.environment = "production"
        sentryConnection.release = "1.1.17.3"
        return sentryConnection
    }

    @JvmStatic
    @Provides
    @Reusable
    fun providesTripDatabase(context: Context): TripDatabase {
        // When no listed migration covers the stored schema version, Room drops and recreates the
        // database, so its data is lost.
        return Room.databaseBuilder(context, TripDatabase::class.java, TripDatabase.DB_NAME)
            .addMigrations(*TripDatabase.migrations)
            .fallbackToDestructiveMigration()
            .build()
    }

    @JvmStatic
    @Provides
    @Reusable
    fun providesAppDataPrefsProvider(context: Context): IAppDataPrefsProvider {
        // Each preference provider is bound to its interface and built on the application Context,
        // so consumers depend only on the I*PrefsProvider type.
        return AppDataPrefsProvider(
            context
        )
    }

    @JvmStatic
    @Provides
    @Reusable
    fun providesCredentialPrefsProvider(context: Context): ICredentialPrefsProvider {
        return CredentialPrefsProvider(
            context
        )
    }

    @JvmStatic
    @Provides
    @Reusable
    fun providesSettingsPrefsProvider(context: Context): ISettingsPrefsProvider {
        return SettingsPrefsProvider(
            context
        )
    }

    @JvmStatic
    @Provides
    @Reusable
    fun providesUserPrefsProvider(context: Context): IUserPrefsProvider {
        return UserPrefsProvider(
            context
        )
    }

    @JvmStatic
    @Provides
    @Reusable
    fun providesWorkManager(context: Context): WorkManager {
        // WorkManager.getInstance returns the process-wide instance, so @Reusable here only saves
        // repeated lookups.
        return WorkManager.getInstance(context)
    }

    @JvmStatic
    @Provides
    @Singleton
    @Named(NAVIGATE)
    fun providesNavigateBroadcastingLiveData(): MutableLiveData<String> {
        // No initial value, so observers receive nothing until a writer posts a route.
        return MutableLiveData()
    }

    @JvmStatic
    @Provides
    @Named(NAVIGATE)
    @Singleton
    fun providesNavigateLiveData(@Named(NAVIGATE) liveData: MutableLiveData<String>): LiveData<String> {
        return liveData
    }

    @JvmStatic
    @Provides
    @Named(TRIP_LABELS)
    @Singleton
    fun providesMutableTripLabels(tripRepository: TripRepository): LazyLiveData<List<TripLabel>> {
        // The method reference is passed, not called, so loadLabelList runs inside LazyLiveData,
        // not while the graph is built; the singleton shares the loaded list with every observer.
        return LazyLiveData(tripRepository::loadLabelList)
    }

    @JvmStatic
    @Provides
    @Named(TRIP_LABELS)
    @Singleton
    fun providesTripLabels(@Named(TRIP_LABELS) liveData: LazyLiveData<List<TripLabel>>): LiveData<List<TripLabel>> {
        return liveData
    }

    @JvmStatic
    @Provides
    @Named(TRAIN_STATION_SEARCHED_VALUE)
    @Singleton
    fun providesMutableTrainStationSearched(): MutableLiveData<Pair<Int, ApiTrainStation>> {
        // The Int paired with the chosen ApiTrainStation has whatever meaning the posting code
        // gives it; observers must read it the same way.
        return MutableLiveData()
    }

    @JvmStatic
    @Provides
    @Named(TRAIN_STATION_SEARCHED_VALUE)
    @Singleton
    fun providesTrainStationSearched(@Named(TRAIN_STATION_SEARCHED_VALUE) liveData: MutableLiveData<Pair<Int, ApiTrainStation>>): LiveData<Pair<Int, ApiTrainStation>> {
        return liveData
    }

    @JvmStatic
    @Provides
    @Named(TRIP_STATIONS)
    @Singleton
    fun providesMutableTripStations(tripRepository: RemoteTripRepository): LazyLiveData<List<ApiTrainStation>> {
        return LazyLiveData(tripRepository::getTrainStations)
    }

    @JvmStatic
    @Provides
    @Named(TRIP_STATIONS)
    @Singleton
    fun providesTripStations(@Named(TRIP_STATIONS) liveData: LazyLiveData<List<ApiTrainStation>>): LiveData<List<ApiTrainStation>> {
        return liveData
    }

    @JvmStatic
    @Provides
    @Singleton
    @Named(FCM_NAVIGATION)
    fun providesFCMNavigationBroadcastingLiveData(): MutableLiveData<Intent> {
        // Writers post an Intent here and observers of the read-only FCM_NAVIGATION binding
        // receive that same object.
        return MutableLiveData()
    }

    @JvmStatic
    @Provides
    @Named(FCM_NAVIGATION)
    @Singleton
    fun providesFCMNavigationLiveData(@Named(FCM_NAVIGATION) liveData: MutableLiveData<Intent>): LiveData<Intent> {
        return liveData
    }

    /**
     * Same pairing as NAVIGATE; the injected MutableLiveData is the same object observers
     * watch.
     */
    @JvmStatic
    @Provides
    @Singleton
    @Named(UPLOAD_JOURNEY_WORKER_STATE)
    fun providesUploadJourneyWorkerBroadcastingLiveData(): MutableLiveData<UploadJourneyWorkerState> {
        return MutableLiveData()
    }

    @JvmStatic
    @Provides
    @Named(UPLOAD_JOURNEY_WORKER_STATE)
    @Singleton
    fun providesJourneyWorkerUploadStateLiveData(@Named(UPLOAD_JOURNEY_WORKER_STATE) liveData: MutableLiveData<UploadJourneyWorkerState>): LiveData<UploadJourneyWorkerState> {
        return liveData
    }

    @JvmStatic
    @Provides
    @Named(FEEDBACK_TYPE)
    @Singleton
    fun providesMutableFeedbackTypeSelected(): MutableLiveData<Pair<Int, FeedbackType>> {
        return MutableLiveData()
    }

    @JvmStatic
    @Provides
    @Named(FEEDBACK_TYPE)
    @Singleton
    fun providesFeedbackTypeSelected(@Named(FEEDBACK_TYPE) liveData: MutableLiveData<Pair<Int, FeedbackType>>): LiveData<Pair<Int, FeedbackType>> {
        return liveData
    }

    @JvmStatic
    @Provides
    @Named(SELECTED_FILTERS)
    @Singleton
    fun providesMutableSelectedFilters(): MutableLiveData<List<Long>> {
        return MutableLiveData()
    }

    @JvmStatic
    @Provides
    @Named(SELECTED_FILTERS)
    @Singleton
    fun providesSelectedFilters(@Named(SELECTED_FILTERS) liveData: MutableLiveData<List<Long>>): LiveData<List<Long>> {
        return liveData
    }

    @JvmStatic
    @Provides
    @Singleton
    fun providesNotificationDataManager(tripRepository: TripRepository): NotificationDataManager {
        return NotificationDataManager(tripRepository)
    }
}
