// Stand-in for the face SDK (a licensed device SDK that can't be had): how a liveness check ended.
package com.baidu.idl.face.platform;

public enum FaceStatusEnum {
    OK, Error_Timeout
}
