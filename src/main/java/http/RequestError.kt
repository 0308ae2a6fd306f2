package http

/** Why a backend request failed. */
class RequestError(val message: String?)
