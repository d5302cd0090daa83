// Stand-in for the Gson library's object constructor.
package j6;

public interface o_2 {
    Object w();
}
