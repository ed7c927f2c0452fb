/*
 * Keeps one shared dg instance and six static descriptors named "mode", "landmark",
 * "classification", "prominentFaceOnly", "tracking" and "minFaceSize". They are numbered 1 through
 * 6 as declared, so aEo carries 1 and aET carries 6.
 */
package com.google.android.gms.internal.c;

final class dg implements com.google.b.c.e {
  static final dg aOD = new dg();
  private static final com.google.b.c.d_2 aEo;
  private static final com.google.b.c.d_2 aEp;
  private static final com.google.b.c.d_2 aEQ;
  private static final com.google.b.c.d_2 aER;
  private static final com.google.b.c.d_2 aES;
  private static final com.google.b.c.d_2 aET;

  // Builds one descriptor per field, each tagged with its field number.
  static {
    // Adding a field means declaring a new static final descriptor and adding one more block of
    // these four steps with the next unused number, here 7. Reusing a number would hand dL the
    // same value for two names.
    com.google.b.c.d_2.a_2 modeBuilder = com.google.b.c.d_2.iH("mode");
    f modeProperty = new f();
    modeProperty.dL(1);
    aEo = modeBuilder.a(modeProperty.YC()).ZU();
    com.google.b.c.d_2.a_2 landmarkBuilder = com.google.b.c.d_2.iH("landmark");
    f landmarkProperty = new f();
    landmarkProperty.dL(2);
    aEp = landmarkBuilder.a(landmarkProperty.YC()).ZU();
    com.google.b.c.d_2.a_2 classificationBuilder = com.google.b.c.d_2.iH("classification");
    f classificationProperty = new f();
    classificationProperty.dL(3);
    aEQ = classificationBuilder.a(classificationProperty.YC()).ZU();
    com.google.b.c.d_2.a_2 prominentFaceOnlyBuilder = com.google.b.c.d_2.iH("prominentFaceOnly");
    f prominentFaceOnlyProperty = new f();
    prominentFaceOnlyProperty.dL(4);
    aER = prominentFaceOnlyBuilder.a(prominentFaceOnlyProperty.YC()).ZU();
    com.google.b.c.d_2.a_2 trackingBuilder = com.google.b.c.d_2.iH("tracking");
    f trackingProperty = new f();
    trackingProperty.dL(5);
    aES = trackingBuilder.a(trackingProperty.YC()).ZU();
    com.google.b.c.d_2.a_2 minFaceSizeBuilder = com.google.b.c.d_2.iH("minFaceSize");
    f minFaceSizeProperty = new f();
    minFaceSizeProperty.dL(6);
    aET = minFaceSizeBuilder.a(minFaceSizeProperty.YC()).ZU();
  }

  /**
   * The object must be an lg and the context a com.google.b.c.f; any other non-null types fail the
   * casts with ClassCastException.
   */
  @Override
  public final void c(Object obj, Object context) {
    lg event = (lg) obj;
    com.google.b.c.f encoderCtx = (com.google.b.c.f) context;
    throw null;
  }

  private dg() {}
}
