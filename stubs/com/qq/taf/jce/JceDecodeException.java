/*
 * Stand-in for the TAF JCE runtime: thrown where bytes don't decode into the struct asked for.
 */
package com.qq.taf.jce;

public class JceDecodeException extends RuntimeException {
    public JceDecodeException(String message) {
        super(message);
    }
}
