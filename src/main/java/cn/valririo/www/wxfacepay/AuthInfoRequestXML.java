/*
 * Holds a single AuthInfoRequest in a property named xml, forming a one-field serializable
 * wrapper.
 */
package cn.valririo.www.wxfacepay;

import java.io.Serializable;

public class AuthInfoRequestXML implements Serializable {
    private AuthInfoRequest xml;

    public AuthInfoRequest getXml() {
        return xml;
    }

    public void setXml(AuthInfoRequest xml) {
        this.xml = xml;
    }
}
