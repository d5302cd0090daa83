package app.ble;

import protocol.BaseResponse;

/**
 * Response for code 1. success is true when the first data byte is 0 or 2.
 */
public final class AckResponse extends BaseResponse {
    public boolean success;

    public AckResponse(int i) {
        super(i);
    }
}
