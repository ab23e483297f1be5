/*
 * Stand-in for the TAF JCE runtime (an outside library that can't be had here): the base of every
 * tagged binary struct in com.tencent.weibo.cannon, cannon.local and MicroBlog.
 */
package com.qq.taf.jce;

public abstract class JceStruct implements java.io.Serializable {

    public abstract void writeTo(JceOutputStream os);

    public abstract void readFrom(JceInputStream is);

    public void display(StringBuilder sb, int level) {
    }

    public void displaySimple(StringBuilder sb, int level) {
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        display(sb, 0);
        return sb.toString();
    }
}
