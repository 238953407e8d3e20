/*
 * Stand-in for io.opentelemetry.contrib.disk.buffering.config.StorageConfiguration of the
 * OpenTelemetry disk-buffering library (not served): the AutoValue parent that the project's
 * AutoValue_StorageConfiguration extends, with the accessors and builder it implements.
 */
package io.opentelemetry.contrib.disk.buffering.config;

import java.io.File;

public abstract class StorageConfiguration {

  public abstract File getRootDir();

  public abstract boolean isDebugEnabled();

  public abstract long getMaxFileAgeForWriteMillis();

  public abstract long getMinFileAgeForReadMillis();

  public abstract long getMaxFileAgeForReadMillis();

  public abstract int getMaxFileSize();

  public abstract int getMaxFolderSize();

  public abstract TemporaryFileProvider getTemporaryFileProvider();

  public abstract static class Builder {

    public abstract Builder setRootDir(File rootDir);

    public abstract Builder setDebugEnabled(boolean debugEnabled);

    public abstract Builder setMaxFileAgeForWriteMillis(long maxFileAgeForWriteMillis);

    public abstract Builder setMinFileAgeForReadMillis(long minFileAgeForReadMillis);

    public abstract Builder setMaxFileAgeForReadMillis(long maxFileAgeForReadMillis);

    public abstract Builder setMaxFileSize(int maxFileSize);

    public abstract Builder setMaxFolderSize(int maxFolderSize);

    public abstract Builder setTemporaryFileProvider(TemporaryFileProvider temporaryFileProvider);

    public abstract StorageConfiguration build();
  }
}
