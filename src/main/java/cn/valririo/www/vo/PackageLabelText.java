package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * Cloneable backs clone(). Without it, super.clone() would throw.
 */
public class PackageLabelText implements Serializable, Cloneable {
    private boolean enable;
    private String extText;
    private int height;
    private String parameter;
    private String prefix;
    private String suffix;
    private int width;
    /**
     * A signed int position with no bounds check here.
     */
    private int x;
    private int y;
    /**
     * The double-size flags default to false.
     */
    private boolean doubleHeight;
    private boolean doubleWidth;

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getExtText() {
        return extText;
    }

    public void setExtText(String extText) {
        this.extText = extText;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public boolean isDoubleHeight() {
        return doubleHeight;
    }

    public void setDoubleHeight(boolean doubleHeight) {
        this.doubleHeight = doubleHeight;
    }

    public boolean isDoubleWidth() {
        return doubleWidth;
    }

    public void setDoubleWidth(boolean doubleWidth) {
        this.doubleWidth = doubleWidth;
    }

    /**
     * 浅复制：字段都是基本类型或字符串
     */
    @Override
    public PackageLabelText clone() {
        try {
            // Object.clone copies each field. Strings are immutable, so copies stay independent. A
            // mutable field added later, such as a list, would be shared between copies.
            return (PackageLabelText) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot occur while the class implements Cloneable. AssertionError marks that.
            throw new AssertionError(e);
        }
    }
}
