package cn.valririo.www.hangorder;

/**
 * The name some callers use for the option store AppSettings; every member is AppSettings' own.
 */
public class RetailSettings extends AppSettings {
}
