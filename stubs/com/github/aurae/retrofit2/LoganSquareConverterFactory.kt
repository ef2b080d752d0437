// Stand-in for the converter-logansquare library (com.github.aurae.retrofit2), which no registry
// here serves: a Retrofit converter factory that reads and writes plain classes LoganSquare has a
// mapper for, and leaves every other type to the next factory (Gson).
package com.github.aurae.retrofit2

import com.bluelinelabs.logansquare.LoganSquare
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class LoganSquareConverterFactory private constructor() : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *>? {
        val clazz = type as? Class<*> ?: return null
        if (!LoganSquare.supports(clazz)) return null
        return Converter<ResponseBody, Any> { body -> body.use { LoganSquare.parse(it.byteStream(), clazz) } }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody>? {
        val clazz = type as? Class<*> ?: return null
        if (!LoganSquare.supports(clazz)) return null
        return Converter<Any, RequestBody> { value ->
            LoganSquare.serialize(value).toRequestBody("application/json; charset=UTF-8".toMediaType())
        }
    }

    companion object {
        @JvmStatic
        fun create(): LoganSquareConverterFactory = LoganSquareConverterFactory()
    }
}
