/*
 * Keeps one shared cx instance and ten static descriptors, one per name from "sdkVersion" to
 * "socMetaBuildId". Each descriptor takes its number from dL, running 1 through 10 in the order
 * the fields are declared, so aEo gets 1 and aGk gets 10. All the fields are static final, so the
 * names and numbers are set once during class initialization and the fields are never reassigned.
 */
package com.google.android.gms.internal.c;

final class cx implements com.google.b.c.e {
  /**
   * Static initializers run in textual order, so this instance is created ahead of the static
   * block and the ten descriptors are still null while the empty constructor runs. The private
   * constructor keeps this the only instance.
   */
  static final cx aOt = new cx();
  private static final com.google.b.c.d_2 aEo;
  private static final com.google.b.c.d_2 aEp;
  private static final com.google.b.c.d_2 aEQ;
  private static final com.google.b.c.d_2 aER;
  private static final com.google.b.c.d_2 aES;
  private static final com.google.b.c.d_2 aET;
  private static final com.google.b.c.d_2 aEU;
  /**
   * aGi, aGj and aGk continue the numbering after aEU: product is 8, soc is 9 and socMetaBuildId
   * is 10.
   */
  private static final com.google.b.c.d_2 aGi;
  private static final com.google.b.c.d_2 aGj;
  private static final com.google.b.c.d_2 aGk;

  // Builds one descriptor per field, each tagged with its field number.
  static {
    com.google.b.c.d_2.a_2 sdkVersionBuilder = com.google.b.c.d_2.iH("sdkVersion");
    f sdkVersionProperty = new f();
    sdkVersionProperty.dL(1);
    aEo = sdkVersionBuilder.a(sdkVersionProperty.YC()).ZU();
    com.google.b.c.d_2.a_2 osBuildBuilder = com.google.b.c.d_2.iH("osBuild");
    f osBuildProperty = new f();
    osBuildProperty.dL(2);
    aEp = osBuildBuilder.a(osBuildProperty.YC()).ZU();
    com.google.b.c.d_2.a_2 brandBuilder = com.google.b.c.d_2.iH("brand");
    f brandProperty = new f();
    brandProperty.dL(3);
    aEQ = brandBuilder.a(brandProperty.YC()).ZU();
    com.google.b.c.d_2.a_2 deviceBuilder = com.google.b.c.d_2.iH("device");
    f deviceProperty = new f();
    deviceProperty.dL(4);
    aER = deviceBuilder.a(deviceProperty.YC()).ZU();
    com.google.b.c.d_2.a_2 hardwareBuilder = com.google.b.c.d_2.iH("hardware");
    f hardwareProperty = new f();
    hardwareProperty.dL(5);
    aES = hardwareBuilder.a(hardwareProperty.YC()).ZU();
    com.google.b.c.d_2.a_2 manufacturerBuilder = com.google.b.c.d_2.iH("manufacturer");
    f manufacturerProperty = new f();
    manufacturerProperty.dL(6);
    aET = manufacturerBuilder.a(manufacturerProperty.YC()).ZU();
    com.google.b.c.d_2.a_2 modelBuilder = com.google.b.c.d_2.iH("model");
    f modelProperty = new f();
    modelProperty.dL(7);
    aEU = modelBuilder.a(modelProperty.YC()).ZU();
    com.google.b.c.d_2.a_2 productBuilder = com.google.b.c.d_2.iH("product");
    f productProperty = new f();
    productProperty.dL(8);
    aGi = productBuilder.a(productProperty.YC()).ZU();
    com.google.b.c.d_2.a_2 socBuilder = com.google.b.c.d_2.iH("soc");
    f socProperty = new f();
    socProperty.dL(9);
    aGj = socBuilder.a(socProperty.YC()).ZU();
    com.google.b.c.d_2.a_2 socMetaBuildIdBuilder = com.google.b.c.d_2.iH("socMetaBuildId");
    f socMetaBuildIdProperty = new f();
    socMetaBuildIdProperty.dL(10);
    aGk = socMetaBuildIdBuilder.a(socMetaBuildIdProperty.YC()).ZU();
  }

  /**
   * Casts its arguments to kt and com.google.b.c.f. A non-null argument of another type fails with
   * ClassCastException, while null passes the cast.
   */
  @Override
  public final void c(Object obj, Object context) {
    kt event = (kt) obj;
    com.google.b.c.f encoderCtx = (com.google.b.c.f) context;
    throw null;
  }

  private cx() {}
}
