/*
 * Empty package-private class with no members or behavior.
 */
package com.tencent.meitusiyu.socket;

class SocketStub {
}
