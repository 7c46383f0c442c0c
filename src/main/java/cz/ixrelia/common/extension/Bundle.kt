package cz.ixrelia.common.extension

import android.os.Bundle
import android.os.Parcelable

/**
 * Returns the [Boolean] value if one exists for the specified name or the default value if one does not exist.
 * Afterward, the [name] association is removed from the underlying map.
 * @param name the name of the entry to remove
 * @param defaultValue the default value
 * @see Bundle.remove
 */
public fun Bundle.consumeBoolean(name: String, defaultValue: Boolean): Boolean {
    // The value is read before removal, so the returned value reflects the bundle as it was;
    // swapping the two lines would always yield the default.
    val value = getBoolean(name, defaultValue)
    remove(name)
    return value
}

/**
 * Returns the [Byte] value if one exists for the specified name or the default value if one does not exist.
 * Afterward, the [name] association is removed from the underlying map.
 * @param name the name of the entry to remove
 * @param defaultValue the default value
 * @see Bundle.remove
 */
public fun Bundle.consumeByte(name: String, defaultValue: Byte): Byte {
    // Read before removing; a key holding a different type yields the default here but is still
    // removed.
    val value = getByte(name, defaultValue)
    remove(name)
    return value
}

/**
 * Returns the [Short] value if one exists for the specified name or the default value if one does not exist.
 * Afterward, the [name] association is removed from the underlying map.
 * @param name the name of the entry to remove
 * @param defaultValue the default value
 * @see Bundle.remove
 */
public fun Bundle.consumeShort(name: String, defaultValue: Short): Short {
    // Read happens first so the stored value survives long enough to be returned.
    val value = getShort(name, defaultValue)
    remove(name)
    return value
}

/**
 * Returns the [Char] value if one exists for the specified name or the default value if one does not exist.
 * Afterward, the [name] association is removed from the underlying map.
 * @param name the name of the entry to remove
 * @param defaultValue the default value
 * @see Bundle.remove
 */
public fun Bundle.consumeChar(name: String, defaultValue: Char): Char {
    // A missing key and a key of another type both give the default, and the key is removed either
    // way.
    val value = getChar(name, defaultValue)
    remove(name)
    return value
}

/**
 * Returns the [Int] value if one exists for the specified name or the default value if one does not exist.
 * Afterward, the [name] association is removed from the underlying map.
 * @param name the name of the entry to remove
 * @param defaultValue the default value
 * @see Bundle.remove
 */
public fun Bundle.consumeInt(name: String, defaultValue: Int): Int {
    // Order matters: removing first would make every call return the default.
    val value = getInt(name, defaultValue)
    remove(name)
    return value
}

/**
 * Returns the [Long] value if one exists for the specified name or the default value if one does not exist.
 * Afterward, the [name] association is removed from the underlying map.
 * @param name the name of the entry to remove
 * @param defaultValue the default value
 * @see Bundle.remove
 */
public fun Bundle.consumeLong(name: String, defaultValue: Long): Long {
    // After this call a second consume with the same name returns the default.
    val value = getLong(name, defaultValue)
    remove(name)
    return value
}

/**
 * Returns the [Float] value if one exists for the specified name or the default value if one does not exist.
 * Afterward, the [name] association is removed from the underlying map.
 * @param name the name of the entry to remove
 * @param defaultValue the default value
 * @see Bundle.remove
 */
public fun Bundle.consumeFloat(name: String, defaultValue: Float): Float {
    // The entry is removed even when its stored type does not match, so a mismatched value is
    // lost.
    val value = getFloat(name, defaultValue)
    remove(name)
    return value
}

/**
 * Returns the [Double] value if one exists for the specified name or the default value if one does not exist.
 * Afterward, the [name] association is removed from the underlying map.
 * @param name the name of the entry to remove
 * @param defaultValue the default value
 * @see Bundle.remove
 */
public fun Bundle.consumeDouble(name: String, defaultValue: Double): Double {
    // Read before removal, as in the other primitive variants.
    val value = getDouble(name, defaultValue)
    remove(name)
    return value
}

/**
 * Returns the [String] value if one exists for the specified name or null if one does not exist.
 * Afterward, the [name] association is removed from the underlying map.
 * @param name the name of the entry to remove
 * @see Bundle.remove
 */
public fun Bundle.consumeString(name: String): String? {
    // Null means either no entry, a stored null, or a value of another type; all three cases
    // remove the key.
    val value = getString(name)
    remove(name)
    return value
}

/**
 * Returns the [CharSequence] value if one exists for the specified name or null if one does not exist.
 * Afterward, the [name] association is removed from the underlying map.
 * @param name the name of the entry to remove
 * @see Bundle.remove
 */
public fun Bundle.consumeCharSequence(name: String): CharSequence? {
    // Removal happens regardless of whether a value was found.
    val value = getCharSequence(name)
    remove(name)
    return value
}

/**
 * Returns the [Parcelable] value if one exists for the specified name or null if one does not exist.
 * Afterward, the [name] association is removed from the underlying map.
 * @param name the name of the entry to remove
 * @see Bundle.remove
 */
@Suppress("UNCHECKED_CAST")
public fun <T : Parcelable> Bundle.consumeParcelable(name: String): T? {
    // Read as the base type so a mismatch with T surfaces below as a safe cast, not a class cast
    // failure at the call site.
    val value = getParcelable<Parcelable>(name)
    remove(name)
    // A stored value that is not a T returns null, but the entry has already been removed.
    return value as? T
}

/**
 * Returns the [Array] of [Parcelable] value if one exists for the specified name or null if one does not exist.
 * Afterward, the [name] association is removed from the underlying map.
 * @param name the name of the entry to remove
 * @see Bundle.remove
 */
public fun Bundle.consumeParcelableArray(name: String): Array<Parcelable>? {
    // The array is returned as stored; removing the key does not clear its contents.
    val value = getParcelableArray(name)
    remove(name)
    return value
}

/**
 * Returns the [ArrayList] of [Parcelable] value if one exists for the specified name or null if one does not exist.
 * Afterward, the [name] association is removed from the underlying map.
 * @param name the name of the entry to remove
 * @see Bundle.remove
 */
public fun <T : Parcelable> Bundle.consumeParcelableArrayList(name: String): ArrayList<T>? {
    // The element type is not checked here, so elements of another Parcelable type can reach the
    // caller.
    val value = getParcelableArrayList<T>(name)
    remove(name)
    return value
}

/**
 * Returns the [Serializable] value if one exists for the specified name or null if one does not exist.
 * Afterward, the [name] association is removed from the underlying map.
 * @param name the name of the entry to remove
 * @see Bundle.remove
 */
@Suppress("UNCHECKED_CAST")
public fun <T> Bundle.consumeSerializable(name: String): T? {
    // A cast failure while reading is turned into null so the key is still removed below.
    val value = try {
        getSerializable(name) as? Any
    } catch (e: TypeCastException) {
        null
    }
    remove(name)
    // The cast to T is unchecked, so a mismatch may only fail later where the value is used.
    return value as? T
}

/**
 * Returns the [ArrayList] of [Int] value if one exists for the specified name or null if one does not exist.
 * Afterward, the [name] association is removed from the underlying map.
 * @param name the name of the entry to remove
 * @see Bundle.remove
 */
public fun Bundle.consumeIntegerArrayList(name: String): ArrayList<Int>? {
    // Null for a missing key; the key is removed in every case.
    val value = getIntegerArrayList(name)
    remove(name)
    return value
}

/**
 * Returns the [ArrayList] of [String] value if one exists for the specified name or null if one does not exist.
 * Afterward, the [name] association is removed from the underlying map.
 * @param name the name of the entry to remove
 * @see Bundle.remove
 */
public fun Bundle.consumeStringArrayList(name: String): ArrayList<String>? {
    // The list instance is handed to the caller after its entry is removed.
    val value = getStringArrayList(name)
    remove(name)
    return value
}

/**
 * Returns the [ArrayList] of [CharSequence] value if one exists for the specified name or null if one does not exist.
 * Afterward, the [name] association is removed from the underlying map.
 * @param name the name of the entry to remove
 * @see Bundle.remove
 */
public fun Bundle.consumeCharSequenceArrayList(name: String): ArrayList<CharSequence>? {
    // The entry is dropped whether or not a list was found.
    val value = getCharSequenceArrayList(name)
    remove(name)
    return value
}

/**
 * Returns the [BooleanArray] value if one exists for the specified name or null if one does not exist.
 * Afterward, the [name] association is removed from the underlying map.
 * @param name the name of the entry to remove
 * @see Bundle.remove
 */
public fun Bundle.consumeBooleanArray(name: String): BooleanArray? {
    // Read first, then remove, so the array is returned intact.
    val value = getBooleanArray(name)
    remove(name)
    return value
}

/**
 * Returns the [ByteArray] value if one exists for the specified name or null if one does not exist.
 * Afterward, the [name] association is removed from the underlying map.
 * @param name the name of the entry to remove
 * @see Bundle.remove
 */
public fun Bundle.consumeByteArray(name: String): ByteArray? {
    // The returned array is the same object the bundle held.
    val value = getByteArray(name)
    remove(name)
    return value
}

/**
 * Returns the [ShortArray] value if one exists for the specified name or null if one does not exist.
 * Afterward, the [name] association is removed from the underlying map.
 * @param name the name of the entry to remove
 * @see Bundle.remove
 */
public fun Bundle.consumeShortArray(name: String): ShortArray? {
    // Missing key gives null and the removal is then a no-op.
    val value = getShortArray(name)
    remove(name)
    return value
}

/**
 * Returns the [CharArray] value if one exists for the specified name or null if one does not exist.
 * Afterward, the [name] association is removed from the underlying map.
 * @param name the name of the entry to remove
 * @see Bundle.remove
 */
public fun Bundle.consumeCharArray(name: String): CharArray? {
    // Order of read and removal keeps the stored value returnable.
    val value = getCharArray(name)
    remove(name)
    return value
}

/**
 * Returns the [IntArray] value if one exists for the specified name or null if one does not exist.
 * Afterward, the [name] association is removed from the underlying map.
 * @param name the name of the entry to remove
 * @see Bundle.remove
 */
public fun Bundle.consumeIntArray(name: String): IntArray? {
    // A second consume with the same name returns null.
    val value = getIntArray(name)
    remove(name)
    return value
}

/**
 * Returns the [LongArray] value if one exists for the specified name or null if one does not exist.
 * Afterward, the [name] association is removed from the underlying map.
 * @param name the name of the entry to remove
 * @see Bundle.remove
 */
public fun Bundle.consumeLongArray(name: String): LongArray? {
    // Null for a missing key or one holding another type.
    val value = getLongArray(name)
    remove(name)
    return value
}

/**
 * Returns the [FloatArray] value if one exists for the specified name or null if one does not exist.
 * Afterward, the [name] association is removed from the underlying map.
 * @param name the name of the entry to remove
 * @see Bundle.remove
 */
public fun Bundle.consumeFloatArray(name: String): FloatArray? {
    // The key is removed even when the stored value had another type.
    val value = getFloatArray(name)
    remove(name)
    return value
}

/**
 * Returns the [DoubleArray] value if one exists for the specified name or null if one does not exist.
 * Afterward, the [name] association is removed from the underlying map.
 * @param name the name of the entry to remove
 * @see Bundle.remove
 */
public fun Bundle.consumeDoubleArray(name: String): DoubleArray? {
    // Read before removal, like every other consume variant.
    val value = getDoubleArray(name)
    remove(name)
    return value
}

/**
 * Returns the [Array] of [String] value if one exists for the specified name or null if one does not exist.
 * Afterward, the [name] association is removed from the underlying map.
 * @param name the name of the entry to remove
 * @see Bundle.remove
 */
public fun Bundle.consumeStringArray(name: String): Array<String>? {
    // Returned as stored once the key is gone.
    val value = getStringArray(name)
    remove(name)
    return value
}

/**
 * Returns the [Array] of [CharSequence] value if one exists for the specified name or null if one does not exist.
 * Afterward, the [name] association is removed from the underlying map.
 * @param name the name of the entry to remove
 * @see Bundle.remove
 */
public fun Bundle.consumeCharSequenceArray(name: String): Array<CharSequence>? {
    // Null when absent; removal happens either way.
    val value = getCharSequenceArray(name)
    remove(name)
    return value
}
