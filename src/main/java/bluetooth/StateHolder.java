/*
 * Plain mutable holder for a byte kind and three int fields: start, end and count.
 */
package bluetooth;

public final class StateHolder {

    public byte kind;
    public int start, end, count;
}
