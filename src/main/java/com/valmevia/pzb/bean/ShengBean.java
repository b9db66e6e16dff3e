/*
 * Province data for a picker: each ShengBean holds a code, a name and a list of Shi, and each Shi
 * holds a city_name and a list of Qu.
 */
package com.valmevia.pzb.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class ShengBean implements IPickerViewData {

    public String pro_code;
    public String pro_name;
    public List<Shi> city;

    /**
     * The picker shows pro_name, so a null name gives null text.
     */
    @Override
    public String getPickerViewText() {
        return pro_name;
    }

    public static class Shi {

        public String city_name;
        public List<Qu> are;
    }

    public static class Qu{

        public String are_code;
        public String are_name;

    }
}
