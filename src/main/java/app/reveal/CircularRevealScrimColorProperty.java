/*
 * Property adapter that lets an animator read and write a CircularRevealWidget's scrim color as an
 * Integer. The target is cast to the widget type, and set unboxes the value, so a null color
 * throws NullPointerException.
 */
package app.reveal;

import android.util.Property;

public final class CircularRevealScrimColorProperty extends Property {
    public static final CircularRevealScrimColorProperty SCRIM_COLOR = new CircularRevealScrimColorProperty(Integer.class, "circularRevealScrimColor");

    @Override
    public final Object get(Object widgetObject) {
        return ((CircularRevealWidget) widgetObject).getCircularRevealScrimColor();
    }

    @Override
    public final void set(Object widgetObject, Object colorObject) {
        ((CircularRevealWidget) widgetObject).setCircularRevealScrimColor((Integer) colorObject);
    }

    public CircularRevealScrimColorProperty(Class objectType, String name) {
        super(objectType, name);
    }
}
