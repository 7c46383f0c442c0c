/*
 * A fragment with no body, tagged with the "App Init" screen name.
 */
package cz.cd.volnocas.ui.fragment.start

import androidx.fragment.app.Fragment
import cz.ixrelia.common.model.ScreenName

@ScreenName(name = "App Init")
class StartFragment : Fragment()
