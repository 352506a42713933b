package standin;

import MiviRo.MiviRoTaskGrpc;
import MiviRo.Template;

import com.ghgande.j2mod.modbus.procimg.Register;
import com.ghgande.j2mod.modbus.procimg.SimpleProcessImage;
import com.ghgande.j2mod.modbus.slave.ModbusSlave;
import com.ghgande.j2mod.modbus.slave.ModbusSlaveFactory;

import io.grpc.InsecureServerCredentials;
import io.grpc.Server;
import io.grpc.okhttp.OkHttpServerBuilder;
import io.grpc.stub.StreamObserver;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicIntegerArray;

/**
 * Stand-in for the frying robot, a device that can't be had here. It is not the robot: it holds
 * one table of int registers and serves it, on 127.0.0.1 only, the ways the app reaches the
 * robot: gRPC MiviRo.MiviRoTask on port 503 (SetInt, SetInts, GetInt, GetInts), Modbus TCP holding
 * registers on port 502, and SFTP on port 22 (user root) over a folder of its own. It answers
 * nothing canned: registers hold what the app or a test writes.
 *
 * Run by itself: {@code main} with arguments {@code index=value} presets registers, e.g. 1=4 4=12.
 */
public class RobotStandIn implements AutoCloseable {
    public static final String HOST = "127.0.0.1";
    public static final int GRPC_PORT = 503;
    public static final int MODBUS_PORT = 502;
    public static final int SFTP_PORT = 22;
    /** The unit that a Modbus master addresses when it names none. */
    public static final int MODBUS_UNIT_ID = 1;
    public static final int REGISTER_COUNT = 1200;
    /** The directory that the app uploads its recipe file to. */
    public static final String RECIPE_DIR = "home/user/dev/runtest/Release/Fryer_FSM/configs";

    private final AtomicIntegerArray registers = new AtomicIntegerArray(REGISTER_COUNT);
    private final Path sftpRoot;
    private Server grpcServer;
    private ModbusSlave modbusSlave;
    private SshServer sftpServer;

    public RobotStandIn(Path sftpRoot) {
        this.sftpRoot = sftpRoot;
    }

    public int getRegister(int index) {
        return registers.get(index);
    }

    public void setRegister(int index, int value) {
        registers.set(index, value);
    }

    /** Sets registers given as "index=value"; empty entries are skipped. */
    public void preset(String... presets) {
        for (String preset : presets) {
            if (preset.isEmpty()) continue;
            String[] pair = preset.split("=");
            setRegister(Integer.parseInt(pair[0]), Integer.parseInt(pair[1]));
        }
    }

    /** The robot's file system as the SFTP server shows it. */
    public Path getSftpRoot() {
        return sftpRoot;
    }

    public RobotStandIn start() throws Exception {
        grpcServer = OkHttpServerBuilder
                .forPort(new InetSocketAddress(HOST, GRPC_PORT), InsecureServerCredentials.create())
                .addService(new RegisterService()).build().start();

        SimpleProcessImage image = new SimpleProcessImage();
        for (int i = 0; i < REGISTER_COUNT; i++) {
            image.addRegister(new TableRegister(i));
        }
        modbusSlave = ModbusSlaveFactory.createTCPSlave(InetAddress.getByName(HOST), MODBUS_PORT, 2, false);
        modbusSlave.addProcessImage(MODBUS_UNIT_ID, image);
        modbusSlave.open();

        Files.createDirectories(sftpRoot.resolve(RECIPE_DIR));
        sftpServer = SshServer.setUpDefaultServer();
        sftpServer.setHost(HOST);
        sftpServer.setPort(SFTP_PORT);
        sftpServer.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(sftpRoot.resolveSibling("robot-host-key.ser")));
        sftpServer.setPasswordAuthenticator((user, password, session) -> "root".equals(user));
        sftpServer.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        sftpServer.setFileSystemFactory(new VirtualFileSystemFactory(sftpRoot));
        sftpServer.start();
        return this;
    }

    @Override
    public void close() throws Exception {
        if (grpcServer != null) grpcServer.shutdownNow().awaitTermination();
        if (modbusSlave != null) ModbusSlaveFactory.close(modbusSlave);
        if (sftpServer != null) sftpServer.stop(true);
    }

    private class RegisterService extends MiviRoTaskGrpc.MiviRoTaskImplBase {
        @Override
        public void setInt(Template.GInt request, StreamObserver<Template.Empty> responseObserver) {
            registers.set(request.getIdx(), request.getVal());
            done(responseObserver, Template.Empty.getDefaultInstance());
        }

        @Override
        public void setInts(Template.GInts request, StreamObserver<Template.Empty> responseObserver) {
            for (int i = 0; i < request.getValCount(); i++) {
                registers.set(request.getIdx() + i, request.getVal(i));
            }
            done(responseObserver, Template.Empty.getDefaultInstance());
        }

        @Override
        public void getInt(Template.IntVal request, StreamObserver<Template.IntVal> responseObserver) {
            done(responseObserver, Template.IntVal.newBuilder().setVal(registers.get(request.getVal())).build());
        }

        /** Registers idx to val, both included. */
        @Override
        public void getInts(Template.GInt request, StreamObserver<Template.IntVals> responseObserver) {
            Template.IntVals.Builder reply = Template.IntVals.newBuilder();
            for (int i = request.getIdx(); i <= request.getVal(); i++) {
                reply.addVal(registers.get(i));
            }
            done(responseObserver, reply.build());
        }

        private <T> void done(StreamObserver<T> responseObserver, T reply) {
            responseObserver.onNext(reply);
            responseObserver.onCompleted();
        }
    }

    /** A Modbus holding register that is one entry of the table. */
    private class TableRegister implements Register {
        private final int index;

        TableRegister(int index) {
            this.index = index;
        }

        @Override public int getValue() { return registers.get(index) & 0xFFFF; }
        @Override public int toUnsignedShort() { return getValue(); }
        @Override public short toShort() { return (short) registers.get(index); }
        @Override public byte[] toBytes() { return new byte[]{(byte) (getValue() >> 8), (byte) getValue()}; }
        @Override public void setValue(int value) { registers.set(index, value & 0xFFFF); }
        @Override public void setValue(short value) { registers.set(index, value & 0xFFFF); }
        @Override public void setValue(byte[] bytes) { setValue(((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF)); }
    }

    public static void main(String[] args) throws Exception {
        RobotStandIn robot = new RobotStandIn(Paths.get("target", "robot-sftp").toAbsolutePath()).start();
        robot.preset(args);
        System.out.println("Robot stand-in on " + HOST + ": gRPC " + GRPC_PORT + ", Modbus " + MODBUS_PORT + ", SFTP " + SFTP_PORT);
        Thread.currentThread().join();
    }
}
