/*
 * Property adapter that lets an animator read and write a CircularRevealWidget's RevealInfo under
 * the name circularReveal. get and set cast the target, so any other object throws
 * ClassCastException.
 */
package app.reveal;

import android.util.Property;

public final class CircularRevealProperty extends Property {
    public static final CircularRevealProperty CIRCULAR_REVEAL = new CircularRevealProperty(RevealInfo.class, "circularReveal");

    @Override
    public final Object get(Object widgetObject) {
        return ((CircularRevealWidget) widgetObject).getRevealInfo();
    }

    @Override
    public final void set(Object widgetObject, Object revealInfoObject) {
        ((CircularRevealWidget) widgetObject).setRevealInfo((RevealInfo) revealInfoObject);
    }

    public CircularRevealProperty(Class objectType, String name) {
        super(objectType, name);
    }
}
