/*
 * Holds only a list of Strings in result, initialized empty, so getResult is non-null until it is
 * set otherwise.
 */
package com.duowan.tqyx.nativefunc;

import java.util.ArrayList;
import java.util.List;

public class ListHotSearchKeys {
    List<String> result = new ArrayList<>();

    public List<String> getResult() {
        return result;
    }

    public void setResult(List<String> result) {
        this.result = result;
    }
}
