/*
 * Declares no fields or methods, so an instance carries no data beyond its own class.
 */
package cn.valririo.www.otto;

public class HisenseEvent {

}
