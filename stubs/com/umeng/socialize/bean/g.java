// Stand-in for the Umeng social SDK's share platform enum (obfuscated name kept as the app calls it).
package com.umeng.socialize.bean;

public enum g {
	RENREN, DOUBAN, QZONE, TENCENT
}
