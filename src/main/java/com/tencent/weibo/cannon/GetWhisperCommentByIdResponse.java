/*
 * Represents the reply to a paged comment query. It holds a result code, an error text, a total
 * count, two lists of WhisperCommentComm (comments and replies), a more-pages byte and a status
 * byte, under tags 0 to 6. readFrom lazily builds one static prototype list per list field so the
 * decoder knows their element type. All tags except tag 6 are required. writeTo emits every field
 * in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetWhisperCommentByIdResponse extends JceStruct
    implements Cloneable
{
    /**
     * Shared prototype for the tag-3 list, created on the first decode; its one WhisperCommentComm
     * element tells the decoder the element type.
     */
    static ArrayList commentTemplate;
    /**
     * A separate prototype for the tag-4 list, holding the same element type as the comment
     * template but built and stored independently.
     */
    static ArrayList replyTemplate;
    public int result;
    public String errorInfo;
    /**
     * The count travels under its own tag, independent of the sizes of the two lists that follow
     * it.
     */
    public int total;
    public ArrayList commentList;
    public ArrayList replyList;
    public byte hasMore;
    public byte status;

    public GetWhisperCommentByIdResponse()
    {
        result = 0;
        errorInfo = "";
        total = 0;
        commentList = null;
        replyList = null;
        hasMore = 0;
        status = 0;
    }

    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        } else
        {
            GetWhisperCommentByIdResponse getwhispercommentbyidresponse = (GetWhisperCommentByIdResponse)obj;
            // Equality covers all seven fields, including both lists and the trailing status byte.
            return JceUtil.equals(result, getwhispercommentbyidresponse.result) && JceUtil.equals(errorInfo, getwhispercommentbyidresponse.errorInfo) && JceUtil.equals(total, getwhispercommentbyidresponse.total) && JceUtil.equals(commentList, getwhispercommentbyidresponse.commentList) && JceUtil.equals(replyList, getwhispercommentbyidresponse.replyList) && JceUtil.equals(hasMore, getwhispercommentbyidresponse.hasMore) && JceUtil.equals(status, getwhispercommentbyidresponse.status);
        }
    }

    public int hashCode()
    {
        try
        {
            // Prints a stack trace and returns 0 regardless of field values.
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        Object obj = null;
        try
        {
            // Object.clone makes a shallow copy, so the clone and the original point to the same
            // two list objects.
            obj = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            assert false;
        }
        return obj;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(result, 0);
        jceoutputstream.write(errorInfo, 1);
        jceoutputstream.write(total, 2);
        // Both lists are written without a null check, unlike the guarded optional fields in other
        // responses here.
        jceoutputstream.write(commentList, 3);
        jceoutputstream.write(replyList, 4);
        jceoutputstream.write(hasMore, 5);
        jceoutputstream.write(status, 6);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        result = jceinputstream.read(result, 0, true);
        errorInfo = jceinputstream.readString(1, true);
        total = jceinputstream.read(total, 2, true);
        // The template is created only when still null, so later decodes from any instance reuse
        // the one built first.
        if(commentTemplate == null)
        {
            commentTemplate = new ArrayList();
            WhisperCommentComm whispercommentcomm = new WhisperCommentComm();
            commentTemplate.add(whispercommentcomm);
        }
        // Tag 3 is required; commentList becomes the list the decoder returns.
        commentList = (ArrayList)jceinputstream.read(commentTemplate, 3, true);
        // Same lazy setup as for the comment template, on its own static field.
        if(replyTemplate == null)
        {
            replyTemplate = new ArrayList();
            WhisperCommentComm whispercommentcomm1 = new WhisperCommentComm();
            replyTemplate.add(whispercommentcomm1);
        }
        replyList = (ArrayList)jceinputstream.read(replyTemplate, 4, true);
        // hasMore is a required byte under tag 5.
        hasMore = jceinputstream.read(hasMore, 5, true);
        // Tag 6 alone is optional: when it is absent the read returns the value passed in, so a
        // fresh object keeps 0 and a reused object keeps its previous status.
        status = jceinputstream.read(status, 6, false);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(result, "dwRet");
        jcedisplayer.display(errorInfo, "sErrorInfo");
        jcedisplayer.display(total, "dwTotal");
        jcedisplayer.display(commentList, "vtComment");
        jcedisplayer.display(replyList, "vtReply");
        jcedisplayer.display(hasMore, "cHasMore");
        jcedisplayer.display(status, "cStatus");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(result, true);
        jcedisplayer.displaySimple(errorInfo, true);
        jcedisplayer.displaySimple(total, true);
        jcedisplayer.displaySimple(commentList, true);
        jcedisplayer.displaySimple(replyList, true);
        jcedisplayer.displaySimple(hasMore, true);
        // The last field passes false so no separator follows it.
        jcedisplayer.displaySimple(status, false);
    }
}
