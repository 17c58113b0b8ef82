// Stands in for AndroidX DataStore's DataStore interface (merged under this name).
package e1

interface h {
    fun q(): bd.b_2

    suspend fun m(function: Function2<*, *, *>): Any?
}
