package network;

/**
 * Timeout in milliseconds, number of retries and backoff multiplier of a request.
 */
public class TimeoutRetryPolicy extends net.RetryPolicy {
    public TimeoutRetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
        super(timeoutMs, maxRetries, backoffMultiplier);
    }
}
