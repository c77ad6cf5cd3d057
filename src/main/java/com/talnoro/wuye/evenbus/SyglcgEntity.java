/*
 * Carries one string set at construction; with no getter, only same-package code reads it.
 */
package com.talnoro.wuye.evenbus;

public class SyglcgEntity {
    String content;

    public SyglcgEntity(String content){
        this.content=content;
    }
}
