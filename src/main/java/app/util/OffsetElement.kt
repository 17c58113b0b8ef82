package app.util

/** [element] shifted by [offset]. */
class OffsetElement(val offset: Int, val element: Element) : Element
