package cn.valririo.www.app;

/**
 * The name some callers use for RamStatic; every member is RamStatic's own.
 */
public class AppStatic extends RamStatic {
}
