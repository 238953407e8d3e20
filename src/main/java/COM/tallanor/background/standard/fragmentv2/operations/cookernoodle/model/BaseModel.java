/*
 * Empty abstract base type with no members, for model classes to extend.
 */
package com.tallanor.background.standard.fragmentv2.operations.cookernoodle.model;

public abstract class BaseModel {
}
