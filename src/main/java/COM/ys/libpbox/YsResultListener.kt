package com.ys.libpbox

import com.ys.pbox.IOnResultListener

/**
 * The result of one request to the pbox service; also given to the service as its binder
 * callback.
 */
abstract class YsResultListener : IOnResultListener.Stub()
