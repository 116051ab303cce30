package requesttree;

/**
 * Marks a callback that is held for a fragment and names it in its text form.
 */
public interface FragmentNode {
}
