/*
 * Holds a fixed catalog of Gson adapters and factories as static constants, built once when the
 * class is initialized. Most entries bind a target class to an adapter through a
 * NoticeValueListener or a TwoTypeAdapterFactory. Several adapters are exposed bare, without a
 * factory. The class is abstract and has no members beyond these constants, so it cannot be
 * instantiated directly.
 */
package typeadapters;

import com.google.gson.JsonElement;
import com.google.gson.b;
import com.google.gson.c_2;

import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.util.BitSet;
import java.util.Currency;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;

public abstract class TypeAdapters {
    public static final NoticeValueListener CLASS_FACTORY = new NoticeValueListener(Class.class, new c_2(new b(12), 2), 0);
    public static final NoticeValueListener BIT_SET_FACTORY = new NoticeValueListener(BitSet.class, new c_2(new b(22), 2), 0);
    public static final b BOOLEAN_ADAPTER = new b(24);
    /**
     * Each TwoTypeAdapterFactory entry matches both the primitive and the boxed class, so a field
     * declared boolean or Boolean resolves to the same adapter. That adapter is a different
     * instance from BOOLEAN_ADAPTER above.
     */
    public static final TwoTypeAdapterFactory BOOLEAN_FACTORY = new TwoTypeAdapterFactory(Boolean.TYPE, Boolean.class, new b(23));
    public static final TwoTypeAdapterFactory BYTE_FACTORY = new TwoTypeAdapterFactory(Byte.TYPE, Byte.class, new b(25));
    public static final TwoTypeAdapterFactory SHORT_FACTORY = new TwoTypeAdapterFactory(Short.TYPE, Short.class, new b(26));
    public static final TwoTypeAdapterFactory INTEGER_FACTORY = new TwoTypeAdapterFactory(Integer.TYPE, Integer.class, new b(27));
    public static final NoticeValueListener ATOMIC_INTEGER_FACTORY = new NoticeValueListener(AtomicInteger.class, new c_2(new b(28), 2), 0);
    public static final NoticeValueListener ATOMIC_BOOLEAN_FACTORY = new NoticeValueListener(AtomicBoolean.class, new c_2(new b(29), 2), 0);
    public static final NoticeValueListener ATOMIC_INTEGER_ARRAY_FACTORY = new NoticeValueListener(AtomicIntegerArray.class, new c_2(new b(2), 2), 0);
    public static final b LONG_ADAPTER = new b(3);
    public static final TwoTypeAdapterFactory CHARACTER_FACTORY = new TwoTypeAdapterFactory(Character.TYPE, Character.class, new b(6));
    public static final b DOUBLE_ADAPTER = new b(8);
    public static final b FLOAT_ADAPTER = new b(9);
    public static final b NUMBER_ADAPTER = new b(10);
    public static final NoticeValueListener CHARACTER_ARRAY_FACTORY = new NoticeValueListener(String.class, new b(7), 0);
    public static final NoticeValueListener STRING_BUILDER_FACTORY = new NoticeValueListener(StringBuilder.class, new b(11), 0);
    public static final NoticeValueListener STRING_BUFFER_FACTORY = new NoticeValueListener(StringBuffer.class, new b(13), 0);
    public static final NoticeValueListener URL_FACTORY = new NoticeValueListener(URL.class, new b(14), 0);
    public static final NoticeValueListener URI_FACTORY = new NoticeValueListener(URI.class, new b(15), 0);
    public static final NoticeValueListener I_NET_ADDRESS_FACTORY = new NoticeValueListener(InetAddress.class, new b(16), 1);
    public static final NoticeValueListener UUID_FACTORY = new NoticeValueListener(UUID.class, new b(17), 0);
    public static final NoticeValueListener CURRENCY_FACTORY = new NoticeValueListener(Currency.class, new c_2(new b(18), 2), 0);
    /**
     * The single-argument constructor fixes the pair to Calendar and GregorianCalendar, so both
     * raw types resolve to this adapter.
     */
    public static final TwoTypeAdapterFactory CALENDAR_FACTORY = new TwoTypeAdapterFactory(new b(19));
    public static final NoticeValueListener LOCALE_FACTORY = new NoticeValueListener(Locale.class, new b(20), 0);
    public static final b JSON_ELEMENT_ADAPTER = new b(21);
    /**
     * Reuses JSON_ELEMENT_ADAPTER instead of a new instance. Static fields initialize in textual
     * order, so that constant must stay above this line, or this factory would receive null.
     */
    public static final NoticeValueListener JSON_ELEMENT_FACTORY = new NoticeValueListener(JsonElement.class, JSON_ELEMENT_ADAPTER, 1);
    public static final VariantFactory VARIANT_FACTORY = new VariantFactory(2);
}
