package com.tallanor.bcomm.standjs;

public class TcnParamStandJs {}
