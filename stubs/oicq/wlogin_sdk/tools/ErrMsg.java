/*
 * Stand-in for the QQ sign-in SDK (a sign-in service, not available): the error detail of an answer.
 */
package oicq.wlogin_sdk.tools;

public class ErrMsg {
}
