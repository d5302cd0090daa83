// Stand-in for the Tuya BLE library's connect options.
package com.tuya.sdk.blelib.connect.options;

public class BleConnectOptions {
    public final int connectRetry;
    public final int connectTimeout;
    public final int serviceDiscoverRetry;
    public final int serviceDiscoverTimeout;

    BleConnectOptions(Builder builder) {
        this.connectRetry = builder.connectRetry;
        this.connectTimeout = builder.connectTimeout;
        this.serviceDiscoverRetry = builder.serviceDiscoverRetry;
        this.serviceDiscoverTimeout = builder.serviceDiscoverTimeout;
    }

    /**
     * Unset values stay 0 in this stub, while the library's builder starts the timeouts at
     * non-zero defaults.
     */
    public static class Builder {
        int connectRetry;
        int connectTimeout;
        int serviceDiscoverRetry;
        int serviceDiscoverTimeout;

        public Builder setConnectRetry(int retry) {
            this.connectRetry = retry;
            return this;
        }

        public Builder setConnectTimeout(int timeout) {
            this.connectTimeout = timeout;
            return this;
        }

        public Builder setServiceDiscoverRetry(int retry) {
            this.serviceDiscoverRetry = retry;
            return this;
        }

        public Builder setServiceDiscoverTimeout(int timeout) {
            this.serviceDiscoverTimeout = timeout;
            return this;
        }

        public BleConnectOptions build() {
            return new BleConnectOptions(this);
        }
    }
}
