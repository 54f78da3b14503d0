// Stand-in for the Umeng update SDK's update response.
package com.umeng.update;

public class UpdateResponse {
}
