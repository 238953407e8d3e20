package com.tallanor.background.standard.widget;


/** SKELETON */
public class PhotoUtils {
}
