// Stand-in for the Umeng social SDK: the content shared to QQ Zone.
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
