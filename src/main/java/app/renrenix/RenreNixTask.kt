/*
 * Wraps one prepared route request as a Supplier so it can run through
 * CompletableFuture.supplyAsync while RenreNixLoader polls the futures. Mode 0 serves the speed
 * probes and returns the body only when the server's route list still contains the probed domain;
 * any other mode serves the backup fetches and returns the body as is. Both modes log failures and
 * return null instead of throwing, so the loader treats a null result as a failed attempt.
 */
package app.renrenix

import androidx.datastore.preferences.protobuf.o1_2

import com.bumptech.glide.f_2

import java.text.MessageFormat

import model.ApiResponse
import model.DomainEntry
import model.RouteData

import retrofit2.Call

import java.util.function.Supplier

class RenreNixTask(
    loader: RenreNixLoader,
    val request: Call<ApiResponse<RouteData>>,
    val domainEntry: DomainEntry,
    val mode: Int
) : Supplier<Any?> {

    override fun get(): Any? = when (mode) {
        0 -> {
            var result: ApiResponse<*>? = null
            try {
                // execute runs synchronously on the thread that supplies the future.
                val outcome = request.execute()
                val response = outcome.raw()
                val body = outcome.body()
                // A failed status is only logged. The body is still checked, and Retrofit leaves
                // it null for unsuccessful responses.
                if (!response.isSuccessful) {
                    val msgFail = MessageFormat.format(
                        "Domain route test failed: {0}, response: {1}",
                        domainEntry.domain,
                        RenreNixLoader.describeResponse(outcome)
                    )
                    o1_2.v(msgFail)
                    f_2.y(msgFail)
                }
                if (body != null) {
                    // If data is null, the cast throws, and the catch turns this into a null
                    // result.
                    val allowedDomains = ((body as ApiResponse<*>).data as RouteData).routes
                    if (RenreNixLoader.containsDomain(domainEntry.domain, allowedDomains)) {
                        result = body
                    } else {
                        val msgSkip = MessageFormat.format(
                            "Domain: {0} already be removed from renreNix",
                            domainEntry.domain
                        )
                        f_2.y(msgSkip)
                    }
                }
            } catch (ex: Exception) {
                o1_2.w("Domain route failed: ${domainEntry.domain}", ex)
            }
            result
        }
        else -> {
            var bdt: ApiResponse<*>? = null
            try {
                val outcome2 = request.execute()
                val response2 = outcome2.raw()
                if (!response2.isSuccessful) {
                    val msgFail = MessageFormat.format(
                        "Get Backup domain route failed: {0} response: {1}",
                        domainEntry.domain,
                        RenreNixLoader.describeResponse(outcome2)
                    )
                    o1_2.v(msgFail)
                    f_2.y(msgFail)
                }
                // The body is taken even after a failed status; it is then normally null, which
                // the loader counts as a failure.
                bdt = outcome2.body()
            } catch (e: Exception) {
                val msg = MessageFormat.format(
                    "Get Backup domain route failed: {0} reason: {1}",
                    domainEntry.domain,
                    e.localizedMessage
                )
                o1_2.w(msg, e)
                f_2.y(msg)
                bdt = null
            }
            bdt
        }
    }
}
