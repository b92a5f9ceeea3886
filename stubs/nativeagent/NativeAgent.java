/*
 * Stand-in for the native (C) product agent that com.sun.mfwk.conn.MfC_ConnectorClient talks to,
 * which cannot be had here: an ONC RPC server over TCP (through remotetea, no portmapper) for
 * program Service.TYPE_CODE version 1, answering getAttribute, getAttributes and invoke from the
 * MBeans of a real MBean server, in the XDR layout of com.sun.mfwk.conn.ServiceStub.
 * main serves the project's instrumentation MBeans: java nativeagent.NativeAgent <port> [service]
 */
package nativeagent;

import com.sun.mfwk.conn.Service;
import com.sun.mfwk.trans.MfTransactionFactoryImpl;
import com.sun.mfwk.trans.MfTransactionMetrics;
import com.sun.mfwk.util.instrum.MfExternalResourceMetrics;
import com.sun.mfwk.util.instrum.MfInstrumConfig;
import com.sun.mfwk.util.instrum.MfInstrumManagement;
import com.sun.mfwk.util.instrum.MfObjectNameFactory;
import com.sun.mfwk.util.instrum.MfResourceMetrics;
import com.sun.mfwk.util.instrum.MfStatus;
import com.sun.mfwk.util.instrum.MfStatusMBean;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;
import org.acplt.oncrpc.server.OncRpcCallInformation;
import org.acplt.oncrpc.server.OncRpcDispatchable;
import org.acplt.oncrpc.server.OncRpcServerTransportRegistrationInfo;
import org.acplt.oncrpc.server.OncRpcTcpServerTransport;

public class NativeAgent implements OncRpcDispatchable {

    // Type codes of com.sun.mfwk.conn.MfAttValue.
    static final int OBJECT_NOT_FOUND = 0;
    static final int BOOLEAN = 1;
    static final int BYTE = 2;
    static final int DOUBLE = 3;
    static final int FLOAT = 4;
    static final int INTEGER = 5;
    static final int LONG = 6;
    static final int SHORT = 7;
    static final int STRING = 8;
    static final int ERROR = -1;

    private final MBeanServer mbs;

    private final OncRpcTcpServerTransport transport;

    /**
     * Serves mbs on address and port (0 picks a free port) until close.
     */
    public NativeAgent(MBeanServer mbs, InetAddress address, int port)
        throws OncRpcException, IOException {
        this.mbs = mbs;
        transport = new OncRpcTcpServerTransport(this, address, port,
            new OncRpcServerTransportRegistrationInfo[] {
                new OncRpcServerTransportRegistrationInfo(Service.TYPE_CODE,
                    Service.VERSION_CODE) }, 8192);
        transport.listen();
    }

    public int getPort() {
        return transport.getPort();
    }

    public void close() {
        transport.close();
    }

    public void dispatchOncRpcCall(OncRpcCallInformation call, int program, int version,
        int procedure) throws OncRpcException, IOException {
        if (program != Service.TYPE_CODE) {
            call.failProgramUnavailable();
        } else if (version != Service.VERSION_CODE) {
            call.failProgramMismatch(Service.VERSION_CODE, Service.VERSION_CODE);
        } else if (procedure < Service.getAttribute || procedure > Service.invoke) {
            call.failProcedureUnavailable();
        } else {
            Request request = new Request(procedure);
            call.retrieveCall(request);
            call.reply(answer(request));
        }
    }

    /**
     * Runs a call on the MBean server.
     */
    private Reply answer(Request request) {
        Reply reply = new Reply(request.procedure == Service.getAttributes);
        ObjectName name;
        try {
            name = new ObjectName(request.objectName);
        } catch (Exception e) {
            name = null;
        }
        if (name == null || !mbs.isRegistered(name)) {
            // getAttributes tells an unknown MBean by an empty list.
            if (!reply.counted) {
                reply.add(OBJECT_NOT_FOUND, " ");
            }
        } else if (request.procedure == Service.invoke) {
            try {
                reply.add(mbs.invoke(name, request.name, request.params.toArray(),
                    (String[]) request.signature.toArray(new String[0])));
            } catch (Exception e) {
                reply.add(ERROR, e.toString());
            }
        } else {
            for (int i = 0; i < request.attributes.size(); i++) {
                try {
                    reply.add(mbs.getAttribute(name, (String) request.attributes.get(i)));
                } catch (Exception e) {
                    reply.add(ERROR, e.toString());
                }
            }
        }
        return reply;
    }

    /**
     * The arguments of a call: the object name, then the attribute name (getAttribute), the
     * counted attribute names (getAttributes), or the operation name, the counted typed
     * parameters and the counted signature (invoke). The client sends one placeholder parameter
     * of type OBJECT_NOT_FOUND and one " " signature for none; both are left out.
     */
    static class Request implements XdrAble {
        final int procedure;
        String objectName;
        String name;
        final List attributes = new ArrayList();
        final List params = new ArrayList();
        final List signature = new ArrayList();

        Request(int procedure) {
            this.procedure = procedure;
        }

        public void xdrDecode(XdrDecodingStream in) throws OncRpcException, IOException {
            objectName = in.xdrDecodeString();
            if (procedure == Service.getAttributes) {
                for (int n = in.xdrDecodeInt(); n > 0; n--) {
                    attributes.add(in.xdrDecodeString());
                }
                return;
            }
            name = in.xdrDecodeString();
            attributes.add(name);
            if (procedure == Service.invoke) {
                for (int n = in.xdrDecodeInt(); n > 0; n--) {
                    int type = in.xdrDecodeInt();
                    String value = in.xdrDecodeString();
                    if (type != OBJECT_NOT_FOUND) {
                        params.add(toObject(type, value));
                    }
                }
                for (int n = in.xdrDecodeInt(); n > 0; n--) {
                    String type = in.xdrDecodeString();
                    if (!" ".equals(type)) {
                        signature.add(type);
                    }
                }
            }
        }

        public void xdrEncode(XdrEncodingStream out) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * The results of a call: (type, text) pairs, preceded by their count for getAttributes.
     */
    static class Reply implements XdrAble {
        final boolean counted;
        final List types = new ArrayList();
        final List texts = new ArrayList();

        Reply(boolean counted) {
            this.counted = counted;
        }

        void add(int type, String text) {
            types.add(new Integer(type));
            texts.add(text);
        }

        /**
         * Adds a value coded as the client decodes it: integer kinds in hexadecimal ("-hex" when
         * negative), other numbers and booleans in decimal text, anything else as a string.
         * A null value has no text, so it goes as ERROR.
         */
        void add(Object v) {
            if (v == null) {
                add(ERROR, "null");
            } else if (v instanceof Boolean) {
                add(BOOLEAN, v.toString());
            } else if (v instanceof Byte) {
                add(BYTE, v.toString());
            } else if (v instanceof Double) {
                add(DOUBLE, v.toString());
            } else if (v instanceof Float) {
                add(FLOAT, v.toString());
            } else if (v instanceof Integer) {
                add(INTEGER, Integer.toString(((Integer) v).intValue(), 16));
            } else if (v instanceof Long) {
                add(LONG, Long.toString(((Long) v).longValue(), 16));
            } else if (v instanceof Short) {
                add(SHORT, Integer.toString(((Short) v).intValue(), 16));
            } else {
                add(STRING, v.toString());
            }
        }

        public void xdrEncode(XdrEncodingStream out) throws OncRpcException, IOException {
            if (counted) {
                out.xdrEncodeInt(types.size());
            }
            for (int i = 0; i < types.size(); i++) {
                out.xdrEncodeInt(((Integer) types.get(i)).intValue());
                out.xdrEncodeString((String) texts.get(i));
            }
        }

        public void xdrDecode(XdrDecodingStream in) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Decodes a parameter as the client codes it; integer kinds come in hexadecimal, negatives
     * as two's complement ("ffffffff") or with a sign.
     */
    static Object toObject(int type, String text) {
        switch (type) {
        case BOOLEAN: return Boolean.valueOf(text);
        case BYTE: return Byte.valueOf(text);
        case DOUBLE: return Double.valueOf(text);
        case FLOAT: return Float.valueOf(text);
        case INTEGER: return new Integer((int) Long.parseLong(text, 16));
        case LONG: return new Long(new BigInteger(text, 16).longValue());
        case SHORT: return new Short((short) Long.parseLong(text, 16));
        default: return text;
        }
    }

    /**
     * Serves an MBean server holding the instrumentation MBeans of one application with one
     * service (default "service"), one resource and one external resource of the same name, on
     * the local host's address and the port given.
     */
    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: nativeagent.NativeAgent <port> [service]");
            System.exit(2);
        }
        String service = args.length > 1 ? args[1] : "service";
        MBeanServer mbs = MBeanServerFactory.newMBeanServer();
        MfStatus status = new MfStatus();
        long now = System.currentTimeMillis();
        status.setOperationalState(MfStatusMBean.OPS_RUNNING);
        status.setOpsStateLastChange(now);
        status.setAvailabilityState(MfStatusMBean.AVAIL_NORMAL);
        status.setAvailStateLastChange(now);
        MfInstrumConfig config = new MfInstrumConfig();
        config.setAppRole("native");
        config.setAppURLDescription("rpc://" + InetAddress.getLocalHost().getHostName() + ":"
            + args[0]);
        config.setAppDirectoryDN("");
        MfExternalResourceMetrics external = new MfExternalResourceMetrics();
        external.setProviderUri(service);
        MfTransactionMetrics metrics = new MfTransactionMetrics();
        new MfTransactionFactoryImpl().newTransactionDefinition(service, service, metrics);
        mbs.registerMBean(new MfInstrumManagement(), MfObjectNameFactory.getInstrumManagementName());
        mbs.registerMBean(status, MfObjectNameFactory.getStatusName());
        mbs.registerMBean(config, MfObjectNameFactory.getInstrumConfigName());
        mbs.registerMBean(new MfResourceMetrics(), MfObjectNameFactory.getResourceMetricsName(service));
        mbs.registerMBean(external, MfObjectNameFactory.getExternalResourceMetricsName(service));
        mbs.registerMBean(metrics, MfObjectNameFactory.getTransactionMetricsName(service));
        NativeAgent agent = new NativeAgent(mbs, InetAddress.getLocalHost(),
            Integer.parseInt(args[0]));
        System.out.println("Serving on " + InetAddress.getLocalHost().getHostAddress() + ":"
            + agent.getPort());
    }
}
