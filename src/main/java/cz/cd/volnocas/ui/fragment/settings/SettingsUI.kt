/*
 * Builds the settings screen as an Anko view tree inside a StateViewComponent and binds parts of
 * it to SettingsState. The tree has a gradient header with a close button, a profile card with
 * separate signed-out and signed-in layouts, and a scrolling column of titled cards holding
 * settings rows. Static text and styling are set once while the tree is built. Parts that change
 * are wired through setVisibleBy or observe with a selector, plus a binder class or a lambda, and
 * are fed by the LiveData given to the base class. The click listeners shown here only send an
 * Event object and do not change views themselves.
 */
package cz.cd.volnocas.ui.fragment.settings

import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData

import com.google.android.material.appbar.AppBarLayout

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.common.extension.anko._MaterialCardView
import cz.cd.volnocas.common.extension.view.selectableBackgroundBorderlessResource
import cz.cd.volnocas.domain.view.ItemSettingsView
import cz.cd.volnocas.domain.view.helper.DrawableHelper

import org.jetbrains.anko.applyRecursively
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.matchConstraint
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.design.appBarLayout
import org.jetbrains.anko.design.coordinatorLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.support.v4.nestedScrollView
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.toolbar
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.wrapContent

/**
 * Hands the state LiveData and the event processor straight to StateViewComponent, which supplies
 * the observe, setVisibleBy and sendEvent helpers used throughout createView. Event, nested at the
 * end, is the full set of event objects this screen sends.
 */
class SettingsUI(
    stateLiveData: LiveData<SettingsState>,
    uiEventProcessor: EventProcessor
) : StateViewComponent<SettingsState>(stateLiveData, uiEventProcessor) {

    /**
     * Builds the whole tree in one pass and returns the root CoordinatorLayout. Each observe and
     * setVisibleBy call is made during construction, so every bound view exists before its first
     * value arrives.
     */
    override fun ViewScope.createView(): View {
        // These are resource ids (Ints), not resolved colours or drawables. They are taken once
        // here so the many ItemSettingsView rows below share the same arguments.
        val themeLight = R.color.blueCommonLight
        val subtitleColor = R.color.textview_subtitle_default
        val greenColor = R.color.item_settings_icon_green
        val blackColor = R.color.item_settings_icon_black
        val nextIcon = R.drawable.ic_next
        val binIcon = R.drawable.ic_bin_24dp

        // After the tree is built, applyRecursively walks it and turns off includeFontPadding on
        // every TextView present at that moment, including ones created inside ItemSettingsView.
        // Views added later are not touched.
        return coordinatorLayout {
            id = R.id.layoutRoot

            // The root, the app bar and the toolbar all set fitsSystemWindows, so system-window
            // insets such as the status bar are applied down the header chain.
            fitsSystemWindows = true

            backgroundColorResource = R.color.lightGrey

            // Anko's dip returns an Int truncated from value × density, so any fraction is lost
            // before toFloat. These floats feed card properties that take Float; margins later
            // call toInt() to get back the same pixel count.
            val commonMargin = dip(20).toFloat()
            // Worked example: at density 3, 14.5 × 3 = 43.5 truncates to 43 px, and
            // medMargin.toInt() is 43.
            val medMargin = dip(14.5f).toFloat()
            // At density 2, 2.4 × 2 = 4.8 truncates to 4 px of corner radius, shared by every
            // outer card.
            val cardCornerRadius = dip(2.4f).toFloat()
            val cardElevationValue = dip(4).toFloat()

            // Header
            appBarLayout {
                fitsSystemWindows = true

                // GradientDrawable needs colour ints, so both resources are resolved through
                // ContextCompat first. The header then runs left to right from the start blue to
                // the end blue.
                backgroundDrawable = DrawableHelper.getColoredBackgroundWithGradient(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        intArrayOf(
                            ContextCompat.getColor(context, R.color.bgGradientBlueStart),
                            ContextCompat.getColor(context, R.color.bgGradientBlueEnd)))

                // AppBarLayout sets its elevation through a StateListAnimator. Clearing the
                // animator as well keeps the header flat, so scrolling content cannot bring back a
                // shadow.
                elevation = 0f
                stateListAnimator = null

                toolbar {
                    id = R.id.toolbar

                    fitsSystemWindows = true

                    backgroundColorResource = android.R.color.transparent

                    // Toolbar reserves a start inset for content by default. Zeroing it lets the
                    // inner ConstraintLayout use its own default_screen_margin instead.
                    setContentInsetsAbsolute(0, 0)

                    constraintLayout {
                        imageView {

                            // SRC_IN keeps the icon's shape and replaces its colours with white,
                            // whatever colours the drawable has.
                            setColorFilter(
                                ContextCompat.getColor(context, R.color.white),
                                PorterDuff.Mode.SRC_IN)

                            // The borderless selectable background gives a ripple that is not
                            // clipped to the icon's bounds. The 10dp vertical padding enlarges the
                            // tap area above and below the icon.
                            setBackgroundResource(context.selectableBackgroundBorderlessResource)

                            verticalPadding = dip(10)

                            id = R.id.iconClose

                            // Closing only sends Event.Back. This view does not finish or pop
                            // anything itself.
                            setOnClickListener { sendEvent(Event.Back) }
                            setImageResource(R.drawable.ic_cross)
                        }.lparams(width = wrapContent, height = wrapContent) {
                            // Constraining both top and bottom to the parent centres the icon
                            // vertically in the 50dp bar, and endToEnd pins it to the trailing
                            // edge.
                            topToTop = PARENT_ID
                            bottomToBottom = PARENT_ID
                            endToEnd = PARENT_ID
                        }
                    }.lparams(width = matchParent, height = dip(50)) {
                        // Equal start and end screen margins line the close button up with the
                        // horizontal padding of the scrolling content below.
                        marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)

                        bottomMargin = dip(10)
                    }
                }.lparams(width = matchParent, height = wrapContent) {
                    // Only SCROLL_FLAG_SNAP is set on the toolbar.
                    scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                }
            }.lparams(width = matchParent, height = wrapContent)

            // Content
            nestedScrollView {

                id = R.id.scrollView

                verticalLayout {

                    // horizontalPadding sets left and right padding together. Every card in this
                    // column is therefore inset by the same screen margin as the header.
                    backgroundResource = R.drawable.bg_scrollable_content_blue
                    horizontalPadding = resources.getDimensionPixelSize(R.dimen.default_screen_margin)

                    // In Anko, theme = 0 means the child is built with the parent's context as is,
                    // without a ContextThemeWrapper.
                    ankoView({ _MaterialCardView(it) }, theme = 0) {
                        id = R.id.cardBlock

                        radius = cardCornerRadius
                        cardElevation = cardElevationValue

                        // useCompatPadding adds inner padding for the shadow, so the 4dp elevation
                        // is not clipped. preventCornerOverlap = false skips the extra padding
                        // that would keep content clear of the rounded corners.
                        useCompatPadding = true
                        preventCornerOverlap = false

                        constraintLayout {

                            // Visibility of this signed-out block follows LoggedOutSelector. The
                            // block after it follows LoggedInSelector, so what the profile card
                            // shows depends on those two selectors.
                            setVisibleBy(LoggedOutSelector)

                            ankoView({ _MaterialCardView(it) }, theme = 0) {

                                id = R.id.cardImage

                                elevation = 0f
                                // A corner radius of half the 58dp side turns the square card into
                                // a circle behind the profile icon. The same rule, 53 for 106,
                                // applies to the signed-in avatar.
                                radius = dip(29).toFloat()
                                setCardBackgroundColor(ContextCompat.getColor(ctx, R.color.lightGrey))

                                imageView {

                                    setImageResource(R.drawable.ic_profile)

                                }.lparams(width = wrapContent, height = wrapContent) {
                                    gravity = Gravity.CENTER
                                }
                            }.lparams(width = dip(58), height = dip(58)) {
                                topToTop = PARENT_ID
                                bottomToBottom = PARENT_ID
                                startToStart = PARENT_ID

                                marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                                topMargin = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                                bottomMargin = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                            }

                            textView {
                                id = R.id.textTitle

                                textAppearance = R.style.TextAppearance_Body1
                                setText(R.string.profile_user_anonymous)

                            }.lparams(width = matchConstraint, height = wrapContent) {
                                // Pinning top and bottom to cardImage centres the title vertically
                                // on the image. matchConstraint with startToEnd and endToEnd makes
                                // it fill the space between the image and the parent's end.
                                topToTop = R.id.cardImage
                                bottomToBottom = R.id.cardImage
                                startToEnd = R.id.cardImage
                                marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                                endToEnd = PARENT_ID
                                marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                            }
                        }.lparams(width = matchParent, height = wrapContent)

                        constraintLayout {
                            // The signed-in layout reuses the ids cardImage and textTitle.
                            // ConstraintLayout looks up constraint targets among its own children,
                            // so each block's constraints refer to its own sibling with that id.
                            setVisibleBy(LoggedInSelector)

                            ankoView({ _MaterialCardView(it) }, theme = 0) {
                                id = R.id.cardImage

                                elevation = 0f
                                // radius 53 is half of the 106dp card, which gives a circular
                                // frame. The image inside is match_parent with FIT_CENTER, so it
                                // scales to fit inside that circle.
                                radius = dip(53).toFloat()
                                setCardBackgroundColor(ContextCompat.getColor(ctx, R.color.lightGrey))

                                imageView {

                                    scaleType = ImageView.ScaleType.FIT_CENTER

                                    // The user's image when it has a URL, otherwise the
                                    // padded placeholder.
                                    observe(AvatarUserSelector, AvatarBinder(this, this@createView))

                                }.lparams(width = matchParent, height = matchParent) {
                                    gravity = Gravity.CENTER
                                }
                            }.lparams(width = dip(106), height = dip(106)) {
                                topToTop = PARENT_ID
                                startToStart = PARENT_ID
                                endToEnd = PARENT_ID

                                // Start and end both pinned to the parent centre the avatar
                                // horizontally, 24dp below the card's top.
                                topMargin = dip(24)
                            }

                            ankoView({ _MaterialCardView(it) }, theme = 0) {
                                id = R.id.cardLabel

                                radius = dip(12).toFloat()

                                cardElevation = 0f
                                setCardBackgroundColor(ContextCompat.getColor(ctx, R.color.bgBlueCommonLight))

                                textView {
                                    textAppearance = R.style.TextAppearance_Small
                                    isAllCaps = true
                                    setPadding(dip(18), dip(8), dip(18), dip(8))

                                    observe(PointsUserSelector, PointsTextBinder(this))

                                }.lparams(width = wrapContent, height = wrapContent)

                            }.lparams(width = wrapContent, height = wrapContent) {

                                // Top constrained to the image's bottom and bottom constrained to
                                // the same edge centres the label on that edge. The points pill
                                // therefore straddles the avatar's lower rim, half over the image,
                                // and is drawn on top because it is added later.
                                topToBottom = R.id.cardImage
                                bottomToBottom = R.id.cardImage
                                startToStart = R.id.cardImage
                                endToEnd = R.id.cardImage
                            }

                            textView {
                                id = R.id.textTitle

                                textAppearance = R.style.TextAppearance_Body1

                                // Whatever string DisplayNameSelector yields is written straight
                                // into text. The field gets no text until the selector produces a
                                // value.
                                observe(DisplayNameSelector) { text = it }

                            }.lparams(width = wrapContent, height = wrapContent) {

                                startToStart = PARENT_ID
                                endToEnd = PARENT_ID

                                // Measuring from the label rather than the image leaves room for
                                // the half of the pill that hangs below the avatar, plus 11dp.
                                topToBottom = R.id.cardLabel
                                topMargin = dip(11)
                            }

                            textView {
                                id = R.id.textSubtitle
                                textColorResource = subtitleColor
                                textSize = 15.2f

                                observe(EmailSelector) { text = it }

                            }.lparams(width = wrapContent, height = wrapContent) {

                                startToStart = PARENT_ID
                                endToEnd = PARENT_ID

                                // With topToBottom on the title and bottomToBottom on a
                                // wrap_content parent, the email row closes the vertical chain.
                                // Its 23dp bottom margin sets the space at the foot of the card.
                                topToBottom = R.id.textTitle
                                bottomToBottom = PARENT_ID

                                topMargin = dip(8)
                                bottomMargin = dip(23)
                            }

                        }.lparams(width = matchParent, height = wrapContent)

                    }.lparams(width = matchParent, height = wrapContent)

                    // Settings
                    verticalLayout {

                        // Account
                        textView {
                            textAppearance = R.style.TextAppearance_H4
                            setText(R.string.settings_user_account)
                        }.lparams(width = wrapContent, height = wrapContent) {

                            // Each section heading gets commonMargin above it and medMargin below,
                            // and the margins take back the Int pixel values from the truncated
                            // floats.
                            topMargin = commonMargin.toInt()
                            bottomMargin = medMargin.toInt()

                        }

                        // Every section card repeats the same radius, elevation and padding flags,
                        // so all cards look the same. A style change has to be made in each block.
                        ankoView({ _MaterialCardView(it) }, theme = 0) {

                            radius = cardCornerRadius
                            cardElevation = cardElevationValue

                            useCompatPadding = true
                            preventCornerOverlap = false

                            // The click listener is replaced on every signed-in emission, so each
                            // listener captures only the latest value and sends either SignIn or
                            // SignOut, never both.
                            ankoView({ ItemSettingsView(it, "", themeLight, "", subtitleColor, nextIcon, null) }, theme = 0) {

                                // The click action depends on whether the user is signed in
                                observe(ProfileUserSelector, AuthItemBinder(this, this@SettingsUI))

                            }

                        }.lparams(width = matchParent, height = wrapContent)

                        // Statistics
                        textView {
                            textAppearance = R.style.TextAppearance_H4
                            // The heading and its card below are both bound to LoggedInSelector,
                            // so they hide together and no heading is left without its card.
                            setVisibleBy(LoggedInSelector)
                            setText(R.string.settings_statistics)
                        }.lparams(width = wrapContent, height = wrapContent) {

                            topMargin = commonMargin.toInt()
                            bottomMargin = medMargin.toInt()

                        }

                        ankoView({ _MaterialCardView(it) }, theme = 0) {
                            radius = cardCornerRadius
                            cardElevation = cardElevationValue

                            useCompatPadding = true
                            preventCornerOverlap = false

                            // Visibility is set on the card itself, so both statistics rows
                            // disappear with it when the user is signed out.
                            setVisibleBy(LoggedInSelector)

                            verticalLayout {

                                ankoView({ ItemSettingsView(it, resources.getString(R.string.settings_cd_points), themeLight, "", subtitleColor, nextIcon, null) }, theme = 0) {

                                    // Both statistics rows only send an event. Where that event
                                    // leads is decided by whoever handles it.
                                    setOnClickListener { sendEvent(Event.CdPointsStatistics) }

                                }

                                ankoView({ ItemSettingsView(it, resources.getString(R.string.settings_trip), themeLight, "", subtitleColor, nextIcon, null) }, theme = 0) {

                                    setOnClickListener { sendEvent(Event.TripStatistics) }
                                }

                            }.lparams(width = matchParent, height = wrapContent)

                        }

                        // Send notifications
                        textView {
                            // This heading has only a top margin because the Body3 text below adds
                            // medMargin above and below itself.
                            textAppearance = R.style.TextAppearance_H4
                            setText(R.string.settings_send_notifications_info_title)
                        }.lparams(width = wrapContent, height = wrapContent) {
                            topMargin = commonMargin.toInt()
                        }

                        // Explanatory text sits between the heading and the toggles, so this
                        // section is spaced differently from the other headings.
                        textView {
                            textAppearance = R.style.TextAppearance_Body3
                            setText(R.string.settings_send_notifications_info_value)
                        }.lparams(width = wrapContent, height = wrapContent) {

                            topMargin = medMargin.toInt()
                            bottomMargin = medMargin.toInt()

                        }

                        ankoView({ _MaterialCardView(it) }, theme = 0) {

                            radius = cardCornerRadius
                            cardElevation = cardElevationValue

                            useCompatPadding = true
                            preventCornerOverlap = false

                            verticalLayout {

                                // The toggle rows pass null as the icon argument with greenColor,
                                // and then set the check selector drawable. The row's selected
                                // state, driven by the binder, picks which selector image shows.
                                ankoView({ ItemSettingsView(it, resources.getString(R.string.settings_send_notifications), themeLight, "", subtitleColor, null, greenColor) }, theme = 0) {

                                    // The same selector, observe and click pattern repeats for all
                                    // three notification rows. Each has its own selector, binder
                                    // and Event.Notification object.
                                    setIconSelector(R.drawable.selector_check)
                                    observe(NotificationsSelector, NotificationsBinder(this))

                                    setOnClickListener { sendEvent(Event.Notification.GetNotifications) }
                                }

                                ankoView({ ItemSettingsView(it, resources.getString(R.string.settings_send_notifications_after_downloading_trip), themeLight, "", subtitleColor, null, greenColor) }, theme = 0) {

                                    setIconSelector(R.drawable.selector_check)
                                    observe(AfterTripNotificationSelector, AfterTripNotificationBinder(this))

                                    setOnClickListener { sendEvent(Event.Notification.GetNotificationsAfterDownloadingTrip) }
                                }

                                ankoView({ ItemSettingsView(it, resources.getString(R.string.settings_send_notifications_when_reaching_playful_stop), themeLight, "", subtitleColor, null, greenColor) }, theme = 0) {

                                    setIconSelector(R.drawable.selector_check)
                                    observe(PlayfulStopNotificationSelector, PlayfulStopNotificationBinder(this))

                                    setOnClickListener { sendEvent(Event.Notification.GetNotificationWhenReachingPlayfulStop) }
                                }

                            }.lparams(width = matchParent, height = wrapContent)

                        }

                        // Trip ordering
                        textView {
                            textAppearance = R.style.TextAppearance_H4
                            setText(R.string.settings_trip_ordering)
                        }.lparams(width = wrapContent, height = wrapContent) {

                            topMargin = commonMargin.toInt()
                            bottomMargin = medMargin.toInt()

                        }

                        ankoView({ _MaterialCardView(it) }, theme = 0) {

                            radius = cardCornerRadius
                            cardElevation = cardElevationValue

                            useCompatPadding = true
                            preventCornerOverlap = false

                            ankoView({ ItemSettingsView(it, resources.getString(R.string.settings_trip_ordering_by), themeLight, "", subtitleColor, null, null) }, theme = 0) {

                                // TripSortBinder receives the row each time
                                // DefaultTripSortSelector yields a value. The click only sends
                                // OnSortChange, so the row shows whatever the state holds rather
                                // than what was tapped.
                                observe(DefaultTripSortSelector, TripSortBinder(this))

                                setOnClickListener { sendEvent(Event.OnSortChange) }
                            }

                        }

                        // Remove
                        textView {
                            textAppearance = R.style.TextAppearance_H4
                            setText(R.string.settings_remove)
                        }.lparams(width = wrapContent, height = wrapContent) {

                            topMargin = commonMargin.toInt()
                            bottomMargin = medMargin.toInt()

                        }

                        ankoView({ _MaterialCardView(it) }, theme = 0) {

                            radius = cardCornerRadius
                            cardElevation = cardElevationValue

                            useCompatPadding = true
                            preventCornerOverlap = false

                            verticalLayout {

                                // This is the only row built with binIcon and blackColor. Its
                                // click sends DeleteTrips directly, with no confirmation step in
                                // this view.
                                ankoView({ ItemSettingsView(it, resources.getString(R.string.settings_remove_all_downloaded_trips), themeLight, "", subtitleColor, binIcon, blackColor) }, theme = 0) {

                                    setOnClickListener { sendEvent(Event.DeleteTrips) }
                                }

                            }.lparams(width = matchParent, height = wrapContent)

                        }

                        // Application
                        textView {
                            textAppearance = R.style.TextAppearance_H4
                            setText(R.string.settings_application)
                        }.lparams(width = wrapContent, height = wrapContent) {

                            topMargin = commonMargin.toInt()
                            bottomMargin = medMargin.toInt()

                        }

                        ankoView({ _MaterialCardView(it) }, theme = 0) {

                            radius = cardCornerRadius
                            cardElevation = cardElevationValue

                            useCompatPadding = true
                            preventCornerOverlap = false

                            verticalLayout {

                                // The version row uses subtitleColor for its title, shows a fixed
                                // string as its value, and has no click listener, so it is display
                                // only.
                                ankoView({ ItemSettingsView(it, resources.getString(R.string.settings_application_version), subtitleColor, "1.1.17", subtitleColor, null, null) }, theme = 0) {

                                }.lparams(width = matchParent, height = wrapContent)

                                ankoView({ ItemSettingsView(it, resources.getString(R.string.settings_application_saving_type_localization_services), themeLight, "", subtitleColor, null, greenColor) }, theme = 0) {

                                    setIconSelector(R.drawable.selector_check)
                                    // Same pattern as the notification toggles: the selected state
                                    // follows the battery save mode, and a click only reports the tap.
                                    observe(BatterySaveModeSelector, BatterySaveModeBinder(this))

                                    setOnClickListener { sendEvent(Event.BatterySaveModeClicked) }
                                }.lparams(width = matchParent, height = wrapContent)

                                // Like the other rows with nextIcon, tapping only sends a
                                // navigation-style event: About here, ContactUs and
                                // FlagInappropriateContent below.
                                ankoView({ ItemSettingsView(it, resources.getString(R.string.settings_application_about_authors), themeLight, "", subtitleColor, nextIcon, null) }, theme = 0) {

                                    setOnClickListener { sendEvent(Event.About) }
                                }.lparams(width = matchParent, height = wrapContent)

                            }.lparams(width = matchParent, height = wrapContent)

                        }.lparams(width = matchParent, height = wrapContent)

                        // The rest
                        textView {
                            textAppearance = R.style.TextAppearance_H4
                            setText(R.string.settings_the_rest)
                        }.lparams(width = wrapContent, height = wrapContent) {

                            topMargin = commonMargin.toInt()
                            bottomMargin = medMargin.toInt()

                        }

                        ankoView({ _MaterialCardView(it) }, theme = 0) {

                            radius = cardCornerRadius
                            cardElevation = cardElevationValue

                            useCompatPadding = true
                            preventCornerOverlap = false

                            verticalLayout {

                                ankoView({ ItemSettingsView(it, resources.getString(R.string.settings_the_rest_contact_us), themeLight, "", subtitleColor, nextIcon, null) }, theme = 0) {

                                    setOnClickListener { sendEvent(Event.ContactUs) }
                                }

                                ankoView({ ItemSettingsView(it, resources.getString(R.string.settings_the_rest_flag_inappropriate_content), themeLight, "", subtitleColor, nextIcon, null) }, theme = 0) {

                                    setOnClickListener { sendEvent(Event.FlagInappropriateContent) }
                                }

                            }.lparams(width = matchParent, height = wrapContent)

                        }

                    }.lparams(width = matchParent, height = wrapContent)

                }.lparams(width = matchParent, height = matchParent) {

                    // The margin belongs to the scroll view's only child, so it adds empty space
                    // after the last card inside the scrolling range.
                    bottomMargin = dip(33.5f)
                }

            }.lparams(width = matchParent, height = wrapContent) {

                // ScrollingViewBehavior lets CoordinatorLayout place the scroll view below the
                // AppBarLayout and tie its scrolling to that app bar.
                behavior = AppBarLayout.ScrollingViewBehavior()
            }

        }.applyRecursively { view ->
            if (view is TextView) view.includeFontPadding = false
        }
    }

    /**
     * All events are singleton objects with no payload, so a handler matches them by type and
     * cannot tell one tap from another.
     */
    sealed class Event {
        object Back : Event()
        object SignIn : Event()
        object SignOut : Event()

        object CdPointsStatistics : Event()
        object TripStatistics : Event()

        object OnSortChange : Event()
        object BatterySaveModeClicked : Event()

        object About : Event()

        object ContactUs : Event()
        object FlagInappropriateContent : Event()
        object DeleteTrips : Event()

        /**
         * The nested sealed class groups the notification events, so a handler can match all of
         * them with one is Event.Notification branch and still match each object in turn.
         */
        sealed class Notification : Event() {
            object GetNotifications : Event.Notification()
            object GetNotificationsAfterDownloadingTrip : Event.Notification()

            object GetNotificationWhenReachingPlayfulStop : Event.Notification()
            object GetGeneralNotifications : Event.Notification()
            object HideNavigationMenu : Event.Notification()
        }
    }
}
