/*
 * Gson factory that returns one fixed adapter when the requested raw type is either of two
 * classes. Otherwise it returns null, so Gson asks the next factory. The first constructor pairs
 * any two classes, the second pairs Calendar with GregorianCalendar, and mode changes only the
 * order in toString.
 */
package typeadapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class TwoTypeAdapterFactory implements TypeAdapterFactory {
    // 0: primitive/wrapper pair, 1: Calendar/GregorianCalendar pair
    public final int mode;
    public final Class primitiveType;
    public final Class wrapperType;
    public final TypeAdapter adapter;

    public TwoTypeAdapterFactory(Class cls, Class cls2, TypeAdapter adapter) {
        this.mode = 0;
        this.primitiveType = cls;
        this.wrapperType = cls2;
        this.adapter = adapter;
    }

    public TwoTypeAdapterFactory(com.google.gson.b adapter) {
        this.mode = 1;
        this.primitiveType = Calendar.class;
        this.wrapperType = GregorianCalendar.class;
        this.adapter = adapter;
    }

    @Override
    public final TypeAdapter create(Gson gson, TypeToken typeToken) {
        Class rawType = typeToken.getRawType();
        // The comparison is by identity, so subclasses do not match. With Integer.TYPE and
        // Integer.class, int and Integer get the adapter, but Number gets null.
        if (rawType == this.primitiveType || rawType == this.wrapperType) {
            return this.adapter;
        }
        return null;
    }

    @Override
    public final String toString() {
        switch (this.mode) {
            case 0:
                // Mode 0 prints the second class first, for example
                // "Factory[type=java.lang.Integer+int,adapter=...]".
                return "Factory[type=" + this.wrapperType.getName() + "+" + this.primitiveType.getName() + ",adapter=" + this.adapter + "]";
            default:
                return "Factory[type=" + this.primitiveType.getName() + "+" + this.wrapperType.getName() + ",adapter=" + this.adapter + "]";
        }
    }
}
