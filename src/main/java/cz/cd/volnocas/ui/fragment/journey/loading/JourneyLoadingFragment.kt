/*
 * Shows the journey loading screen. The fragment holds no logic or state and builds its whole view
 * from JourneyLoadingUI through the createView extension.
 */
package cz.cd.volnocas.ui.fragment.journey.loading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import cz.cd.volnocas.common.extension.view.createView
import cz.ixrelia.common.model.ScreenName

@ScreenName(name = "Journey Loading")
class JourneyLoadingFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = JourneyLoadingUI().createView(this)
}
