package protocol;

/**
 * Typed body of a decoded frame. valid turns true once the data has been read without error.
 */
public class BaseResponse {
    public final int type;
    public boolean valid;

    public BaseResponse(int type) {
        this.type = type;
    }
}
