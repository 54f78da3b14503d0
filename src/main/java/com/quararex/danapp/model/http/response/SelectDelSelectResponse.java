/*
 * No fields beyond BaseResponse. isSuccess alone tells the outcome.
 */
package com.quararex.danapp.model.http.response;

public class SelectDelSelectResponse extends BaseResponse {
}
