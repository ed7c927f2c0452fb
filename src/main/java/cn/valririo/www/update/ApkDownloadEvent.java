package cn.valririo.www.update;

/**
 * Posted on the bus when ApkUpdater has the new APK on disk, ready to install.
 */
public class ApkDownloadEvent {
}
