// Stand-in for the face SDK (a licensed device SDK that can't be had): the answer to initialize.
package com.baidu.idl.face.platform.listener;

public interface IInitCallback {
    void initSuccess();

    void initFailure(int errCode, String errMsg);
}
