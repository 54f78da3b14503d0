/*
 * Adds nothing to BaseResponse. Only datastate, msg, state and total are read.
 */
package com.quararex.danapp.model.http.response;

public class SelectReadmsgResponse extends BaseResponse {
}
