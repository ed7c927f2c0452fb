/*
 * Holds a single AuthInfoResponse in a property named xml, mirroring the request wrapper.
 */
package cn.valririo.www.wxfacepay;

import java.io.Serializable;

public class AuthInfoResponseXML implements Serializable {
    private AuthInfoResponse xml;

    public AuthInfoResponse getXml() {
        return xml;
    }

    public void setXml(AuthInfoResponse xml) {
        this.xml = xml;
    }
}
