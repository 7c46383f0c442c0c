package cz.ixrelia.common.extension

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Returns current activity in defined type if is parent activity the same type
 */
public inline fun <reified T : Activity> Fragment.typedActivity(): T? {
    // Null both when not attached and when the activity is of another type.
    return activity as? T
}

/**
 * Returns current activity in defined type if is parent activity the same type otherwise
 * throws an exception
 */
public inline fun <reified T : Activity> Fragment.requireTypedActivity(): T {
    // Throws IllegalStateException when detached, before the type is checked.
    val parent = requireActivity()
    // A type mismatch throws IllegalArgumentException with both class names.
    require(parent is T) {
        "Invalid parent activity. Expected:  ${T::class.simpleName}, " +
            "Actual: ${parent::class.simpleName}"
    }
    // The smart cast from the check lets this return T without an explicit cast.
    return parent
}

/**
 * Returns current activity compatible with AppCompatActivity
 */
public val Fragment.activityCompat: AppCompatActivity?
    get() = activity as? AppCompatActivity
