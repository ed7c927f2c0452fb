/*
 * Wraps a pay request under field xml, so its Gson JSON has the single root key xml.
 */
package cn.valririo.www.wxfacepay.bean;

import java.io.Serializable;

public class FacePayRequestXML implements Serializable {

    private FacePayRequest xml;

    public FacePayRequest getXml() {
        return xml;
    }

    public void setXml(FacePayRequest xml) {
        this.xml = xml;
    }
}
