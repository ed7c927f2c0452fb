package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 printerImage
 */
public class SyncPrinterImage extends Entity {

    private long id;
    private int userId;
    private long uid;
    private String imageName;
    private String imagePath;
    private String datetime;
    /**
     * This is kept apart from imagePath, and neither path is checked here.
     */
    private String localImagePath;
}
