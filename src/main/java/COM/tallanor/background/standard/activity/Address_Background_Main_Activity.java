package com.tallanor.background.standard.activity;


/** SKELETON */
public class Address_Background_Main_Activity extends com.tallanor.bcomm.icec.BaceActivity {
}
