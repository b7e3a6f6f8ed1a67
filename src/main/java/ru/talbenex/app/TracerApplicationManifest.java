/*
 * Supplies fixed build metadata to the tracer library through TracerManifest. Every method returns
 * a constant, so reporting is never disabled here, and the version name, version code, build id,
 * environment, package identifiers and token cannot change at run time.
 */
package ru.talbenex.app;

import ru.ok.tracer.manifest.TracerManifest;

public final class TracerApplicationManifest implements TracerManifest {

   @Override
   public final boolean isDisabled() {
      return false;
   }

   @Override
   public final String versionName() {
      return "1.0.4";
   }

   @Override
   public final String buildUuid() {
      return "76d818e0-f592-11f1-b43a-9e593dfa3dac";
   }

   @Override
   public final String environment() {
      return "release";
   }

   @Override
   public final String namespace() {
      return "ru.talbenex.app";
   }

   @Override
   public final long longVersionCode() {
      return 5L;
   }

   @Override
   public final String applicationId() {
      return "ru.talbenex.app";
   }

   @Override
   public final String appToken() {
      return "YOUR_TRACER_APP_TOKEN";
   }
}
