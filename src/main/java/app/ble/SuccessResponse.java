/*
 * Parsed code-33 reply; success is true when the first data byte is 0.
 */
package app.ble;

import protocol.BaseResponse;

public final class SuccessResponse extends BaseResponse {
    public boolean success;

    public SuccessResponse(int i) {
        super(i);
    }
}
