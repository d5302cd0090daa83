package app.ble;

import protocol.BaseResponse;

public final class DataResponse extends BaseResponse {
    public DataResponse(int n) {
        super(6);
        this.variant = n;
    }

    /**
     * Variants 1 and 2 mark the response valid whatever arrives, even null. Other variants need at
     * least one byte: a null or empty array has its exception printed and leaves valid unchanged.
     */
    public final void validate(byte[] data) {
        switch (this.variant) {
            case 0: {
                try {
                    // reading the first byte fails on an empty response
                    byte first = data[0];
                    this.valid = true;
                    return;
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            }
            case 3: {
                try {
                    byte first = data[0];
                    this.valid = true;
                    return;
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            }
            case 2: {
                this.valid = true;
                return;
            }
            case 1: {
                this.valid = true;
                return;
            }
            default: {
                try {
                    byte first = data[0];
                    this.valid = true;
                    return;
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            }
        }
    }

    public final int variant;
}
