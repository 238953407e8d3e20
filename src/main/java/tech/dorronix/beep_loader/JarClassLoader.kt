package tech.dorronix.beep_loader

import android.content.Context
import dalvik.system.DexClassLoader

/**
 * Class loaders for the downloaded service jars, one per jar path, with the app's own loader as
 * parent so that the jars see the beep_commons interfaces.
 */
object JarClassLoader {
    private val loaders = HashMap<String, ClassLoader>()

    @Synchronized
    fun getClassLoader(filePath: String, ctx: Context): ClassLoader =
        loaders.getOrPut(filePath) {
            DexClassLoader(filePath, ctx.codeCacheDir.absolutePath, null, ctx.classLoader)
        }
}
