/*
 * Stand-in for Tracer's TracerManifest (ru.ok.tracer.manifest), which no registry serves: the
 * build data an app supplies to Tracer, read by SystemState.current.
 */
package ru.ok.tracer.manifest;

public interface TracerManifest {
    boolean isDisabled();

    String versionName();

    String buildUuid();

    String environment();

    String namespace();

    long longVersionCode();

    String applicationId();

    String appToken();
}
