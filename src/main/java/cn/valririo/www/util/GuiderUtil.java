/*
 * Copies sale-guider and payment-info objects so that edits to a copy leave the source untouched.
 * Both copy methods go through deepCopy, which round-trips the object graph through Java
 * serialization in memory. copyDecimal handles BigDecimal on its own and maps null to zero.
 */
package cn.valririo.www.util;

import cn.valririo.www.mo.SdkSaleGuider;
import cn.valririo.www.vo.OrderPayInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;

public class GuiderUtil {

    public static SdkSaleGuider copyGuider(SdkSaleGuider guider) {
        return deepCopy(guider);
    }

    public static OrderPayInfo copyPayInfo(OrderPayInfo payInfo) {
        return deepCopy(payInfo);
    }

    /**
     * BigDecimal 不可变，复制即同值的新对象；null 视为 0
     */
    public static BigDecimal copyDecimal(BigDecimal value) {
        // Rebuilding from toString keeps the scale, so 1.50 stays 1.50 and does not become 1.5.
        return value == null ? BigDecimal.ZERO : new BigDecimal(value.toString());
    }

    /**
     * 深拷贝，通过序列化再反序列化得到新对象，失败时返回null
     */
    public static <T extends Serializable> T deepCopy(T obj) {
        T clonedObj = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            oos.close();

            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bais);
            // Any failure, such as a non-serializable field, is printed and null is returned, so
            // callers must handle a null copy. A null input also comes back as null.
            clonedObj = (T) ois.readObject();
            ois.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clonedObj;
    }
}
