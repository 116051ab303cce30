/*
 * Declares one callback that receives a banner page position as an int.
 */
package banner;

public interface ErrorListener {
    void onItemClick(int position);
}
