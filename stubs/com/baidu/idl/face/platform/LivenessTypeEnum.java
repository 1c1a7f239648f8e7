// Stand-in for the face SDK (a licensed device SDK that can't be had): the liveness actions.
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    Eye, Mouth, HeadRight
}
