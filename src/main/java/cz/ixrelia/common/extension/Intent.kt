/*
 * Each function reads one extra from the receiving Intent and then removes that key, so a second
 * read of the same Intent sees no value. The read always runs before the removal, because the
 * value has to be copied out while the key is still present. Primitive variants take a caller
 * default that the matching Intent getter returns when the key is absent. Object and array
 * variants take only the key. A final helper resolves the Intent's target activity through the
 * package manager of a Fragment's host activity.
 */
package cz.ixrelia.common.extension

import android.content.ComponentName
import android.content.Intent
import android.os.Parcelable

import androidx.fragment.app.Fragment

import kotlin.TypeCastException

/**
 * The default goes straight to getBooleanExtra, so a missing key returns defaultValue and
 * removeExtra then has nothing to remove.
 */
fun Intent.consumeBooleanExtra(name: String, defaultValue: Boolean): Boolean {
	val result = getBooleanExtra(name, defaultValue)
	removeExtra(name)
	return result
}

fun Intent.consumeByteExtra(name: String, defaultValue: Byte): Byte {
	val result = getByteExtra(name, defaultValue)
	removeExtra(name)
	return result
}

fun Intent.consumeShortExtra(name: String, defaultValue: Short): Short {
	val result = getShortExtra(name, defaultValue)
	removeExtra(name)
	return result
}

fun Intent.consumeCharExtra(name: String, defaultValue: Char): Char {
	val result = getCharExtra(name, defaultValue)
	removeExtra(name)
	return result
}

fun Intent.consumeIntExtra(name: String, defaultValue: Int): Int {
	val result = getIntExtra(name, defaultValue)
	removeExtra(name)
	return result
}

fun Intent.consumeLongExtra(name: String, defaultValue: Long): Long {
	val result = getLongExtra(name, defaultValue)
	removeExtra(name)
	return result
}

fun Intent.consumeFloatExtra(name: String, defaultValue: Float): Float {
	val result = getFloatExtra(name, defaultValue)
	removeExtra(name)
	return result
}

fun Intent.consumeDoubleExtra(name: String, defaultValue: Double): Double {
	val result = getDoubleExtra(name, defaultValue)
	removeExtra(name)
	return result
}

/**
 * The result comes straight from getStringExtra and has no default, unlike the primitive variants
 * above.
 */
fun Intent.consumeStringExtra(name: String): String {
	val result = getStringExtra(name)
	removeExtra(name)
	return result
}

fun Intent.consumeCharSequenceExtra(name: String): CharSequence {
	val result = getCharSequenceExtra(name)
	removeExtra(name)
	return result
}


/**
 * T is passed to getParcelableExtra as a type argument, so the caller picks the expected
 * Parcelable type at the call site.
 */
fun <T : Parcelable> Intent.consumeParcelableExtra(name: String): T {
	val result = getParcelableExtra<T>(name)
	removeExtra(name)
	return result
}

fun Intent.consumeParcelableArrayExtra(name: String): Array<Parcelable> {
	val result = getParcelableArrayExtra(name)
	removeExtra(name)
	return result
}

fun <T : Parcelable> Intent.consumeParcelableArrayListExtra(name: String): ArrayList<T> {
	val result = getParcelableArrayListExtra<T>(name)
	removeExtra(name)
	return result
}

/**
 * T is not reified, so the as? cast cannot check the element type at runtime.
 */
fun <T> Intent.consumeSerializableExtra(name: String): T? {
	// A TypeCastException raised by the cast gives null instead of being thrown, and execution
	// still reaches the removal below.
	val result = try {
		getSerializableExtra(name) as? T
	} catch (e: TypeCastException) {
		null
	}
	// The key is removed on both the cast path and the catch path.
	removeExtra(name)
	return result
}

fun Intent.consumeIntegerArrayListExtra(name: String): ArrayList<Int> {
	val result = getIntegerArrayListExtra(name)
	removeExtra(name)
	return result
}

fun Intent.consumeStringArrayListExtra(name: String): ArrayList<String> {
	val result = getStringArrayListExtra(name)
	removeExtra(name)
	return result
}

fun Intent.consumeCharSequenceArrayListExtra(name: String): ArrayList<CharSequence> {
	val result = getCharSequenceArrayListExtra(name)
	removeExtra(name)
	return result
}

fun Intent.consumeBooleanArrayExtra(name: String): BooleanArray {
	val result = getBooleanArrayExtra(name)
	removeExtra(name)
	return result
}

fun Intent.consumeByteArrayExtra(name: String): ByteArray {
	val result = getByteArrayExtra(name)
	removeExtra(name)
	return result
}

fun Intent.consumeShortArrayExtra(name: String): ShortArray {
	val result = getShortArrayExtra(name)
	removeExtra(name)
	return result
}

fun Intent.consumeCharArrayExtra(name: String): CharArray {
	val result = getCharArrayExtra(name)
	removeExtra(name)
	return result
}

/**
 * Follows the same read-then-remove order as the other array variants, with no default value.
 */
fun Intent.consumeIntArrayExtra(name: String): IntArray {
	val result = getIntArrayExtra(name)
	removeExtra(name)
	return result
}

fun Intent.consumeLongArrayExtra(name: String): LongArray {
	val result = getLongArrayExtra(name)
	removeExtra(name)
	return result
}

fun Intent.consumeFloatArrayExtra(name: String): FloatArray {
	val result = getFloatArrayExtra(name)
	removeExtra(name)
	return result
}

fun Intent.consumeDoubleArrayExtra(name: String): DoubleArray {
	val result = getDoubleArrayExtra(name)
	removeExtra(name)
	return result
}

fun Intent.consumeStringArrayExtra(name: String): Array<String> {
	val result = getStringArrayExtra(name)
	removeExtra(name)
	return result
}

/**
 * This is the last of the array variants, and all of them share the same two steps.
 */
fun Intent.consumeCharSequenceArrayExtra(name: String): Array<CharSequence> {
	val result = getCharSequenceArrayExtra(name)
	removeExtra(name)
	return result
}

/**
 * Returns null when fragment.activity is null, and resolveActivity is then never called.
 */
fun Intent.resolveActivity(fragment: Fragment): ComponentName? {
	return fragment.activity?.let {
		resolveActivity(it.packageManager)
	}
}
