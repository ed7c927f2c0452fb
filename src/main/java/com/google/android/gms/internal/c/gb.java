/*
 * Builds fourteen named, numbered field descriptors once at class load, then writes a km value
 * into a com.google.b.c.f context through c. Each descriptor comes from the same call chain:
 * d_2.iH(name), then a_2.a with the YC result of an f given dL(n), then ZU. The number n runs from
 * 1 to 14 in declaration order. c casts its two Object arguments and hands each descriptor, with a
 * value mostly taken from a km getter, to context.a in that same 1 to 14 order. The single
 * instance aPW is the one gm pairs with km.class.
 */
package com.google.android.gms.internal.c;

import java.io.IOException;

final class gb implements com.google.b.c.e {
   /**
    * aPW is assigned before the static block runs, because static initializers execute in textual
    * order. The descriptor fields are therefore still null while the constructor runs, so the
    * constructor must not read them.
    */
   static final gb aPW = new gb();
   private static final com.google.b.c.d_2 aEo;
   private static final com.google.b.c.d_2 aEp;
   private static final com.google.b.c.d_2 aEQ;
   private static final com.google.b.c.d_2 aER;
   private static final com.google.b.c.d_2 aES;
   private static final com.google.b.c.d_2 aET;
   private static final com.google.b.c.d_2 aEU;
   private static final com.google.b.c.d_2 aGi;
   private static final com.google.b.c.d_2 aGj;
   private static final com.google.b.c.d_2 aGk;
   private static final com.google.b.c.d_2 aGH;
   private static final com.google.b.c.d_2 aGI;
   private static final com.google.b.c.d_2 aGJ;
   private static final com.google.b.c.d_2 aGK;

   static {
      // Each block repeats one pattern: the string names the field and the value given to dL
      // numbers it, here "appId" with 1 and, at the end, "optionalModuleVersion" with 14. Each
      // number from 1 through 14 is used once within this class.
      com.google.b.c.d_2.a_2 appIdBuilder = com.google.b.c.d_2.iH("appId");
      f appIdTag = new f();
      appIdTag.dL(1);
      aEo = appIdBuilder.a(appIdTag.YC()).ZU();
      com.google.b.c.d_2.a_2 appVersionBuilder = com.google.b.c.d_2.iH("appVersion");
      f appVersionTag = new f();
      appVersionTag.dL(2);
      aEp = appVersionBuilder.a(appVersionTag.YC()).ZU();
      com.google.b.c.d_2.a_2 firebaseProjectIdBuilder = com.google.b.c.d_2.iH("firebaseProjectId");
      f firebaseProjectIdTag = new f();
      firebaseProjectIdTag.dL(3);
      aEQ = firebaseProjectIdBuilder.a(firebaseProjectIdTag.YC()).ZU();
      com.google.b.c.d_2.a_2 mlSdkVersionBuilder = com.google.b.c.d_2.iH("mlSdkVersion");
      f mlSdkVersionTag = new f();
      mlSdkVersionTag.dL(4);
      aER = mlSdkVersionBuilder.a(mlSdkVersionTag.YC()).ZU();
      com.google.b.c.d_2.a_2 tfliteSchemaVersionBuilder = com.google.b.c.d_2.iH("tfliteSchemaVersion");
      f tfliteSchemaVersionTag = new f();
      tfliteSchemaVersionTag.dL(5);
      aES = tfliteSchemaVersionBuilder.a(tfliteSchemaVersionTag.YC()).ZU();
      com.google.b.c.d_2.a_2 gcmSenderIdBuilder = com.google.b.c.d_2.iH("gcmSenderId");
      f gcmSenderIdTag = new f();
      gcmSenderIdTag.dL(6);
      aET = gcmSenderIdBuilder.a(gcmSenderIdTag.YC()).ZU();
      com.google.b.c.d_2.a_2 apiKeyBuilder = com.google.b.c.d_2.iH("apiKey");
      f apiKeyTag = new f();
      apiKeyTag.dL(7);
      aEU = apiKeyBuilder.a(apiKeyTag.YC()).ZU();
      com.google.b.c.d_2.a_2 languagesBuilder = com.google.b.c.d_2.iH("languages");
      f languagesTag = new f();
      languagesTag.dL(8);
      aGi = languagesBuilder.a(languagesTag.YC()).ZU();
      com.google.b.c.d_2.a_2 mlSdkInstanceIdBuilder = com.google.b.c.d_2.iH("mlSdkInstanceId");
      f mlSdkInstanceIdTag = new f();
      mlSdkInstanceIdTag.dL(9);
      aGj = mlSdkInstanceIdBuilder.a(mlSdkInstanceIdTag.YC()).ZU();
      com.google.b.c.d_2.a_2 isClearcutClientBuilder = com.google.b.c.d_2.iH("isClearcutClient");
      f isClearcutClientTag = new f();
      isClearcutClientTag.dL(10);
      aGk = isClearcutClientBuilder.a(isClearcutClientTag.YC()).ZU();
      com.google.b.c.d_2.a_2 isStandaloneMlkitBuilder = com.google.b.c.d_2.iH("isStandaloneMlkit");
      f isStandaloneMlkitTag = new f();
      isStandaloneMlkitTag.dL(11);
      aGH = isStandaloneMlkitBuilder.a(isStandaloneMlkitTag.YC()).ZU();
      com.google.b.c.d_2.a_2 isJsonLoggingBuilder = com.google.b.c.d_2.iH("isJsonLogging");
      f isJsonLoggingTag = new f();
      isJsonLoggingTag.dL(12);
      aGI = isJsonLoggingBuilder.a(isJsonLoggingTag.YC()).ZU();
      com.google.b.c.d_2.a_2 buildLevelBuilder = com.google.b.c.d_2.iH("buildLevel");
      f buildLevelTag = new f();
      buildLevelTag.dL(13);
      aGJ = buildLevelBuilder.a(buildLevelTag.YC()).ZU();
      com.google.b.c.d_2.a_2 optionalModuleVersionBuilder = com.google.b.c.d_2.iH("optionalModuleVersion");
      f optionalModuleVersionTag = new f();
      optionalModuleVersionTag.dL(14);
      aGK = optionalModuleVersionBuilder.a(optionalModuleVersionTag.YC()).ZU();
   }

   /**
    * Both casts throw ClassCastException unless value is a km and output is a com.google.b.c.f. No
    * IOException is caught here, so any that arises goes to the caller of c.
    */
   @Override
   public final void c(Object value, Object output) throws IOException {
      km log = (km)value;
      com.google.b.c.f context = (com.google.b.c.f)output;
      // Writes go in descriptor number order, 1 to 14, and context.a receives the descriptor
      // object itself rather than its name string or number.
      context.a(aEo, log.VJ());
      context.a(aEp, log.VK());
      context.a(aEQ, null);
      context.a(aER, log.VM());
      context.a(aES, log.VN());
      context.a(aET, null);
      context.a(aEU, null);
      context.a(aGi, log.YP());
      context.a(aGj, log.VL());
      context.a(aGk, log.Vr());
      context.a(aGH, log.Vt());
      context.a(aGI, log.Vs());
      context.a(aGJ, log.VH());
      context.a(aGK, log.VI());
   }

   /**
    * Private, so aPW is the only instance, and the class keeps no instance state.
    */
   private gb() {
      super();
   }
}
