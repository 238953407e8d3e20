/*
 * A FileProvider subclass that adds no behavior of its own.
 */
package com.ys.self_checker;

import androidx.core.content.FileProvider;

public class SelfCheckProvider extends FileProvider {
}
