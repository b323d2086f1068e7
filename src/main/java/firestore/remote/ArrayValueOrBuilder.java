package firestore.remote;

import com.google.firestore.v1.Value;
import com.google.protobuf.q0_2;

import java.util.List;

/**
 * Declares only a read accessor for the array elements; everything else comes from q0_2.
 */
public interface ArrayValueOrBuilder extends
        q0_2 {

    /**
     * Repeated field that contains the elements of the array value.
     */
    List<Value> getValuesList();

}
