/*
 * Builds the profile screen's view tree in code and keeps it in step with a ProfileState stream,
 * turning taps into Event objects instead of acting on them. The state LiveData and the event
 * processor go to StateViewComponent, and createView ties each widget to a state property through
 * observe, setVisibleBy or setTextBy. The state therefore decides which texts, icons, click
 * listeners and sections appear. Clicks leave only through sendEvent, or, for notification rows,
 * through the event processor handed to ApiNotificationsAdapter. The tree is a CoordinatorLayout
 * with a gradient app bar above a NestedScrollView that holds the profile card and the sections
 * below it.
 */
package cz.cd.volnocas.ui.fragment.profile

import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.appbar.AppBarLayout

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.common.extension.anko._MaterialCardView
import cz.cd.volnocas.common.extension.view.onSingleClick
import cz.cd.volnocas.common.extension.view.selectableBackgroundBorderlessResource
import cz.cd.volnocas.common.extension.view.selectableBackgroundResource
import cz.cd.volnocas.common.extension.view.setAutoSize
import cz.cd.volnocas.domain.adapter.ApiNotificationsAdapter
import cz.cd.volnocas.domain.view.AppButton
import cz.cd.volnocas.domain.view.ItemSettingsView
import cz.cd.volnocas.domain.view.TextViewWithRightIcon
import cz.cd.volnocas.domain.view.helper.DrawableHelper
import cz.cd.volnocas.domain.view.separator.VerticalItemSeparator

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.dimen
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.toolbar
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.sdk21.listeners.onClick
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.matchConstraint
import org.jetbrains.anko.design.appBarLayout
import org.jetbrains.anko.design.coordinatorLayout
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.support.v4.nestedScrollView

/**
 * ProfileUI keeps no fields of its own. What it shows comes from the ProfileState stream passed to
 * the superclass, and what the user does leaves as Event values through sendEvent.
 */
class ProfileUI(
    stateLiveData: LiveData<ProfileState>,
    uiEventProcessor: EventProcessor
) : StateViewComponent<ProfileState>(stateLiveData, uiEventProcessor) {

    /**
     * Every action the screen can ask for; each one is a stateless object, so a receiver can match
     * on type alone. Back comes from the close icon, SignIn and SignUp from the sign-in block, and
     * Favorites, Downloaded and Points from the three boxes in the profile card. LandingPage comes
     * from the notifications link and HallOfFame from both hall of fame links. Settings and
     * SignOut go out through the two private helpers at the end of the class.
     */
    sealed class Event {
        object Back : Event()
        object SignIn : Event()
        object SignUp : Event()
        object SignOut : Event()
        object Settings : Event()
        object Favorites : Event()
        object Downloaded : Event()
        object Points : Event()
        object LandingPage : Event()
        object HallOfFame : Event()
    }

    /**
     * The tree is built once. Later changes come only from the blocks handed to observe,
     * setVisibleBy and setTextBy along the way, so any new state-driven widget needs its own
     * binding here.
     */
    override fun ViewScope.createView(): CoordinatorLayout = coordinatorLayout {
        id = R.id.layoutRoot
        fitsSystemWindows = true
        backgroundColorResource = R.color.lightGrey
        layoutParams = CoordinatorLayout.LayoutParams(matchParent, matchParent)

        appBarLayout {
            fitsSystemWindows = true
            // The app bar background is a left-to-right gradient made from two colour resources,
            // which are resolved against the current context while the tree is being built.
            backgroundDrawable =
                DrawableHelper.getColoredBackgroundWithGradient(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(
                        ContextCompat.getColor(context, R.color.bgGradientBlueStart),
                        ContextCompat.getColor(context, R.color.bgGradientBlueEnd)
                    )
                )
            // A zero elevation together with a null stateListAnimator removes the app bar shadow.
            // AppBarLayout drives its elevation through its state list animator, so leaving the
            // animator in place could bring the shadow back when the bar changes state.
            elevation = 0f
            stateListAnimator = null
            toolbar {
                id = R.id.toolbar
                backgroundColorResource = android.R.color.transparent
                fitsSystemWindows = true
                // Clearing the toolbar's content insets lets the inner ConstraintLayout start at
                // the toolbar's edge, so the only horizontal spacing is the default_screen_margin
                // set in its lparams.
                setContentInsetsAbsolute(0, 0)

                constraintLayout {
                    imageView {
                        // SRC_IN tints every opaque pixel of ic_cross white, whatever its own
                        // colour, so the cross shows against the blue gradient.
                        setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN)
                        setBackgroundResource(context.selectableBackgroundBorderlessResource)
                        verticalPadding = dip(10)
                        id = R.id.iconClose
                        // Closing is only requested here. Back goes to the event processor, and
                        // this class does not close anything itself.
                        onSingleClick { sendEvent(Event.Back) }
                        imageResource = R.drawable.ic_cross
                    }.lparams(wrapContent, wrapContent) {
                        // Tying the top and bottom to the parent centres the icon vertically in
                        // the 50dp bar, and endToEnd pins it to the end side, inset by the bar's
                        // marginEnd.
                        topToTop = PARENT_ID
                        bottomToBottom = PARENT_ID
                        endToEnd = PARENT_ID
                    }
                }.lparams(matchParent, dip(50)) {
                    // The bar's inner layout is 50dp tall, inset by default_screen_margin on both
                    // sides and held 10dp above the toolbar's bottom edge.
                    marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    bottomMargin = dip(10)
                }
            }.lparams(width = matchParent) {
                scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            }
        }.lparams(matchParent, wrapContent)

        // The ScrollingViewBehavior set in this view's lparams at the end of the tree makes the
        // CoordinatorLayout place the scroll view below the app bar rather than under it.
        nestedScrollView {
            id = R.id.scrollView

            constraintLayout {
                backgroundResource = R.drawable.bg_scrollable_content_blue
                bottomPadding = dip(12)

                // The top card holds the avatar, the label, the title, the subtitle and the three
                // shortcut boxes. useCompatPadding reserves room for the shadow inside the card's
                // bounds. preventCornerOverlap false keeps the content from being padded inward
                // away from the rounded corners. theme = 0 asks the view factory for no theme
                // override.
                ankoView({ _MaterialCardView(it) }, theme = 0) {
                    id = R.id.cardBlock
                    // dip converts to whole pixels before toFloat, so any fraction is lost. At a
                    // density of 3.0, 2.4dp gives 7 pixels rather than 7.2.
                    radius = dip(2.4f).toFloat()
                    cardElevation = dip(4).toFloat()
                    useCompatPadding = true
                    preventCornerOverlap = false

                    constraintLayout {
                        ankoView({ _MaterialCardView(it) }, theme = 0) {
                            id = R.id.cardImage
                            elevation = 0f

                            // A radius of half the card's side turns the 106dp square set in its
                            // lparams into a circle: 106 / 2 = 53.
                            radius = dip(53).toFloat()

                            setCardBackgroundColor(ContextCompat.getColor(ctx, R.color.lightGrey))

                            imageView {
                                scaleType = ImageView.ScaleType.FIT_CENTER

                                // The observer never reads the URL it receives. Each call just
                                // sets the default face drawable, so this image view always shows
                                // ic_face_default.
                                observe(ProfileState::avatarImageUrl) {
                                    setImageResource(R.drawable.ic_face_default)
                                }
                            }.lparams(wrapContent, wrapContent) {
                                // Only a true value changes the colour to white. A false value
                                // leaves the background as it was. Gravity CENTER then centres the
                                // wrap-content image inside the round card.
                                observe(ProfileState::isOwnerVisible) { visible ->
                                    if (visible)
                                        backgroundColor = ContextCompat.getColor(context, R.color.white)
                                }
                                gravity = Gravity.CENTER
                            }
                        }.lparams(width = context.dip(106), height = context.dip(106)) {
                            topToTop = PARENT_ID
                            startToStart = PARENT_ID
                            endToEnd = PARENT_ID
                            topMargin = context.dip(24)
                        }

                        // The label card is a pill: a 12dp corner radius around a one-line,
                        // all-caps text with no elevation of its own.
                        ankoView({ _MaterialCardView(it) }, theme = 0) {
                            id = R.id.cardLabel
                            radius = context.dip(12).toFloat()
                            cardElevation = 0f
                            setCardBackgroundColor(ContextCompat.getColor(ctx, R.color.bgBlueCommonLight))

                            setVisibleBy(ProfileState::isOwnerVisible)

                            textView {
                                textAppearance = R.style.TextAppearance_Small
                                isAllCaps = true
                                // Padding of 18dp at the sides and 8dp at the top and bottom gives
                                // the pill its width and height around the label text.
                                setPadding(
                                    context.dip(18),
                                    context.dip(8),
                                    context.dip(18),
                                    context.dip(8)
                                )

                                // labelRes holds a string resource id, so setText(Int) resolves it
                                // against the current resources each time it changes.
                                observe(ProfileState::labelRes) {
                                    setText(it)
                                }
                            }.lparams(wrapContent, wrapContent)
                        }.lparams(wrapContent, wrapContent) {
                            // Tying the label's top to the image's bottom and its bottom to the
                            // same edge centres the label on that edge, so the pill straddles the
                            // lower rim of the avatar circle. The start and end constraints centre
                            // it horizontally on the image.
                            topToBottom = R.id.cardImage
                            bottomToBottom = R.id.cardImage
                            startToStart = R.id.cardImage
                            endToEnd = R.id.cardImage
                        }

                        textView {
                            id = R.id.textTitle
                            textAppearance = R.style.TextAppearance_Body1

                            observe(ProfileState::mainInfo){
                                text = it
                            }

                        }.lparams(wrapContent, wrapContent) {
                            startToStart = PARENT_ID
                            endToEnd = PARENT_ID
                            // The title hangs from the label and the subtitle hangs from the
                            // title. The three boxes hang from the subtitle, so this vertical
                            // chain, together with the boxes' bottom constraints, sets the inner
                            // card's height.
                            topToBottom = R.id.cardLabel
                            topMargin = context.dip(11)
                        }

                        textView {
                            id = R.id.textSubtitle
                            textColorResource = R.color.textview_subtitle_default
                            textSize = 15.2f

                            setTextBy(ProfileState::aboutMeText)
                            setVisibleBy(ProfileState::isOwnerVisible)
                        }.lparams(wrapContent, wrapContent) {
                            startToStart = PARENT_ID
                            endToEnd = PARENT_ID
                            topToBottom = R.id.textTitle
                            topMargin = context.dip(8)
                        }

                        // The three boxes form a horizontal chain: box1 ends at box2's start, box2
                        // sits between box1 and box3, and box3 ends at the parent. With
                        // matchConstraint widths and no weights, the chain splits the space left
                        // after the two 19dp outer margins into three equal widths. For example,
                        // 340dp inside the card gives each box (340 − 38) / 3 ≈ 100.7dp.
                        verticalLayout {
                            id = R.id.layoutBox1
                            setPadding(context.dip(8), context.dip(8), context.dip(8), context.dip(8))
                            gravity = Gravity.CENTER

                            // The listener follows the data. While favourites exist, a tap sends
                            // Favorites. With no data, the listener is cleared and a tap sends
                            // nothing. onClick goes through setOnClickListener, so each change
                            // replaces the listener rather than adding a second one.
                            observe(ProfileState::isFavoritesNoData){ noData ->
                                if (!noData) onClick { sendEvent(Event.Favorites) }
                                else setOnClickListener(null)
                            }

                            imageView {
                                observe(ProfileState::isFavoritesNoData){
                                    // The inactive star stands for no data and the active star for
                                    // existing favourites. The plain assignment after the observer
                                    // gives ic_star_toggle as the starting image.
                                    imageResource = if (it) R.drawable.ic_star_toggle
                                                    else R.drawable.ic_star_toggle_active
                                }
                                imageResource = R.drawable.ic_star_toggle
                            }.lparams(wrapContent, wrapContent)

                            ankoView({ AppCompatTextView(it) }, theme = 0) {
                                textAppearance = R.style.TextAppearance_H6
                                maxLines = 1
                                setAutoSize(true)
                                isAllCaps = true
                                gravity = Gravity.CENTER

                                // The label colour follows the same flag: the headline colour when
                                // there is no data and the data colour when there is.
                                observe(ProfileState::isFavoritesNoData){ noData ->
                                    setTextColor(ContextCompat.getColor(context,
                                        if (noData) R.color.textview_headline
                                        else R.color.textview_data))
                                }

                                setText(R.string.profile_to_favorites)
                            }.lparams(matchParent, wrapContent) {
                                topMargin = dip(18)
                            }

                        }.lparams(matchConstraint, wrapContent){
                            startToStart = PARENT_ID
                            endToStart = R.id.layoutBox2
                            // Only the outer ends of the chain carry a 19dp margin (start here,
                            // end on box3), so the inner boxes touch each other and share the
                            // width evenly.
                            setMarginStart(dip(19))
                            topToBottom = R.id.textSubtitle
                            topMargin = dip(10)
                            // Each box is tied to the parent's bottom with a 15dp margin, so the
                            // tallest box decides where the inner card ends.
                            bottomToBottom = PARENT_ID
                            bottomMargin = dip(15)
                        }

                        verticalLayout {
                            id = R.id.layoutBox2
                            // Only the middle box gets a selectable ripple background and a fixed
                            // listener, so Downloaded is sent on every tap whatever the state.
                            backgroundResource = ctx.selectableBackgroundResource
                            setPadding(context.dip(8), context.dip(8), context.dip(8), context.dip(8))
                            gravity = Gravity.CENTER

                            onClick {
                                sendEvent(Event.Downloaded)
                            }

                            imageView {
                                imageResource = R.drawable.ic_download
                            }.lparams(wrapContent, wrapContent)

                            ankoView({ AppCompatTextView(it) }, theme = 0) {
                                textAppearance = R.style.TextAppearance_H6
                                textColorResource = R.color.textview_headline
                                maxLines = 1
                                setAutoSize(true)
                                isAllCaps = true
                                gravity = Gravity.CENTER
                                setText(R.string.profile_to_downloaded)
                            }.lparams(matchParent, wrapContent) {
                                topMargin = dip(18)
                            }

                        }.lparams(matchConstraint, wrapContent){
                            startToEnd = R.id.layoutBox1
                            endToStart = R.id.layoutBox3
                            topToBottom = R.id.textSubtitle
                            topMargin = dip(10)
                            bottomToBottom = PARENT_ID
                            bottomMargin = dip(15)
                        }

                        verticalLayout {
                            id = R.id.layoutBox3
                            setPadding(context.dip(8), context.dip(8), context.dip(8), context.dip(8))
                            gravity = Gravity.CENTER

                            // This mirrors the favourites box: Points is sent only while
                            // isPointsNoData is false, and the listener is cleared when it turns
                            // true.
                            observe(ProfileState::isPointsNoData){ noData ->
                                if (!noData) onClick { sendEvent(Event.Points) }
                                else setOnClickListener(null)
                            }

                            imageView {
                                observe(ProfileState::isPointsNoData){
                                    // The same toggle pattern as the star: ic_body_toggle for no
                                    // data and the active variant once points exist. The
                                    // assignment that follows sets the starting image.
                                    imageResource = if (it) R.drawable.ic_body_toggle
                                                    else R.drawable.ic_body_toggle_active
                                }
                                imageResource = R.drawable.ic_body_toggle
                            }.lparams(wrapContent, wrapContent)

                            ankoView({ AppCompatTextView(it) }, theme = 0) {
                                textAppearance = R.style.TextAppearance_H6
                                maxLines = 1
                                setAutoSize(true)
                                isAllCaps = true
                                gravity = Gravity.CENTER

                                observe(ProfileState::isPointsNoData){ noData ->
                                    setTextColor(ContextCompat.getColor(context,
                                        if (noData) R.color.textview_headline
                                        else R.color.textview_data))
                                }

                                setText(R.string.profile_to_points)
                            }.lparams(matchParent, wrapContent) {
                                topMargin = dip(18)
                            }

                        }.lparams(matchConstraint, wrapContent) {
                            startToEnd = R.id.layoutBox2
                            endToEnd = PARENT_ID
                            setMarginEnd(dip(19))
                            topToBottom = R.id.textSubtitle
                            topMargin = dip(10)
                            bottomToBottom = PARENT_ID
                            bottomMargin = dip(15)
                        }
                    }.lparams(matchParent, wrapContent)
                }.lparams(matchConstraint, wrapContent) {
                    // The card's width is matchConstraint between the parent's start and end, so
                    // it fills the width minus default_screen_margin on each side. The lower
                    // section is anchored to this card's bottom through the cardBlock id.
                    topToTop = PARENT_ID
                    startToStart = PARENT_ID
                    endToEnd = PARENT_ID
                    marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                }

                // The lower section is a vertical stack padded by the screen margin on both sides.
                // Its two children, the sign-in block and the content frame, are each shown or
                // hidden by their own state flag.
                verticalLayout {
                    setPadding(resources.getDimensionPixelSize(R.dimen.default_screen_margin), 0,
                        resources.getDimensionPixelSize(R.dimen.default_screen_margin), 0)

                    constraintLayout {
                        // This block's visibility follows isSignInLayoutVisible alone and does not
                        // depend on isContentVisible, so the state alone decides whether one, both
                        // or neither of the two lower blocks appear.
                        setVisibleBy(ProfileState::isSignInLayoutVisible)

                        setPadding(0, dip(30), 0, 0)

                        textView {
                            id = R.id.textDescription
                            textAppearance = R.style.TextAppearance_Body2

                            // signInLayoutDescription is a string resource id, resolved by
                            // setText(Int).
                            observe(ProfileState::signInLayoutDescription) {
                                setText(it)
                            }

                            gravity = Gravity.CENTER
                        }.lparams(matchParent, wrapContent)

                        ankoView({ AppButton(it) }, theme = 0) {
                            id = R.id.signIn

                            // The button text is a string resource id resolved with getString. The
                            // click listener is set inside the same observer, so this code sets no
                            // SignIn listener until the first value arrives, and later values
                            // replace the listener rather than stacking new ones.
                            observe(ProfileState::signInLayoutButtonText){ text ->
                                textView.setText(context.getString(text))
                                onClick { sendEvent(Event.SignIn) }
                            }

                        }.lparams(matchConstraint, wrapContent) {
                            // The button spans the row between the parent's start and end and sits
                            // 25dp below the description text.
                            topToBottom = R.id.textDescription
                            startToStart = PARENT_ID
                            endToEnd = PARENT_ID
                            topMargin = dip(25)
                        }

                        textView {
                            id = R.id.textField1
                            textAppearance = R.style.TextAppearance_Subtitle1
                            // OR-ing UNDERLINE_TEXT_FLAG into the current paint flags keeps any
                            // flags already set and adds the underline.
                            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                            textColorResource = R.color.bgBlueCommonLight

                            gravity = Gravity.START

                            onClick { sendEvent(Event.SignUp) }

                            setText(R.string.profile_do_sign_up)
                        }.lparams(matchConstraint, wrapContent) {
                            startToStart = PARENT_ID
                            // The two links share one row: textField1 ends at textField2's start
                            // and textField2 starts at textField1's end. With matchConstraint
                            // widths, each link takes half the row, and gravity START and END push
                            // the two texts to the outer sides.
                            endToStart = R.id.textField2
                            topToBottom = R.id.signIn
                            topMargin = dip(38)
                        }

                        textView {
                            id = R.id.textField2
                            textAppearance = R.style.TextAppearance_Subtitle1
                            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                            textColorResource = R.color.bgBlueCommonLight

                            gravity = Gravity.END

                            // Goes through settings(), the same helper used by the
                            // empty-notifications button and by the settings row further down.
                            onClick { settings() }

                            setText(R.string.profile_to_settings)
                        }.lparams(matchConstraint, wrapContent) {
                            startToEnd = R.id.textField1
                            endToEnd = PARENT_ID
                            topToBottom = R.id.signIn
                            topMargin = dip(38)
                        }
                    }.lparams(matchParent, wrapContent)

                    frameLayout {
                        clipToPadding = false
                        // The frame stacks the progress overlay and the main content in the same
                        // place. Their own flags, together with isContentVisible on this frame,
                        // decide what shows.
                        setVisibleBy(ProfileState::isContentVisible)

                        // progress bar
                        frameLayout {
                            setVisibleBy(ProfileState::isProgressBarVisible)

                            // The animation loops endlessly, restarting from its first frame each
                            // time, and playAnimation is called at build time rather than when the
                            // overlay becomes visible.
                            ankoView({ LottieAnimationView(it) }, theme = 0) {
                                setAnimation(R.raw.circular_progress)
                                repeatCount = LottieDrawable.INFINITE
                                repeatMode = LottieDrawable.RESTART
                                playAnimation()
                            }.lparams(width = matchParent, height = dip(500)) {
                                gravity = Gravity.CENTER
                            }

                        }.lparams(width = matchParent, height = dip(100))

                        verticalLayout {
                            setVisibleBy(ProfileState::isMainContentLayoutVisible)

                            // Sizes shared by the sections below are converted to pixels once
                            // here. The corner radius and elevation are floats because the card
                            // setters take floats.
                            val padding20 = context.dip(20f)
                            val padding10 = context.dip(10f)
                            val cornerRadius = context.dip(2.4f).toFloat()
                            val elevation4 = context.dip(4).toFloat()
                            val margin2 = context.dip(2)
                            // number of notifications shown directly on the profile
                            val notificationsLimit = 2

                            bottomPadding = dip(5)
                            // With clipToPadding off, the last card's shadow can draw into the 5dp
                            // bottom padding instead of being cut at the padding edge.
                            clipToPadding = false

                            textView {
                                textAppearance = R.style.TextAppearance_H4
                                // notificationSubTitleTextRes is a string resource id, so the
                                // section heading can change with the state.
                                observe(ProfileState::notificationSubTitleTextRes){
                                    setText(it)
                                }
                            }.lparams(wrapContent, wrapContent) {
                                bottomMargin = padding10
                                topMargin = padding20
                                marginStart = margin2
                                marginEnd = margin2
                            }

                            // The notification list card grows with the list, which is never
                            // longer than notificationsLimit rows.
                            ankoView({ _MaterialCardView(it) }, theme = 0) {
                                radius = cornerRadius
                                cardElevation = elevation4
                                useCompatPadding = true
                                preventCornerOverlap = false

                                recyclerView {
                                    // A vertical LinearLayoutManager is used with nested scrolling
                                    // turned off. The list sits inside the NestedScrollView, so it
                                    // does not scroll by itself, and at wrap_content height it
                                    // lays out every item it is given.
                                    layoutManager = LinearLayoutManager(ctx)
                                    isNestedScrollingEnabled = false
                                    // The adapter receives the event processor directly, so taps
                                    // on notification rows reach it without going through this
                                    // class's Event values.
                                    val adapter = ApiNotificationsAdapter(eventProcessor)
                                    this.adapter = adapter
                                    addItemDecoration(
                                        VerticalItemSeparator(
                                            ContextCompat.getDrawable(
                                                ctx,
                                                R.drawable.divider_profile
                                            )!!
                                        )
                                    )
                                    observe(ProfileState::apiNotificationsItems) {
                                        // take trims the list for display only. With five
                                        // notifications, the adapter gets the first two. With one
                                        // or none, it gets the whole list.
                                        adapter.data = it.take(notificationsLimit)
                                    }
                                }.lparams(matchParent, wrapContent)
                            }.lparams(matchParent, wrapContent)

                            ankoView({
                                TextViewWithRightIcon(
                                    it,
                                    R.string.profile_notifications_more,
                                    R.color.blueCommonLight,
                                    R.drawable.ic_arrow_right,
                                    R.color.blueCommonLight
                                )
                            }, theme = 0) {
                                setBackgroundResource(context.selectableBackgroundResource)

                                // The link shows only when there are more items than the list
                                // displays. Five items show it because 5 > 2. Exactly two items
                                // hide it because 2 > 2 is false. The check reads the full state
                                // list, not the trimmed adapter data.
                                setVisibleBy { it.apiNotificationsItems.size > notificationsLimit }

                                onClick { sendEvent(Event.LandingPage) }

                            }.lparams(matchParent, wrapContent) {
                                topMargin = dip(14)
                                marginStart = margin2
                                marginEnd = margin2
                            }

                            // This card appears when isEmptyNotificationsCardVisible is true. It
                            // holds a message row and a button row that differ only in their sixth
                            // argument: null for the message and ic_next for the button.
                            ankoView({ _MaterialCardView(it) }, theme = 0) {
                                radius = cornerRadius
                                cardElevation = elevation4
                                useCompatPadding = true
                                preventCornerOverlap = false

                                setVisibleBy(ProfileState::isEmptyNotificationsCardVisible)

                                verticalLayout {
                                    ankoView({
                                        ItemSettingsView(
                                            it,
                                            resources.getString(R.string.profile_notifications_empty_message),
                                            R.color.blueCommonLight,
                                            "",
                                            R.color.textview_subtitle_default,
                                            null,
                                            null
                                        )
                                    }, theme = 0) {
                                        tvTitle.textAppearance = R.style.TextAppearance_Subtitle2
                                        // textAppearance carries a text size of its own, so
                                        // textSize has to come after it for 13sp to hold. Swapping
                                        // the two lines would leave the appearance's size in
                                        // place.
                                        tvTitle.textSize = 13f
                                    }.lparams(matchParent, wrapContent)

                                    ankoView({
                                        ItemSettingsView(
                                            it,
                                            resources.getString(R.string.profile_notifications_empty_button_text),
                                            R.color.blueCommonLight,
                                            "",
                                            R.color.textview_subtitle_default,
                                            R.drawable.ic_next,
                                            null
                                        )
                                    }, theme = 0) {
                                        // The empty-notifications button sends Settings, not
                                        // LandingPage.
                                        onClick { settings() }
                                    }.lparams(matchParent, wrapContent)
                                }.lparams(matchParent, wrapContent)
                            }.lparams(matchParent, wrapContent)

                            textView {
                                textAppearance = R.style.TextAppearance_Subtitle2
                                textSize = 13f
                                // The error line's visibility depends only on
                                // isErrorNotificationsVisible, separate from the list card and the
                                // empty card, so the state decides which of the three show.
                                setVisibleBy(ProfileState::isErrorNotificationsVisible)
                                setText(R.string.profile_notifications_error)
                            }.lparams(matchParent, wrapContent) {
                                marginStart = margin2
                                marginEnd = margin2
                            }

                            textView {
                                textAppearance = R.style.TextAppearance_H4
                                setText(R.string.profile_wall_of_fame_title)
                            }.lparams(wrapContent, wrapContent){
                                topMargin = padding20
                                bottomMargin = padding10
                                marginStart = margin2
                                marginEnd = margin2
                            }

                            ankoView({ _MaterialCardView(it) }, theme = 0) {
                                radius = cornerRadius
                                cardElevation = elevation4
                                useCompatPadding = true
                                preventCornerOverlap = false

                                setVisibleBy(ProfileState::isWallOfFameVisible)

                                verticalLayout {
                                    layoutParams = RecyclerView.LayoutParams(matchParent, wrapContent)
                                    val wallOfFameBottomPadding = dimen(R.dimen.settings_item_margin)
                                    // settings_item_margin is applied to all four sides of the
                                    // rank block.
                                    setPadding(wallOfFameBottomPadding, wallOfFameBottomPadding, wallOfFameBottomPadding, wallOfFameBottomPadding)
                                    backgroundColorResource = android.R.color.white
                                    setBackgroundResource(context.selectableBackgroundResource)

                                    textView {
                                        textSize = 14f
                                        textColorResource = R.color.blueCommonLight
                                        // setTypeface(typeface, BOLD) keeps the current font
                                        // family and asks for its bold style.
                                        setTypeface(typeface, Typeface.BOLD)

                                        setTextBy(ProfileState::wallOfFameRank)

                                    }.lparams(matchParent, wrapContent)

                                    textView {
                                        textSize = 12f
                                        // The badge line has its own visibility flag, so a rank
                                        // can be shown without a badge.
                                        setVisibleBy(ProfileState::isWallOfFameBadgeVisible)
                                        setTextBy(ProfileState::wallOfFameBadge)
                                    }.lparams(matchParent, wrapContent){
                                        topMargin = dip(6)
                                    }

                                }.lparams(matchParent, wrapContent)
                            }.lparams(width = matchParent, height = wrapContent)

                            ankoView({ _MaterialCardView(it) }, theme = 0) {
                                radius = cornerRadius
                                cardElevation = elevation4
                                useCompatPadding = true
                                preventCornerOverlap = false

                                // This empty-state card is shown on isEmptyWallOfFameVisible. Its
                                // button row sends HallOfFame, the same event as the ranking link
                                // below it.
                                setVisibleBy(ProfileState::isEmptyWallOfFameVisible)

                                verticalLayout {
                                    ankoView({
                                        ItemSettingsView(
                                            it,
                                            resources.getString(R.string.profile_hall_of_fame_no_rank_empty_message),
                                            R.color.blueCommonLight,
                                            "",
                                            R.color.textview_subtitle_default,
                                            null,
                                            null
                                        )
                                    }, theme = 0) {
                                        tvTitle.textAppearance = R.style.TextAppearance_Subtitle2
                                        // As in the notifications message, textSize follows
                                        // textAppearance so that 13sp overrides the appearance's
                                        // size.
                                        tvTitle.textSize = 13f
                                    }.lparams(matchParent, wrapContent)

                                    ankoView({
                                        ItemSettingsView(
                                            it,
                                            resources.getString(R.string.profile_hall_of_fame_empty_message_button_text),
                                            R.color.blueCommonLight,
                                            "",
                                            R.color.textview_subtitle_default,
                                            R.drawable.ic_next,
                                            null
                                        )
                                    }, theme = 0) {
                                        onClick { sendEvent(Event.HallOfFame) }
                                    }.lparams(matchParent, wrapContent)
                                }.lparams(matchParent, wrapContent)
                            }.lparams(matchParent, wrapContent)

                            ankoView({
                                TextViewWithRightIcon(
                                    it,
                                    R.string.profile_wall_of_fame_ranking,
                                    R.color.blueCommonLight,
                                    R.drawable.ic_arrow_right,
                                    R.color.blueCommonLight
                                )
                            }, theme = 0) {
                                // The ranking link has its own flag, separate from the rank card
                                // and the empty card, and sends HallOfFame like the empty card's
                                // button.
                                setVisibleBy(ProfileState::isPersonalWallOfFameRankingVisible)
                                setBackgroundResource(context.selectableBackgroundResource)
                                onClick { sendEvent(Event.HallOfFame) }

                            }.lparams(matchParent, wrapContent) {
                                topMargin = context.dip(14)
                                marginStart = margin2
                                marginEnd = margin2
                            }

                            textView {
                                textAppearance = R.style.TextAppearance_H4
                                setText(R.string.profile_others)
                            }.lparams(wrapContent, wrapContent){
                                topMargin = padding20
                                bottomMargin = padding10
                                marginStart = margin2
                                marginEnd = margin2
                            }

                            // The "others" card has no setVisibleBy, so its settings and logout
                            // rows appear whenever the main content layout is visible.
                            ankoView({ _MaterialCardView(it) }, theme = 0) {
                                radius = cornerRadius
                                cardElevation = elevation4
                                useCompatPadding = true
                                preventCornerOverlap = false

                                verticalLayout {
                                    ankoView({
                                        ItemSettingsView(
                                            it,
                                            resources.getString(R.string.profile_to_settings),
                                            R.color.blueCommonLight,
                                            "",
                                            R.color.textview_subtitle_default,
                                            R.drawable.ic_next,
                                            null
                                        )
                                    }, theme = 0) {
                                        // The settings row uses the shared settings() helper, like
                                        // the two other settings entry points.
                                        onClick { settings() }
                                    }.lparams(matchParent, wrapContent)

                                    ankoView({
                                        ItemSettingsView(
                                            it,
                                            resources.getString(R.string.profile_logout),
                                            R.color.blueCommonLight,
                                            "",
                                            R.color.textview_subtitle_default,
                                            null,
                                            null
                                        )
                                    }, theme = 0) {
                                        // Logout only emits SignOut through signOut(). This class
                                        // clears no session itself.
                                        onClick { signOut() }
                                    }.lparams(matchParent, wrapContent)
                                }.lparams(matchParent, wrapContent)

                            }.lparams(matchParent, wrapContent)
                        }.lparams(matchParent, wrapContent)
                    }.lparams(matchParent, wrapContent)

                }.lparams(matchConstraint, wrapContent) {
                    topToBottom = R.id.cardBlock
                    startToStart = PARENT_ID
                    endToEnd = PARENT_ID
                }

            }.lparams(matchParent, wrapContent)
        }.lparams(matchParent, wrapContent) {
            // ScrollingViewBehavior lets the CoordinatorLayout lay the scroll view out below the
            // AppBarLayout and pass its nested scrolls on to the bar.
            behavior = AppBarLayout.ScrollingViewBehavior()
        }
    }

    /**
     * Sends SignOut and nothing else. Any sign-out work happens wherever the event processor
     * routes this event.
     */
    private fun signOut() {
        sendEvent(Event.SignOut)
    }

    /**
     * Shared by three click handlers (the link under the sign-in button, the empty-notifications
     * button and the settings row), so all three send the same Settings event.
     */
    private fun settings() {
        sendEvent(Event.Settings)
    }
}
