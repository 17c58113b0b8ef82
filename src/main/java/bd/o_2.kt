package bd

/** A flow operator's collector (kind 1): each upstream value goes on to the downstream collector. */
class o_2(@JvmField val a: c_2, @JvmField val kind: Int) : c_2 {
    override suspend fun emit(value: Any?) {
        a.emit(value)
    }
}
