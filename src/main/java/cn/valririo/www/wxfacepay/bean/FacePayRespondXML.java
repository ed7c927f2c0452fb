/*
 * Holds the pay response under field xml, matching the root key xml in the converted JSON.
 */
package cn.valririo.www.wxfacepay.bean;

import java.io.Serializable;

public class FacePayRespondXML implements Serializable{

    private FacePayRespond xml;



    public FacePayRespond getXml() {
        return xml;
    }

    public void setXml(FacePayRespond xml) {
        this.xml = xml;
    }
}
