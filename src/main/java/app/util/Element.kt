package app.util

/** An element that [CallbackAdapter.wrap] may shift by an offset. */
interface Element
