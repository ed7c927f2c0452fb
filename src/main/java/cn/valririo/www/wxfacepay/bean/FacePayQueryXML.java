/*
 * Wraps a query under field xml, so Gson emits it as {"xml": {...}}.
 */
package cn.valririo.www.wxfacepay.bean;

import java.io.Serializable;

public class FacePayQueryXML implements Serializable {

    private FacePayQuery xml;

    public FacePayQuery getXml() {
        return xml;
    }

    public void setXml(FacePayQuery xml) {
        this.xml = xml;
    }
}
