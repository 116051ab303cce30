package resource

/** A request's state as a screen's data holds it: loading, a success with data, or an error. */
interface Resource
