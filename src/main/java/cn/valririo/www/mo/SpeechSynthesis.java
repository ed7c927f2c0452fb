/*
 * Serializable bean with four strings: txt, hash, voice and createdDatetime. It has getters,
 * setters and a toString that prints every field, and it never parses or validates any value.
 */
package cn.valririo.www.mo;

import java.io.Serializable;

public class SpeechSynthesis implements Serializable {

    /**
     * txt : string
     * hash : string
     * voice : string
     * createdDatetime : string
     */

    private String txt;
    private String hash;
    private String voice;
    private String createdDatetime;

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getCreatedDatetime() {
        return createdDatetime;
    }

    public void setCreatedDatetime(String createdDatetime) {
        this.createdDatetime = createdDatetime;
    }

    /**
     * Each value is wrapped in single quotes, and a null field prints as 'null'. For example,
     * setting only txt to "hi" gives SpeechSynthesis{txt='hi', hash='null', voice='null',
     * createdDatetime='null'}.
     */
    @Override
    public String toString() {
        return "SpeechSynthesis{" +
                "txt='" + txt + '\'' +
                ", hash='" + hash + '\'' +
                ", voice='" + voice + '\'' +
                ", createdDatetime='" + createdDatetime + '\'' +
                '}';
    }
}
