package cn.valririo.www.mo;

import java.util.ArrayList;

/**
 * A city inside a province's list; counties nest one level below.
 */
public class City extends Area {
    private ArrayList<County> counties;

    public ArrayList<County> getCounties() {
        return counties;
    }
}
