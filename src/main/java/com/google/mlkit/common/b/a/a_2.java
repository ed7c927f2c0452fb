/*
 * Enumerates six feature kinds, from face detection to image captioning.
 */
package com.google.mlkit.common.b.a;

public enum a_2 {
    FACE_DETECTION, SMART_REPLY, TRANSLATE, ENTITY_EXTRACTION, TOXICITY_DETECTION, IMAGE_CAPTIONING;
}
