// Stand-in for the AI recognition SDK's com.garsafen.model.RecognitionIdentity (one product picture
// registered with the retail recognizer: image id, barcode and feature), which no registry serves.
package com.garsafen.model;

import com.garsafen.identity.Identity;

public class RecognitionIdentity extends Identity {

    private String imageId;
    private String barcode;
    private byte[] feature;

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setFeature(byte[] feature) {
        this.feature = feature;
    }
}
