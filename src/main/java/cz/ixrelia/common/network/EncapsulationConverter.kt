/*
 * Parses the body as an envelope with the delegate and returns only its data, or null when the
 * delegate yields null.
 */
package cz.ixrelia.common.network

import okhttp3.ResponseBody

import retrofit2.Converter

class EncapsulationConverter<T>(private val delegate: Converter<ResponseBody, EncapsulationDataProvider<T>>) : Converter<ResponseBody, T> {

    override fun convert(value: ResponseBody) = delegate.convert(value)?.data
}
