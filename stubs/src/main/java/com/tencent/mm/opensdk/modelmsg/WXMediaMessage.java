// Stand-in for the WeChat open SDK: the message a share request carries.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    /** What is shared: a web page, text, image, music or video. */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
