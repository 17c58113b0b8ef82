/*
 * Keeps the generic type List<DomainEntry> at runtime so Gson can parse a JSON array into it.
 */
package typeref

import com.google.gson.reflect.TypeToken
import model.DomainEntry

class DomainListTypeRef : TypeToken<List<DomainEntry>>()
