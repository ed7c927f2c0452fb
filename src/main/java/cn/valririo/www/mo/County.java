package cn.valririo.www.mo;

/**
 * Leaf of the area tree; adds nothing beyond the shared name.
 */
public class County extends Area {
}
