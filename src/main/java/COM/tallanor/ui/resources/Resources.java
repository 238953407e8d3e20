package com.tallanor.ui.resources;

/**
 * Resource ids that the screens hand to the window.
 */
public class Resources {

    /**
     * The animation resource to use for an animation id: the id itself.
     */
    public static int getAnimResourceID(int animId) {
        return animId;
    }
}
