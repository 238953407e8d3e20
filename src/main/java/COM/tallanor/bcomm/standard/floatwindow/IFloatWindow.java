package com.tallanor.bcomm.standard.floatwindow;

public abstract class IFloatWindow {}
