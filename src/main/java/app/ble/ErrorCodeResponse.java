package app.ble;

import protocol.BaseResponse;

/**
 * Response for code 34: the device's error report, code is the first two data bytes.
 */
public final class ErrorCodeResponse extends BaseResponse {
    public int code;

    public ErrorCodeResponse(int i) {
        super(i);
    }
}
