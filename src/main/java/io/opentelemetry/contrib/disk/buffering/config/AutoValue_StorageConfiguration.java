/*
 * Holds the disk-buffering storage settings as an immutable value, built through the nested
 * Builder. The Builder records which of the six primitive properties have been set in a bit mask
 * and rejects null for the two object properties. build either returns a filled instance or
 * throws, naming every property still missing. equals and hashCode compare and mix all eight
 * fields, so instances with the same settings are interchangeable as map keys.
 */
package io.opentelemetry.contrib.disk.buffering.config;

import java.io.File;

final class AutoValue_StorageConfiguration extends StorageConfiguration {

  private final File rootDir;

  private final boolean debugEnabled;

  private final long maxFileAgeForWriteMillis;

  private final long minFileAgeForReadMillis;

  private final long maxFileAgeForReadMillis;

  private final int maxFileSize;

  private final int maxFolderSize;

  private final TemporaryFileProvider temporaryFileProvider;

  /**
   * Private, so build is the only caller. build has already checked both references for null, and
   * equals and hashCode dereference them without checking.
   */
  private AutoValue_StorageConfiguration(
      File rootDir,
      boolean debugEnabled,
      long maxFileAgeForWriteMillis,
      long minFileAgeForReadMillis,
      long maxFileAgeForReadMillis,
      int maxFileSize,
      int maxFolderSize,
      TemporaryFileProvider temporaryFileProvider) {
    this.rootDir = rootDir;
    this.debugEnabled = debugEnabled;
    this.maxFileAgeForWriteMillis = maxFileAgeForWriteMillis;
    this.minFileAgeForReadMillis = minFileAgeForReadMillis;
    this.maxFileAgeForReadMillis = maxFileAgeForReadMillis;
    this.maxFileSize = maxFileSize;
    this.maxFolderSize = maxFolderSize;
    this.temporaryFileProvider = temporaryFileProvider;
  }

  @Override
  public File getRootDir() {
    return rootDir;
  }

  @Override
  public boolean isDebugEnabled() {
    return debugEnabled;
  }

  @Override
  public long getMaxFileAgeForWriteMillis() {
    return maxFileAgeForWriteMillis;
  }

  @Override
  public long getMinFileAgeForReadMillis() {
    return minFileAgeForReadMillis;
  }

  @Override
  public long getMaxFileAgeForReadMillis() {
    return maxFileAgeForReadMillis;
  }

  @Override
  public int getMaxFileSize() {
    return maxFileSize;
  }

  @Override
  public int getMaxFolderSize() {
    return maxFolderSize;
  }

  @Override
  public TemporaryFileProvider getTemporaryFileProvider() {
    return temporaryFileProvider;
  }

  @Override
  public String toString() {
    // Unlike equals and hashCode, this tolerates any field value and shows null references as
    // "null".
    return "StorageConfiguration{"
         + "rootDir=" + rootDir
         + ", debugEnabled=" + debugEnabled
         + ", maxFileAgeForWriteMillis=" + maxFileAgeForWriteMillis
         + ", minFileAgeForReadMillis=" + minFileAgeForReadMillis
         + ", maxFileAgeForReadMillis=" + maxFileAgeForReadMillis
         + ", maxFileSize=" + maxFileSize
         + ", maxFolderSize=" + maxFolderSize
         + ", temporaryFileProvider=" + temporaryFileProvider
        + "}";
  }

  /**
   * Accepts any StorageConfiguration, not only this class, and reads the other side through its
   * getters. A null argument fails the instanceof test and returns false.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof StorageConfiguration) {
      StorageConfiguration that = (StorageConfiguration) o;
      return this.rootDir.equals(that.getRootDir())
          && this.debugEnabled == that.isDebugEnabled()
          && this.maxFileAgeForWriteMillis == that.getMaxFileAgeForWriteMillis()
          && this.minFileAgeForReadMillis == that.getMinFileAgeForReadMillis()
          && this.maxFileAgeForReadMillis == that.getMaxFileAgeForReadMillis()
          && this.maxFileSize == that.getMaxFileSize()
          && this.maxFolderSize == that.getMaxFolderSize()
          && this.temporaryFileProvider.equals(that.getTemporaryFileProvider());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts from 1, then for each field multiplies by 1000003 and XORs in that field's hash.
    // Field order therefore changes the result.
    int h = 1;
    h *= 1000003;
    h ^= this.rootDir.hashCode();
    h *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
    h ^= this.debugEnabled ? 1231 : 1237;
    h *= 1000003;
    // Folds a long into an int the way Long.hashCode does. For example, 0x1_0000_0002 gives high
    // word 1 XOR low word 2, which is 3.
    h ^= (int) ((this.maxFileAgeForWriteMillis >>> 32) ^ this.maxFileAgeForWriteMillis);
    h *= 1000003;
    h ^= (int) ((this.minFileAgeForReadMillis >>> 32) ^ this.minFileAgeForReadMillis);
    h *= 1000003;
    h ^= (int) ((this.maxFileAgeForReadMillis >>> 32) ^ this.maxFileAgeForReadMillis);
    h *= 1000003;
    h ^= this.maxFileSize;
    h *= 1000003;
    h ^= this.maxFolderSize;
    h *= 1000003;
    h ^= this.temporaryFileProvider.hashCode();
    return h;
  }

  static final class Builder extends StorageConfiguration.Builder {
    private File rootDir;
    private boolean debugEnabled;
    private long maxFileAgeForWriteMillis;
    private long minFileAgeForReadMillis;
    private long maxFileAgeForReadMillis;
    private int maxFileSize;
    private int maxFolderSize;
    private TemporaryFileProvider temporaryFileProvider;
    /**
     * One bit per primitive property: 0x1 debugEnabled, 0x2 write age, 0x4 minimum read age, 0x8
     * maximum read age, 0x10 file size, 0x20 folder size. A primitive cannot be null, so its
     * default alone cannot show that it was never set.
     */
    private byte setFlags;
    Builder() {
    }
    @Override
    public StorageConfiguration.Builder setRootDir(File rootDir) {
      // Fails at the call rather than at build. For rootDir and temporaryFileProvider, null itself
      // marks "not set" and no flag bit is used.
      if (rootDir == null) {
        throw new NullPointerException("Null rootDir");
      }
      this.rootDir = rootDir;
      return this;
    }
    @Override
    public StorageConfiguration.Builder setDebugEnabled(boolean debugEnabled) {
      this.debugEnabled = debugEnabled;
      setFlags |= (byte) 0x1;
      return this;
    }
    @Override
    public StorageConfiguration.Builder setMaxFileAgeForWriteMillis(long maxFileAgeForWriteMillis) {
      this.maxFileAgeForWriteMillis = maxFileAgeForWriteMillis;
      setFlags |= (byte) 0x2;
      return this;
    }
    @Override
    public StorageConfiguration.Builder setMinFileAgeForReadMillis(long minFileAgeForReadMillis) {
      this.minFileAgeForReadMillis = minFileAgeForReadMillis;
      setFlags |= (byte) 0x4;
      return this;
    }
    @Override
    public StorageConfiguration.Builder setMaxFileAgeForReadMillis(long maxFileAgeForReadMillis) {
      this.maxFileAgeForReadMillis = maxFileAgeForReadMillis;
      setFlags |= (byte) 0x8;
      return this;
    }
    @Override
    public StorageConfiguration.Builder setMaxFileSize(int maxFileSize) {
      this.maxFileSize = maxFileSize;
      setFlags |= (byte) 0x10;
      return this;
    }
    @Override
    public StorageConfiguration.Builder setMaxFolderSize(int maxFolderSize) {
      this.maxFolderSize = maxFolderSize;
      setFlags |= (byte) 0x20;
      return this;
    }
    @Override
    public StorageConfiguration.Builder setTemporaryFileProvider(TemporaryFileProvider temporaryFileProvider) {
      if (temporaryFileProvider == null) {
        throw new NullPointerException("Null temporaryFileProvider");
      }
      this.temporaryFileProvider = temporaryFileProvider;
      return this;
    }
    @Override
    public StorageConfiguration build() {
      // 63 is 0x3F, so all six flag bits must be set. Setting a property twice only ORs in a bit
      // that is already on, which is harmless.
      if (setFlags == 63
          && rootDir != null
          && temporaryFileProvider != null) {
        return new AutoValue_StorageConfiguration(
            this.rootDir,
            this.debugEnabled,
            this.maxFileAgeForWriteMillis,
            this.minFileAgeForReadMillis,
            this.maxFileAgeForReadMillis,
            this.maxFileSize,
            this.maxFolderSize,
            this.temporaryFileProvider);
      }
      // Reached when anything is missing, and names every absent property. For example, if only
      // setMaxFolderSize was skipped, setFlags is 31 and the message ends in " maxFolderSize".
      StringBuilder missing = new StringBuilder();
      if (rootDir == null) {
        missing.append(" rootDir");
      }
      if ((setFlags & 0x1) == 0) {
        missing.append(" debugEnabled");
      }
      if ((setFlags & 0x2) == 0) {
        missing.append(" maxFileAgeForWriteMillis");
      }
      if ((setFlags & 0x4) == 0) {
        missing.append(" minFileAgeForReadMillis");
      }
      if ((setFlags & 0x8) == 0) {
        missing.append(" maxFileAgeForReadMillis");
      }
      if ((setFlags & 0x10) == 0) {
        missing.append(" maxFileSize");
      }
      if ((setFlags & 0x20) == 0) {
        missing.append(" maxFolderSize");
      }
      if (temporaryFileProvider == null) {
        missing.append(" temporaryFileProvider");
      }
      throw new IllegalStateException("Missing required properties:" + missing);
    }
  }

}
