/*
 * Network exception subtype that Mission.handleError treats as an expired session, keeping the
 * server error code it is built with.
 */
package com.tencent.meitusiyu.logic;

public class TwisperSSOInvalidException extends TwisperNetWorkException{

    public TwisperSSOInvalidException(int code){
        super(code);
    }
}
