/*
 * Turns a zoom level into an integer scale value using a static lookup table. The table is filled
 * the first time getValue runs, and every call then reads the value for the given level from it.
 */
package org.cysatra.mcu.ui.widget;

import java.util.HashMap;

/**
 * 放大倍速器，主要提供了根据放大的级别{@link #getValue(int)}获取放大的倍速值
 */
public class ZoomScaler {
    /**
     * 放大的最小级别
     */
    public static final int MIN_LEVEL = -6;
    /**
     * 放大的最大级别
     */
    public static final int MAX_LEVEL = 6;

    /**
     * 存放缩放级别值，以及对应的放大数值
     */
    private static HashMap<Integer, Integer> fZoomLevelMap;

    /**
     * 根据放大界别获取缩放数值，在级别不同的情况下放大的数值也就有所不同
     * 
     * @param level
     *            放大的级别
     * @return 缩放数值
     */
    public static int getValue(int level) {
        // The table is built only when the field is still null, so later calls reuse the same map.
        if (fZoomLevelMap == null) {
            fZoomLevelMap = new HashMap<Integer, Integer>();
            // Keys run from 8 down to -20, wider than MIN_LEVEL..MAX_LEVEL. Values fall as the
            // level drops, e.g. 1 gives 115, 0 gives 100, -1 gives 87.
            fZoomLevelMap.put(8, 306);
            fZoomLevelMap.put(7, 266);
            fZoomLevelMap.put(6, 231);
            fZoomLevelMap.put(5, 201);
            fZoomLevelMap.put(4, 175);
            fZoomLevelMap.put(3, 152);
            fZoomLevelMap.put(2, 132);
            fZoomLevelMap.put(1, 115);
            fZoomLevelMap.put(0, 100);
            fZoomLevelMap.put(-1, 87);
            fZoomLevelMap.put(-2, 76);
            fZoomLevelMap.put(-3, 66);
            fZoomLevelMap.put(-4, 57);
            fZoomLevelMap.put(-5, 50);
            fZoomLevelMap.put(-6, 43);
            fZoomLevelMap.put(-7, 38);
            fZoomLevelMap.put(-8, 33);
            fZoomLevelMap.put(-9, 29);
            fZoomLevelMap.put(-10, 25);
            fZoomLevelMap.put(-11, 21);
            fZoomLevelMap.put(-12, 19);
            fZoomLevelMap.put(-13, 16);
            fZoomLevelMap.put(-14, 14);
            fZoomLevelMap.put(-15, 12);
            fZoomLevelMap.put(-16, 11);
            fZoomLevelMap.put(-17, 9);
            fZoomLevelMap.put(-18, 8);
            fZoomLevelMap.put(-19, 7);
            fZoomLevelMap.put(-20, 5);
        }
        // A level without a key makes get return null, and unboxing that to int throws
        // NullPointerException.
        return fZoomLevelMap.get(level);
    }
}
