package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * Declares no fields, so an instance carries nothing beyond its type.
 */
public class AppointmentProductImage implements Serializable {
}
