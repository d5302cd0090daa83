// Stand-in for RxJava's map operator.
package sources;

public final class MappingSource {
    public final DelayedSource upstream;
    public final Object mapper;

    public MappingSource(DelayedSource upstream, Object mapper, int kind) {
        this.upstream = upstream;
        this.mapper = mapper;
    }
}
