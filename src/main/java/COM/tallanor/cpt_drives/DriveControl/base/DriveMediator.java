/*
 * Empty class: declares no fields, methods or constructors of its own.
 */
package com.tallanor.cpt_drives.DriveControl.base;

public class DriveMediator {
}
