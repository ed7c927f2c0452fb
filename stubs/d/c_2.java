// Stand-in for the packer of an obfuscated struct-packing library (package d), which no registry
// serves. It packs the @i int fields of an @f class, in apM order, as 4-byte binary numbers with
// no padding: bj packs big-endian, a(object, bytes, order) fills the fields from the start of
// bytes in the given byte order.
package d;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class c_2 {

    private c_2() {
    }

    public static byte[] bj(Object struct) throws h {
        List<Field> fields = structFields(struct.getClass());
        ByteBuffer buffer = ByteBuffer.allocate(4 * fields.size()).order(ByteOrder.BIG_ENDIAN);
        try {
            for (Field field : fields) {
                buffer.putInt(field.getInt(struct));
            }
        } catch (IllegalAccessException e) {
            throw new h("Cannot read a field of " + struct.getClass().getName(), e);
        }
        return buffer.array();
    }

    public static void a(Object struct, byte[] data, ByteOrder order) throws h {
        ByteBuffer buffer = ByteBuffer.wrap(data).order(order);
        try {
            for (Field field : structFields(struct.getClass())) {
                field.setInt(struct, buffer.getInt());
            }
        } catch (BufferUnderflowException e) {
            throw new h(data.length + " bytes are too few for " + struct.getClass().getName(), e);
        } catch (IllegalAccessException e) {
            throw new h("Cannot set a field of " + struct.getClass().getName(), e);
        }
    }

    private static List<Field> structFields(Class<?> type) throws h {
        if (!type.isAnnotationPresent(f.class)) {
            throw new h(type.getName() + " is not marked @f");
        }
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(i.class) && !Modifier.isStatic(field.getModifiers())) {
                if (field.getType() != int.class) {
                    throw new h("Field " + field.getName() + " of " + type.getName() + " is not an int");
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        Collections.sort(fields, new Comparator<Field>() {
            @Override
            public int compare(Field a, Field b) {
                return Integer.compare(a.getAnnotation(i.class).apM(), b.getAnnotation(i.class).apM());
            }
        });
        return fields;
    }
}
