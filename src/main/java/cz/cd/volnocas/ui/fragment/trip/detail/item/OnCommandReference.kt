/*
 * Bound callable reference to the fragment's onCommand, so a Command can be passed on as a plain
 * one-argument function.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnCommandReference(
    fragment: TripDetailItemFragment
) : FunctionReferenceImpl(1, fragment, TripDetailItemFragment::class.java, "onCommand", "onCommand(Lcz/cd/volnocas/ui/fragment/trip/detail/item/TripDetailItemViewModel\$Command;)V", 0),
    Function1<TripDetailItemViewModel.Command, Any?> {

    /**
     * Casts the stored receiver back to the fragment and hands the command straight to onCommand.
     */
    override fun invoke(p0: TripDetailItemViewModel.Command) = (receiver as TripDetailItemFragment).onCommand(p0)
}
