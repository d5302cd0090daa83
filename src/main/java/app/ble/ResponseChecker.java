package app.ble;

import operations.ResponseHandler;

public final class ResponseChecker extends ResponseHandler {
    public ResponseChecker(int n) {
        this.variant = n;
        super(6);
    }

    /**
     * Variants 1 and 2 mark the response done whatever arrives, even null. Other variants need at
     * least one byte: a null or empty array has its exception printed and leaves done unchanged.
     */
    @Override
    public final void onResponse(byte[] byArray) {
        switch (this.variant) {
            case 0: {
                try {
                    // reading the first byte fails on an empty response
                    byte first = byArray[0];
                    this.done = true;
                    return;
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            }
            case 3: {
                try {
                    byte first = byArray[0];
                    this.done = true;
                    return;
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            }
            case 2: {
                this.done = true;
                return;
            }
            case 1: {
                this.done = true;
                return;
            }
            default: {
                try {
                    byte first = byArray[0];
                    this.done = true;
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
