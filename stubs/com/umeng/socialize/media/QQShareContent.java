// Stand-in for the Umeng social SDK: the content shared to QQ.
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
