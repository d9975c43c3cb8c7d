package requests

/** One step of a repository request: its [status], the failure, and the args it was started with. */
class RequestResult(val status: RequestStatus, val error: Throwable? = null, val request: Any? = null)
