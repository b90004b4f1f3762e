/*
 * Shared holder of one grade name. getInstance creates the instance on first call and returns it
 * after that, so every getInstance caller sees the same setGradeName value.
 */
package com.brabevel.ywl.bean;

public class MessageLearningStage {
    private static MessageLearningStage instance;

    public static MessageLearningStage getInstance() {
        if (instance == null) {
            instance = new MessageLearningStage();
        }
        return instance;
    }

    private String gradeName;

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }
}
