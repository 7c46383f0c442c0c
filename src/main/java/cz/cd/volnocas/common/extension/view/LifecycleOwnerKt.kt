/*
 * Lets code that holds a LifecycleOwner reach the fragment manager, the activity and the view
 * lifecycle owner. It works whether the owner is an AppCompatActivity or a Fragment. Each check
 * tests AppCompatActivity first, then Fragment. Any other owner gives null, or an
 * IllegalStateException in the require variants.
 */
package cz.cd.volnocas.common.extension.view

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

val LifecycleOwner.fragmentManager: FragmentManager?
    get() = when {
        this is AppCompatActivity -> this.supportFragmentManager
        // For a fragment this is its child manager, not the manager that holds the fragment.
        this is Fragment -> this.childFragmentManager
        else -> null
    }

fun LifecycleOwner.requireFragmentManager(): FragmentManager =
    fragmentManager ?: throw IllegalStateException(
        "LifecycleOwner $this is not either Fragment or AppCompatActivity"
    )

val LifecycleOwner.viewLifecycleOwner: LifecycleOwner
    get() = if (this is Fragment) {
        // With the smart cast, the Fragment member property is chosen over this extension, so the
        // getter does not call itself. It throws if the fragment has no view yet.
        this.viewLifecycleOwner
    } else {
        this
    }

val LifecycleOwner.activity: Activity?
    get() = when {
        this is AppCompatActivity -> this
        this is Fragment -> this.activity
        else -> null
    }

fun LifecycleOwner.requireActivity(): Activity =
    when {
        this is AppCompatActivity -> this
        this is Fragment -> this.requireActivity()
        else -> throw IllegalStateException(
            "LifecycleOwner $this is not either Fragment or AppCompatActivity"
        )
    }
