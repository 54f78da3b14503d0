// Stand-in for the Umeng social SDK's share platform enum.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	RENREN, DOUBAN, QZONE, TENCENT
}
