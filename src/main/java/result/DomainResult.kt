package result

/** The speed test's result: the chosen domain ("NA" when none) and the advertising id. */
class DomainResult {
    var domain: String? = null
    var gaid: String? = null
}
