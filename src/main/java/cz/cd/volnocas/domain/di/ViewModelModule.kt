/*
 * Collects view models for many screens, plus one tagged activity, into a single Dagger map and
 * binds ViewModelFactory as the app's ViewModelProvider.Factory. Each entry pairs a @ViewModelKey
 * class with the concrete view model returned as ViewModel, and @IntoMap merges all the entries
 * into one map keyed by class. Anything that injects ViewModelProvider.Factory receives
 * ViewModelFactory. A new screen's view model reaches that map only through a matching entry here.
 * Every key must be unique, because Dagger rejects duplicate map keys when it builds the graph.
 */
package cz.cd.volnocas.domain.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import cz.cd.volnocas.ui.activity.main.MainViewModel
import cz.cd.volnocas.ui.dialog.trip.sort.TripSortViewModel
import cz.cd.volnocas.ui.fragment.authors.about.AuthorsAboutViewModel
import cz.cd.volnocas.ui.fragment.catalog.root.CatalogRootViewModel
import cz.cd.volnocas.ui.fragment.feedback.form.FeedbackFormViewModel
import cz.cd.volnocas.ui.fragment.feedback.sent.FeedbackSentViewModel
import cz.cd.volnocas.ui.fragment.feedback.type.FeedbackTypeSelectViewModel
import cz.cd.volnocas.ui.fragment.finish.feedback.prompt.FinishFeedbackPromptViewModel
import cz.cd.volnocas.ui.fragment.finish.journey.JourneyFinishViewModel
import cz.cd.volnocas.ui.fragment.finish.trip.SimpleTripFinishViewModel
import cz.cd.volnocas.ui.fragment.hall_of_fame.competition.CompetitionViewModel
import cz.cd.volnocas.ui.fragment.hall_of_fame.rank.HallOfFameViewModel
import cz.cd.volnocas.ui.fragment.home.HomeViewModel
import cz.cd.volnocas.ui.fragment.intro.IntroViewModel
import cz.cd.volnocas.ui.fragment.journey.map.JourneyMapViewModel
import cz.cd.volnocas.ui.fragment.journey.root.JourneyRootViewModel
import cz.cd.volnocas.ui.fragment.journey.stop.current.JourneyStopCurrentViewModel
import cz.cd.volnocas.ui.fragment.journey.stop.upcoming.JourneyStopUpcomingViewModel
import cz.cd.volnocas.ui.fragment.journey.stop.visited.JourneyStopVisitedViewModel
import cz.cd.volnocas.ui.fragment.label.list.LabelListViewModel
import cz.cd.volnocas.ui.fragment.login.LoginViewModel
import cz.cd.volnocas.ui.fragment.page.toto.PageTotoViewModel
import cz.cd.volnocas.ui.fragment.profile.ProfileViewModel
import cz.cd.volnocas.ui.fragment.settings.SettingsViewModel
import cz.cd.volnocas.ui.fragment.train.connection.TrainConnectionSearchViewModel
import cz.cd.volnocas.ui.fragment.trip.comment.list.TripCommentListViewModel
import cz.cd.volnocas.ui.fragment.trip.detail.item.TripDetailItemViewModel
import cz.cd.volnocas.ui.fragment.trip.detail.map.TripDetailMapViewModel
import cz.cd.volnocas.ui.fragment.trip.detail.pager.TripDetailPagerViewModel
import cz.cd.volnocas.ui.fragment.trip.downloaded.list.TripDownloadedListViewModel
import cz.cd.volnocas.ui.fragment.trip.favorite.list.TripFavoriteListViewModel
import cz.cd.volnocas.ui.fragment.trip.filter.TripFilterViewModel
import cz.cd.volnocas.ui.fragment.trip.filter.page.TripFilterPageViewModel
import cz.cd.volnocas.ui.fragment.trip.list.TripListViewModel
import cz.cd.volnocas.ui.fragment.trip.map.TripMapViewModel
import cz.cd.volnocas.ui.fragment.trip.search.list.TripSearchListViewModel
import cz.cd.volnocas.ui.fragment.trip.timetable.TripTimetableViewModel
import cz.cd.volnocas.ui.fragment.user.notification.LandingPageViewModel
import cz.cd.volnocas.ui.fragment.user.point.statistics.UserPointStatisticsViewModel
import cz.cd.volnocas.ui.fragment.user.trip.statistics.UserTripStatisticsViewModel
import cz.ixrelia.common.di.ViewModelKey
import cz.ixrelia.common.mvvm.ViewModelFactory

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ViewModelModule {

    /**
     * This aliases ViewModelFactory to the framework interface, so Dagger must be able to
     * construct ViewModelFactory itself, for example through an injectable constructor. Callers
     * then never name the concrete factory.
     */
    @Binds
    abstract fun bindsViewModelFactory(viewModelFactory: ViewModelFactory): ViewModelProvider.Factory

    //activity
    @Binds
    @IntoMap
    @ViewModelKey(MainViewModel::class)
    abstract fun bindMainViewModel(viewModel: MainViewModel): ViewModel

    //fragment
    @Binds
    @IntoMap
    @ViewModelKey(ProfileViewModel::class)
    abstract fun bindProfileViewModel(viewModel: ProfileViewModel): ViewModel

    /**
     * The same three annotations repeat for every entry below: the parameter type is what Dagger
     * builds, and the ViewModelKey class is the key it is stored under. Keep the two equal, or a
     * lookup by class yields a view model of a different type.
     */
    @Binds
    @IntoMap
    @ViewModelKey(LoginViewModel::class)
    abstract fun bindLoginViewModel(viewModel: LoginViewModel): ViewModel

    /**
     * Dagger ignores the method name and keys only on the annotation, so this entry is stored
     * under UserTripStatisticsViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(UserTripStatisticsViewModel::class)
    abstract fun bindUserStatisticsViewModel(viewModel: UserTripStatisticsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(TripFavoriteListViewModel::class)
    abstract fun bindTripFavoriteListViewModel(viewModel: TripFavoriteListViewModel): ViewModel

    /**
     * Like every parameter here, TripSearchListViewModel must be injectable, or graph generation
     * fails for the whole module rather than for this entry alone.
     */
    @Binds
    @IntoMap
    @ViewModelKey(TripSearchListViewModel::class)
    abstract fun bindTripSearchListViewModel(viewModel: TripSearchListViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(TripCommentListViewModel::class)
    abstract fun bindTripCommentsViewModel(viewModel: TripCommentListViewModel): ViewModel

    /**
     * Deleting an entry does not break compilation here; a later lookup by that class simply finds
     * nothing in the map.
     */
    @Binds
    @IntoMap
    @ViewModelKey(IntroViewModel::class)
    abstract fun bindIntroViewModel(viewModel: IntroViewModel): ViewModel


    @Binds
    @IntoMap
    @ViewModelKey(HomeViewModel::class)
    abstract fun bindHomeViewModel(viewModel: HomeViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(TripListViewModel::class)
    abstract fun bindTripListViewModel(viewModel: TripListViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(TripMapViewModel::class)
    abstract fun bindTripMapViewModel(viewModel: TripMapViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AuthorsAboutViewModel::class)
    abstract fun bindAuthorsAboutViewModel(viewModel: AuthorsAboutViewModel): ViewModel

    /**
     * The filter screen and its pages use separate keys, so the two view models get separate map
     * entries and separate providers.
     */
    @Binds
    @IntoMap
    @ViewModelKey(TripFilterViewModel::class)
    abstract fun bindTripFilterViewModel(viewModel: TripFilterViewModel): ViewModel

    /**
     * The method name again plays no part; the key TripFilterPageViewModel decides where the entry
     * lands.
     */
    @Binds
    @IntoMap
    @ViewModelKey(TripFilterPageViewModel::class)
    abstract fun bindTripFilterItemViewModel(viewModel: TripFilterPageViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(UserPointStatisticsViewModel::class)
    abstract fun bindUserPointsStatisticsViewModel(viewModel: UserPointStatisticsViewModel): ViewModel

    /**
     * The hall-of-fame rank view model and the competition view model below are separate keys,
     * even though they share a package branch.
     */
    @Binds
    @IntoMap
    @ViewModelKey(HallOfFameViewModel::class)
    abstract fun bindHallOfFameViewModel(viewModel: HallOfFameViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CompetitionViewModel::class)
    abstract fun bindCompetitionViewModel(viewModel: CompetitionViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SettingsViewModel::class)
    abstract fun bindSettingsViewModel(viewModel: SettingsViewModel): ViewModel

    /**
     * Adding a constructor dependency to TripTimetableViewModel needs no change here, provided
     * Dagger can supply that dependency.
     */
    @Binds
    @IntoMap
    @ViewModelKey(TripTimetableViewModel::class)
    abstract fun bindTripTimetableViewModel(viewModel: TripTimetableViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SimpleTripFinishViewModel::class)
    abstract fun bindSimpleTripFinishViewModel(viewModel: SimpleTripFinishViewModel): ViewModel

    /**
     * This view model belongs to a dialog, yet it goes into the same map as the fragment and
     * activity entries; the map does not tell these callers apart.
     */
    @Binds
    @IntoMap
    @ViewModelKey(TripSortViewModel::class)
    abstract fun bindSortingTripDialogViewModel(viewModel: TripSortViewModel): ViewModel

    /**
     * The three feedback entries (form, type select, sent) are independent keys, so each step
     * obtains its own view model.
     */
    @Binds
    @IntoMap
    @ViewModelKey(FeedbackFormViewModel::class)
    abstract fun bindFeedbackFormViewModel(viewModel: FeedbackFormViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(FeedbackTypeSelectViewModel::class)
    abstract fun bindFeedbackTypeSelectViewModel(viewModel: FeedbackTypeSelectViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(FeedbackSentViewModel::class)
    abstract fun bindFeedbackSentViewModel(viewModel: FeedbackSentViewModel): ViewModel

    /**
     * The journey root and the journey map, stop and finish entries that follow each get their own
     * key; no binding here links them to one another.
     */
    @Binds
    @IntoMap
    @ViewModelKey(JourneyRootViewModel::class)
    abstract fun bindJourneyRootViewModel(viewModel: JourneyRootViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(TripDetailItemViewModel::class)
    abstract fun bindTripDetailViewModel(viewModel: TripDetailItemViewModel): ViewModel

    /**
     * The pager, item and map view models of trip detail are registered separately, so each is
     * created through its own provider.
     */
    @Binds
    @IntoMap
    @ViewModelKey(TripDetailPagerViewModel::class)
    abstract fun bindTripDetailPagerViewModel(viewModel: TripDetailPagerViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(TripDetailMapViewModel::class)
    abstract fun bindTripDetailMapViewModel(viewModel: TripDetailMapViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(JourneyMapViewModel::class)
    abstract fun bindJourneyMapViewModel(viewModel: JourneyMapViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(JourneyStopVisitedViewModel::class)
    abstract fun bindJourneyStopVisitedViewModel(viewModel: JourneyStopVisitedViewModel): ViewModel

    /**
     * The visited, current and upcoming stop view models are distinct classes, so each needs its
     * own entry with its own key.
     */
    @Binds
    @IntoMap
    @ViewModelKey(JourneyStopCurrentViewModel::class)
    abstract fun bindJourneyStopCurrentViewModel(viewModel: JourneyStopCurrentViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(JourneyStopUpcomingViewModel::class)
    abstract fun bindJourneyStopUpcomingViewModel(viewModel: JourneyStopUpcomingViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(JourneyFinishViewModel::class)
    abstract fun bindJourneyFinishViewModel(viewModel: JourneyFinishViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(FinishFeedbackPromptViewModel::class)
    abstract fun bindFinishFeedbackPromptViewModel(viewModel: FinishFeedbackPromptViewModel): ViewModel

    /**
     * The downloaded-list view model is keyed apart from the favourite and search lists above,
     * although all three list trips.
     */
    @Binds
    @IntoMap
    @ViewModelKey(TripDownloadedListViewModel::class)
    abstract fun bindTripDownloadedListViewModel(viewModel: TripDownloadedListViewModel): ViewModel

    /**
     * The key is LandingPageViewModel, which sits in the user notification package, and the method
     * name does not change that.
     */
    @Binds
    @IntoMap
    @ViewModelKey(LandingPageViewModel::class)
    abstract fun bindLandingViewModel(viewModel: LandingPageViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(TrainConnectionSearchViewModel::class)
    abstract fun bindSearchTrainConnectionViewModel(viewModel: TrainConnectionSearchViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CatalogRootViewModel::class)
    abstract fun bindCatalogRootViewModel(viewModel: CatalogRootViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(LabelListViewModel::class)
    abstract fun bindLabelListViewModel(viewModel: LabelListViewModel): ViewModel

    /**
     * To add a view model, append an entry in this shape with a key not used above; a repeated key
     * fails the Dagger build.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PageTotoViewModel::class)
    abstract fun bindPageTotoViewModel(viewModel: PageTotoViewModel): ViewModel
}
