package result

/** A request's outcome that failed, with the reason. */
class ErrorResult(@JvmField val throwable: Throwable) : resource.Resource
