/*
 * Pairs an activity class with its result code and an optional bundle, which defaults to null.
 */
package cz.ixrelia.common.model

import android.app.Activity
import android.os.Bundle
import kotlin.reflect.KClass

data class ActivityResult(
    val kls: KClass<out Activity>,
    val resultCode: Int,
    val data: Bundle? = null
)
