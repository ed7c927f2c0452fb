package cn.valririo.www.mo;

import java.util.ArrayList;

/**
 * Top of the area tree read from city.json; its cities hold the counties.
 */
public class Province extends Area {
    private ArrayList<City> cities;

    public ArrayList<City> getCities() {
        return cities;
    }
}
