/*
 * Carries one string set at construction; with no getter, only same-package code reads it.
 */
package com.talnoro.wuye.evenbus;

public class BaoCunEntity {
    String content;

    public BaoCunEntity(String content){
        this.content=content;
    }
}
