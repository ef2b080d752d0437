package com.bralerix.pushmsg;

import java.util.List;

import push.PushMessage;

/** The reply of a push pull: 0 and the day's messages, or an error code. */
public class PullMsgData {
    public int errorCode;
    public List<PushMessage> data;
}
