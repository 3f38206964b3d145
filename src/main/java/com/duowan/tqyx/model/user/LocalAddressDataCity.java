/*
 * One city entry with a String cityId and a name; toString returns the name, which stays null
 * until setName is called.
 */
package com.duowan.tqyx.model.user;

public class LocalAddressDataCity {
    String cityId;
    String name;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    // the address picker shows each option by its text
    @Override
    public String toString() {
        return name;
    }
}
