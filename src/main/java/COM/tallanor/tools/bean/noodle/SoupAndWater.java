/*
 * Groups one water SoupBean with a list of soup SoupBeans.
 */
package com.tallanor.tools.bean.noodle;

import java.util.List;

public class SoupAndWater {

    public SoupBean water;
    public List<SoupBean> soupList;

}
