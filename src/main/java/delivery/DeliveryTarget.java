package delivery;

/**
 * Marks a callback that can take a request's parsed answer for delivery (see
 * MultiCallback.postResponse).
 */
public interface DeliveryTarget {
}
