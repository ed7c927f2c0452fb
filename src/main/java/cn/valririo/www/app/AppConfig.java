package cn.valririo.www.app;

/**
 * The name some callers use for AppSettings; every member is AppSettings' own.
 */
public class AppConfig extends AppSettings {
}
