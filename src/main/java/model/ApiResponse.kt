package model

/** The route API's envelope. */
class ApiResponse<T> {
    var code: Int = 0
    var data: T? = null
}
