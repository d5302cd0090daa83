// Stand-in for protobuf's ByteString.
package com.google.crypto.tink.shaded.protobuf;

public abstract class j_2 {
}
