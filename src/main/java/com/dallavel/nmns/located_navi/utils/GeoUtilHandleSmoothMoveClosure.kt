package com.dallavel.nmns.located_navi.utils

import com.google.android.gms.maps.model.LatLng
import com.evvivo.architect.ArchitectView
import app.util.Geometry
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Moves the AR location from startPoint to endPoint in steps about distanceToSplit apart, so the
 * view glides instead of jumping.
 */
internal class GeoUtilHandleSmoothMoveClosure(
    private val startPoint: LatLng,
    private val endPoint: LatLng,
    private val distanceToSplit: Double,
    private val architectView: ArchitectView?,
    private val accuracy: Float
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        //Distance between two LatLng points
        val distance =
            Geometry.distance(startPoint, endPoint)
        //Find the heading between two LatLng
        val heading = Geometry.heading(startPoint, endPoint)
        //the following block of code will split the start to endpoint into points distanceToSplit apart so the object can be moved smoothly

        val splitCoordinates: MutableList<LatLng> = ArrayList<LatLng>()
        var newDistance = distance
        var nextPoint = startPoint

        // Short moves skip splitting and go straight to the end point.
        if (distance < distanceToSplit)
        {
            splitCoordinates.add(endPoint)
        }
        else
        {
            // Example: distance 25 and step 10 give two steps (at 10 and 20), then the end point,
            // so three positions in all.
            do
            {
                //Find the next extrapolated point
                nextPoint =
                    Geometry.offset(nextPoint, distanceToSplit, heading)
                newDistance -= distanceToSplit

                //Adding the next point
                splitCoordinates.add(nextPoint)
            } while (newDistance > distanceToSplit)

            //Finally, adding the endpoint in the split list
            splitCoordinates.add(endPoint)
        }

        // Only the caller that finds the queue empty drains it; later callers just enqueue their
        // path, so paths play one after another in order.
        SharedQueue.pending.apply {
            if (peek() != null) {
                offer(splitCoordinates)
            } else {
                offer(splitCoordinates)
                try {
                while(SharedQueue.pending.peek() != null) {
                    (SharedQueue.pending.peek() as List<LatLng>?)?.let { list ->
                        list.forEachIndexed { index, latLng ->
                            architectView?.setLocation(latLng.latitude, latLng.longitude, 0.0, accuracy)
                            delay(10)
                            // The path is removed only after its last point is set, so peek keeps
                            // pointing at it and a newly arriving caller sees a non-empty queue
                            // and does not start a second drain.
                            if (index == list.size - 1) {
                                SharedQueue.pending.poll()
                            }
                        }
                    }
                }
                } catch (e: CancellationException) {
                    // A cancelled drain empties the queue so the next caller starts a new drain.
                    while (SharedQueue.pending.poll() != null) { }
                    throw e
                }
            }
        }

    }
}
