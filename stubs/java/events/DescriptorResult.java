// Stand-in for RxAndroidBle's descriptor and value pair.
package events;

public final class DescriptorResult {
    public final Object descriptor;

    public DescriptorResult(Object descriptor) {
        this.descriptor = descriptor;
    }
}
