package app.ble;

import protocol.BaseResponse;

/**
 * Response for code 3: only its validity is read.
 */
public final class EmptyResponse extends BaseResponse {
    public EmptyResponse(int i) {
        super(i);
    }
}
