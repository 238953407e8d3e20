package com.tallanor.bcomm.standard.floatwindow;

public class FloatWindow {}
