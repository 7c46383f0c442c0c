package cz.cd.volnocas.common.extension.view

import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment

// First visible NavHostFragment among this manager's fragments, if any
fun FragmentManager.findNavHost(): NavHostFragment? = fragments
    .filterIsInstance<NavHostFragment>()
    .find { it.isVisible }
