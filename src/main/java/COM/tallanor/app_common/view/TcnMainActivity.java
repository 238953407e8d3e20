package com.tallanor.app_common.view;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the app's main activity (MainActCommon, MainAct): an AppCompatActivity, so that
 * the shop screens can use its fragment manager and observe live data with it.
 */
public class TcnMainActivity extends AppCompatActivity {
}
