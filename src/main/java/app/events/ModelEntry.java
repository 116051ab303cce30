/*
 * Holds a name and an untyped list of items as plain mutable public fields.
 */
package app.events;

import java.util.List;

public final class ModelEntry {
    public String name;
    public List items;

}
