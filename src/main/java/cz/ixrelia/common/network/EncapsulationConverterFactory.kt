/*
 * Retrofit converter factory for response types annotated Encapsulated: it parses the body as
 * encapsulationClass parameterized by that type and hands back only the envelope's data. Other
 * types get null, so Retrofit moves on to the next factory.
 */
package cz.ixrelia.common.network

import com.squareup.moshi.Types

import java.lang.reflect.Type

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

class EncapsulationConverterFactory<T : EncapsulationDataProvider<Any>>
constructor(private val encapsulationClass: Class<T>) : Converter.Factory() {

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        // Only the raw type is checked, so List<Foo> is skipped even when Foo is annotated, and a
        // type that is itself an envelope is never wrapped twice.
        return if (Types.getRawType(type) != EncapsulationDataProvider::class.java && Types.getRawType(type).getAnnotation(Encapsulated::class.java) != null) {
            // For a response type Foo and an envelope class Envelope, this builds Envelope<Foo>.
            val type = Types.newParameterizedType(encapsulationClass, type)
            // Passing this makes Retrofit skip this factory and search the ones after it, so a
            // later factory parses the envelope itself.
            val converter = retrofit.nextResponseBodyConverter<EncapsulationDataProvider<Any>>(this, type, annotations)
            EncapsulationConverter(converter)
        } else null
    }
}
