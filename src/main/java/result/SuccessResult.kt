package result

/** A request's outcome that carries its data. */
class SuccessResult(@JvmField val data: Any?) : resource.Resource
