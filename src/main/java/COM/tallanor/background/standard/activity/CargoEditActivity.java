package com.tallanor.background.standard.activity;


/** SKELETON */
public class CargoEditActivity extends com.tallanor.bcomm.icec.BaceActivity {
}
