/*
 * Lets an implementation hand back another CallerFrame, which forms a chain of such objects.
 */
package callerframe;

public interface CallerFrame {

	CallerFrame getCallerFrame();
}
