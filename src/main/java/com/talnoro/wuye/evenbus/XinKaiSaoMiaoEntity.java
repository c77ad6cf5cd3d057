/*
 * Carries one string set at construction; only code in the same package can read it.
 */
package com.talnoro.wuye.evenbus;

public class XinKaiSaoMiaoEntity {
    String content;

    public XinKaiSaoMiaoEntity(String content){
        this.content=content;
    }

}
