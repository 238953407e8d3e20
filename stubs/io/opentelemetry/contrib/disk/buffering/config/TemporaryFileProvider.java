/*
 * Stand-in for io.opentelemetry.contrib.disk.buffering.config.TemporaryFileProvider of the
 * OpenTelemetry disk-buffering library (not served): the type of a StorageConfiguration field;
 * nothing in the project calls a member of it.
 */
package io.opentelemetry.contrib.disk.buffering.config;

public interface TemporaryFileProvider {
}
