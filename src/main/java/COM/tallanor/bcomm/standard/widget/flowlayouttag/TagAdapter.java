package com.tallanor.bcomm.standard.widget.flowlayouttag;

public abstract class TagAdapter<T> {}
