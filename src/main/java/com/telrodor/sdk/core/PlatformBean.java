/*
 * Holds an ad platform's name, priority and Platform instance. The class is Serializable, but the
 * instance field is transient, so a deserialized copy keeps the name and priority and has a null
 * instance.
 */
package com.telrodor.sdk.core;

import com.telrodor.sdk.core.extend.Platform;

import java.io.Serializable;

/**
 * 从assets/telrodor/platform加载的广告平台: 名称, 优先级和实例.
 */
public class PlatformBean implements Serializable {

    private String name;
    private int priority;
    private transient Platform sgADInterface;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public Platform getSgADInterface() {
        return sgADInterface;
    }

    public void setSgADInterface(Platform sgADInterface) {
        this.sgADInterface = sgADInterface;
    }
}
