/*
 * Describes the four unary remote calls of one gRPC service and connects them to client and server
 * code. Each call has a lazily built, cached MethodDescriptor that fixes its full name, its unary
 * type and the protobuf-lite marshallers for its request and response types, and
 * getServiceDescriptor groups all four. On the server side, a subclass of MiviRoTaskImplBase
 * overrides the calls it serves, and bindService pairs each descriptor with a MethodHandlers
 * instance whose integer id routes incoming requests back to the matching override. On the client
 * side, the three stubs open calls on a Channel with the same descriptors and their own
 * CallOptions, differing only in how the reply comes back: to an observer, as a return value, or
 * as a future.
 */
package MiviRo;

import static io.grpc.MethodDescriptor.generateFullMethodName;
import static io.grpc.stub.ClientCalls.asyncUnaryCall;
import static io.grpc.stub.ClientCalls.blockingUnaryCall;
import static io.grpc.stub.ClientCalls.futureUnaryCall;
import static io.grpc.stub.ServerCalls.asyncUnaryCall;
import static io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall;

/**
 * Entry point for the four unary calls of the MiviRoTask service: their descriptors,
 * the server base class and three client stub styles. All state is static.
 */
public final class MiviRoTaskGrpc {

  /**
   * Private so that no instance can be made; every member is static or a nested class.
   */
  private MiviRoTaskGrpc() {}

  /**
   * Used as the name in getServiceDescriptor; the four descriptor builders repeat this string
   * literally, so it must stay equal to the prefix of their full method names.
   */
  public static final String SERVICE_NAME = "MiviRo.MiviRoTask";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<Template.GInt,
      Template.Empty> getSetIntMethod;

  /**
   * Double-checked lazy creation: once the descriptor exists, callers return it without locking,
   * and the lock is taken only while the field is still null.
   */
  public static io.grpc.MethodDescriptor<Template.GInt,
      Template.Empty> getSetIntMethod() {
    // Reads the volatile field into a local so the fast path does a single volatile read and
    // returns the same object it tested.
    io.grpc.MethodDescriptor<Template.GInt, Template.Empty> getSetIntMethod;
    if ((getSetIntMethod = MiviRoTaskGrpc.getSetIntMethod) == null) {
      synchronized (MiviRoTaskGrpc.class) {
        // Checks again under the lock because another thread may have built the descriptor between
        // the first check and acquiring the lock; without this, two descriptors could be built and
        // one overwritten.
        if ((getSetIntMethod = MiviRoTaskGrpc.getSetIntMethod) == null) {
          // The full name joins service and method with a slash, giving
          // "MiviRo.MiviRoTask/SetInt". The marshallers use the default
          // instances as prototypes when parsing incoming bytes.
          MiviRoTaskGrpc.getSetIntMethod = getSetIntMethod = 
              io.grpc.MethodDescriptor.<Template.GInt, Template.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "MiviRo.MiviRoTask", "SetInt"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Template.GInt.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Template.Empty.getDefaultInstance()))
                  .build();
          }
        }
     }
     // Every caller gets the same instance after the first build, since the field is written once
     // and never reset.
     return getSetIntMethod;
  }

  /**
   * Cached GetInt descriptor; null until getGetIntMethod first runs, and volatile so an unlocked
   * read sees a fully built object.
   */
  private static volatile io.grpc.MethodDescriptor<Template.IntVal,
      Template.IntVal> getGetIntMethod;

  /**
   * Same pattern as getSetIntMethod; here both request and response are IntVal and the full name
   * ends in "/GetInt".
   */
  public static io.grpc.MethodDescriptor<Template.IntVal,
      Template.IntVal> getGetIntMethod() {
    io.grpc.MethodDescriptor<Template.IntVal, Template.IntVal> getGetIntMethod;
    if ((getGetIntMethod = MiviRoTaskGrpc.getGetIntMethod) == null) {
      synchronized (MiviRoTaskGrpc.class) {
        if ((getGetIntMethod = MiviRoTaskGrpc.getGetIntMethod) == null) {
          MiviRoTaskGrpc.getGetIntMethod = getGetIntMethod = 
              io.grpc.MethodDescriptor.<Template.IntVal, Template.IntVal>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "MiviRo.MiviRoTask", "GetInt"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Template.IntVal.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Template.IntVal.getDefaultInstance()))
                  .build();
          }
        }
     }
     return getGetIntMethod;
  }

  private static volatile io.grpc.MethodDescriptor<Template.GInts,
      Template.Empty> getSetIntsMethod;

  /**
   * Same pattern as getSetIntMethod, for the GInts request, the Empty response and the name ending
   * in "/SetInts".
   */
  public static io.grpc.MethodDescriptor<Template.GInts,
      Template.Empty> getSetIntsMethod() {
    io.grpc.MethodDescriptor<Template.GInts, Template.Empty> getSetIntsMethod;
    if ((getSetIntsMethod = MiviRoTaskGrpc.getSetIntsMethod) == null) {
      synchronized (MiviRoTaskGrpc.class) {
        if ((getSetIntsMethod = MiviRoTaskGrpc.getSetIntsMethod) == null) {
          MiviRoTaskGrpc.getSetIntsMethod = getSetIntsMethod = 
              io.grpc.MethodDescriptor.<Template.GInts, Template.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "MiviRo.MiviRoTask", "SetInts"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Template.GInts.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Template.Empty.getDefaultInstance()))
                  .build();
          }
        }
     }
     return getSetIntsMethod;
  }

  private static volatile io.grpc.MethodDescriptor<Template.GInt,
      Template.IntVals> getGetIntsMethod;

  /**
   * Same pattern as getSetIntMethod, for the GInt request, the IntVals response and the name
   * ending in "/GetInts".
   */
  public static io.grpc.MethodDescriptor<Template.GInt,
      Template.IntVals> getGetIntsMethod() {
    io.grpc.MethodDescriptor<Template.GInt, Template.IntVals> getGetIntsMethod;
    if ((getGetIntsMethod = MiviRoTaskGrpc.getGetIntsMethod) == null) {
      synchronized (MiviRoTaskGrpc.class) {
        if ((getGetIntsMethod = MiviRoTaskGrpc.getGetIntsMethod) == null) {
          MiviRoTaskGrpc.getGetIntsMethod = getGetIntsMethod = 
              io.grpc.MethodDescriptor.<Template.GInt, Template.IntVals>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "MiviRo.MiviRoTask", "GetInts"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Template.GInt.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Template.IntVals.getDefaultInstance()))
                  .build();
          }
        }
     }
     return getGetIntsMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static MiviRoTaskStub newStub(io.grpc.Channel channel) {
    // Each call returns a new stub with default CallOptions bound to the given channel; several
    // stubs may share one channel.
    return new MiviRoTaskStub(channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static MiviRoTaskBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    return new MiviRoTaskBlockingStub(channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static MiviRoTaskFutureStub newFutureStub(
      io.grpc.Channel channel) {
    return new MiviRoTaskFutureStub(channel);
  }

  /**
   * Cached grouping of the four descriptors; null until getServiceDescriptor first runs.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;
  /**
   * Uses the same double-checked pattern as the method getters, with the same class lock.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (MiviRoTaskGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // The four getters called here lock MiviRoTaskGrpc.class again while this thread already
          // holds it; Java monitors are reentrant, so this cannot deadlock.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getSetIntMethod())
              .addMethod(getGetIntMethod())
              .addMethod(getSetIntsMethod())
              .addMethod(getGetIntsMethod())
              .build();
        }
      }
    }
    return result;
  }

  /**
   * Abstract although it declares no abstract method: every call already has a default body, so a
   * subclass overrides only the calls it serves and registers itself through bindService.
   */
  public static abstract class MiviRoTaskImplBase implements io.grpc.BindableService {

    /**
     * The default ignores the request and ends the call with an UNIMPLEMENTED status; an override
     * must finish the call on responseObserver, for a unary call one onNext then onCompleted, or
     * onError.
     */
    public void setInt(Template.GInt request,
        io.grpc.stub.StreamObserver<Template.Empty> responseObserver) {
      asyncUnimplementedUnaryCall(getSetIntMethod(), responseObserver);
    }

    public void getInt(Template.IntVal request,
        io.grpc.stub.StreamObserver<Template.IntVal> responseObserver) {
      asyncUnimplementedUnaryCall(getGetIntMethod(), responseObserver);
    }

    public void setInts(Template.GInts request,
        io.grpc.stub.StreamObserver<Template.Empty> responseObserver) {
      asyncUnimplementedUnaryCall(getSetIntsMethod(), responseObserver);
    }

    public void getInts(Template.GInt request,
        io.grpc.stub.StreamObserver<Template.IntVals> responseObserver) {
      asyncUnimplementedUnaryCall(getGetIntsMethod(), responseObserver);
    }

    /**
     * Final so that routing cannot be changed by subclasses; adding a call needs a descriptor
     * getter, a METHODID constant, a case in MethodHandlers.invoke and an addMethod entry here,
     * all using the same id.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getSetIntMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Template.GInt,
                Template.Empty>(
                  this, METHODID_SET_INT)))
          .addMethod(
            getGetIntMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Template.IntVal,
                Template.IntVal>(
                  this, METHODID_GET_INT)))
          .addMethod(
            getSetIntsMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Template.GInts,
                Template.Empty>(
                  this, METHODID_SET_INTS)))
          .addMethod(
            getGetIntsMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                Template.GInt,
                Template.IntVals>(
                  this, METHODID_GET_INTS)))
          .build();
    }
  }

  /**
   * Calls on this stub return at once; the outcome arrives later on the observer passed to each
   * method.
   */
  public static final class MiviRoTaskStub extends io.grpc.stub.AbstractStub<MiviRoTaskStub> {
    private MiviRoTaskStub(io.grpc.Channel channel) {
      super(channel);
    }

    private MiviRoTaskStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls this from its with... methods, such as withDeadlineAfter, to make a copy
     * that carries the new CallOptions while leaving this stub unchanged.
     */
    @java.lang.Override
    protected MiviRoTaskStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new MiviRoTaskStub(channel, callOptions);
    }

    /**
     * newCall creates a fresh ClientCall for each invocation with this stub's options;
     * asyncUnaryCall sends the single request and then delivers either onNext and onCompleted, or
     * onError, to responseObserver.
     */
    public void setInt(Template.GInt request,
        io.grpc.stub.StreamObserver<Template.Empty> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getSetIntMethod(), getCallOptions()), request, responseObserver);
    }

    public void getInt(Template.IntVal request,
        io.grpc.stub.StreamObserver<Template.IntVal> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getGetIntMethod(), getCallOptions()), request, responseObserver);
    }

    public void setInts(Template.GInts request,
        io.grpc.stub.StreamObserver<Template.Empty> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getSetIntsMethod(), getCallOptions()), request, responseObserver);
    }

    public void getInts(Template.GInt request,
        io.grpc.stub.StreamObserver<Template.IntVals> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getGetIntsMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * Each method on this stub holds the calling thread until the reply or an error arrives.
   */
  public static final class MiviRoTaskBlockingStub extends io.grpc.stub.AbstractStub<MiviRoTaskBlockingStub> {
    private MiviRoTaskBlockingStub(io.grpc.Channel channel) {
      super(channel);
    }

    private MiviRoTaskBlockingStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected MiviRoTaskBlockingStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new MiviRoTaskBlockingStub(channel, callOptions);
    }

    /**
     * blockingUnaryCall builds the call itself from the channel and descriptor, waits, and returns
     * the response; a non-OK status is thrown as StatusRuntimeException.
     */
    public Template.Empty setInt(Template.GInt request) {
      return blockingUnaryCall(
          getChannel(), getSetIntMethod(), getCallOptions(), request);
    }

    public Template.IntVal getInt(Template.IntVal request) {
      return blockingUnaryCall(
          getChannel(), getGetIntMethod(), getCallOptions(), request);
    }

    public Template.Empty setInts(Template.GInts request) {
      return blockingUnaryCall(
          getChannel(), getSetIntsMethod(), getCallOptions(), request);
    }

    public Template.IntVals getInts(Template.GInt request) {
      return blockingUnaryCall(
          getChannel(), getGetIntsMethod(), getCallOptions(), request);
    }
  }

  /**
   * Each method on this stub returns a ListenableFuture at once and sends the request in the
   * background.
   */
  public static final class MiviRoTaskFutureStub extends io.grpc.stub.AbstractStub<MiviRoTaskFutureStub> {
    private MiviRoTaskFutureStub(io.grpc.Channel channel) {
      super(channel);
    }

    private MiviRoTaskFutureStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected MiviRoTaskFutureStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new MiviRoTaskFutureStub(channel, callOptions);
    }

    /**
     * The future completes with the response or fails with the call's error status; cancelling the
     * future cancels the call.
     */
    public com.google.common.util.concurrent.ListenableFuture<Template.Empty> setInt(
        Template.GInt request) {
      return futureUnaryCall(
          getChannel().newCall(getSetIntMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Template.IntVal> getInt(
        Template.IntVal request) {
      return futureUnaryCall(
          getChannel().newCall(getGetIntMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Template.Empty> setInts(
        Template.GInts request) {
      return futureUnaryCall(
          getChannel().newCall(getSetIntsMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Template.IntVals> getInts(
        Template.GInt request) {
      return futureUnaryCall(
          getChannel().newCall(getGetIntsMethod(), getCallOptions()), request);
    }
  }

  /**
   * Switch keys that link bindService to MethodHandlers.invoke; their values matter only in that
   * they are distinct and each one has a matching case.
   */
  private static final int METHODID_SET_INT = 0;
  private static final int METHODID_GET_INT = 1;
  private static final int METHODID_SET_INTS = 2;
  private static final int METHODID_GET_INTS = 3;

  /**
   * Implements all four ServerCalls handler shapes so that one class could serve any call type,
   * but bindService only wraps instances with asyncUnaryCall, so only the unary invoke is reached
   * here.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final MiviRoTaskImplBase serviceImpl;
    private final int methodId;

    /**
     * One instance is made per call in each bindService run, holding the implementation to call
     * and the id that selects the method.
     */
    MethodHandlers(MiviRoTaskImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    /**
     * The unchecked casts hold because bindService pairs each id with a descriptor of exactly
     * these request and response types; pairing an id with the wrong descriptor would fail here
     * with ClassCastException.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        case METHODID_SET_INT:
          serviceImpl.setInt((Template.GInt) request,
              (io.grpc.stub.StreamObserver<Template.Empty>) responseObserver);
          break;
        case METHODID_GET_INT:
          serviceImpl.getInt((Template.IntVal) request,
              (io.grpc.stub.StreamObserver<Template.IntVal>) responseObserver);
          break;
        case METHODID_SET_INTS:
          serviceImpl.setInts((Template.GInts) request,
              (io.grpc.stub.StreamObserver<Template.Empty>) responseObserver);
          break;
        case METHODID_GET_INTS:
          serviceImpl.getInts((Template.GInt) request,
              (io.grpc.stub.StreamObserver<Template.IntVals>) responseObserver);
          break;
        // Reached only by an id that has no case, such as a new METHODID constant without a
        // matching branch.
        default:
          throw new AssertionError();
      }
    }

    /**
     * The stream-returning form used for client-streaming and bidirectional calls; none of the
     * four ids is such a call, so the switch has no case and any call throws AssertionError.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

}
