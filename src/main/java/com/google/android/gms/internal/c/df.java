/*
 * Keeps one shared df instance and six static descriptors, numbered 1 through 6 in declaration
 * order: "landmarkMode", "classificationMode", "performanceMode", "contourMode",
 * "isTrackingEnabled" and "minFaceSize". The names and numbers are fixed at class initialization,
 * and the fields are never reassigned.
 */
package com.google.android.gms.internal.c;

/**
 * This instance is created in textual order before the static block, so the six descriptors are
 * still null while it is built. The private constructor keeps it the only instance.
 */
final class df implements com.google.b.c.e {
  static final df aOC = new df();
  private static final com.google.b.c.d_2 aEo;
  private static final com.google.b.c.d_2 aEp;
  private static final com.google.b.c.d_2 aEQ;
  private static final com.google.b.c.d_2 aER;
  private static final com.google.b.c.d_2 aES;
  private static final com.google.b.c.d_2 aET;

  // Builds one descriptor per field, each tagged with its field number.
  static {
    com.google.b.c.d_2.a_2 landmarkModeBuilder = com.google.b.c.d_2.iH("landmarkMode");
    f landmarkModeProperty = new f();
    landmarkModeProperty.dL(1);
    aEo = landmarkModeBuilder.a(landmarkModeProperty.YC()).ZU();
    com.google.b.c.d_2.a_2 classificationModeBuilder = com.google.b.c.d_2.iH("classificationMode");
    f classificationModeProperty = new f();
    classificationModeProperty.dL(2);
    aEp = classificationModeBuilder.a(classificationModeProperty.YC()).ZU();
    com.google.b.c.d_2.a_2 performanceModeBuilder = com.google.b.c.d_2.iH("performanceMode");
    f performanceModeProperty = new f();
    performanceModeProperty.dL(3);
    aEQ = performanceModeBuilder.a(performanceModeProperty.YC()).ZU();
    com.google.b.c.d_2.a_2 contourModeBuilder = com.google.b.c.d_2.iH("contourMode");
    f contourModeProperty = new f();
    contourModeProperty.dL(4);
    aER = contourModeBuilder.a(contourModeProperty.YC()).ZU();
    com.google.b.c.d_2.a_2 isTrackingEnabledBuilder = com.google.b.c.d_2.iH("isTrackingEnabled");
    f isTrackingEnabledProperty = new f();
    isTrackingEnabledProperty.dL(5);
    aES = isTrackingEnabledBuilder.a(isTrackingEnabledProperty.YC()).ZU();
    // minFaceSize closes the list with number 6, the same number it has in dg, while the names
    // before it differ between the two classes.
    com.google.b.c.d_2.a_2 minFaceSizeBuilder = com.google.b.c.d_2.iH("minFaceSize");
    f minFaceSizeProperty = new f();
    minFaceSizeProperty.dL(6);
    aET = minFaceSizeBuilder.a(minFaceSizeProperty.YC()).ZU();
  }

  @Override
  public final void c(Object obj, Object context) {
    hp event = (hp) obj;
    com.google.b.c.f encoderCtx = (com.google.b.c.f) context;
    throw null;
  }

  private df() {}
}
