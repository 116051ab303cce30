package callback

/** A handler that takes one value, such as a LiveData observer's or a Consumer's. */
typealias ListCallback = (Any?) -> Unit
