package results

/** The value a screen's data holds while its request is on its way. */
object LoadingState : resource.Resource {
    @JvmField
    val LOADING: LoadingState = this
}
