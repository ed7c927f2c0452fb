package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * No fields. An instance only signals the result type.
 */
public class KdsBakeResult implements Serializable {
}
