/*
 * Keeps one shared dh instance and seven static descriptors, numbered 1 through 7 in declaration
 * order: "renderer", "vendor", "version", "maxImages", "maxSsbo", "workGroupSizes" and
 * "errorCode". Every field is static final, so the descriptors are fixed once class initialization
 * finishes.
 */
package com.google.android.gms.internal.c;

final class dh implements com.google.b.c.e {
  /**
   * This instance is initialized before the static block in textual order, so aEo through aEU are
   * null while the empty constructor runs. Because the constructor is private, outside code cannot
   * make another instance.
   */
  static final dh aOE = new dh();
  private static final com.google.b.c.d_2 aEo;
  private static final com.google.b.c.d_2 aEp;
  private static final com.google.b.c.d_2 aEQ;
  private static final com.google.b.c.d_2 aER;
  private static final com.google.b.c.d_2 aES;
  private static final com.google.b.c.d_2 aET;
  private static final com.google.b.c.d_2 aEU;

  // Builds one descriptor per field, each tagged with its field number.
  static {
    com.google.b.c.d_2.a_2 rendererBuilder = com.google.b.c.d_2.iH("renderer");
    f rendererProperty = new f();
    rendererProperty.dL(1);
    aEo = rendererBuilder.a(rendererProperty.YC()).ZU();
    com.google.b.c.d_2.a_2 vendorBuilder = com.google.b.c.d_2.iH("vendor");
    f vendorProperty = new f();
    vendorProperty.dL(2);
    aEp = vendorBuilder.a(vendorProperty.YC()).ZU();
    com.google.b.c.d_2.a_2 versionBuilder = com.google.b.c.d_2.iH("version");
    f versionProperty = new f();
    versionProperty.dL(3);
    aEQ = versionBuilder.a(versionProperty.YC()).ZU();
    com.google.b.c.d_2.a_2 maxImagesBuilder = com.google.b.c.d_2.iH("maxImages");
    f maxImagesProperty = new f();
    maxImagesProperty.dL(4);
    aER = maxImagesBuilder.a(maxImagesProperty.YC()).ZU();
    com.google.b.c.d_2.a_2 maxSsboBuilder = com.google.b.c.d_2.iH("maxSsbo");
    f maxSsboProperty = new f();
    maxSsboProperty.dL(5);
    aES = maxSsboBuilder.a(maxSsboProperty.YC()).ZU();
    com.google.b.c.d_2.a_2 workGroupSizesBuilder = com.google.b.c.d_2.iH("workGroupSizes");
    f workGroupSizesProperty = new f();
    workGroupSizesProperty.dL(6);
    aET = workGroupSizesBuilder.a(workGroupSizesProperty.YC()).ZU();
    // "errorCode" comes last here with number 7, after the six other names; the number follows its
    // place in this block, not the name.
    com.google.b.c.d_2.a_2 errorCodeBuilder = com.google.b.c.d_2.iH("errorCode");
    f errorCodeProperty = new f();
    errorCodeProperty.dL(7);
    aEU = errorCodeBuilder.a(errorCodeProperty.YC()).ZU();
  }

  /**
   * Takes a ku and a com.google.b.c.f context; any other non-null argument type fails the cast.
   */
  @Override
  public final void c(Object obj, Object context) {
    ku event = (ku) obj;
    com.google.b.c.f encoderCtx = (com.google.b.c.f) context;
    throw null;
  }

  private dh() {}
}
