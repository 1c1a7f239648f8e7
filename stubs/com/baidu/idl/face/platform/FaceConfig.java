// Stand-in for the face SDK (a licensed device SDK that can't be had): keeps each setting by name.
package com.baidu.idl.face.platform;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceConfig {
    private final Map<String, Object> values = new HashMap<>();

    public Object get(String name) {
        return values.get(name);
    }

    public void setBlurnessValue(float v) { values.put("blurnessValue", v); }
    public void setBrightnessValue(float v) { values.put("brightnessValue", v); }
    public void setBrightnessMaxValue(float v) { values.put("brightnessMaxValue", v); }
    public void setOcclusionLeftEyeValue(float v) { values.put("occlusionLeftEyeValue", v); }
    public void setOcclusionRightEyeValue(float v) { values.put("occlusionRightEyeValue", v); }
    public void setOcclusionNoseValue(float v) { values.put("occlusionNoseValue", v); }
    public void setOcclusionMouthValue(float v) { values.put("occlusionMouthValue", v); }
    public void setOcclusionLeftContourValue(float v) { values.put("occlusionLeftContourValue", v); }
    public void setOcclusionRightContourValue(float v) { values.put("occlusionRightContourValue", v); }
    public void setOcclusionChinValue(float v) { values.put("occlusionChinValue", v); }
    public void setHeadPitchValue(int v) { values.put("headPitchValue", v); }
    public void setHeadYawValue(int v) { values.put("headYawValue", v); }
    public void setHeadRollValue(int v) { values.put("headRollValue", v); }
    public void setMinFaceSize(int v) { values.put("minFaceSize", v); }
    public void setNotFaceValue(float v) { values.put("notFaceValue", v); }
    public void setEyeClosedValue(float v) { values.put("eyeClosedValue", v); }
    public void setCacheImageNum(int v) { values.put("cacheImageNum", v); }
    public void setLivenessTypeList(List<LivenessTypeEnum> v) { values.put("livenessTypeList", v); }
    public void setLivenessRandom(boolean v) { values.put("livenessRandom", v); }
    public void setSound(boolean v) { values.put("sound", v); }
    public void setScale(float v) { values.put("scale", v); }
    public void setCropHeight(int v) { values.put("cropHeight", v); }
    public void setCropWidth(int v) { values.put("cropWidth", v); }
    public void setEnlargeRatio(float v) { values.put("enlargeRatio", v); }
    public void setSecType(int v) { values.put("secType", v); }
    public void setTimeDetectModule(long v) { values.put("timeDetectModule", v); }
    public void setFaceFarRatio(float v) { values.put("faceFarRatio", v); }
    public void setFaceClosedRatio(float v) { values.put("faceClosedRatio", v); }
}
