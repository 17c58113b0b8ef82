// Stands in for AndroidX DataStore's DataStore interface (merged under this name).
package e1

import kotlinx.coroutines.flow.Flow

interface h {
    fun q(): Flow<Any?>

    suspend fun m(function: Function2<*, *, *>): Any?
}
