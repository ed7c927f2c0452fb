// Stand-in for the iFlytek speech SDK's com.iflytek.cloud.InitListener (a cloud speech service),
// which no registry serves. code 0 means success.
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
