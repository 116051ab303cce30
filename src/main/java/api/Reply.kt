package api

import com.dallavel.nmns.network.retrofit.beans.NMNSResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type
import kotlin.reflect.KClass

/**
 * The type of an ActivityService answer's "data" (a list of it when list is set). The callers take
 * the answer as Any and read it as NMNSResponse with typed data, so the type is named here.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Reply(val data: KClass<*>, val list: Boolean = false)

/** Reads the answers of the methods marked with Reply as NMNSResponse; the others go to the next converter. */
class ReplyConverterFactory : Converter.Factory() {
    private val gson = Gson()

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        val reply = annotations.filterIsInstance<Reply>().firstOrNull() ?: return null
        val data: Type = if (reply.list) TypeToken.getParameterized(List::class.java, reply.data.java).type else reply.data.java
        val adapter = gson.getAdapter(TypeToken.getParameterized(NMNSResponse::class.java, data))
        return Converter<ResponseBody, Any> { body -> body.use { adapter.fromJson(it.charStream()) } }
    }
}
