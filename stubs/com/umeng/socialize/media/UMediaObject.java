// Stand-in for the Umeng social SDK: anything a share can carry (an image or a platform's share content).
package com.umeng.socialize.media;

public interface UMediaObject {
}
