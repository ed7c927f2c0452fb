package cn.valririo.www.mo;

import java.io.Serializable;

/**
 * Declares no fields or methods; it only marks a serializable type.
 */
public class ApProduct implements Serializable {
}
