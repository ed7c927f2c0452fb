/*
 * Holds only a camera image URI for saving. Equality and hashing both use that URI, so a HashSet
 * keeps one entry per distinct URI.
 */
package cn.valririo.www.mo;

import cn.garravan.valririo.sync.entity.Entity;

import java.util.Objects;

public class CustomerCameraSaveEntity extends Entity {

    private String cameraUri;  //相机图Uri

    public CustomerCameraSaveEntity(String cameraUri) {
        this.cameraUri = cameraUri;
    }

    public String getCameraUri() {
        return cameraUri;
    }

    public void setCameraUri(String cameraUri) {
        this.cameraUri = cameraUri;
    }

    /**
     * The getClass check keeps subclasses from comparing equal to this type. Equal URIs give equal
     * hash codes through Objects.hash.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CustomerCameraSaveEntity that = (CustomerCameraSaveEntity) o;
        return cameraUri.equals(that.cameraUri);
    }

    @Override
    public int hashCode() {
        return Objects.hash(cameraUri);
    }
}
