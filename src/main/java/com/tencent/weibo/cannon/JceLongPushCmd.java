/*
 * Declares an empty serializable final class with no fields or methods.
 */
package com.tencent.weibo.cannon;

import java.io.Serializable;

public final class JceLongPushCmd  implements Serializable {

}
