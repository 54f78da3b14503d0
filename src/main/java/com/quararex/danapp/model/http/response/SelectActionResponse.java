/*
 * Adds nothing to BaseResponse. Callers read only datastate, msg, state and total.
 */
package com.quararex.danapp.model.http.response;

public class SelectActionResponse extends BaseResponse {
}
