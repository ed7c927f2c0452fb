package cn.valririo.www.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class PackageLabelMode implements Serializable {
    /**
     * Plain ints with no unit or range checks. Zero or negative values are accepted.
     */
    private int gap;
    private int height;
    private int index;
    private int margin;
    private String name;
    /**
     * The getter and setter hand out the same list, not copies.
     */
    private ArrayList<PackageLabelText> packageLabelTexts;
    private boolean reverse;
    private int width;

    public int getGap() {
        return gap;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getMargin() {
        return margin;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<PackageLabelText> getPackageLabelTexts() {
        return packageLabelTexts;
    }

    /**
     * Keeps the caller's list, so later edits to it change this mode.
     */
    public void setPackageLabelTexts(ArrayList<PackageLabelText> packageLabelTexts) {
        this.packageLabelTexts = packageLabelTexts;
    }

    /**
     * Named get rather than is, unlike the boolean getters in PackageLabelText.
     */
    public boolean getReverse() {
        return reverse;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
