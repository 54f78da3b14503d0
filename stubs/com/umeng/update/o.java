// Stand-in for the Umeng update SDK's update response (obfuscated name kept as the app calls it).
package com.umeng.update;

public class o {
}
