/*
 * Holds the query response under field xml, matching the root key xml in the converted JSON.
 */
package cn.valririo.www.wxfacepay.bean;

import java.io.Serializable;

public class FacePayQueryRespondXML implements Serializable{


    private FacePayQueryRespond xml;



    public FacePayQueryRespond getXml() {
        return xml;
    }

    public void setXml(FacePayQueryRespond xml) {
        this.xml = xml;
    }
}
