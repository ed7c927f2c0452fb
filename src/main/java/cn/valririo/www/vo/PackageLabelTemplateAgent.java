/*
 * Wraps one package label template, which is either a local mode or a remote printing template,
 * and records its type. getUniqueId reads whichever template is present to give a single id.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

public class PackageLabelTemplateAgent implements Serializable {
    private static final long serialVersionUID = -649124312242222501L;

    // 本地
    public static final int TYPE_LOCAL = 1;
    // 云端
    public static final int TYPE_REMOTE = 2;

    /**
     * The only constructor always replaces this initial value. Nothing keeps type in step with
     * which template is set, and getUniqueId does not read it.
     */
    private int type = TYPE_LOCAL;

    private PackageLabelMode localPackage;

    private SdkLabelPrintingTemplate remotePackage;

    public PackageLabelTemplateAgent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public PackageLabelMode getLocalPackage() {
        return localPackage;
    }

    public void setLocalPackage(PackageLabelMode localPackage) {
        this.localPackage = localPackage;
    }

    public SdkLabelPrintingTemplate getRemotePackage() {
        return remotePackage;
    }

    public void setRemotePackage(SdkLabelPrintingTemplate remotePackage) {
        this.remotePackage = remotePackage;
    }

    /**
     * Checks localPackage first, so when both templates are set the local index wins. With neither
     * set it returns -1.
     */
    public long getUniqueId() {
        if (localPackage != null) {
            return localPackage.getIndex();
        } else if (remotePackage != null) {
            return remotePackage.getUid();
        }
        return -1;
    }

}
