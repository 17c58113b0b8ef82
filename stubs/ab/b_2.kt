// Stands in for a kotlinx Flow that a flow operator collects from (merged under this name).
package ab

interface b_2 {
    suspend fun b(collector: bd.c_2)
}
