package cn.valririo.www.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class GuiderUtil {

    /**
     * 深拷贝，通过序列化再反序列化得到新对象，失败时返回null
     */
    public static <T extends Serializable> T deepCopy(T obj) {
        // Every object in the graph must be Serializable. Any failure, including
        // NotSerializableException, is printed and null is returned. Transient fields come back
        // with default values.
        T clonedObj = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            oos.close();

            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bais);
            clonedObj = (T) ois.readObject();
            ois.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clonedObj;
    }
}
