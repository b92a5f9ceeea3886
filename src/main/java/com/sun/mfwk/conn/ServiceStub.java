/*
 * Client-side RPC proxy for Service. Each method encodes its arguments into an XDR call identified
 * by TYPE_CODE, VERSION_CODE and a procedure number, waits for the reply and decodes it into
 * MfAttValue objects. All three methods share one retry loop: a failure anywhere, decoding
 * included, is passed to rpcStubCalls.callFailed, which either lets the loop rebuild the call from
 * scratch or ends it with FatalRpcException. The order in which each method writes its fields and
 * reads the reply must match what the server reads and writes.
 */
package com.sun.mfwk.conn;

import com.sun.rmi2rpc.RpcStub;
import com.sun.rmi2rpc.RpcStubCalls;
import com.sun.rmi2rpc.rpc.FatalRpcException;
import com.sun.rmi2rpc.rpc.RpcCall;
import com.sun.rmi2rpc.rpc.RpcClient;
import com.sun.rmi2rpc.rpc.RpcException;
import com.sun.rmi2rpc.rpc.XdrInputStream;
import com.sun.rmi2rpc.rpc.XdrOutputStream;

import java.rmi.RemoteException;

public class ServiceStub extends RpcStub implements Service{
    /**
     * These have the same values as in Service and hide the interface constants inside the stub.
     */
    public static final int TYPE_CODE = 0x0000C54A;
    public static final int VERSION_CODE = 1;
    
    public ServiceStub(RpcClient client, RpcStubCalls calls){
        super(client, calls);
    }
    
    public MfAttValue getAttribute(String value, String attr)
        throws RemoteException{
        
        MfAttValue   attributeValue;
        // Each pass builds a new call, so a retry resends both strings in full.
        while(true){
            RpcCall call = null;
            try{
                call = rpcStubCalls.newCall(rpcClient, TYPE_CODE,
                    VERSION_CODE, getAttribute, false);
                XdrOutputStream xdrOut = call.start();
                xdrOut.writeBytes(value);
                xdrOut.writeBytes(attr);
                
                XdrInputStream xdrIn = call.getReply();
                attributeValue = new MfAttValue();
                attributeValue.type = (int)xdrIn.readInt();
                attributeValue.value = xdrIn.readString();
                
                // endCall runs only after the whole reply has been read. An exception skips it and
                // goes to callFailed instead.
                rpcStubCalls.endCall(rpcClient, call);
                return attributeValue;
            }
            catch(Throwable ex){
                // The last argument tells callFailed whether the error came from the RPC layer. A
                // false return ends the loop with FatalRpcException wrapping the error.
                if(!rpcStubCalls.callFailed(rpcClient, call, ex, (ex instanceof RpcException))){
                    throw new FatalRpcException("RpcClientCall failed to handle", ex);
                }
            }
        }
    }
    
    public MfAttValue[] getAttributes(String value, String[] attr)
        throws RemoteException{
        
        MfAttValue[] attributeValueList;
        while(true){
            RpcCall call = null;
            try{
                call = rpcStubCalls.newCall(rpcClient, TYPE_CODE,
                    VERSION_CODE, getAttributes, false);
                XdrOutputStream xdrOut = call.start();
                xdrOut.writeBytes(value);
                // The count comes before the names so that the reader knows how many strings
                // follow.
                xdrOut.writeInt(attr.length);
                for(int i = 0; i < attr.length; i++){
                    xdrOut.writeBytes((String)attr[i]);
                }
                
                XdrInputStream xdrIn = call.getReply();
                // The reply length comes from the server and can differ from the number of names
                // sent.
                attributeValueList = new MfAttValue[xdrIn.readInt()];
                for(int i = 0; i < attributeValueList.length; i++){
                    attributeValueList[i] = new MfAttValue();
                    attributeValueList[i].type = (int)xdrIn.readInt();
                    attributeValueList[i].value = xdrIn.readString();
                }
                
                rpcStubCalls.endCall(rpcClient, call);
                return attributeValueList;
            }
            catch(Throwable ex){
                if(!rpcStubCalls.callFailed(rpcClient, call, ex, (ex instanceof RpcException))){
                    throw new FatalRpcException("RpcClientCall failed to handle", ex);
                }
            }
        }
    }
    
    public MfAttValue invoke(String value, String name,
        MfAttValue[] param, String[] signature) throws RemoteException{
        
        MfAttValue  attValue;
        while(true){
            RpcCall call = null;
            try{
                call = rpcStubCalls.newCall(rpcClient, TYPE_CODE,
                    VERSION_CODE, invoke, false);
                XdrOutputStream xdrOut = call.start();
                xdrOut.writeBytes(value);
                xdrOut.writeBytes(name);
                // Each parameter goes out as its type code followed by its text, after the count.
                // The signature count and strings follow.
                xdrOut.writeInt(param.length);
                for(int i = 0; i < param.length; i++){
                    xdrOut.writeInt(param[i].type);
                    xdrOut.writeBytes((String)param[i].value);
                }
                xdrOut.writeInt(signature.length);
                for(int i = 0; i < signature.length; i++){
                    xdrOut.writeBytes((String)signature[i]);
                }
                
                XdrInputStream xdrIn = call.getReply();
                attValue = new MfAttValue();
                attValue.type = (int)xdrIn.readInt();
                attValue.value = xdrIn.readString();
                
                rpcStubCalls.endCall(rpcClient, call);
                return attValue;
            }
            catch(Throwable ex){
                if(!rpcStubCalls.callFailed(rpcClient, call, ex, (ex instanceof RpcException))){
                    throw new FatalRpcException("RpcClientCall failed to handle", ex);
                }
            }
        }
    }
    
}
