/*
 * Carries one string set at construction; only code in the same package can read it.
 */
package com.talnoro.wuye.evenbus;

public class ShenHeCGEntity {
    String content;

    public ShenHeCGEntity(String content){
       this.content=content;
    }
}
