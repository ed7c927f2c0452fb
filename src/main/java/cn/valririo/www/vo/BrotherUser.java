package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * Has no fields, so the serialized form holds nothing but the class.
 */
public class BrotherUser implements Serializable {
}
