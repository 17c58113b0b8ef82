package app.util

/** An element that is never shifted. */
class FixedElement : Element
