package com.android.launcher3.dragndrop;

/**
 * How a drag starts (drag options); the defaults start a plain drag.
 */
public class c_2 {
}
