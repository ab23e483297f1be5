package com.tencent.meitusiyu.util;

public enum NotificationUtils$PostMsgStatus
{
    Sending, Failed, Success
}
