package model

/** One route of the merchant's route list, as the route API sends it and the cache keeps it. */
class DomainEntry(var type: Int = 0) {
    var domain: String = ""
}
