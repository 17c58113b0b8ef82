package atomic

/** atomicfu's AtomicInt: delegate holds the AtomicInteger. */
class AtomicCounter(@JvmField val delegate: Any?)
