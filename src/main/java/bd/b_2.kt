package bd

/** kotlinx.coroutines.flow.Flow under its merged name: collecting hands each value to the collector. */
interface b_2 {
    suspend fun b(collector: c_2)
}
