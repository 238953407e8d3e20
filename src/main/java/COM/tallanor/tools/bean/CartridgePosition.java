package com.tallanor.tools.bean;

/**
 * The keys of a coffee slot's recipe, kept as a JSON map in the slot's first extra parameter, in
 * the order of the recipe's fields: coffee weight, water, brewing water, the six box weights and
 * the first parameter.
 */
public class CartridgePosition {
    public static final String[] ARRParms = {
            "cfWeight", "cfWater", "cfBrewingWater",
            "boxWeight1", "boxWeight2", "boxWeight3", "boxWeight4", "boxWeight5", "boxWeight6",
            "param1"
    };
}
