/*
 * Collects, by reflection, the enum constant fields a class declares, makes them accessible in one
 * batch and returns them as a Field array. A class with no enum constants yields an empty array.
 */
package typeadapters;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.security.PrivilegedAction;
import java.util.ArrayList;

public final class EnumConstantsAction implements PrivilegedAction {
    public final Class type;

    public EnumConstantsAction(Class cls) {
        this.type = cls;
    }

    @Override
    public final Object run() {
        Field[] declaredFields = this.type.getDeclaredFields();
        // The list is sized for all declared fields so adding never grows it; fields that are not
        // enum constants are filtered out below.
        ArrayList arrayList = new ArrayList(declaredFields.length);
        for (Field field : declaredFields) {
            if (field.isEnumConstant()) {
                arrayList.add(field);
            }
        }
        Field[] fieldArr = (Field[]) arrayList.toArray(new Field[0]);
        AccessibleObject.setAccessible(fieldArr, true);
        return fieldArr;
    }
}
