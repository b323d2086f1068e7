/*
 * Builds and caches the gRPC method descriptors for the Listen and Write calls of
 * google.firestore.v1.Firestore, and creates stubs bound to a channel. Each descriptor is built on
 * its first request with double-checked locking on the class object and is then reused by every
 * later call. newStub passes a factory to a_2.e, and that factory builds FirestoreStub from a
 * channel and call options.
 */
package firestore.remote;

import com.google.firestore.v1.ListenRequest;
import com.google.firestore.v1.ListenResponse;
import com.google.firestore.v1.j_2;
import com.google.firestore.v1.k_2;

import io.grpc.MethodDescriptor;
import io.grpc.c_2;
import io.grpc.d_2;
import protolite.ProtoMarshallers;

public final class FirestoreGrpc {

    /**
     * Every member is static; the private constructor keeps the class from being instantiated.
     */
    private FirestoreGrpc() {}

    /**
     * Volatile so that a descriptor published inside the synchronized block is seen fully built by
     * threads that read it without taking the lock.
     */
    private static volatile MethodDescriptor<ListenRequest, ListenResponse> listenMethod;
    public static MethodDescriptor<ListenRequest,
            ListenResponse> getListenMethod() {
        // The field is copied into a local so the fast path reads the volatile field once and
        // returns exactly the value it checked.
        MethodDescriptor<ListenRequest, ListenResponse> listenMethod;
        if ((listenMethod = FirestoreGrpc.listenMethod) == null) {
            synchronized (FirestoreGrpc.class) {
                // Checked again under the lock because another thread may have built the
                // descriptor after the first check; without this check two descriptors could be
                // built.
                if ((listenMethod = FirestoreGrpc.listenMethod) == null) {
                    // Assigns both the shared field and the local, so the return below gives the
                    // instance just built. It is bidirectional streaming under the Listen name,
                    // with marshallers made by ProtoMarshallers from ListenRequest.d0() and
                    // ListenResponse.Z().
                    FirestoreGrpc.listenMethod = listenMethod =
                            MethodDescriptor.<ListenRequest, ListenResponse>g()
                                    .f(MethodDescriptor.MethodType.BIDI_STREAMING)
                                    .b(MethodDescriptor.b(
                                            "google.firestore.v1.Firestore", "Listen"))
                                    .e(true)
                                    .c(
                                            ProtoMarshallers.marshaller(
                                                    ListenRequest.d0()))
                                    .d(
                                            ProtoMarshallers.marshaller(
                                                    ListenResponse.Z()))
                                    .a();
                }
            }
        }
        return listenMethod;
    }

    /**
     * Cached Write descriptor, published the same way as listenMethod; its request and response
     * types are j_2 and k_2.
     */
    private static volatile MethodDescriptor<j_2, k_2> writeMethod;

    public static MethodDescriptor<j_2,
            k_2> getWriteMethod() {
        MethodDescriptor<j_2, k_2> writeMethod;
        if ((writeMethod = FirestoreGrpc.writeMethod) == null) {
            synchronized (FirestoreGrpc.class) {
                if ((writeMethod = FirestoreGrpc.writeMethod) == null) {
                    // Same construction as Listen, but under the Write name and with marshallers
                    // made from j_2.e0() and k_2.a0().
                    FirestoreGrpc.writeMethod = writeMethod =
                            MethodDescriptor.<j_2, k_2>g()
                                    .f(MethodDescriptor.MethodType.BIDI_STREAMING)
                                    .b(MethodDescriptor.b(
                                            "google.firestore.v1.Firestore", "Write"))
                                    .e(true)
                                    .c(
                                            ProtoMarshallers.marshaller(
                                                    j_2.e0()))
                                    .d(
                                            ProtoMarshallers.marshaller(
                                                    k_2.a0()))
                                    .a();
                }
            }
        }
        return writeMethod;
    }

    /**
     * Creates a new stub for the service on the given channel.
     */
    public static FirestoreStub newStub(d_2 channel) {
        // The anonymous factory's a method is the only place outside the stub that calls
        // FirestoreStub's private constructor.
        return io.grpc.stub.a_2.e(
                new io.grpc.stub.b_2.a_2<FirestoreStub>() {
                    @Override
                    public FirestoreStub a(d_2 channel, c_2 callOptions) {
                        return new FirestoreStub(channel, callOptions);
                    }
                }, channel);
    }

    /**
     * Its constructor is private, so instances come only from newStub's factory or from a.
     */
    public static final class FirestoreStub extends io.grpc.stub.a_2<FirestoreStub> {
        private FirestoreStub(
                d_2 channel, c_2 callOptions) {
            super(channel, callOptions);
        }

        /**
         * Returns a new FirestoreStub of the concrete type, built from the given channel and
         * options.
         */
        @Override
        protected FirestoreStub a(
                d_2 channel, c_2 callOptions) {
            return new FirestoreStub(channel, callOptions);
        }

    }


}
